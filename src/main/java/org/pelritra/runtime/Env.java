/*
 * Bundles the state shared by one evaluation: the argument stack, the nil atom, the evaluator, the
 * function table, the interned strings and the root frame.
 */
package org.pelritra.runtime;

public class Env {

	public Env(int stackSize) {
		args = new ArgStack(stackSize);
		// symbols is set by its field initializer before this body runs, so nil can be interned
		// here.
		nil = new NameExpr((String) symbols.lookup("nil"));
	}

	public Frame getRoot() {
		return root;
	}

	public StringTable getSymbols() {
		return symbols;
	}

	public void setCapturing(boolean capturing) {
		root.open(capturing);
	}

	public void bind(String name,Expr value) {
		root.bind(name, value);
	}

	public void restore() {
		root.restore();
	}

	public ArgStack args;
	public Expr nil;
	public Operation operation = new Evaluator();
	public SymbolTable functions = new SymbolTable();
	StringTable symbols = new StringTable();
	Frame root = new Frame();
};
