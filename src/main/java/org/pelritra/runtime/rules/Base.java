/*
 * Empty common supertype of Apply and Rule.
 */
package org.pelritra.runtime.rules;

public abstract class Base {
}
;
