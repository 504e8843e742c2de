/*
 * Tests rule evaluation end to end. Before each test a shared Env gets native mul and sub plus a
 * recursive fact rule; each test then evaluates built terms and compares the printed answers. The
 * tests cover choice by priority, normal form, lazy and strict binding, scope visibility, variadic
 * parameters, Apply flags, arity conflicts, stack exhaustion and tracing.
 */
package org.pelritra.runtime.rules;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.app.errors.CodedException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.pelritra.runtime.ArgStack;
import org.pelritra.runtime.Assert;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;
import org.pelritra.runtime.Expr;
import org.pelritra.runtime.NameExpr;
import org.pelritra.runtime.TermBuilder;
import org.pelritra.terms.Operator;

public class RulesTest {

	Env env = new Env(64);

	// a name for a String, the expression itself otherwise
	Expr node(Object x) throws CodedException {
		return (x instanceof Expr) ? (Expr) x : NameExpr.of(env, (String) x);
	}

	/**
	 * Chains the nodes through their rest cells and returns a cell holding the first. An Expr
	 * passed in has its rest cell overwritten unless it is last.
	 */
	Cell list(Object... parts) throws CodedException {
		Cell head = new Cell(node(parts[0]));
		Expr last = head.get();
		for (int i = 1; i < parts.length; i++) {
			last.rest().set(node(parts[i]));
			last = last.rest().get();
		}
		return head;
	}

	Expr term(Object... parts) throws CodedException {
		return TermBuilder.build(list(parts).get());
	}

	String eval(Expr call) throws Exception {
		Cell answer = new Cell();
		env.operation.execute(env, answer, new Cell(call));
		return answer.get().toString();
	}

	RuleSet define(String name, Case rule) throws CodedException {
		RuleSet rules = new RuleSet();
		rules.add(rule);
		env.functions.define(rules, name);
		return rules;
	}

	static void refused(int code, ThrowingRunnable run) {
		assertEquals(code, assertThrows(CodedException.class, run).getErrorCode());
	}

	// writes a copy of the argument in the given slot
	static class Pick extends Operator {
		Pick(int slot) {
			this.slot = slot;
		}

		public void apply(Env e, int base) throws CodedException {
			e.args.get(base).set(e.args.get(base + slot).get().copy(false));
		}

		int slot;
	}

	static class Arith extends Operator {
		Arith(char op) {
			this.op = op;
		}

		public void apply(Env e, int base) throws CodedException {
			long a = Long.parseLong(e.args.get(base + 1).get().toText());
			long b = Long.parseLong(e.args.get(base + 2).get().toText());
			e.args.get(base).set(NameExpr.of(e, String.valueOf(op == '*' ? a * b : a - b)));
		}

		char op;
	}

	/**
	 * Same factorial as the example, with the choices added in the other order. The tests expect
	 * the same answers, so priority numbers decide, not the order of adding.
	 */
	@Before
	public void defineFactorial() throws CodedException {
		env.functions.define(new Apply(new Arith('*'), 2, Apply.DEFAULT), "mul");
		env.functions.define(new Apply(new Arith('-'), 2, Apply.DEFAULT), "sub");
		Sequence fact = new Sequence(list("N"));
		fact.addMatch(1, new Cell(term("mul", "N", term("fact", term("sub", "N", "1")))));
		fact.addPattern(0, new Cell(term("\"Pattern\"", "\"0\"")), new Cell(node("1")));
		define("fact", fact);
	}

	/**
	 * Tracing is static in Rule, so it is switched off after every test to keep later tests
	 * silent.
	 */
	@After
	public void stopTracing() {
		Rule.disableTracing();
	}
	/**
	 * fact receives sub(4, 1) as 3 and answers 6. For h, the priority-0 equality holds for the
	 * non-nil x and gives yes; for nil it fails, and the priority-1 match gives no.
	 */
	@Test
	public void strictRuleEvaluatesArgumentsAndTakesTheFirstChoiceByPriority() throws Exception {
		assertEquals("6", eval(term("fact", term("sub", "4", "1"))));

		Sequence h = new Sequence(list("N"));
		h.addMatch(1, new Cell(node("no")));
		h.addEquality(0, new Cell(node("N")), new Cell(node("yes")));
		define("h", h);
		assertEquals("no", eval(term("h", "nil")));
		assertEquals("yes", eval(term("h", "x")));
	}

	/**
	 * g has no definition and fact has no rule of arity 2, so both stay terms with only their
	 * arguments evaluated. k's only choice needs 0, so fact(2) becomes 2 and the answer is k(2).
	 */
	@Test
	public void withoutMatchingChoiceTheAnswerIsTheNormalForm() throws Exception {
		assertEquals("g(6, x)", eval(term("g", term("fact", "3"), "x")));
		assertEquals("fact(1, 2)", eval(term("fact", "1", "2")));

		Sequence k = new Sequence(list("N"));
		k.addPattern(0, new Cell(term("\"Pattern\"", "\"0\"")), new Cell(node("zero")));
		define("k", k);
		assertEquals("k(2)", eval(term("k", term("fact", "2"))));
	}

	/**
	 * Star binds X to the unevaluated fact(2), whose text fits the regex fact.*. The body pair(X,
	 * X) is then evaluated, giving pair(2, 2).
	 */
	@Test
	public void lazyRuleSubstitutesUnevaluatedArguments() throws Exception {
		Star twice = new Star(list("X"));
		twice.addPattern(0, new Cell(term("\"Pattern\"", "\"fact.*\"")), new Cell(term("pair", "X", "X")));
		define("twice", twice);
		assertEquals("pair(2, 2)", eval(term("twice", term("fact", "2"))));
	}

