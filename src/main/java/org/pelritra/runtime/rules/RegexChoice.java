/*
 * A choice tested by a Pattern term: the constructor requires the pattern cell's term to exist and
 * be named with the quoted text Pattern, failing with PATTERN_TERM otherwise, and keeps it as
 * regex. matches delegates to that Pattern with the Env and the bound arguments.
 */
package org.pelritra.runtime.rules;

import java.io.IOException;

import org.app.errors.CodedException;
import org.pelritra.runtime.Assert;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;
import org.pelritra.terms.Pattern;
import org.pelritra.terms.Term;

class RegexChoice extends Choice {
	public RegexChoice(int prio,Cell pattern,Cell result) throws CodedException {
		this.priority = prio;
		this.pattern.set(pattern.get());

		Term term = pattern.get().getTerm();
		Assert.check(term != null, Assert.PATTERN_TERM);
		Assert.check(term.getName().equals("\"Pattern\""), Assert.PATTERN_TERM);
		this.regex = (Pattern)term;
		this.result.set(result.get());
	}

	public boolean matches(Env e,Cell[] args) throws IOException, CodedException {
		return this.regex.matches(e,args);
	}

	public int getPriority() {
		return priority;
	}

	public Cell getResult() {
		return result;
	}

	protected int priority;
	protected Cell result = new Cell();
	protected Cell pattern = new Cell();
	protected Pattern regex = null;
}
;
