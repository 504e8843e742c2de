/*
 * Holds a priority and a state value, with no behaviour of its own.
 */
package org.pelritra.runtime;

public class Bindings {
	public int priority;
	public int state;
};
