/*
 * Holds per-run execution state over a shared script record: a tick, a wait time, and current read
 * positions into the record's code bytes for the main and update paths.
 */
package com.ellator.game.animpuz2020.lib;

public class ScriptInstance {
	public int tick;
    public short scriptWaitTime;
	//ScriptCode情報
	public int codeOffset_main;//現在実行中のスクリプトバイトコードPosition　byte[]の先頭から
	public int codeOffset_update;//イベントのUpdate処理開始Position　とは関係なく実行中の現在のPosition byte[]の先頭から 
	public ScriptCode_Base scriptCode;
	
	public ScriptInstance(ScriptCode_Base codebase) {
		tick = 0;
		scriptWaitTime = 0;//初期化
		codeOffset_main = 0;
		codeOffset_update = codebase.codeUpdatePos;
		scriptCode = codebase;
	}
	
	/**
	 * Zeroes the tick and rewinds both positions to the starts stored in the record; the wait time
	 * is left as it is.
	 */
	public static void initOffset(ScriptInstance pos) {
		pos.tick = 0;
		pos.codeOffset_main = pos.scriptCode.codeMainPos;
		pos.codeOffset_update = pos.scriptCode.codeUpdatePos;
	}
	
}
