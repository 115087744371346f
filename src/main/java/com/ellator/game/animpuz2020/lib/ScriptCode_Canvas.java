/*
 * Parses a canvas script record, which puts counts for counters, flags, draw objects, speech
 * files, int arrays, object arrays and user functions ahead of the base layout, and sizes storage
 * from them. Array and function sizes are read right after the counts, then the base fields
 * follow. FreeScriptCodeData drops all those references again.
 */
package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.data.SceneSpeech;

public class ScriptCode_Canvas extends ScriptCode_Base {
	
	public byte nCntNum;			// CountCnt 利用数
	public byte nFlgNum;            // ChkFlag 利用数
	public byte nObjNum;            // 個別　DrawObj 利用数
	public byte nFileNum;           // 個別　SceneSpeech 利用数
	public byte nArrNum;            // CountCnt 配列利用数
	public byte nArrObjNum;         // DrawObj 配列利用数
	public byte nFuncMaxNum;        // 使用ユーザー関数総数
	
	/**
	 * Each of these storage arrays is created only when its count byte is positive, so with a zero
	 * count the field stays null.
	 */
	public int[] mCounts;// Cnt/Flag/obj/file 個別パターン　のデータ領域確保
	public byte[] mFlgs;
	public DrawObj[] mDrawObj;
	public SceneSpeech[] mFileObj;
	
	public byte[] mDrawObjArrayLen;// Arrayのデータ領域確保
	public DrawObj[][] mDrawObjArray;
	
	public int[][] mArrays;
	public short[] funcCodesLen;//ユーザー関数のコード直接記述領域
	public byte[][] funcCodes;
	
	/////////////////////////////////////////////////////////////////////////////////
	public static int SetScriptCodeCanvas(byte[] data_buff,int construct_offset,ScriptCode_Canvas pobj) {
		 int byte_count = 0;
		 int offset = construct_offset;
		 
			 pobj.nCntNum = data_buff[offset];offset++;
			 pobj.nFlgNum = data_buff[offset];offset++;
			 pobj.nObjNum = data_buff[offset];offset++;
			 pobj.nFileNum = data_buff[offset];offset++;
			 pobj.nArrNum = data_buff[offset];offset++;
			 pobj.nArrObjNum = data_buff[offset];offset++;
			 pobj.nFuncMaxNum = data_buff[offset];offset++;
			 
				if (pobj.nCntNum > 0) pobj.mCounts = new int[pobj.nCntNum];
				if (pobj.nFlgNum > 0) pobj.mFlgs = new byte[pobj.nFlgNum];
				if (pobj.nArrNum > 0) pobj.mArrays = new int[pobj.nArrNum][];
				if (pobj.nObjNum > 0) pobj.mDrawObj = new DrawObj[pobj.nObjNum];
				if (pobj.nFileNum > 0) pobj.mFileObj = new SceneSpeech[pobj.nFileNum];
				
				if (pobj.nArrObjNum > 0) {
					pobj.mDrawObjArrayLen = new byte[pobj.nArrObjNum];
					pobj.mDrawObjArray = new DrawObj[pobj.nArrObjNum][];
				}
				if (pobj.nFuncMaxNum > 0) {
					pobj.funcCodesLen = new short[pobj.nFuncMaxNum];
					pobj.funcCodes = new byte[pobj.nFuncMaxNum][];
				}
			 
				// These loops must keep this order because array lengths, object-array lengths and
				// function blocks sit back to back in the buffer; a zero count skips its loop and
				// reads nothing.
				for (int i = 0; i < pobj.nArrNum; i++)
				{
				    // The length is a signed byte, so stored values from 128 to 255 come out
				    // negative and the allocation throws NegativeArraySizeException.
				    byte arrlen = data_buff[offset];offset++;
					pobj.mArrays[i] = new int[arrlen];
				}
				for (int i = 0; i < pobj.nArrObjNum; i++)
				{
				   byte objarr_len = data_buff[offset];offset++;
				   pobj.mDrawObjArray[i] = new DrawObj[objarr_len];
				}
				for (int i = 0; i < pobj.nFuncMaxNum; i++)
				{
					pobj.funcCodesLen[i] = ClbUtil.readShort(data_buff, offset);offset+=2;
					pobj.funcCodes[i] = new byte[pobj.funcCodesLen[i]];
					System.arraycopy(data_buff, offset, pobj.funcCodes[i], 0, pobj.funcCodesLen[i]);
					offset+=pobj.funcCodesLen[i];
				}
			/////////////////////////////////////////////////////////////
			pobj.codeMainPos = ClbUtil.readShort(data_buff, offset);offset+=2;
			pobj.codeUpdatePos = ClbUtil.readShort(data_buff, offset);offset+=2;
			
			pobj.scriptCodeLen = ClbUtil.readShort(data_buff, offset);offset+=2;
			pobj.scriptCode = new byte[pobj.scriptCodeLen];
			System.arraycopy(data_buff, offset, pobj.scriptCode, 0, pobj.scriptCodeLen);
		     offset+=pobj.scriptCodeLen;
		     pobj.resCount = 0;
		     pobj.resCount = data_buff[offset];offset++;
		     
		     if(pobj.resCount > 0) {
				 pobj.res_id_List = new short[pobj.resCount];
				 pobj.resLists = new myViewRes[pobj.resCount];
				 for(int i=0;i < pobj.resCount;i++) {
					 pobj.res_id_List[i] = ClbUtil.readShort(data_buff, offset);offset+=2;
				 }
			 }
		     
			// script_kind 2 tags the record as a canvas script for code that holds it as
			// ScriptCode_Base.
			pobj.script_kind = 2;//Canvas
			 
			byte_count = offset - construct_offset;
			 
			return byte_count;
	 }
	
	/**
	 * Each loop is bounded by the count that allocated its array, so with a zero count it touches
	 * nothing.
	 */
	public static boolean FreeScriptCodeData(ScriptCode_Canvas pobj) {
			for (int i = 0; i < pobj.nArrNum; i++) pobj.mArrays[i] = null;
			for (int i = 0; i < pobj.nArrObjNum; i++) pobj.mDrawObjArray[i] = null;
			for (int i = 0; i < pobj.nFuncMaxNum; i++) pobj.funcCodes[i] = null;
			pobj.funcCodes = null;
			
			pobj.mCounts = null;
			pobj.mFlgs = null;
			pobj.mArrays = null;
			pobj.mDrawObj = null;
			pobj.mFileObj = null;
			pobj.mDrawObjArray = null;
			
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
