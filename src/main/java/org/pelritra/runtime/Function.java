/*
 * Record of a function id, an enabled flag, an argument and an option, filled in through its
 * setters.
 */
package org.pelritra.runtime;

public class Function {

	public Function(int fID) {
		id = fID;
	}

	public void enable() {
		enabled = true;
	}

	public void setArgument(int arg) {
		argument = arg;
	}

	public void setOption(int opt) {
		option = opt;
	}

	int id;
	boolean enabled;
	int argument;
	int option;
};
