/*
 * Wraps a Term as an expression; copies share the same Term, and toText and bind both return null,
 * so it offers no printable name and binds nothing.
 */
package org.pelritra.runtime;

import org.app.errors.CodedException;
import org.pelritra.terms.Term;

public class TermExpr extends Expr {

	public static TermExpr of(Term src)throws CodedException {
		Assert.check(src!=null);
		TermExpr r = new TermExpr(src);
		Assert.check(r!=null,Assert.NOT_NULL);
		return r;
	}

	public Term getTerm() {
		return term;
	}
	
	public String toText() {
		return null;
	}
	
	public Expr copy(boolean readOnly) {
		return new TermExpr(term);
	}
	
	public Expr bind(Cell env) {
		// Nothing gets bound on Term
		return null;
	}
	
	Term term;

	TermExpr(Term t) {
		term = t;
	}
};
