package org.pelritra.runtime;

import org.app.errors.CodedException;

public class NameExpr extends Expr {

	NameExpr(String nm) {
		// Clients use static of method
		name = nm;
	}

	/**
	 * Names the matcher accepts as variables become Variable nodes on the root environment. Other
	 * names are replaced by the symbol table's entry for them.
	 */
	public static Expr of(Env c,String name) throws CodedException {
		/**
		 * Check to see if we are looking for a Variable, if not then just intern it
		 */
		Expr rval = (Matcher.isVariable(name, true))? new Variable(name,c.getRoot()) : new NameExpr((String) c.getSymbols().lookup(name));
		Assert.check(rval!=null,Assert.NOT_NULL);
		return rval;
	}
	
	public String toText() {
		return name;
	}
	
	public String toString() {
		return toText();
	}
	
	public Expr copy(boolean readOnly) {
		return new NameExpr(name);
	}
	
	public Expr bind(Cell env) {
		System.out.println("NOT YET IMPLEMENTED!!!");
		return null;
	}

	String name;
};
