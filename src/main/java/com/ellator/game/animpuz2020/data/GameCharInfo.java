/*
 * Abstract contract for character data that initializes, copies, and saves or loads by kind and
 * slot.
 */
package com.ellator.game.animpuz2020.data;

public abstract class GameCharInfo {
	public abstract void Initialize();
	
	public abstract int SaveData(int kind, int slot_num);

	public abstract int LoadData(int kind, int slot_num);
	
	public abstract void copy(GameCharInfo info);
}
