package com.ellator.game.animpuz2020;

import java.util.Hashtable;

/**
 * Resources shared by id between animations and scripts (see ClbLoader).
 */
public class ResourceManager {
	/**
	 * Static, so entries last for the process; Hashtable synchronises each call.
	 */
	public static Hashtable imgResHashTable = new Hashtable();
}
