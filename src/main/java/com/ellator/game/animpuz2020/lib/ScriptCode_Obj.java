/*
 * Parses an object script record: three count bytes for counters, flags and user functions, each
 * function's code, then the base main/update/code/resource block. Counter and flag storage is
 * sized from the counts, and FreeScriptCodeObj drops the references again.
 */
package com.ellator.game.animpuz2020.lib;

public class ScriptCode_Obj extends ScriptCode_Base {
	
	public byte nCntNum;			// CountCnt 利用数
	public byte nFlgNum;            // ChkFlag 利用数
	public byte nFuncMaxNum;        // 使用ユーザー関数総数
	
	public int[] mCounts;// Cnt/Flag 個別パターン　のデータ領域確保
	public byte[] mFlgs;
	public short[] funcCodesLen;//ユーザー関数のコード直接記述領域
	public byte[][] funcCodes;

	/////////////////////////////////////////////////////////////////////////////////
	 public static int SetScriptCodeObj(byte[] data_buff,int construct_offset,ScriptCode_Obj pobj) {
				 int byte_count = 0;
				 int offset = construct_offset;
				 
			 pobj.nCntNum = data_buff[offset];offset++;
			 pobj.nFlgNum = data_buff[offset];offset++;
			 pobj.nFuncMaxNum = data_buff[offset];offset++;
			 
				if (pobj.nCntNum > 0) pobj.mCounts = new int[pobj.nCntNum];
				if (pobj.nFlgNum > 0) pobj.mFlgs = new byte[pobj.nFlgNum];
				if (pobj.nFuncMaxNum > 0)
				{
					pobj.funcCodesLen = new short[pobj.nFuncMaxNum];
					pobj.funcCodes = new byte[pobj.nFuncMaxNum][];
				}
				
				for (int i = 0; i < pobj.nFuncMaxNum; i++)
				{
					// The signed byte is widened to short, so a stored length above 127 reads as
					// negative.
					pobj.funcCodesLen[i] = data_buff[offset];offset++;
					pobj.funcCodes[i] = new byte[pobj.funcCodesLen[i]];
					System.arraycopy(data_buff, offset, pobj.funcCodes[i], 0, pobj.funcCodesLen[i]);
					offset += pobj.funcCodesLen[i];
				}
			/////////////////////////////////////////////////////////////
				
				pobj.codeMainPos = ClbUtil.readShort(data_buff, offset);offset+=2;
				pobj.codeUpdatePos = ClbUtil.readShort(data_buff, offset);offset+=2;
				
				pobj.scriptCodeLen = ClbUtil.readShort(data_buff, offset);offset+=2;
				pobj.scriptCode = new byte[pobj.scriptCodeLen];
				System.arraycopy(data_buff, offset, pobj.scriptCode, 0, pobj.scriptCodeLen);
			     offset+=pobj.scriptCodeLen;
			     pobj.resCount = data_buff[offset];offset++;
			     
			     if(pobj.resCount > 0) {
					 pobj.res_id_List = new short[pobj.resCount];
					 pobj.resLists = new myViewRes[pobj.resCount];
					 for(int i=0;i < pobj.resCount;i++) {
						 pobj.res_id_List[i] = ClbUtil.readShort(data_buff, offset);offset+=2;
					 }
				 }
			     
				 // script_kind 1 tags the record as an object script.
				 pobj.script_kind = 1;//Obj
				 
				 byte_count = offset - construct_offset;
				 
				 return byte_count;
		 }
	
	
	public static boolean FreeScriptCodeObj(ScriptCode_Obj pobj) {
		// The loop runs only when nFuncMaxNum is positive, which is exactly when funcCodes was
		// allocated.
		for (int i = 0; i < pobj.nFuncMaxNum; i++) pobj.funcCodes[i] = null;
		pobj.funcCodes = null;
		pobj.funcCodesLen = null;
		pobj.mCounts = null;
		pobj.mFlgs = null;
		
		pobj.scriptCode = null;
	    if(pobj.resCount > 0) {
	        pobj.res_id_List = null;
	        for(int i = 0 ;i < pobj.resCount ;i++) {
	        	pobj.resLists [i] = null;
	        }
	        pobj.resLists = null;
	    }
	    return true;
	}
	
}
