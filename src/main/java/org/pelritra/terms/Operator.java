/*
 * Native operation given an Env and a base index into its argument stack.
 */
package org.pelritra.terms;

import java.io.IOException;

import org.app.errors.CodedException;
import org.pelritra.runtime.Env;

public abstract class Operator {

	public abstract void apply(Env e,int base) throws IOException, CodedException;
}
;
