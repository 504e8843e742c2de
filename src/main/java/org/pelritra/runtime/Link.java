/*
 * Singly linked node carrying only the reference to its successor.
 */
package org.pelritra.runtime;

class Link {
	Link next;
};
