/*
 * Named variable resolved through the Frame it was made with; value returns the variable itself
 * when no scope binds the name.
 */
package org.pelritra.runtime;

public class Variable extends Expr {

	public Variable(String nm,Frame f) {
		name = nm;
		frame = f;
	}

	public String toText() {
		return name;
	}

	public Expr copy(boolean readOnly) {
		return new Variable(name, frame);
	}

	public Expr value() {
		Expr v = frame.lookup(name);
		return (v != null) ? v : this;
	}

	String name;
	Frame frame;
};
