/*
 * Sequence variant whose parameters all take unevaluated arguments and whose rule is deactivated.
 * A matching choice's result is not evaluated directly: Matcher.matchInto fills a template from it
 * through a Capture over the Env, the bindings are restored, and only then is the template
 * evaluated. Without a match the call is rebuilt from its arguments as in Sequence.
 */
package org.pelritra.runtime.rules;

import java.io.IOException;

import org.app.errors.CodedException;
import org.pelritra.runtime.Assert;
import org.pelritra.runtime.Bindings;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;
import org.pelritra.runtime.Matcher;
import org.pelritra.runtime.Reader;
import org.pelritra.runtime.TermBuilder;
import org.pelritra.runtime.Tracer;
import org.pelritra.runtime.capture.Capture;

public class Star extends Sequence {

	public Star(Cell spec) throws CodedException {
		super(spec);

		Reader x = new Reader(spec);
		int i = 0;
		while (x.current() != null) {
			Assert.check(x.current().toText() != null, Assert.NO_HEAD);
			// Marking every entry makes run copy arguments instead of evaluating them.
			entries.get(i).matched = true;
			i++;
			x.next();
		}

		this.deactivate();
	}

	public void run(Cell answer, Env e, Cell query) throws IOException, CodedException {
		Cell[] args = null;

		int arity = arity();

		if (isTracing()) {
			Cell calledAs = new Cell();
			calledAs.set(TermBuilder.build(query.get()));
			Tracer.enter(e, calledAs);
			calledAs.set(null);
		}

		Reader x = new Reader(query);
		x.next();
		if (arity == 0) {
			args = null;
		} else {
			Assert.check(arity > 0);
			args = new Cell[arity];
		}

		for (int i = 0; i < arity; i++) {
			args[i] = new Cell();
			Assert.check(x.current() != null, Assert.MISSING_ARG);
			if (entries.get(i).matched) {
				args[i].set(x.current().copy(false));
			} else {
				Assert.check(x.cell() != null, Assert.MISSING_ARG);
				e.operation.execute(e, args[i], x.cell());
			}
			x.next();
		}

		if (isTracing()) {
			Cell seed = new Cell(query.get());
			seed.advance();
			for (int i = 0; i < arity; i++) {
				Tracer.enter(e, seed, args[i]);
				seed.advance();
			}
		}

		Cell template = new Cell();

		// Capturing is switched off whatever isActive returns.
		e.setCapturing(false);

		try {
			for (int i = 0; i < arity; i++) {
				e.bind(entries.get(i).name,args[i].get());
			}

			int last = choices.size();
			Bindings b = e.operation.getBindings();
			for (int c = 0;c < last;c++) {
				Choice ch = choices.get(c);
				Assert.check(ch != null);
				b.priority = ch.getPriority();
				if (ch.matches(e, args)) {
					b.state = 1;
					Capture g = new Capture(e);
					// The template is built while the parameter bindings are still in place.
					Matcher.matchInto(template, ch.getResult(), g);
					break;
				}

				while (ch != choices.get(c) && c > 0) {
					c--;
				}
			}
		} finally {
			e.restore();
		}

		// This follows the finally block, so restore has already run; the template stays null when
		// no choice matched.
		if (template.get() != null) {
			e.operation.execute(e, answer, template);
		} else {
			Cell partialAnsw = new Cell();
			partialAnsw.set(query.get().copy(false));

			if (arity != 0) {
				partialAnsw.get().rest().set(args[0].get());

				for (int j = 0; j < arity - 1; j++) {
					args[j].get().rest().set(args[j + 1].get());
				}
			} else {
				partialAnsw.get().rest().set(null);
			}

			answer.set(TermBuilder.build(partialAnsw.get()));
		}

		if (isTracing()) {
			Cell calledAs = new Cell();
			calledAs.set(TermBuilder.build(query.get()));
			Tracer.exit(e, answer, calledAs);
			calledAs.set(null);
		}
	}
};
