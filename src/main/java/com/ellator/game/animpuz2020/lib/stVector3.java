/*
 * Mutable integer 3D vector; the no-argument init and the three-argument constructor both set it
 * through init(x, y, z).
 */
package com.ellator.game.animpuz2020.lib;

public class stVector3 {
	public int x;
	public int y;
	public int z;

	public stVector3() {
	}

	public stVector3(int x, int y, int z) {
		init(x, y, z);
	}

	public void init() {
		init(0, 0, 0);
	}

	public void init(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
