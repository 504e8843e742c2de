/*
 * Helpers for rule matching: spotting variable names, treating any non-nil value as true, and
 * rebuilding expressions with captured bindings substituted.
 */
package org.pelritra.runtime;

import org.pelritra.runtime.capture.Capture;

public class Matcher {

	public static boolean isVariable(String name,boolean anonymous) {
		// An empty name makes charAt throw. A leading underscore counts only when anonymous is
		// set.
		char c = name.charAt(0);
		return Character.isUpperCase(c) || (anonymous && c == '_');
	}

	public static boolean test(Env e,Cell p) {
		return p.get() != null && !e.nil.toText().equals(p.get().toText());
	}

	public static void matchInto(Cell template,Cell result,Capture g) {
		template.set(substitute(result.get(), g));
	}

	/**
	 * Recurses through term lists and replaces each Variable bound in the capture, keeping unbound
	 * ones as they are.
	 */
	static Expr substitute(Expr x,Capture g) {
		if (x.getTerm() != null) {
			Cell head = new Cell();
			Cell acc = head;
			for (Reader r = new Reader(x.getTerm().getList()); r.current() != null; r.next()) {
				acc.set(substitute(r.current(), g));
				acc = acc.get().rest();
			}
			return TermBuilder.build(head.get());
		}
		Expr bound = (x instanceof Variable) ? g.lookup(x.toText()) : null;
		return ((bound != null) ? bound : x).copy(false);
	}
};
