/*
 * Maps operator names to Function objects in the symbol table; registerFunction must come first,
 * since activate, setArgument and setOption look the name up and fail with UNKNOWN_FUNCTION when
 * it is absent.
 */
package org.pelritra.runtime;

import org.app.errors.CodedException;

public class FunctionTable extends SymbolTable {

	public void registerFunction(int fID,String opName) {
		define(new Function(fID),opName);
	}
	
	public void activate(String opName)throws CodedException {
		// The cast runs before the null check, so a name bound to a non-Function symbol throws
		// ClassCastException.
		Function fn = (Function) lookup(opName);
		Assert.check(fn != null, Assert.UNKNOWN_FUNCTION);
		fn.enable();
	}
	

	public void setArgument(String opName, int arg)throws CodedException {
		Function fn = (Function) lookup(opName);
		Assert.check(fn != null, Assert.UNKNOWN_FUNCTION);
		fn.setArgument(arg);
	}
	
	public void setOption(String opName, int option)throws CodedException {
		Function fn = (Function) lookup(opName);
		Assert.check(fn != null, Assert.UNKNOWN_FUNCTION);
		fn.setOption(option);
	}
};
