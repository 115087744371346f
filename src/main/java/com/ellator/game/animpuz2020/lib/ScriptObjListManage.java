/*
 * Loads every script record from one data file into a static array indexed by script id, and looks
 * up records or their code bytes by that id. LoadManage must run first, since the array is created
 * only there.
 */
package com.ellator.game.animpuz2020.lib;

public class ScriptObjListManage {

	public static int scriptListCount;
	public static ScriptCode_Base[] scriptCodeList;
	
	/**
	 * script_id is used directly as the array index, matching the id assigned to each record while
	 * loading.
	 */
	public static ScriptCode_Base getScriptCodeById(int script_id) {
		return scriptCodeList[script_id];
	}
	public static byte[] getScriptBytesById(int script_id) {
		return getScriptCodeById(script_id).scriptCode;
	}
	
	public static boolean LoadManage()
	{
		byte[] file_code_buff = ClbLoader.Load_FileData_byName(ClbUtil.DirectoryCombine_FullPath("data/f_objscript.dat"));
		if(file_code_buff == null)  {
			return false;
		}
		
		int offset = 0;
		// The file begins with a four-byte record count; each record then starts with a one-byte
		// kind.
		scriptListCount = ClbUtil.readInt(file_code_buff, offset);offset+=4;
		
		int script_kind = 0;
		
		scriptCodeList = new ScriptCode_Base[scriptListCount];

		for(int i=0;i< scriptListCount;i++) {
			 // Kind 0 builds a base record and kind 1 an object record.
			 script_kind = file_code_buff[offset];offset++;
			 if(script_kind == 0) {
					//スクリプトの領域確保
					scriptCodeList[i] = new ScriptCode_Base();
					//ファイルのコード部分をセットして各設定もセット
					scriptCodeList[i].id = (short)i;
					
					// Adding the returned byte count moves offset onto the next record's kind
					// byte.
					offset += ScriptCode_Base.SetScriptCode(file_code_buff, offset, scriptCodeList[i]);//スクリプトコードの部分がoffsetの変動分合計
			 }else if(script_kind == 1) {
					//スクリプトの領域確保
					scriptCodeList[i] = new ScriptCode_Obj();
					//ファイルのコード部分をセットして各設定もセット
					scriptCodeList[i].id = (short)i;
					
					offset += ScriptCode_Obj.SetScriptCodeObj(file_code_buff, offset, (ScriptCode_Obj)scriptCodeList[i]);//スクリプトコードの部分がoffsetの変動分合計
			 }
		}
		
		return true;
	}
	
}
