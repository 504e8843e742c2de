/*
 * Abstract rule that runs a query into an answer and collects prioritised choices through
 * addMatch, addEquality and addPattern. Each rule starts active; Sequence reads the flag to decide
 * whether the Env captures while its choices run. Tracing is one static flag for every rule.
 */
package org.pelritra.runtime.rules;

import java.io.IOException;

import org.app.errors.CodedException;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;

public abstract class Rule extends Base {

	public Rule() {
		active = true;
	}

	public abstract void run(Cell ans,Env e,Cell query)throws IOException, CodedException;

	public abstract void markMatched(String n);

	public abstract void addMatch(int prio, Cell result)throws CodedException;

	public abstract void addEquality(int prio,Cell pattern,Cell result)throws CodedException;

	public abstract void addPattern(int prio,Cell pattern,Cell result)throws CodedException;

	public abstract Cell getHead();

	public void deactivate() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	public static void enableTracing() {
		tracing = true;
	}

	public static void disableTracing() {
		tracing = false;
	}

	public static boolean isTracing() {
		return tracing;
	}

	boolean active;
	/**
	 * Public, so it can be set directly as well as through enableTracing and disableTracing.
	 */
	public static boolean tracing = false;

}
;
