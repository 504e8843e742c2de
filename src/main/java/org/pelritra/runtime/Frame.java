/*
 * Stack of variable scopes, each with a capture flag. open and restore must be paired so the base
 * scope stays.
 */
package org.pelritra.runtime;

import java.util.ArrayList;
import java.util.HashMap;

public class Frame {

	public Frame() {
		scopes.add(new HashMap());
		capturing.add(Boolean.FALSE);
	}

	public void open(boolean capture) {
		scopes.add(new HashMap());
		capturing.add(Boolean.valueOf(capture));
	}

	public void bind(String name,Expr value) {
		((HashMap)scopes.get(scopes.size() - 1)).put(name, value);
	}

	public void restore() {
		scopes.remove(scopes.size() - 1);
		capturing.remove(capturing.size() - 1);
	}

	/**
	 * Searches from the innermost scope outward, moving on only while the scope just searched
	 * captures, then tries the base scope. With base, A (not capturing) and B (capturing), the
	 * order is B, A, base.
	 */
	public Expr lookup(String name) {
		for (int i = scopes.size() - 1; i > 0; i--) {
			Expr value = (Expr)((HashMap)scopes.get(i)).get(name);
			if (value != null) {
				return value;
			}
			if (!((Boolean)capturing.get(i)).booleanValue()) {
				break;
			}
		}
		// bindings made outside any scope
		return (Expr)((HashMap)scopes.get(0)).get(name);
	}

	ArrayList scopes = new ArrayList();
	ArrayList capturing = new ArrayList();
};
