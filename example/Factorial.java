/*
 * Computes the factorial of a command-line number. It defines mul and sub as native operators and
 * fact as a two-choice rule in one Env, then evaluates fact(NUMBER) and prints the answer.
 * Arithmetic works on atom text parsed as long. A CodedException from any step is printed with its
 * code and ends the process with status 1.
 */
import org.app.errors.CodedException;
import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;
import org.pelritra.runtime.Expr;
import org.pelritra.runtime.NameExpr;
import org.pelritra.runtime.TermBuilder;
import org.pelritra.runtime.rules.Apply;
import org.pelritra.runtime.rules.RuleSet;
import org.pelritra.runtime.rules.Sequence;
import org.pelritra.terms.Operator;

// Usage: java -cp target/classes example/Factorial.java [--stack N] NUMBER
public class Factorial {

	public static void main(String[] argv) throws Exception {
		// The stack size is read only when the first argument is exactly --stack; otherwise it is
		// 1024. The number is always the last argument.
		int stack = argv[0].equals("--stack") ? Integer.parseInt(argv[1]) : 1024;
		Env env = new Env(stack);
		try {
			env.functions.define(new Apply(new Arith('*'), 2, Apply.DEFAULT), "mul");
			env.functions.define(new Apply(new Arith('-'), 2, Apply.DEFAULT), "sub");

			// fact(N): "0" gives 1, anything else gives mul(N, fact(sub(N, 1)))
			Sequence fact = new Sequence(new Cell(name(env, "N")));
			fact.addPattern(0, new Cell(term(name(env, "\"Pattern\""), name(env, "\"0\""))), new Cell(name(env, "1")));
			fact.addMatch(1, new Cell(term(name(env, "mul"), name(env, "N"),
					term(name(env, "fact"), term(name(env, "sub"), name(env, "N"), name(env, "1"))))));
			RuleSet rules = new RuleSet();
			rules.add(fact);
			env.functions.define(rules, "fact");

			Cell answer = new Cell();
			// Example: for 3 the pattern "0" fails, so the call becomes mul(3, fact(sub(3, 1))),
			// and so on down to fact(0), which gives 1; the printed answer is 6.
			env.operation.execute(env, answer, new Cell(term(name(env, "fact"), name(env, argv[argv.length - 1]))));
			System.out.println(answer.get());
		} catch (CodedException ex) {
			System.err.println("error " + ex.getErrorCode() + ": " + ex.getMessage());
			System.exit(1);
		}
	}

	static Expr name(Env env, String text) throws CodedException {
		return NameExpr.of(env, text);
	}

	// links the nodes into one list: the functor, then the arguments
	static Expr term(Expr... nodes) {
		for (int i = 0; i + 1 < nodes.length; i++) {
			nodes[i].rest().set(nodes[i + 1]);
		}
		return TermBuilder.build(nodes[0]);
	}

	static class Arith extends Operator {
		Arith(char op) {
			this.op = op;
		}

		/**
		 * Parses the two slots after base as long and writes the product or the difference as a
		 * new atom at base. Non-numeric text makes parseLong throw.
		 */
		public void apply(Env e, int base) throws CodedException {
			long a = Long.parseLong(e.args.get(base + 1).get().toText());
			long b = Long.parseLong(e.args.get(base + 2).get().toText());
			e.args.get(base).set(NameExpr.of(e, String.valueOf(op == '*' ? a * b : a - b)));
		}

		char op;
	}
}
