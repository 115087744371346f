/*
 * Lets a caller supply a two-object comparison returning an int.
 */
package com.ellator.game.animpuz2020.lib;

public interface CompareTo_Delegate {
	int compareTo(Object x, Object y);
}
