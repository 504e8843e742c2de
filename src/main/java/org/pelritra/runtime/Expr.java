/*
 * Base runtime node with a text form, a copy, and a rest cell linking it to the next node in a
 * list.
 */
package org.pelritra.runtime;

import org.pelritra.terms.Term;

public abstract class Expr {

	public abstract String toText();

	public abstract Expr copy(boolean readOnly);

	public Cell rest() {
		return rest;
	}

	public Term getTerm() {
		return null;
	}

	public String toString() {
		return (getTerm() != null) ? getTerm().toString() : toText();
	}

	Cell rest = new Cell();
};
