/*
 * Parses a base script record out of a byte buffer into public fields and later drops those
 * references. The returned byte count lets a caller step to the next record in the same buffer.
 */
package com.ellator.game.animpuz2020.lib;

public class ScriptCode_Base {	
    //^^^^^^^^全イベントで共通で必要なデータ^^^^^^^^^^
	public short id;
	public byte script_kind;//0:Base/1:Object/2:Canvas
	//Code情報
	public short codeMainPos;//スクリプトバイトコードの開始Position　byte[] scriptCode;の先頭メインコードの場合[0]　から
	public short codeUpdatePos;//イベントのUpdate処理開始Position　byte[] scriptCode;の先頭Updateコードの先頭を指す　から 
	public short scriptCodeLen;
	public byte[] scriptCode;
	public byte resCount;
	public short[] res_id_List;//resource_index指定
	public myViewRes[] resLists;
	
	////////////////////////////////////////////////////////////////////////////////
	public static int SetScriptCode(byte[] data_buff,int construct_offset,ScriptCode_Base pobj) {
		 int byte_count = 0;
		 int offset = construct_offset;
		 
		 pobj.codeMainPos = ClbUtil.readShort(data_buff, offset);offset+=2;
		 pobj.codeUpdatePos = ClbUtil.readShort(data_buff, offset);offset+=2;
		 
		 pobj.scriptCodeLen = ClbUtil.readShort(data_buff, offset);offset+=2;
		 pobj.scriptCode=new byte[pobj.scriptCodeLen];
		 System.arraycopy(data_buff, offset, pobj.scriptCode, 0, pobj.scriptCodeLen);
		 offset+=pobj.scriptCodeLen;
		 pobj.resCount = data_buff[offset];
		 offset++;
		 
		 // resCount is a signed byte, so only values 1 to 127 allocate the id list and an equally
		 // sized resLists; otherwise both keep their prior value.
		 if(pobj.resCount > 0) {
			 pobj.res_id_List = new short[pobj.resCount];
			 pobj.resLists = new myViewRes[pobj.resCount];
			 for(int i=0;i < pobj.resCount;i++) {
				 pobj.res_id_List[i] = ClbUtil.readShort(data_buff, offset);offset+=2;
			 }
		 }
		 
		 pobj.script_kind = 0;//Base
		 
		 byte_count = offset - construct_offset;
		 
		 return byte_count;
	 }
	
	/**
	 * The resource slots are cleared only when resCount is positive, the same test that allocated
	 * them.
	 */
	public static boolean FreeScriptCodeObj(ScriptCode_Base pobj) {
		
	    pobj.scriptCode = null;
	    if(pobj.resCount > 0) {
	        for(int i = 0 ;i < pobj.resCount ;i++) {
	        	pobj.resLists [i] = null;
	        }
	        pobj.resLists = null;
	        pobj.res_id_List = null;
	    }
		return true;
	}
}
