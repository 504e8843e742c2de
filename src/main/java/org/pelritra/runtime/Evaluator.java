/*
 * Evaluates one expression into ans. A term is sent by its functor name to a native Apply or to
 * the rule matching its arity; anything else is copied.
 */
package org.pelritra.runtime;

import java.io.IOException;

import org.app.errors.CodedException;
import org.pelritra.runtime.rules.Apply;
import org.pelritra.runtime.rules.Rule;
import org.pelritra.runtime.rules.RuleSet;
import org.pelritra.terms.Term;

public class Evaluator extends Operation {

	public void execute(Env e,Cell ans,Cell q) throws IOException, CodedException {
		Expr x = q.get();
		Term t = x.getTerm();
		if (t == null) {
			// A Variable yields its bound value, or itself when it is unbound.
			ans.set(((x instanceof Variable) ? ((Variable)x).value() : x).copy(false));
			return;
		}

		Object fn = e.functions.lookup(t.getName());
		Rule r = (fn instanceof RuleSet) ? ((RuleSet)fn).findMatch(t.arity()) : null;
		if (fn instanceof Apply) {
			((Apply)fn).run(ans, e, t.getList());
		} else if (r != null) {
			r.run(ans, e, t.getList());
		} else {
			// With no handler, copies the functor, evaluates each argument into the rest cell
			// after the previous one, and rebuilds the term, so g(fact(3), x) gives g(6, x).
			Reader args = new Reader(t.getList());
			Cell head = new Cell(args.current().copy(false));
			Cell acc = head.get().rest();
			for (args.next(); args.current() != null; args.next()) {
				execute(e, acc, args.cell());
				acc = acc.get().rest();
			}
			ans.set(TermBuilder.build(head.get()));
		}
	}
};
