/*
 * Name-to-object map; redefining a name replaces its value, and unknown names give null.
 */
package org.pelritra.runtime;

import java.util.HashMap;

public class SymbolTable {

	public void define(Object value,String name) {
		symbols.put(name, value);
	}

	public Object lookup(String name) {
		return symbols.get(name);
	}

	HashMap symbols = new HashMap();
};
