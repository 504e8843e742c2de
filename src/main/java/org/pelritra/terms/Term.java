/*
 * Term stored as one cell holding the functor, with the arguments chained through rest cells.
 * arity counts the nodes after the functor, and toString renders f(a, b), or f() when there are
 * none.
 */
package org.pelritra.terms;

import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Expr;
import org.pelritra.runtime.Reader;

public class Term {

	public Term(Expr head) {
		list.set(head);
	}

	public String getName() {
		return list.get().toText();
	}

	public Cell getList() {
		return list;
	}

	public int arity() {
		int n = 0;
		for (Cell c = list.get().rest(); c.get() != null; c = c.get().rest()) {
			n++;
		}
		return n;
	}

	public String toString() {
		StringBuilder text = new StringBuilder(list.get() + "(");
		Reader x = new Reader(list);
		for (x.next(); x.current() != null; x.next()) {
			text.append(x.current()).append((x.current().rest().get() != null) ? ", " : "");
		}
		return text.append(")").toString();
	}

	Cell list = new Cell();
}
;
