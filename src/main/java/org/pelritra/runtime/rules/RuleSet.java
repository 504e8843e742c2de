/*
 * Holds the cases defined for one name and picks among them by call arity; add rejects overlapping
 * arities, so for Sequence, Prefix and Suffix no two accept the same count and findMatch returns
 * the one that does, or null.
 */
package org.pelritra.runtime.rules;

import java.util.ArrayList;

import org.app.errors.CodedException;
import org.pelritra.runtime.Assert;
import org.pelritra.runtime.Frame;

public class RuleSet {

	public Rule findMatch(int arity) throws CodedException {
		int len = rules.size();
		for (int i = 0; i < len; i++) {
			Assert.check(rules.get(i) != null);
			if (rules.get(i).hasArity(arity)) {
				return rules.get(i);
			}
		}
		return null;
	}

	public void markAll(String n) throws CodedException {
		for (int i = 0; i < rules.size(); i++) {
			Assert.check(rules.get(i) != null);
			rules.get(i).markMatched(n);
		}
	}

	public void add(Case r) throws CodedException {
		int len = rules.size();
		for (int i = 0; i < len; i++) {
			Assert.check(rules.get(i) != null);
			Assert.check(r != null);
			// Checked both ways since Prefix and Suffix accept any count at or above arity(): a
			// Sequence of arity 2 conflicts with a Prefix of arity 1, which accepts 2.
			Assert.check(!rules.get(i).hasArity(r.arity()), Assert.DUPLICATE_RULE);
			Assert.check(!r.hasArity(rules.get(i).arity()), Assert.DUPLICATE_RULE);
		}

		rules.add(r);
	}

	public void removeMatching(int arity) throws CodedException {
		int len = rules.size();
		for (int i = 0; i < len; i++) {
			Assert.check(rules.get(i) != null);
			if (rules.get(i).hasArity(arity)) {
				// Removes only the first accepting case.
				rules.remove(i);
				return;
			}
		}
	}

	ArrayList<Case> rules = new ArrayList<Case>();
	
public Frame	root = null;
};
