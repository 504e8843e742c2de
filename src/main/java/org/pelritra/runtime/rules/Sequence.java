/*
 * Runs a rule with a fixed parameter list: each call evaluates or copies every argument, binds
 * them by name in the Env, tries the choices in ascending priority and evaluates the first
 * matching result into the answer. With no match the answer is the call rebuilt from its processed
 * arguments. Env.restore always follows in a finally block, and each attempt updates the priority
 * and state of the Bindings reached through e.operation.
 */
package org.pelritra.runtime.rules;

import java.io.IOException;
import java.util.Vector;

import org.app.errors.CodedException;
import org.pelritra.runtime.Assert;
import org.pelritra.runtime.Bindings;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;
import org.pelritra.runtime.Reader;
import org.pelritra.runtime.TermBuilder;
import org.pelritra.runtime.Tracer;

public class Sequence extends Case {
	public Sequence(Cell spec) throws CodedException {
		this.head.set(spec.get());
		// Each item the Reader yields becomes an unmatched entry; an item with null toText fails
		// with NO_HEAD.
		Reader x = new Reader(spec);
		while (x.current() != null) {
			Assert.check(x.current().toText() != null, Assert.NO_HEAD);
			entries.add(new Entry(x.current().toText(), false));
			x.next();
		}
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

		// Arity 0 leaves args null; the loops below then never index it.
		if (arity != 0) {
			Assert.check(arity > 0);
			args = new Cell[arity];
			for (int i = 0; i < arity; i++) {
				args[i] = new Cell();
			}
		}

		for (int i = 0; i < arity; i++) {
			Assert.check(x.current() != null, Assert.MISSING_ARG);
			// Matched parameters get an unevaluated copy of the argument; the others get its value
			// from e.operation.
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

		// Capture follows isActive, so a deactivated rule binds with capturing off.
		e.setCapturing(isActive());
		int i = 0;

		try {
			for (; i < arity; i++) {
				e.bind(entries.get(i).name,args[i].get());
			}

			int last = choices.size();
			Bindings b = e.operation.getBindings();
			// last is read once; if evaluating a choice shifts the vector so index c no longer
			// holds ch, c steps back until it does or reaches 0.
			for (int c = 0;c < last;c++) {
				Choice ch = choices.get(c);
				Assert.check(ch != null);
				// Priority is recorded before each test and state set to 1 on success.
				b.priority = ch.getPriority();
				if (ch.matches(e, args)) {
					b.state = 1;
					e.operation.execute(e, answer, ch.getResult());
					if (isTracing()) {
						Cell calledAs = new Cell();
						calledAs.set(TermBuilder.build(query.get()));
						Tracer.exit(e, answer, calledAs);
						calledAs.set(null);
					}
					return;
				}
				while (ch != choices.get(c) && c > 0) {
					c--;
				}
			}

			// No choice matched: the answer is a copy of the query head whose rest chains the args
			// in order, e.g. f x y becomes f x' y' with x' and y' the processed arguments.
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
			if (isTracing()) {
				Cell calledAs = new Cell();
				calledAs.set(TermBuilder.build(query.get()));
				Tracer.exit(e, answer, calledAs);
				calledAs.set(null);
			}
			return;
		} finally {
			e.restore();
		}
	}

	public void markMatched(String n) {
		for (int i = 0, last = entries.size(); i < last; i++)
			if (entries.get(i).name == n) {
				entries.get(i).matched = true;
			}
	}

	public boolean hasArity(int arity) {
		if (arity() == arity) {
			return true;
		} else {
			return false;
		}
	}

	public int arity() {
		return entries.size();
	}

	public void addEquality(int priority, Cell pattern, Cell result) throws CodedException {
		Equality e = new Equality(priority,pattern,result);
		Assert.check(e != null, Assert.ALLOC);
		insertSorted(priority, e);
	}

	public void addMatch(int priority, Cell result) throws CodedException {
		Always m = new Always(priority,result);
		Assert.check(m != null, Assert.ALLOC);
		insertSorted(priority, m);
	}

	public void addPattern(int priority, Cell pattern, Cell result) throws CodedException {
		RegexChoice choice = new RegexChoice(priority,pattern,result);
		Assert.check(choice != null, Assert.ALLOC);
		insertSorted(priority, choice);
	}

	/**
	 * Keeps choices ascending by priority by binary search, with len as the upper bound; e.g. for
	 * 1, 3, 5 and new 4, middle 1 holds 3 so first becomes 2, middle 2 holds 5 so len becomes 2,
	 * and 4 goes in at 2. An equal priority goes in ahead of the equal element found.
	 */
	void insertSorted(int prio, Choice ch) {
		int first = 0;
		int len = choices.size();
		int middle;

		if (len > 0) {
			if (choices.get(0).getPriority() > prio) {
				choices.insertElementAt(ch,0);
				return;
			}

			if (choices.get(len - 1).getPriority() < prio) {
				choices.insertElementAt(ch,len);
				return;
			}
		}
		for (;; ) {
			if (first >= len) {
				choices.insertElementAt(ch,first);
				return;
			}
			middle = (first + len) >> 1;
			if (choices.get(middle).getPriority() > prio) {
				len = middle;
			} else if (choices.get(middle).getPriority() < prio) {
				first = middle + 1;
			} else {
				choices.insertElementAt(ch,middle);
				return;
			}
		}
	}

	public Cell getHead() {
		return head;
	}

	protected Vector<Entry> entries = new Vector<Entry>();
	protected Vector<Choice> choices = new Vector<Choice>();
	Cell head = new Cell();
}
;
