/*
 * A parameter name plus whether its argument is bound as an unevaluated copy (matched) rather than
 * evaluated first.
 */
package org.pelritra.runtime.rules;

public class Entry {
	public Entry(String name,boolean match) {
		this.name = name;
		this.matched = match;
	}
	String name;
	boolean matched;
}
;
