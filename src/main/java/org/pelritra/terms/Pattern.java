/*
 * Term whose second node is a quoted regex. The quotes are cut off and the rest compiled, so
 * "fact.*" matches the text fact(2).
 */
package org.pelritra.terms;

import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;
import org.pelritra.runtime.Expr;

public class Pattern extends Term {

	public Pattern(Expr head) {
		super(head);
		String quoted = head.rest().get().toText();
		regex = java.util.regex.Pattern.compile(quoted.substring(1, quoted.length() - 1));
	}

	public boolean matches(Env e,Cell[] args) {
		// Every argument's full text must match; null or no arguments count as a match.
		for (int i = 0; args != null && i < args.length; i++) {
			if (!regex.matcher(args[i].get().toString()).matches()) {
				return false;
			}
		}
		return true;
	}

	java.util.regex.Pattern regex;
}
;
