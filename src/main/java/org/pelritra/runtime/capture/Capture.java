/*
 * Looks names up in its Env's root frame, so it also sees bindings made after construction.
 */
package org.pelritra.runtime.capture;

import org.pelritra.runtime.Env;
import org.pelritra.runtime.Expr;
import org.pelritra.runtime.Frame;

public class Capture {

	public Capture(Env e) {
		frame = e.getRoot();
	}

	public Expr lookup(String name) {
		return frame.lookup(name);
	}

	Frame frame;
};
