/*
 * Base for evaluators that compute an answer cell from a query cell; each instance owns a Bindings
 * object that rules update while matching.
 */
package org.pelritra.runtime;

import java.io.IOException;

import org.app.errors.CodedException;

public abstract class Operation {
	
	public abstract void execute(Env e,Cell ans,Cell q)throws IOException, CodedException;
	public void reset() { }
	
	public Bindings getBindings() {
		return bindings;
	}
	
	Bindings bindings = new Bindings();
	
};
