/*
 * Answers whether some state is available; SpiceInputConnection checks it before deleting text.
 */
package com.drasano.bVNC;

public interface StateCheck {
	boolean isAvailable();
}
