/*
 * Keeps a bounded stack of argument expressions in a fixed-capacity slot array, with depth
 * counting the used slots; callers note size(), push, read by index, then truncate back to the
 * noted size.
 */
package org.pelritra.runtime;

import org.app.errors.CodedException;

public class ArgStack {

	public ArgStack(int initialSize) {
		frames = new Slots(initialSize,null);
		depth = 0;
	}
	
	public int size() {
		return depth;
	}
	
	public void throwOverflow()throws CodedException {
		Assert.fail("Argument stack reached maximum. Please extend argument stack with --stack argument on the command line.", null);		
	}
	
	public void push(Expr e)throws CodedException {
		if(depth>=frames.capacity()) {
			throwOverflow();
		}
		frames.set(depth++,e);
	}

	public Cell get(int frame)throws CodedException {
		Assert.check(frame>=0 && frame<depth);
		return frames.get(frame);
	}

	/**
	 * Pops down to size and nulls each freed slot; e.g. depth 5 and truncate(2) clears slots 4, 3
	 * and 2.
	 */
	public void truncate(int size)throws CodedException {
		Assert.check(size<=depth);
		while(depth>size) {
			depth--;
			frames.set(depth,null);
		}
	}
	
	Slots frames;
	int depth;
};
