/*
 * Builds a term from its head node, making a regex Pattern term when that head reads "Pattern"
 * with its quotes.
 */
package org.pelritra.runtime;

import org.pelritra.terms.Pattern;
import org.pelritra.terms.Term;

public class TermBuilder {

	public static TermExpr build(Expr head) {
		Term t = "\"Pattern\"".equals(head.toText()) ? new Pattern(head) : new Term(head);
		return new TermExpr(t);
	}
};
