/*
 * Evaluates an operator call: the query and its arguments are pushed onto the Env argument stack
 * above the saved depth size0, the operator runs on that region, and the value in slot size0
 * becomes the answer before the stack is truncated back. EXPAND pushes argument copies
 * unevaluated, otherwise each is evaluated first; REST gathers the trailing arguments into one
 * term.
 */
package org.pelritra.runtime.rules;

import java.io.IOException;

import org.app.errors.CodedException;
import org.pelritra.runtime.Assert;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;
import org.pelritra.runtime.Reader;
import org.pelritra.runtime.TermBuilder;
import org.pelritra.terms.Operator;

public class Apply extends Base {

	public Apply(Operator op,int arity,int flags) {
		this.op = op;
		this.arity = arity;
		this.flags = flags;
	}

	public void run(Cell ans,Env e,Cell query)throws IOException, CodedException {
		if ((flags & REST) == 0) {
			Assert.checkArity(arity + 1, query, e);
		}

		int size0 = e.args.size();
		e.args.push(query.get());
		Reader x = new Reader(query);
		x.next();

		// With REST the last declared slot holds the collected tail; e.g. arity 3 with REST pushes
		// two single arguments, then one term built from all remaining ones.
		int last = arity;
		if ((flags & REST) != 0) {
			last--;
		}

		if ((flags & EXPAND) != 0) {
			for (int i = 0; i < last; i++) {
				Assert.check(x.current() != null, Assert.MISSING_ARG);
				e.args.push(x.current().copy(false));
				x.next();
			}
			if ((flags & REST) != 0) {
				Cell rest = new Cell();
				rest.set(e.nil.copy(false));
				rest.get().rest().set(x.current());
				e.args.push(TermBuilder.build(rest.get()));
			}
		} else {
			Cell arg = new Cell();
			for (int i = 0; i < last; i++) {
				Assert.check(x.current() != null, Assert.MISSING_ARG);
				Assert.check(x.cell() != null, Assert.MISSING_ARG);
				e.operation.execute(e, arg, x.cell());
				e.args.push(arg.get());
				x.next();
			}
			if ((flags & REST) != 0) {
				Cell args = new Cell();
				args.set(e.nil.copy(false));
				args.get().rest().set(x.current());

				Cell term = new Cell();
				term.set(TermBuilder.build(args.get()));

				e.operation.execute(e, arg, term);
				e.args.push(arg.get());
			}
		}

		op.apply(e, size0);
		// Slot size0 still holds the query unless apply replaced it.
		ans.set(e.args.get(size0).get());
		e.args.truncate(size0);
	}

	/**
	 * NONE and DEFAULT are both 0; EXPAND and REST are separate bits combined with |.
	 */
	public static int NONE = 0;
	public static int EXPAND	= 0x01;
	public static int DEFAULT = 0x00;
	public static int REST = 0x02;
	Operator op;
	int arity;
	int flags;
};
