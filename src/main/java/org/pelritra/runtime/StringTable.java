/*
 * Interns strings so equal text yields the same stored instance, letting callers compare symbols
 * by reference.
 */
package org.pelritra.runtime;

public class StringTable extends SymbolTable {

	public Object lookup(String sym) {
		if (!symbols.containsKey(sym)) {
			symbols.put(sym, sym);
		}
		return symbols.get(sym);
	}

	public String internQuoted(String sym) {
		sym = "\"" + sym + "\"";
		if (!symbols.containsKey(sym)) {
			symbols.put(sym, sym);
		}
		return (String)symbols.get(sym);
	}

	public String internUnquoted(String sym) {
		// Drops the first and last characters, e.g. a quoted abc of five characters becomes abc;
		// shorter than two characters makes substring throw.
		sym = sym.substring(1, sym.length() - 1);
		if (!symbols.containsKey(sym)) {
			symbols.put(sym, sym);
		}
		return (String)symbols.get(sym);
	}

	public void clear() {
	}

};
