/*
 * Cursor over a cell list; next follows the current node's rest cell, and a null current ends the
 * list.
 */
package org.pelritra.runtime;

public class Reader {

	public Reader(Cell start) {
		cell = start;
	}

	public Expr current() {
		return cell.get();
	}

	public Cell cell() {
		return cell;
	}

	public void next() {
		cell = current().rest();
	}

	Cell cell;
};
