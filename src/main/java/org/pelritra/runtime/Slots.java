/*
 * Fixed-size array of cells, each starting with the same fill expression object. Indexes outside
 * the capacity throw.
 */
package org.pelritra.runtime;

public class Slots {

	public Slots(int capacity,Expr fill) {
		cells = new Cell[capacity];
		for (int i = 0; i < capacity; i++) {
			cells[i] = new Cell(fill);
		}
	}

	public int capacity() {
		return cells.length;
	}

	public Cell get(int i) {
		return cells[i];
	}

	public void set(int i,Expr e) {
		cells[i].set(e);
	}

	Cell[] cells;
};
