/*
 * Unit tests for the runtime tables: the bounded argument stack, the function table that accepts
 * only registered names, the string interning table, and the factory that turns names into
 * variables or interned atoms.
 */
package org.pelritra.runtime;

import static org.junit.Assert.*;

import org.app.errors.CodedException;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class TablesTest {

	/**
	 * Asserts that the call throws CodedException with the given code, and returns the exception
	 * so its message can be checked.
	 */
	static CodedException refused(int code, ThrowingRunnable run) {
		CodedException ex = assertThrows(CodedException.class, run);
		assertEquals(code, ex.getErrorCode());
		return ex;
	}

	@Test
	public void argStackPushesGetsTruncatesAndOverflows() throws Exception {
		Env env = new Env(2);
		ArgStack stack = new ArgStack(2);
		stack.push(env.nil);
		stack.push(NameExpr.of(env, "b"));
		assertEquals("b", stack.get(1).get().toText());
		stack.truncate(1);
		assertEquals(1, stack.size());
		// After truncating to one entry, index 1 is out of range, so get is refused.
		refused(Assert.FAILED, () -> stack.get(1));
		// The stack holds one entry, so this push fills the capacity of two; the next push is
		// refused with a message naming --stack.
		stack.push(env.nil);
		CodedException ex = refused(Assert.FAILED, () -> stack.push(env.nil));
		assertTrue(ex.getMessage().contains("--stack"));
	}

	@Test
	public void functionTableSetsRegisteredFunctionsOnly() throws Exception {
		FunctionTable table = new FunctionTable();
		table.registerFunction(7, "add");
		table.activate("add");
		table.setArgument("add", 2);
		table.setOption("add", 3);
		Function fn = (Function) table.lookup("add");
		assertTrue(fn.enabled);
		assertEquals(7, fn.id);
		assertEquals(2, fn.argument);
		assertEquals(3, fn.option);
		refused(Assert.UNKNOWN_FUNCTION, () -> table.activate("sub"));
		refused(Assert.UNKNOWN_FUNCTION, () -> table.setArgument("sub", 1));
		refused(Assert.UNKNOWN_FUNCTION, () -> table.setOption("sub", 1));
	}

	@Test
	public void stringTableInternsOneStringPerText() {
		StringTable table = new StringTable();
		Object abc = table.lookup("abc");
		assertSame(abc, table.lookup(new String("abc")));
		// internQuoted adds the quotes and internUnquoted strips them, and each lands on the same
		// interned object as a direct lookup.
		assertSame(table.lookup("\"abc\""), table.internQuoted("abc"));
		assertSame(abc, table.internUnquoted("\"abc\""));
	}

	@Test
	public void nameExprGivesVariablesAndInternedAtoms() throws Exception {
		Env env = new Env(2);
		assertTrue(NameExpr.of(env, "Xs") instanceof Variable);
		assertTrue(NameExpr.of(env, "_") instanceof Variable);
		Expr atom = NameExpr.of(env, new String("abc"));
		assertTrue(atom instanceof NameExpr);
		assertSame(env.getSymbols().lookup("abc"), atom.toText());
	}
}
