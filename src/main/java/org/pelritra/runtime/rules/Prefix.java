/*
 * Star rule accepting calls with at least arity() arguments; the query is reshaped so the last
 * parameter receives all surplus arguments as one term, then Star's matching runs on it.
 */
package org.pelritra.runtime.rules;

import java.io.IOException;

import org.app.errors.CodedException;
import org.pelritra.runtime.Assert;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;
import org.pelritra.runtime.Reader;
import org.pelritra.runtime.TermBuilder;

public class Prefix extends Star {

	public Prefix(Cell spec) throws CodedException {
		super(spec);
	}

	public boolean hasArity(int arity) {
		if (arity() <= arity) {
			return true;
		} else {
			return false;
		}
	}

	public void run(Cell ans,Env e,Cell query) throws IOException, CodedException {
		Cell qPrefix = new Cell();
		Reader x = new Reader(query);
		Cell acc = qPrefix;
		// The Reader starts at the head, so the loop copies the head plus arity()-1 arguments;
		// e.g. arity 2 and f a b c gives f a (b c), while f a b gives f a b.
		int len = arity();

		for (int i = 0; i < len && x.current() != null; i++) {
			acc.set(x.current().copy(false));
			acc = acc.get().rest();
			x.next();
		}

		// One argument left needs no wrapping; the Assert confirms the query ends there.
		if (x.current().rest().get() == null) {
			acc.set(x.current().copy(false));
			x.next();
			Assert.check(x.current() == null);
		} else {
			Cell qSuffix = new Cell();
			qSuffix.set(e.nil.copy(false));
			qSuffix.get().rest().set(x.current());
			acc.set(TermBuilder.build(qSuffix.get()));
		}

		super.run(ans, e, qPrefix);
	}
}
;
