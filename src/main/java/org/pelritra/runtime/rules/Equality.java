/*
 * A choice guarded by a pattern expression: matches evaluates the pattern through the Env's
 * operation and hands the value to Matcher.test, ignoring args. The constructor stores the values
 * the given cells hold, so later set calls on those cells leave this choice unchanged.
 */
package org.pelritra.runtime.rules;

import java.io.IOException;

import org.app.errors.CodedException;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;
import org.pelritra.runtime.Matcher;

class Equality extends Choice {
	public Equality(int prio,Cell pattern,Cell result) {
		this.priority = prio;
		this.pattern.set(pattern.get());
		this.result.set(result.get());
	}

	public boolean matches(Env e,Cell[] args)throws IOException, CodedException {
		Cell p = new Cell();
		e.operation.execute(e, p, pattern);
		return Matcher.test(e,p);
	}

	public int getPriority() {
		return priority;
	}

	public Cell getResult() {
		return result;
	}

	/**
	 * Used by Always, whose pattern cell stays empty.
	 */
	protected Equality() {
	}

	protected int priority;
	protected Cell result = new Cell();
	protected Cell pattern = new Cell();
}
;
