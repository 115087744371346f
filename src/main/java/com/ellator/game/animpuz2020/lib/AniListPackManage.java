package com.ellator.game.animpuz2020.lib;

/**
 * Packs that scripts link by index (opcodes B4 and B5).
 */
public class AniListPackManage {
	/**
	 * Static: one table for all scripts, indexed by the pack number an opcode names.
	 */
	public static AniListPack[] aniPackList;
}
