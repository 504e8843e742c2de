/*
 * Captures the value a cell holds at construction into its own cell, with a settable frozen flag.
 */
package org.pelritra.runtime;

public class Snapshot {

	public Snapshot(Cell init) {
		mine.set(init.get());
		frozen = false;
	}
	
	public void setFrozen(boolean f) {
		frozen = f;
	}
	
	@Override
	public String toString() {
		return mine.get().toString();
	}
	
	boolean frozen;
	Cell mine = new Cell();

};
