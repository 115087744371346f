/*
 * Full-kind container adding a camera index, its key list and a position list to kind 35's action
 * fields.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 36 (full kind).
 */
public class AniKeyObj_Container_Ex extends AniKeyObj {
	public byte action_index;
	public byte camera_index;
	public AniList list_action;
	public AniList list_camera;
	public AniList_Pos list_script;

	public AniKeyObj_Container_Ex() {
		obj_kind = 36;
	}
}
