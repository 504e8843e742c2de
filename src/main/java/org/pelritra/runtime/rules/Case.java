/*
 * A Rule with a declared arity; hasArity says whether it accepts a given argument count.
 */
package org.pelritra.runtime.rules;

public abstract class Case extends Rule {

	public abstract boolean hasArity(int arity);

	public abstract int arity();

}
;
