/*
 * Turns failed conditions into CodedExceptions whose code indexes MESSAGES. Every code constant
 * must therefore stay a valid index, and MESSAGES must keep the same order as the constants.
 */
package org.pelritra.runtime;

import org.app.errors.CodedException;

public class Assert {

	public static void check(boolean cond) throws CodedException {
		check(cond, FAILED);
	}

	public static void check(boolean cond,int code) throws CodedException {
		if (!cond) {
			throw new CodedException(MESSAGES[code], code);
		}
	}

	/**
	 * Appends where to the message only when it is not null; the code is always FAILED.
	 */
	public static void fail(String message,Object where) throws CodedException {
		throw new CodedException((where == null) ? message : message + " " + where, FAILED);
	}

	/**
	 * Counts every node reachable from query through rest links, the first node included. When the
	 * count differs from n it throws ARITY with the rebuilt term.
	 */
	public static void checkArity(int n,Cell query,Env e) throws CodedException {
		int count = 0;
		for (Reader x = new Reader(query); x.current() != null; x.next()) {
			count++;
		}
		if (count != n) {
			throw new CodedException(MESSAGES[ARITY] + ": " + TermBuilder.build(query.get()), ARITY);
		}
	}

	public static final int FAILED = 0;
	public static final int NOT_NULL = 1;
	public static final int ALLOC = 2;
	public static final int MISSING_ARG = 3;
	public static final int NO_HEAD = 4;
	public static final int PATTERN_TERM = 5;
	public static final int DUPLICATE_RULE = 6;
	public static final int UNKNOWN_FUNCTION = 7;
	public static final int ARITY = 8;

	static final String[] MESSAGES = {
		"Assertion failed",
		"Unexpected null value",
		"Allocation failed",
		"Missing argument",
		"Rule parameter is not a name",
		"Pattern choice needs a \"Pattern\" term",
		"A rule of this arity is already defined",
		"Unknown function",
		"Wrong number of arguments"
	};
};
