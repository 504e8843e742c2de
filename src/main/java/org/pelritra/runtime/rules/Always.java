/*
 * A choice that accepts any arguments, so its result is taken whenever no lower-priority choice
 * matched first.
 */
package org.pelritra.runtime.rules;

import org.pelritra.runtime.Cell;
import org.pelritra.runtime.Env;

class Always extends Equality {
	public Always(int prio,Cell result) {
		this.priority = prio;
		this.result.set(result.get());
	}

	public boolean matches(Env e,Cell[] args) {
		return true;
	}
}
;
