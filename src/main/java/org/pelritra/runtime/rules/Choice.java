/*
 * One alternative of a rule: matches tests the bound arguments, and rules try choices in ascending
 * priority, evaluating the first match's result.
 */
package org.pelritra.runtime.rules;

import java.io.IOException;

import org.app.errors.CodedException;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;

abstract class Choice {
	public abstract boolean matches(Env e,Cell[] args)throws IOException, CodedException;

	public abstract int getPriority();

	public abstract Cell getResult();
}
;