	/**
	 * outer binds N to nil and calls inner. The Sequence inner is expected to see that binding,
	 * fail its priority-0 check and answer sees. The Star inner misses it, leaves N unbound and
	 * non-nil, and answers blind.
	 */
	@Test
	public void onlyAnActiveRuleSeesItsCallersBindings() throws Exception {
		Case[] inner = { new Sequence(list("X")), new Star(list("X")) };
		for (int i = 0; i < inner.length; i++) {
			inner[i].addEquality(0, new Cell(node("N")), new Cell(node("blind")));
			inner[i].addMatch(1, new Cell(node("sees")));
			define("inner" + i, inner[i]);
			Sequence outer = new Sequence(list("N"));
			outer.addMatch(0, new Cell(term("inner" + i, "a")));
			define("outer" + i, outer);
		}
		assertEquals("sees", eval(term("outer0", "nil")));
		assertEquals("blind", eval(term("outer1", "nil")));
	}

	/**
	 * Parameters after the first are collected into a term with the nil functor: first(a, b, c)
	 * binds Rest to nil(b, c), and for last the collected fact(3) is evaluated to 6.
	 */
	@Test
	public void variadicRulesCollectTheRestIntoAList() throws Exception {
		Prefix first = new Prefix(list("X", "Rest"));
		first.addMatch(0, new Cell(node("Rest")));
		define("first", first);
		assertEquals("nil(b, c)", eval(term("first", "a", "b", "c")));

		Suffix last = new Suffix(list("X", "Rest"));
		last.addMatch(0, new Cell(node("Rest")));
		define("last", last);
		assertEquals("nil(6, c)", eval(term("last", "a", term("fact", "3"), "c")));
	}

	/**
	 * markAll keeps X unevaluated, so the answer is the bound fact(3) itself, not its value.
	 */
	@Test
	public void markedParameterIsBoundUnevaluated() throws Exception {
		Sequence q = new Sequence(list("X"));
		q.addMatch(0, new Cell(node("X")));
		define("q", q).markAll("X");
		assertEquals("fact(3)", eval(term("q", term("fact", "3"))));
	}

	/**
	 * DEFAULT evaluates arguments and EXPAND leaves them as they are. REST collects the arguments
	 * from position arity onward into a nil term, and the flags combine. The stack ends empty, so
	 * every call releases its slots.
	 */
	@Test
	public void applyEvaluatesExpandsAndCollectsArguments() throws Exception {
		env.functions.define(new Apply(new Pick(1), 1, Apply.DEFAULT), "id");
		env.functions.define(new Apply(new Pick(1), 1, Apply.EXPAND), "quote");
		env.functions.define(new Apply(new Pick(2), 2, Apply.REST), "rest");
		env.functions.define(new Apply(new Pick(2), 2, Apply.EXPAND | Apply.REST), "quoteRest");
		assertEquals("6", eval(term("id", term("fact", "3"))));
		assertEquals("fact(3)", eval(term("quote", term("fact", "3"))));
		assertEquals("nil(6, c)", eval(term("rest", "a", term("fact", "3"), "c")));
		assertEquals("nil(fact(3), c)", eval(term("quoteRest", "a", term("fact", "3"), "c")));
		assertEquals(0, env.args.size());
	}

	/**
	 * mul takes two arguments, so a call with one is refused with ARITY. A stack of four slots
	 * cannot hold the nested calls of fact(5), and that overflow is refused with FAILED.
	 */
	@Test
	public void wrongArityAndSmallStackAreRefused() throws Exception {
		refused(Assert.ARITY, () -> eval(term("mul", "2")));
		env.args = new ArgStack(4);
		refused(Assert.FAILED, () -> eval(term("fact", "5")));
	}

	/**
	 * findMatch gives one for arity 1 and more for arity 4. Each refused add overlaps an arity
	 * already covered. removeMatching(3) drops the variadic rule, which frees arity 2 for a new
	 * Sequence.
	 */
	@Test
	public void ruleSetKeepsOneRulePerArity() throws Exception {
		RuleSet rules = new RuleSet();
		Sequence one = new Sequence(list("X"));
		Prefix more = new Prefix(list("X", "Rest"));
		rules.add(one);
		rules.add(more);
		assertSame(one, rules.findMatch(1));
		assertSame(more, rules.findMatch(4));
		refused(Assert.DUPLICATE_RULE, () -> rules.add(new Sequence(list("Y"))));
		refused(Assert.DUPLICATE_RULE, () -> rules.add(new Sequence(list("X", "Y", "Z"))));
		refused(Assert.DUPLICATE_RULE, () -> rules.add(new Suffix(list("X"))));
		rules.removeMatching(3);
		assertNull(rules.findMatch(2));
		rules.add(new Sequence(list("X", "Y")));
	}

	/**
	 * Output is captured through an autoflushing stream and restored in finally. With tracing on,
	 * each rule entry is printed, each parameter binding one level deeper, and each exit with its
	 * answer at the entry's level.
	 */
	@Test
	public void tracingPrintsCallsArgumentsAndAnswers() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			eval(term("fact", "1"));
			assertEquals("", printed.toString());
			Rule.enableTracing();
			eval(term("fact", "1"));
		} finally {
			System.setOut(out);
		}
		assertEquals("> fact(1)\n  1 = 1\n  > fact(sub(N, 1))\n    sub(N, 1) = 0\n"
				+ "  < fact(sub(N, 1)) = 1\n< fact(1) = 1\n", printed.toString());
	}
}
