package com.ellator.game.animpuz2020.lib;

/**
 * A list of AniBase_Pos keys (sound, script and speech tracks).
 */
public class AniList_Pos extends AniList {
}
