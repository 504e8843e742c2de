/*
 * Prints call traces indented by a static depth shared by all Envs. exit lowers the depth before
 * printing, so its line aligns with the matching entry.
 */
package org.pelritra.runtime;

public class Tracer {

	public static void enter(Env e,Cell calledAs) {
		print("> " + calledAs.get());
		depth++;
	}

	public static void enter(Env e,Cell seed,Cell arg) {
		print(seed.get() + " = " + arg.get());
	}

	public static void exit(Env e,Cell answer,Cell calledAs) {
		depth--;
		print("< " + calledAs.get() + " = " + answer.get());
	}

	static void print(String line) {
		System.out.println("  ".repeat(depth) + line);
	}

	static int depth = 0;
};
