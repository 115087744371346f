package com.ellator.game.animpuz2020.lib;

/**
 * Host functions that scripts call with opcode 0x37: the script fills g_HostParamList, calls
 * HostFunc(id) and reads the result back as a number string from g_HostRet (opcode 0x86).
 */
public class CallFunc {
	/** a script passes at most 127 parameters (a signed byte count) */
	public int[] g_HostParamList = new int[127];
	/**
	 * Starts as "0" so reading the result of a call that sets nothing gives zero.
	 */
	public Object g_HostRet = "0";

	public CallFunc(ScriptEngine engine) {
	}

	/**
	 * The game registers no host function, so a call leaves g_HostRet as it was.
	 */
	public void HostFunc(int id) {
	}
}
