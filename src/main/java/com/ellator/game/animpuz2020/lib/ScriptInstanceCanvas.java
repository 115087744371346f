/*
 * Adds to the run state a draw-object manager, a run type and state, a state tick and a key
 * response value for canvas scripts.
 */
package com.ellator.game.animpuz2020.lib;

public class ScriptInstanceCanvas extends ScriptInstance {
	public DrawObjManager drawobjManager;

	public int scriptRunType;	//実行種別
	public int scriptRunState;	//実行状態
	public int runState_tick;	//実行状態用Tick
	public int key_respond;	//キー応答
	
	public ScriptInstanceCanvas(ScriptCode_Canvas codebase) {
		super(codebase);
		drawobjManager = new DrawObjManager();
		scriptRunType = 1;//初期化
		scriptRunState = 1;
		runState_tick = 0;
		key_respond = 0;
	}
	/**
	 * Rewinds like initOffset and also clears the state tick and key response, setting the run
	 * state to 0 rather than the 1 the constructor uses.
	 */
	public static void initOffsetCanvas(ScriptInstanceCanvas pos) {
		pos.tick = 0;
		pos.codeOffset_main = pos.scriptCode.codeMainPos;
		pos.codeOffset_update = pos.scriptCode.codeUpdatePos;
		pos.runState_tick = 0;
		pos.scriptRunState = 0;
		pos.key_respond = 0;
	}
}
