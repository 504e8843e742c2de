/*
 * Mutable slot for one Expr; lists are chains of these, reached through each Expr's rest cell.
 */
package org.pelritra.runtime;

public class Cell {

	public Cell() {
	}

	public Cell(Expr e) {
		value = e;
	}

	public Expr get() {
		return value;
	}

	public void set(Expr e) {
		value = e;
	}

	public void advance() {
		value = value.rest().get();
	}

	Expr value;
};
