/*
 * Holds links tied to an Env and a parent chain; append prepends, so tail stays the first link.
 */
package org.pelritra.runtime;

class Chain {

	public Chain(Env en,Chain pe,Link c) {
		parent = pe;
		head = c;
		tail = c;
		env = en;
	}

	void append(Link c) {
		c.next = head;
		head = c;
	}

	void skipToTail() {
		for(Link x=head;x!=tail;x=x.next) { ; }
	}

	Chain parent;
	Link head;
	Link tail;
	final Env env;
};
