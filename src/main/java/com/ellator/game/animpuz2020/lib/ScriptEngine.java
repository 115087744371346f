package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.ResourceManager;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.SceneSpeech;

/**
 * シナリオスクリプト処理
 */
public class ScriptEngine {

	////////////////////////////////////////////////////////////////////////////

	/** 実行中のコード */
	public		byte[]	runCode = null;
	/** 現在のコードポインタ */
	public		int		ccur;

	public		int		ccur_buf;

	////////////////////////////////////////////////////////////////////////////

	/** 共通のスクリプト番号 */
	public		int		scriptRunType;

	/** 共通の待機時間 */
	public		int		scriptRunDelay;

	////////////////////////////////////////////////////////////////////////////
	// 共通変数
	
	// カウンタ
	public		int[]		mCounts = new int[255];
	public		int			nCntNum;
	public		int			nCntNum_Global;
	
	// フラグ
	public		byte[]		mFlgs = new byte[255];
	public		int			nFlgNum;
	public		int			nFlgNum_Global;

	// 配列
	public		int[][]		mArrays = new int[100][];
	public		int			nArrNum;
	public		int			nArrNum_Global;

	public		int			nArrObjNum;
	public		int			nArrObjNum_Global;

	/** 再生ファイルオブジェクト */
	public		SceneSpeech[]	mFileObj = new SceneSpeech[5];
	public		int			nFileNum;
	public		int			nFileNum_Global;


	// イメージスプライト
	public		DrawObj[]	mDrawObj = new DrawObj[100];
	public		int			nObjNum;
	public		int			nObjNum_Global;

	// イメージスプライト_配列
	public		byte[]		mDrawObjArrayLen = new byte[10];
	public		DrawObj[][]	mDrawObjArray = new DrawObj[10][];

	// 関数
	public		short[]		funcCodesLen = new short[300];
	public		byte[][]	funcCodes = new byte[300][];
	public		int			nFuncMaxNum;
	public		int			nFuncMaxNum_Global;

	////////////////////////////////////////////////////////////////////////////

	/** 共通描画オブジェクト */
	public	DrawObj		curDrawObj = null;
	/** 共通会話オブジェクト */
	public	SceneSpeech		curFileSpeechObj = null;
	
	////////////////////////////////////////////////////////////////////////////
	
	public	short		subFuncLevel_Object = 0;
	public	int[]		subFuncReturnPos_Object = new int[8];
	public	short		subFuncLevel_Canvas = 0;
	public	int[]		subFuncReturnPos_Canvas = new int[8];

	public	int[]		chooseScriptOutPos = new int[8];
	public	short		scriptChooseCount = 0;

	public	int			bLoading = 0;
	
	/** オプション：ピクセル関連 */
	public	PixelOp		opval_pixel = new PixelOp();
	/** オプション：座標x */
	public	int			opval_x;
	/** オプション：座標y */
	public	int			opval_y;
	/** オプション：座標z */
	public	int			opval_z;
	/** オプション：拡大x */
	public	int			opval_scale_x;
	/** オプション：拡大y */
	public	int			opval_scale_y;
	/** オプション：回転 */
	public	int			opval_rotate;
	/** オプション：キーフレーム */
	public	int			opval_keyFrame;

	public	byte[]		msgString = new byte[200];
	public	byte[]		tempString = new byte[100];
	
	public	String[]	levelString = new String[10];
	public	String[]	levelStrEncode = new String[10];


	public	byte[]		load_str_byte = new byte[50];
	
	public	AniContainer load_AniContainer;
	public	SceneSpeech		load_FileSpeechobj;
	public	int			fileSpeechObjKind;
	
	public	byte[]		inparamString = new byte[100];

	public	PixelOp		pixelOp = new PixelOp();

	public	CallFunc	callFunc = new CallFunc( this );

	public	ScriptCode_Base		curScriptCodeObj;
	public	ScriptCode_Canvas	curScriptCodeCanvas;
	public	ScriptInstance		curScriptInstanceObj;
	public	ScriptInstanceCanvas curScriptInstanceCanvas;
	public	ScriptCode_Base		curScriptCode_;
	public	ScriptInstance		curScriptInstance_;
	
	public	AniContainer		curEditAniContainer;
	public	StandingChara		curStandChara;
	
	public	byte	byCode;
	public	byte	bySubCode;
	
	public	int		popup_kind;
	
	
	// 共通のリソース配列
	public	int			direct_resCount;
	public	short[]		direct_res_id_list;
	public	myViewRes[]	direct_resList;

	public	int			run_end_step;

	public	boolean	bMsgFlg;
	public	boolean	bScriptBreak;


	////////////////////////////////////////////////////////////////////////////

	public	boolean		bForceSpeechLine;
	public	int			forceSpeechLine_End;

	public	int 	screen_effect;
	public	int 	screen_effect_tick;
	
	public	ScriptEngine()
	{
		// スクリプトクラスの後読み込み
		ScriptObjListManage.LoadManage();
		
		curScriptCodeObj = null;
		curScriptCodeCanvas = null;
		curScriptInstanceObj = null;
		curScriptInstanceCanvas = null;
		
		curScriptCode_ = null;
		curScriptInstance_ = null;
		
		bForceSpeechLine = false;
		
		screen_effect = 0;
		screen_effect_tick = 0;
	}
	
	public void SetCurFileSpeechObj( SceneSpeech _obj )
	{
		curFileSpeechObj = _obj;
	}
	
	public	void Initialize()
	{
		// Counters 0 to 7 are preset from the screen sizes before the global script is loaded, so
		// scripts can read them as fixed values.
		mCounts[0]= Graph.lcd_w;
		mCounts[1]= Graph.lcd_h;
		mCounts[2]= 0;
		mCounts[3]= 0;
		mCounts[4]= Graph.lcd_w;
		mCounts[5]= Graph.lcd_h;
		
		// 切り抜きサイズ（初期）
		mCounts[6] = Graph.lcd_cw;
		mCounts[7] = Graph.lcd_ch;

		// 共通スクリプトを読み込み
		LoadGlobalCodeData();
		InitSceneScript();
	}

	public	void InitSceneScript()
	{
		scriptRunType = 0;
		ccur = 0;

		subFuncLevel_Canvas = 0;
		subFuncLevel_Object = 0;

		scriptChooseCount = 0;

		bMsgFlg = false;
		bScriptBreak = false;

		opval_x = 0;
		opval_y = 0;
		// Scales are percentages, so 100 means unchanged.
		opval_scale_x = 100;
		opval_scale_y = 100;
		opval_rotate = 0;
		opval_keyFrame = 0;
		opval_pixel.kind = 0;
		opval_pixel.value = 0;
		// -16777216 equals 0xFF000000.
		opval_pixel.color = -16777216L;
	}

	/**
	 * 共通スクリプトの読み込み
	 */
	public boolean LoadGlobalCodeData()
	{
		byte[]	fdata;

		fdata = ClbLoader.Load_FileData_byName( ClbUtil.DirectoryCombine_FullPath( "data/f_global_scr.dat" ) );
		if( fdata == null ) {
			return false;
		}

		int	pos = 0;
		// File layout: six one-byte counts (counters, flags, objects, files, arrays and object
		// arrays), then a two-byte function count, then one size byte per array, then one size
		// byte per object array, then for each function a two-byte length followed by its code.
		nCntNum_Global = fdata[pos++];
		nFlgNum_Global = fdata[pos++];
		nObjNum_Global = fdata[pos++];
		nFileNum_Global = fdata[pos++];
		nArrNum_Global = fdata[pos++];
		nArrObjNum_Global = fdata[pos++];
		
		nFuncMaxNum_Global = ClbUtil.readShort( fdata, pos );
		pos += 2;
		
		// 配列
		if( nArrNum_Global > 0 ) {
			byte	bySize;
			for(int i=0;i<nArrNum_Global;i++) {
				// Sizes are signed bytes, so the largest array here has 127 elements. A size byte
				// of 0x80 or above gives a negative size.
				bySize = fdata[pos++];
				
				mArrays[i] = new int[ bySize ];
			}
		}
		
		// オブジェクト配列
		if( nArrObjNum_Global > 0 ) {
			byte	bySize;
			for(int i=0;i<nArrObjNum_Global;i++) {
				bySize = fdata[pos++];
				
				mDrawObjArray[i] = new DrawObj[ bySize ];
			}
		}
		
		// 関数
		if( nFuncMaxNum_Global > 0 ) {
			for(int i=0;i<nFuncMaxNum_Global;i++) {
				// funcCodesLen is a short, so a function body must be shorter than 32768 bytes.
				funcCodesLen[i] = ClbUtil.readShort(fdata, pos);
				pos += 2;
				
				funcCodes[i] = new byte[ funcCodesLen[i] ];

				// コードを読み込み
				System.arraycopy(fdata, pos, funcCodes[i], 0, funcCodesLen[i]);
				pos += funcCodesLen[i];
			}
		}
		
		return true;
	}
	
	/**
	 * スクリプトインスタンスをセットする
	 * curScriptInstance_, curScriptCode_, runCode を再設定する
	 * @param script
	 * @param type 1=main処理、2＝update処理
	 * @return true 変更あり、false 変更なし
	 */
	public boolean SettingScriptInstance( ScriptInstance script, int type )
	{
		ScriptCode_Base	scrCode = script.scriptCode;

		//
		// すでにセットされているオブジェクトなら再設定しない
		//
		if( curScriptInstance_ == script ) {
			// 実行コードをセットする
			runCode =  curScriptCode_.scriptCode;

			// 手続き
			if( type == 1 ) {
				// type 1 resumes main, type 2 resumes update, and any other value starts from 0.
				ccur = curScriptInstance_.codeOffset_main;
			} else if( type == 2 ) {
				ccur = curScriptInstance_.codeOffset_update;
			} else {
				ccur = 0;
			}

			return	false;
		}
		
		// 
		// 特定の変数列を refer リンクをはる
		//
		if( curScriptCode_ != null && curScriptCode_.script_kind == 1 )
		{
			ScriptCode_Obj	 codeOBJ = (ScriptCode_Obj) curScriptCode_;
			// カウンタ
			if( codeOBJ.nCntNum > 0 ) {
				// The slots after the global block are saved into the previous script code's own
				// counter and flag arrays.
				System.arraycopy( mCounts, nCntNum_Global, codeOBJ.mCounts, 0, codeOBJ.nCntNum);
			}
			// フラグ
			if( codeOBJ.nFlgNum > 0 ) {
				System.arraycopy( mFlgs, nFlgNum_Global, codeOBJ.mFlgs, 0, codeOBJ.nFlgNum);
			}
		}
		else if( curScriptCode_ != null && curScriptCode_.script_kind == 2 )
		{
			ScriptCode_Canvas	 codeCAN = (ScriptCode_Canvas) curScriptCode_;
			// カウンタ
			if( codeCAN.nCntNum > 0 ) {
				System.arraycopy( mCounts, nCntNum_Global, codeCAN.mCounts, 0, codeCAN.nCntNum);
			}
			// フラグ
			if( codeCAN.nFlgNum > 0 ) {
				System.arraycopy( mFlgs, nFlgNum_Global, codeCAN.mFlgs, 0, codeCAN.nFlgNum);
			}
		}
		
		//
		// 新規のオブジェクトなら、属性値と（クラスポインタ）をセットする
		//
		curScriptInstance_ = script;

		curScriptCode_ = scrCode;

		//
		// 実行コードをセットする
		//
		this.runCode =  scrCode.scriptCode;
		
		//
		// 手続き
		//
		if( type == 1 ) {
			ccur = script.codeOffset_main;
		} else if( type == 2 ) {
			ccur = script.codeOffset_update;
		} else {
			ccur = 0;
		}
		
		// 
		// スクリプト種別に応じた処理
		//
		if( scrCode.script_kind == 2 )
		{
			// カンバスオブジェクト
			curScriptInstanceCanvas = (ScriptInstanceCanvas) curScriptInstance_;
			curScriptCodeCanvas = (ScriptCode_Canvas) scrCode;
			
			//
			// 番号加算
			// 
			nCntNum = nCntNum_Global  + curScriptCodeCanvas.nCntNum;
			nFlgNum = nFlgNum_Global  + curScriptCodeCanvas.nFlgNum;

			nObjNum = nObjNum_Global  + curScriptCodeCanvas.nObjNum;
			nFileNum = nFileNum_Global  + curScriptCodeCanvas.nFileNum;
			
			nArrNum = nArrNum_Global  + curScriptCodeCanvas.nArrNum;
			nArrObjNum = nArrObjNum_Global  + curScriptCodeCanvas.nArrObjNum;
			
			nFuncMaxNum = nFuncMaxNum_Global  + curScriptCodeCanvas.nFuncMaxNum;
			
			// 実配列変数へコピーする
			if( curScriptCodeCanvas.nCntNum>0 ) {
				// The script's initial values overwrite the slots that follow the globals. The
				// global prefix is never touched by a switch.
				System.arraycopy( curScriptCodeCanvas.mCounts, 0, mCounts, nCntNum_Global, curScriptCodeCanvas.nCntNum );
			}
			if( curScriptCodeCanvas.nFlgNum>0 ) {
				System.arraycopy( curScriptCodeCanvas.mFlgs, 0, mFlgs, nFlgNum_Global, curScriptCodeCanvas.nFlgNum );
			}
			if( curScriptCodeCanvas.nObjNum> 0 ){
				System.arraycopy( curScriptCodeCanvas.mDrawObj, 0, mDrawObj, nObjNum_Global, curScriptCodeCanvas.nObjNum );
			}
			if( curScriptCodeCanvas.nFileNum>0 ) {
				System.arraycopy( curScriptCodeCanvas.mFileObj, 0, mFileObj, nFileNum_Global, curScriptCodeCanvas.nFileNum );
			}
			if( curScriptCodeCanvas.nArrNum>0 ){
				System.arraycopy( curScriptCodeCanvas.mArrays, 0, mArrays, nArrNum_Global, curScriptCodeCanvas.nArrNum );
			}
			if( curScriptCodeCanvas.nArrObjNum>0 ) {
				System.arraycopy( curScriptCodeCanvas.mDrawObjArrayLen, 0, mDrawObjArrayLen, nArrObjNum_Global, curScriptCodeCanvas.nArrObjNum );
				System.arraycopy( curScriptCodeCanvas.mDrawObjArray, 0, mDrawObjArray, nArrObjNum_Global, curScriptCodeCanvas.nArrObjNum );
			}

			if( curScriptCodeCanvas.nFuncMaxNum>0 ) {
				System.arraycopy( curScriptCodeCanvas.funcCodesLen, 0, funcCodesLen, nFuncMaxNum_Global, curScriptCodeCanvas.nFuncMaxNum );
				System.arraycopy( curScriptCodeCanvas.funcCodes, 0, funcCodes, nFuncMaxNum_Global, curScriptCodeCanvas.nFuncMaxNum );
			}
			
			// 直接描画用リソース
			direct_resCount = curScriptCodeCanvas.resCount;
			direct_res_id_list = curScriptCodeCanvas.res_id_List;
			direct_resList = curScriptCodeCanvas.resLists;
		}
		else
		{
			// 通常のオブジェクトを設定する
			curScriptInstanceObj = script;
			curScriptCodeObj = curScriptCode_;
			
			// Kind 0 has no local variables, so the counts shrink back to the global block and any
			// slots beyond it are left as they were.
			if( curScriptCode_.script_kind == 0 )
			{
				// 
				// 番号加算
				// 
				nCntNum = nCntNum_Global;
				nFlgNum = nFlgNum_Global;
				
				nFuncMaxNum = nFuncMaxNum_Global;
				
				// 直接描画用リソース
				direct_resCount = curScriptCodeObj.resCount;
				direct_res_id_list = curScriptCodeObj.res_id_List;
				direct_resList = curScriptCodeObj.resLists;
			}
			else 
			{
				ScriptCode_Obj	codeOBJ = (ScriptCode_Obj) curScriptCode_;
				
				// 
				// 番号加算
				// 
				nCntNum = nCntNum_Global  + codeOBJ.nCntNum;
				nFlgNum = nFlgNum_Global  + codeOBJ.nFlgNum;
				
				nFuncMaxNum = nFuncMaxNum_Global  + codeOBJ.nFuncMaxNum;
				
				// 実配列変数へコピーする
				if( codeOBJ.nCntNum>0 ) {
					System.arraycopy( codeOBJ.mCounts, 0, mCounts, nCntNum_Global, codeOBJ.nCntNum );
				}
				if( codeOBJ.nFlgNum>0 ) {
					System.arraycopy( codeOBJ.mFlgs, 0, mFlgs, nFlgNum_Global, codeOBJ.nFlgNum );
				}
				
				if( codeOBJ.nFuncMaxNum>0 ) {
					System.arraycopy( codeOBJ.funcCodesLen, 0, funcCodesLen, nFuncMaxNum_Global, codeOBJ.nFuncMaxNum );
					System.arraycopy( codeOBJ.funcCodes, 0, funcCodes, nFuncMaxNum_Global, codeOBJ.nFuncMaxNum );
				}
				
				// 直接描画用リソース
				direct_resCount = codeOBJ.resCount;
				direct_res_id_list = codeOBJ.res_id_List;
				direct_resList = codeOBJ.resLists;
			}
		}
		
		return	true;
	}
	
	////////////////////////////////////////////////////////////////////////////

	/**
	 * フラグデータセット
	 * @param index
	 * @param val
	 */
	public	void	setFlgs( int index, int val )
	{
		// Only the low eight bits are kept, so a value of 256 stores 0 and reads back as false.
		mFlgs[index] = (byte) val;
	}
	
	public boolean getFlgs( int index )
	{
		return	( mFlgs[index] != 0 );
	}
	
	public int getFlgsNum( int index )
	{
		return	( mFlgs[index] );
	}

	/**
	 * カウンターデータセット
	 * @param index
	 * @param val
	 */
	public	void setCounter( int index, int val )
	{
		mCounts[ index ] = val;
	}
	
	public int getCounter( int index )
	{
		return	( mCounts[ index ] );
	}
	
	/**
	 * 数値取得（先頭バイトがバイト数）
	 * @return
	 */
	public int getConstNum()
	{
		// The first byte gives the width of the value. 1 reads one unsigned byte and 2 reads two
		// little-endian bytes. Any other value reads four bytes. For example, 02 34 12 gives
		// 0x1234 = 4660.
		byte	arg_1;

		arg_1 = runCode[ccur++];
		if( arg_1 == (1 & 0xff) ) {
			return	( (((int)runCode[ccur++]) & 0xff) );
		} else if( arg_1 == (2 & 0xff) ) {
			return	( (( ((int)runCode[ccur++]) & 0xff) << 0) | ((((int)runCode[ccur++]) & 0xff) << 8) );
		} else {
			return	( (( ((int)runCode[ccur++]) & 0xff) << 0) | ((((int)runCode[ccur++]) & 0xff) << 8) | ((((int)runCode[ccur++]) & 0xff) << 16) | ((((int)runCode[ccur++]) & 0xff) << 24) );
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	// ファクターデータセット
	////////////////////////////////////////////////////////////////////////////
	
	public void setArrays(int index, int ccur, int val )
	{
		mArrays[index][ccur] = val;
	}
	
	public int getArrays(int index, int ccur)
	{
		return	( mArrays[index][ccur] );
	}
	
	public int[] getArrayFront(int index )
	{
		return	( mArrays[index] );
	}
	
	public DrawObj getDrawObj(int index)
	{
		return	( mDrawObj[index] );
	}
	
	public DrawObj getDrawObjArrays(int index, int subIndex)
	{
		return	( mDrawObjArray[index][subIndex] );
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public int FLGS_INDEX()
	{
		// Index bytes are signed, so only indexes 0 to 127 can be reached this way.
		return (int) runCode[ccur++];
	}
	public int COUNTS_INDEX()
	{
		return (int) runCode[ccur++];
	}
	public int DRAWOBJ_INDEX()
	{
		return (int) runCode[ccur++];
	}
	
	public int getValue( int byteSize )
	{
		int res1 = 0;
		
		for(int i=0;;i++)
		{
			if( i==byteSize ) {
				break;
			}
			
			// Bytes are little-endian and unsigned. For example, getValue(2) on 10 27 gives 0x2710
			// = 10000.
			res1 += ((int)runCode[ccur++] & 0xff) << ( i * 8 );
		}
		
		return	( res1 );
	}
	
	/**
	 * 2バイト値を取得
	 * @return
	 */
	public short getShortValue()
	{
		short	data;

		// The result is a signed 16-bit value. For example, FF FF gives -1 and 10 00 gives 16.
		data = (short)((((int) runCode[ccur++])&0xff));
	
		data |= ((((int) runCode[ccur++])&0xff)<<8);
		
		return	( data );
	}
	
	/**
	 * 4バイト値を取得
	 * @return
	 */
	public int getIntValue()
	{
		int	data;

		data = ((((int) runCode[ccur++])&0xff));
		data |= ((((int) runCode[ccur++])&0xff)<<8);
		data |= ((((int) runCode[ccur++])&0xff)<<16);
		data |= ((((int) runCode[ccur++])&0xff)<<24);
		
		return	( data );
	}
	
	/**
	 * 種別に応じた数値を取得
	 * @param subFuncId
	 * @return
	 */
	public int getFactorIntNext( int subFuncId )
	{
		// The factor kind byte says how the operand is encoded. 0 is a counter index, 1 is a
		// signed byte, 2 is a short, 4 is an int, 5 is a flag index, and 0x0e is an input value.
		// Any other kind reads nothing and yields 0, which leaves ccur out of step with the
		// following operands.
		switch (subFuncId) {
		case (0):
			// COUNTS_INDEX
			return	getCounter( runCode[ccur++] );

		case (1):
			return	( (int)runCode[ccur++] );

		case (2):
			return	( getShortValue() );

		case (4):
			return	( getIntValue() );

		case (5):	//フラグ
			return	getFlgsNum( runCode[ccur++] );

		case (0x0e):
			return	( getInParam() );

		default:
			return	0;
		}
	}

	/**
	 * 読み込まなかったオブジェクトの数値を読み飛ばす
	 * @param count
	 */
	public void skipFactorIntNext( int count )
	{
		for( int i=0; i<count; i++ ) {
			this.getFactorIntNext( runCode[ccur++] );
		}
	}
	
	public DrawObj getFactorDrawObjNext( int subFuncId )
	{
		byte	arg_1;

		// Kinds 7 to 11 all name a single object slot by a one-byte index.
		switch (subFuncId) {
		case (7):
		case (8):
		case (9):
		case (10):
		case (11):
			// OBJECT
			arg_1 = runCode[ccur++];
			return	mDrawObj[arg_1];
	
		default:
			break;
		}
		return	null;
	}

	public int[] getFactorIntArrNext( int subFuncId )
	{
		byte	arg_1;

		switch (subFuncId) {
		case (6):
			// 配列
			arg_1 = runCode[ccur++];
			return	mArrays[arg_1];
		}
		return	null;
	}
	
	public SceneSpeech getFactorFileObjNext( int subFuncId )
	{
		byte	arg_1;

		switch (subFuncId) {
		case (12):
			// 会話ファイル
			arg_1 = runCode[ccur++];
			return	mFileObj[arg_1];
		}
		return	null;
	}
	
	public DrawObj[] getFactorDrawObjArrNext( int subFuncId )
	{
		byte	arg_1;

		switch (subFuncId) {
		case (13):
			// 配列
			arg_1 = runCode[ccur++];
			return	mDrawObjArray[arg_1];
		}
		return	null;
	}
	
	/**
	 * 直接描画用リソースを取得（未生成なら生成する）
	 * @param index
	 * @return
	 */
	public myViewRes getDirectDrawRes( int index )
	{
		// Indexes at or beyond the resource count return null. Resources are created on first use
		// and cached in the list for later calls.
		if( index >= direct_resCount ) {
			return	null;
		}
		if( direct_resList[index] != null ) {
			return	direct_resList[index];
		}
		direct_resList[index] = ClbLoader.CreateMyViewResource( direct_res_id_list[index], ResourceManager.imgResHashTable );
		return	direct_resList[index];
	}
	
	public void StartSpeech()
	{
		curFileSpeechObj.StartSpeech();
	}
	
	public void EndSpeech()
	{
		curFileSpeechObj.EndSpeech( true );
		forceSpeechLine_End = 0;
		bForceSpeechLine = false;
		bMsgFlg = false;
	}
	
	/**
	 * 指定行から会話を強制表示する
	 * @param startLine
	 * @param endLine
	 */
	public void ForceSpeechLine( int startLine, int endLine )
	{
		// Nothing happens when the start line is past the end or is already the current line. An
		// end line past the last line is clamped to the last line.
		if( curFileSpeechObj != null && startLine < curFileSpeechObj.line_total && startLine != curFileSpeechObj.line_cur ) {
			if( endLine >= curFileSpeechObj.line_total ) {
				endLine = curFileSpeechObj.line_total - 1;
			}
			if( curFileSpeechObj.SetLine( startLine ) ) {
				forceSpeechLine_End = endLine;
				bForceSpeechLine = true;
				bMsgFlg = true;
				curFileSpeechObj.bSpeechDone = false;
				curFileSpeechObj.speechState = 0;
			}
		}
	}
	
	/**
	 * 入力値の取得
	 * @return
	 */
	public	int getInParam()
	{
		int	arg_1;

		arg_1 = runCode[ccur++] & 0xff;

		switch( arg_1 )
		{
		case 0x00:
			return	Applet.soundVolume;

		case 0x01:
			return	Applet.refreshIndex;

		case 0x02:
			return	ClbSound.getVibration();

		case 0x04:
		case 0x05:
			return	0;

		case 0x10:
		case 0x11:
			// Key queries take one more byte. 0xff returns the raw key state, and any other value
			// returns 1 while that key is pressed and 0 otherwise.
			arg_1 = runCode[ccur++] & 0xff;
			if( arg_1 == 0xff )
			{
				return Applet.keyInput;
			}
			if( Applet.KeyPressCheck( arg_1 ) )
			{
				return	1;
			}
			break;

		case 0x12:// 入力キー・ステック・タッチを入力
			if( Applet.keyInput != 0 )
			{
				return	1;
			}
			break;

		case 0x14:
		case 0x15:
		case 0x16:
		case 0x17:
		case 0x18:
		case 0x19:
			return	0;

		case 0x21:
			return	scriptRunType;
			
		case 0x22:
			return	 curScriptInstanceCanvas.scriptRunType;

		case 0x23:
			return	 curScriptInstanceCanvas.scriptWaitTime;

		case 0x30:// 入力キー・ステック・タッチを入力FACTOR
			return	getFactorIntNext( runCode[ccur++] & 0xff );

		case 0xa0:	// 会話完了判定
			if( curFileSpeechObj.bSpeechDone ){
				return	1;
			}
			return	0;
		case 0xa1:
			return	curFileSpeechObj.line_cur;
		case 0xa2:
			return	curFileSpeechObj.line_total;
		case 0xa3:
			return	curFileSpeechObj.line_tick;
		case 0xa4:
			return	curFileSpeechObj.speechWordPos;
		case 0xa5:
			return	curFileSpeechObj.speechWordLen;
		case 0xa6:
			return	curFileSpeechObj.speechState;
		case 0xa7:
			return	curFileSpeechObj.speechState_tick;
		case 0xa8:
			return	curFileSpeechObj.curSpeechChara;
		case 0xa9:
			return	curFileSpeechObj.speechCharaFace;
		}

		return	0;
	}

	public	void setInParam()
	{
		int		arg_1;
		int		val;
		
		arg_1 = runCode[ccur++] & 0xff;
		// The target byte comes before the value factor, in this order.
		val = getFactorIntNext( runCode[ccur++] & 0xff );

		switch( arg_1 )
		{
		case 0x00:
			Applet.soundVolume = val;
			break;
		case 0x01:
			Applet.refreshIndex = val;
			break;
		case 0x02:
			ClbSound.setVibration( val );
			break;
		case 0x10:
		case 0x11:
			// 255 sets both key states to 0xff. Any other value is sent as event 100 with the
			// value.
			if( val == 255 )
			{
				Applet.keyInput = 0xff;
				Applet.keyInput_ctrl = 0xff;
			}
			else
			{
				Applet.postSendEvent( 100, val, 0, 0, 0, null );
			}
			break;
		}
	}

	/**
	 * 描画属性取得
	 * @return
	 */
	public int getScriptDrawObjAttr()
	{
		int		arg_1;
		int		arg_2;
		int		arg_3;
		int		res;
		int		subindex;

		DrawObj		drawObj;
		
		// 種別を取得（2のビットが立っているとき配列指定）
		arg_1 = runCode[ccur++] & 0xff & 2;
		if( arg_1 == 0 )
		{
			arg_2 = this.DRAWOBJ_INDEX();
			subindex = 0;
		}
		else
		{
			arg_2 = runCode[ccur++] & 0xff;
			subindex = getShortValue();
		}
		
		// The attribute id is read as a factor, so it can come from a counter or a constant.
		arg_3 = getFactorIntNext( runCode[ccur++] );

		if( arg_1 == 0 )
		{
			drawObj = mDrawObj[ arg_2 ];
			res = getDrawObjAttr( drawObj, arg_3 );
		}
		else
		{
			int	tmpSubIndex;
			
			// When the high bit of the sub index is set, the low 15 bits give a counter number and
			// the element index is taken from that counter. For example, 0x8005 uses counter 5,
			// while 0x0005 means element 5.
			if( (subindex&0x8000) == 0 ) {
				tmpSubIndex = subindex;
			} else {
				tmpSubIndex = getCounter( subindex & 0x7fff );
			}
			
			drawObj = mDrawObjArray[ arg_2 ][ tmpSubIndex ];
			res = getDrawObjAttr( drawObj, arg_3 );
		}

		return	res;
	}
	
	/**
	 * 描画属性セット
	 */
	public	void setScriptDrawObjAttr( boolean boolSpecial )
	{
		byte	arg_1;
		int		arg_2;
		int		subindex;
		int		writeType;

		if( !boolSpecial )
		{
			arg_2 = this.DRAWOBJ_INDEX();
			subindex = 0;
		}
		else
		{
			arg_2 = (int) runCode[ccur++];
			subindex = getShortValue();
		}
		
		arg_1 = runCode[ccur++];
		writeType = getFactorIntNext( arg_1 );

		arg_1 = runCode[ccur++];
		int val = getFactorIntNext( arg_1 );

		//
		// 実体の構造体を参照する
		//
		if( !boolSpecial ) {
			setDrawObjAttr( mDrawObj[ arg_2 ], writeType, val );
		} else {
			int	tmpSubIndex;
			
			// Same sub index rule as the read path: if bit 15 is set, the low 15 bits give the
			// counter to read the element index from.
			if( (subindex&0x8000) == 0 ) {
				tmpSubIndex = subindex;
			} else {
				tmpSubIndex = getCounter( subindex & 0x7fff );
			}
			
			setDrawObjAttr( mDrawObjArray[ arg_2 ][ tmpSubIndex ], writeType, val );
		}
	}

	/**
	 * イメージスプライト個別属性を取得
	 * @param drawObj
	 * @param arg_2
	 * @return
	 */
	public int getDrawObjAttr( DrawObj drawObj, int arg_2 )
	{
		int	res = 0;
	
		// Ids 0 to 4 and 7 to 10 apply to every object. All other ids depend on objKind, and an id
		// that the kind does not handle returns 0.
		switch( arg_2 )
		{
		case 0:	// x
			res = drawObj.x;
			break;
		case 1:	// y
			res = drawObj.y;
			break;
		case 2:	// z
			res = drawObj.z;
			break;
		case 3:	// scaleX
			res = drawObj.scale_x;
			break;
		case 4:	// scaleY
			res = drawObj.scale_y;
			break;
		case 7:	// visible
			res = drawObj.visible;
			break;
		case 8:	// pixel_kind
			res = drawObj.pixel_kind;
			break;
		case 9:	// pixel_value
			res = drawObj.pixel_value;
			break;
		case 10:	// pixel_color
			res = drawObj.pixel_color;
			break;

		default:
			
			switch( drawObj.objKind )
			{
			case	0:	// オブジェクト
				DrawObj_Obj	OBJ = (DrawObj_Obj) drawObj;
				if( arg_2 == 5 ) {// flip
					res = OBJ.flip;
				} else if( arg_2 == 42 ) {// index
					res = OBJ.wrapIndex;
				}
				break;
			case	1:	// キャラ
				DrawObj_Cha	CHA = (DrawObj_Cha) drawObj;
				if( arg_2 == 5 ) {// flip
					res = CHA.flip;
				} else if( arg_2 == 42 ) {// index
					res = CHA.motion_index;
				} else if( arg_2 == 13 ) {// index
					res = CHA.accesory_index;
				} else if( arg_2 == 14 ) {// index
					res = CHA.effect_index;
				} else if( arg_2 == 19 ) {// index
					res = CHA.face_index;
				} else if( arg_2 == 20 ) {// index
					res = CHA.cloth_index;
				} 
				break;
			case	2:	// イメージ
				DrawObj_Img	IMG = (DrawObj_Img) drawObj;
				if( arg_2 == 5 ) {// flip
					res = IMG.flip;
				} else if( arg_2 == 11 ) {// anc_x
					res = IMG.anc_x;
				} else if( arg_2 == 12 ) {// anc_y
					res = IMG.anc_y;
				} else if( arg_2 == 15 ) {// perspect_h
					res = IMG.perspect_h;
				} else if( arg_2 == 16 ) {// perspect_v
					res = IMG.perspect_v;
				} else if( arg_2 == 18 ) {// idnex
					res = IMG.imgIndex;
				} else if( arg_2 == 19 ) {// palIdnex
					res = IMG.palIdnex;
				} else if( arg_2 == 20 ) {// alphaIndex
					res = IMG.alphaIndex;
				} else if( arg_2 == 21 ) {
					res = IMG.clip_x;
				} else if( arg_2 == 22 ) {
					res = IMG.clip_y;
				} else if( arg_2 == 23 ) {
					res = IMG.clip_width;
				} else if( arg_2 == 24 ) {
					res = IMG.clip_height;
				}
				break;
			case	4:	// エフェクト
				DrawObj_Eff	EFFECT = (DrawObj_Eff) drawObj;
				if( arg_2 == 5 ) {// flip
					res = EFFECT.flip;
				}
				break;
			case	3:	// テキスト
				DrawObj_Txt	TEXT = (DrawObj_Txt) drawObj;
				if( arg_2 == 19 ) {// font_size
					res = TEXT.font_size;
				} else if( arg_2 == 20 ) {// font_style
					res = TEXT.font_style;
				} else if( arg_2 == 21 ) {
					res = TEXT.clip_x;
				} else if( arg_2 == 22 ) {
					res = TEXT.clip_y;
				} else if( arg_2 == 23 ) {
					res = TEXT.clip_width;
				} else if( arg_2 == 24 ) {
					res = TEXT.clip_height;
				} 
				break;
			}
			break;
		}
		
		return	res;
	}
	
	/**
	 * イメージスプライト個別属性をセット
	 * @param drawObj
	 * @param arg_2
	 * @param val
	 */
	public void setDrawObjAttr( DrawObj drawObj, int arg_2, int val )
	{
		// Values are narrowed to the field's width without any range check. For example, 40000
		// stored in a short field becomes -25536, and 300 stored in a byte field becomes 44.
		switch( arg_2 )
		{
		case 0:	// x
			drawObj.x = (short)val;
			break;
		case 1:	// y
			drawObj.y = (short)val;
			break;
		case 2:	// z
			drawObj.z = (short)val;
			break;
		case 3:	// scaleX
			drawObj.scale_x = (short)val;
			break;
		case 4:	// scaleY
			drawObj.scale_y = (short)val;
			break;
		case 7:	// visible
			drawObj.visible = (byte)val;
			break;
		case 8:	// pixel_kind
			drawObj.pixel_kind = (byte)val;
			break;
		case 9:	// pixel_value
			drawObj.pixel_value = (byte)val;
			break;
		case 10:	// pixel_color
			drawObj.pixel_color = (int)val;
			break;

		default:
			
			switch( drawObj.objKind )
			{
			case	0:	// オブジェクト
				DrawObj_Obj	OBJ = (DrawObj_Obj) drawObj;
				if( arg_2 == 5 ) {// flip
					OBJ.flip = (byte)val;
				} else if( arg_2 == 42 ) {// index
					OBJ.wrapIndex = (byte)val;
				}
				break;
			case	1:	// キャラ
				DrawObj_Cha	CHA = (DrawObj_Cha) drawObj;
				if( arg_2 == 5 ) {// flip
					CHA.flip = (byte)val;
				} else if( arg_2 == 42 ) {// index
					CHA.motion_index = (byte)val;
				} else if( arg_2 == 13 ) {// index
					CHA.accesory_index = (byte)val;
				} else if( arg_2 == 14 ) {// index
					CHA.effect_index = (byte)val;
				} else if( arg_2 == 19 ) {// index
					CHA.face_index = (byte)val;
				} else if( arg_2 == 20 ) {// index
					CHA.cloth_index = (byte)val;
				}
				break;
			case	2:	// イメージ
				DrawObj_Img	IMG = (DrawObj_Img) drawObj;
				if( arg_2 == 5 ) {// flip
					IMG.flip = (byte)val;
				} else if( arg_2 == 11 ) {// anc_x
					IMG.anc_x = (short)val;
				} else if( arg_2 == 12 ) {// anc_y
					IMG.anc_y = (short)val;
				} else if( arg_2 == 15 ) {// perspect_h
					IMG.perspect_h = (short)val;
				} else if( arg_2 == 16 ) {// perspect_v
					IMG.perspect_v = (short)val;
				} else if( arg_2 == 18 ) {// idnex
					IMG.imgIndex = (short)val;
				} else if( arg_2 == 19 ) {// palIdnex
					IMG.palIdnex = (byte)val;
				} else if( arg_2 == 20 ) {// alphaIndex
					IMG.alphaIndex = (byte)val;
				} else if( arg_2 == 21 ) {
					IMG.clip_x = (short)val;
				} else if( arg_2 == 22 ) {
					IMG.clip_y = (short)val;
				} else if( arg_2 == 23 ) {
					IMG.clip_width = (short)val;
				} else if( arg_2 == 24 ) {
					IMG.clip_height = (short)val;
				}
				break;
			case	4:	// エフェクト
				DrawObj_Eff	EFFECT = (DrawObj_Eff) drawObj;
				if( arg_2 == 5 ) {// flip
					EFFECT.flip = (byte)val;
				}
				break;
			case	3:	// テキスト
				DrawObj_Txt	TEXT = (DrawObj_Txt) drawObj;
				if( arg_2 == 19 ) {// font_size
					TEXT.font_size = (byte)val;
				} else if( arg_2 == 20 ) {// font_style
					TEXT.font_style = (byte)val;
				} else if( arg_2 == 21 ) {
					TEXT.clip_x = (short)val;
				} else if( arg_2 == 22 ) {
					TEXT.clip_y = (short)val;
				} else if( arg_2 == 23 ) {
					TEXT.clip_width = (short)val;
				} else if( arg_2 == 24 ) {
					TEXT.clip_height = (short)val;
				} 
				break;
			}
			break;
		}
	}
	
	/**
	 * 文字列取得
	 * @param dest_msg
	 * @param bMsg true なら既存文字列の後ろに追加する
	 */
	public int setScriptString( byte[] dest_msg, boolean bMsg )
	{
		byte[]	outString;
		int		outLen;
		int		cconst;
		int		num;
		int		ccur_endPoint;
		
		outString = dest_msg;
		if( bMsg == false )	{
			outLen = 0;
		} else {
			outLen = ClbUtil.strlen( outString );
		}

		// バイト数取得（終端はサイズ位置からの相対）
		ccur_endPoint = ccur + runCode[ccur];
		ccur++;

		for(;;)
		{
			if( ccur > ccur_endPoint )	{
				break;
			}
			
			cconst = runCode[ccur++];
			if( cconst == '%' )
			{
				if( runCode[ccur] == 'd' )
				{
					// カウンタ値を数値文字列化
					num = (runCode[ccur+1] & 0xff) | ((runCode[ccur+2] & 0xff) << 8);
					outLen += ClbUtil.AddNumberToString( outString, outLen, getCounter( num ) );
					ccur += 3;
					continue;
				}
				if( runCode[ccur] == 's' )
				{
					// カウンタ参照のみで出力はしない
					num = (runCode[ccur+1] & 0xff) | ((runCode[ccur+2] & 0xff) << 8);
					getCounter( num );
					ccur += 3;
					continue;
				}
				if( runCode[ccur] == 'p' )
				{
					// 特定の入力値を文字列化
					getInParamString( inparamString );
				}
			}
			
			// Any other byte, including a '%' that is not followed by 'd' or 's', is copied as it
			// is.
			outString[outLen++] = (byte)cconst;
		}
		
		// A terminator ends the string where there is room, so the next append starts after it.
		if( outLen < outString.length ) outString[outLen] = 0;
		
		return	outLen;
	}
	
	/**
	 * スクリプトエフェクト取得
	 */
	public void setScriptEffect()
	{
		byte	subkind_value;

		subkind_value 	= runCode[ccur++];
	}

	/**
	 * 画面移動スクリプトを設定する
	 * @param kind
	 * @param param
	 */
	public boolean LoadScene( int kind, int param )
	{
		Applet.postScreenChange( kind, 0, 1, 0 );
		return	true;
	}
	
	// 同一オブジェクトを検出しない
	public boolean LoadAniObj( int id )
	{
		// Any previous load container is deleted first, so only one exists at a time. The new one
		// also becomes the edit target.
		if( load_AniContainer != null ) {
			ClbLoader.DeleteAniContainer( load_AniContainer, ResourceManager.imgResHashTable);
			load_AniContainer = null;
		}
		
		load_AniContainer = ClbLoader.CreateAniContainer( id, ResourceManager.imgResHashTable );
		if( load_AniContainer == null )	{
			return	false;
		} else {
			// 追加
			curEditAniContainer = load_AniContainer;
		}
		
		return	true;
	}

	// 同一ファイルを検出しない
	public boolean SetFileSpeechObj( SceneSpeech fileSpeech )
	{
		// Shows the whole file, from the first line to the last. The end line is clamped by
		// ForceSpeechLine.
		return SetFileSpeechObj( fileSpeech, 0, fileSpeech.line_total );
	}
	
	/**
	 * 会話ファイルをセットする
	 * @param speech
	 * @param startLine
	 * @param endLine
	 * @return
	 */
	public boolean SetFileSpeechObj( SceneSpeech speech, int startLine, int endLine )
	{ 
		load_FileSpeechobj = null;
		
		// 現在の会話を消す
		curFileSpeechObj = null;

		// 編集中のアニメーションデータを消す
		if( fileSpeechObjKind == 1 ) {
			// Only a speech object borrowed from a file slot (kind 1) owns the edit animation that
			// is deleted here.
			if( curEditAniContainer != null ){
				cons.SAFE_DELETE_ANICONTAINER(curEditAniContainer);
				curEditAniContainer = null;
			}
		}
		
		// Speechオブジェクトを準備するセット
		load_FileSpeechobj = speech;
		
		curFileSpeechObj = load_FileSpeechobj;
		fileSpeechObjKind = 0;

		// メッセージエリアの掲示種別を登録する
		ForceSpeechLine( startLine, endLine );

		return	true;
	}
	
	/**
	 * 描画オブジェクトを読み込む
	 * @return
	 */
	public boolean LoadObject()
	{
		byte	type;
		short	resId;
		int		index;
		
		type = runCode[ccur++];
		index = this.DRAWOBJ_INDEX();
		resId = this.getShortValue();
		
		// Operands after the resource id depend on the type. Image reads x, y, z, two anchors and
		// visible. Animation reads x, y, z and visible. Character reads its character index before
		// anything else. Text reads the string line, a further factor, position, anchors and
		// visible. Effect reads x, y and z, and is always made visible.
		switch( type )
		{
		case 0:	// イメージ
			
			// 同一イメージは読み込まない
			if(mDrawObj[ index ] != null) {
				// An existing object of a different kind is always freed. One of the same kind is
				// kept only when its resource id matches, in which case the method skips its
				// operands and returns false. objKind numbers differ from the types here: image 2,
				// animation 0, character 1.
				if( mDrawObj[ index ].objKind != 2 ) {
					// 違う種別のオブジェクトなら上書き
					curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
					mDrawObj[index].FreeData( ResourceManager.imgResHashTable  );
					mDrawObj[index] = null;
				} else {
					// 同一IDなら上書きしない
					if( ((DrawObj_Img)mDrawObj[index]).myImg.id == resId ) {
						skipFactorIntNext( 6 );
						return	false;
					} else {
						curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
						mDrawObj[index].FreeData( ResourceManager.imgResHashTable  );
						mDrawObj[index] = null;
					}
				}
			}
			
			// 未読み込みなら読み込む
			myImage myImg = ClbLoader.CreateImage( resId, 0, 0, ResourceManager.imgResHashTable );
			if( myImg == null )	{
				skipFactorIntNext( 6 );
				return false;
			} else {
				// 追加
				mDrawObj[ index ] = new DrawObj_Img( myImg );
				
				// セット
				mDrawObj[ index ].x = (short) this.getFactorIntNext( runCode[ccur++] );
				mDrawObj[ index ].y = (short) this.getFactorIntNext( runCode[ccur++] );
				mDrawObj[ index ].z = (short) this.getFactorIntNext( runCode[ccur++] );
				((DrawObj_Img)mDrawObj[ index ]).anc_x = (short) this.getFactorIntNext( runCode[ccur++] );
				((DrawObj_Img)mDrawObj[ index ]).anc_y = (short) this.getFactorIntNext( runCode[ccur++] );
				mDrawObj[ index ].visible = (byte) this.getFactorIntNext( runCode[ccur++] );
			}
			
			break;
			
		case 1:	// アニメーション
			// 同一Aniは読み込まない
			if(mDrawObj[ index ] != null) {
				if( mDrawObj[ index ].objKind != 0 ) {
					// 違う種別のオブジェクトなら上書き
					curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
					mDrawObj[index].FreeData( ResourceManager.imgResHashTable  );
					mDrawObj[index] = null;
				} else {
					// 同一IDなら上書きしない
					if( ((DrawObj_Obj)mDrawObj[index]).aniContainer.id == resId ) {
						skipFactorIntNext( 4 );
						return	false;
					} else {
						curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
						mDrawObj[index].FreeData( ResourceManager.imgResHashTable  );
						mDrawObj[index] = null;
					}
				}
			}
			
			// 未読み込みなら読み込む
			AniContainer aniContainer = ClbLoader.CreateAniContainer( resId, ResourceManager.imgResHashTable );
			if( aniContainer == null )	{
				skipFactorIntNext( 4 );
				return false;
			} else {
				// 追加
				mDrawObj[ index ] = new DrawObj_Obj( aniContainer );

				// セット
				mDrawObj[ index ].x = (short) this.getFactorIntNext( runCode[ccur++] );
				mDrawObj[ index ].y = (short) this.getFactorIntNext( runCode[ccur++] );
				mDrawObj[ index ].z = (short) this.getFactorIntNext( runCode[ccur++] );
				mDrawObj[ index ].visible = (byte) this.getFactorIntNext( runCode[ccur++] );
			}
			
			break;
			
		case 2:	// キャラ

			int charaIndex = this.getFactorIntNext( runCode[ccur++] );
			
			if(mDrawObj[ index ] != null) {
				if( mDrawObj[ index ].objKind != 1 ) {
					// 違う種別のオブジェクトなら上書き
					curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
					mDrawObj[index].FreeData( ResourceManager.imgResHashTable  );
					mDrawObj[index] = null;
				} else {
					// 同一IDなら上書きしない
					if( CharacterManager.GetGameCharByIndex( ((DrawObj_Cha)mDrawObj[index]).character_id ).char_res_id == resId ) {
						return	false;
					} else {
						curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
						mDrawObj[index].FreeData( ResourceManager.imgResHashTable );
						mDrawObj[index] = null;
					}
				}
			}
			
			// 追加
			mDrawObj[ index ] = new DrawObj_Cha( charaIndex );
			
			// セット
			CharacterManager.SetSC( charaIndex, ClbLoader.CreateStandingCharacter( resId, ResourceManager.imgResHashTable ) );
			
			break;
			
		case 3:	// テキスト
			// A text object of the same kind is replaced without being freed.
			if(mDrawObj[ index ] != null && mDrawObj[ index ].objKind != type ) {
				// 違う種別のオブジェクトなら上書き（テキストは上書きをチェックしない）
				curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
				mDrawObj[index].FreeData( ResourceManager.imgResHashTable  );
				mDrawObj[index] = null;
			}
			
			int stringIndex = this.getFactorIntNext( runCode[ccur++] );
			String text = ClbLoader.LoadStringLine_RegFile( resId, stringIndex );
			if( text == null )	{
				skipFactorIntNext( 7 );
				return false;
			} else {
				// 追加
				curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
				mDrawObj[ index ] = new DrawObj_Txt( text, this.getFactorIntNext( runCode[ccur++] ) );
				
				// セット
				mDrawObj[ index ].x = (short) this.getFactorIntNext( runCode[ccur++] );
				mDrawObj[ index ].y = (short) this.getFactorIntNext( runCode[ccur++] );
				mDrawObj[ index ].z = (short) this.getFactorIntNext( runCode[ccur++] );
				
				// アンカー
				((DrawObj_Txt)mDrawObj[ index ]).anc_x = (short) this.getFactorIntNext( runCode[ccur++] );
				((DrawObj_Txt)mDrawObj[ index ]).anc_y = (short) this.getFactorIntNext( runCode[ccur++] );
				
				mDrawObj[ index ].visible = (byte) this.getFactorIntNext( runCode[ccur++] );
			}
			
			break;

		case 4:	// エフェクト
			if(mDrawObj[ index ] != null) {
				if( mDrawObj[ index ].objKind != type ) {
					// 違う種別のオブジェクトなら上書き
					curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
					mDrawObj[index].FreeData( ResourceManager.imgResHashTable  );
					mDrawObj[index] = null;
				} else {
					// 同一IDなら上書きしない
					if( ((DrawObj_Eff)mDrawObj[index]).aniContainer.id == resId ) {
						skipFactorIntNext( 3 );
						return	false;
					} else {
						curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[index] );
						mDrawObj[index].FreeData( ResourceManager.imgResHashTable  );
						mDrawObj[index] = null;
					}
				}
			}
			
			AniContainer effContainer = ClbLoader.CreateAniContainer( resId, ResourceManager.imgResHashTable );
			if( effContainer == null )	{
				skipFactorIntNext( 3 );
				return false;
			}
			
			// 追加
			mDrawObj[ index ] = new DrawObj_Eff( effContainer );
			
			// セット
			mDrawObj[ index ].x = (short) this.getFactorIntNext( runCode[ccur++] );
			mDrawObj[ index ].y = (short) this.getFactorIntNext( runCode[ccur++] );
			mDrawObj[ index ].z = (short) this.getFactorIntNext( runCode[ccur++] );
			mDrawObj[ index ].visible = 1;

			break;
		}
		
		// Every successfully loaded object is also registered with the current canvas's draw
		// manager, so a canvas instance must be current when this runs.
		curScriptInstanceCanvas.drawobjManager.Add( mDrawObj[index] );
		
		return true;
	}

	/**
	 * イメージを直接描画する
	 * @param img
	 * @param type
	 */
	public void DrawDirectImage( myImage img, int type )
	{
		int	x,y,z;
		int	scale_x,scale_y,rotate;
		
		z = opval_z;
		
		// ピクセル取得
		PixelOp pixel = new PixelOp();
		if( opval_pixel.kind != 0 )
		{
			pixel.kind = opval_pixel.kind;
			pixel.value = opval_pixel.value;
			pixel.color = opval_pixel.color;
		}
		else
		{
			pixel.kind = pixelOp.kind;
			pixel.value = pixelOp.value;
			pixel.color = pixelOp.color;
		}

		rotate = opval_rotate;

		switch( type )
		{
		case ( 0 ):
		case ( 100 ):
		{
			// 全体描画
			x = opval_x + this.getFactorIntNext( this.runCode[ ccur++ ]);
			y = opval_y + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param0 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param1 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param2 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param3 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param4 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param5 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 特殊処理
			if( curFileSpeechObj != null
					&& curFileSpeechObj.cameraView != null )
			{
				// With a camera view, the position and scale are replaced by the camera's
				// projected values, with z used as both depth arguments.
				curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, 100, 100, z, z );
				
				x = curFileSpeechObj.cameraView.last_frustum_x; 
				y = curFileSpeechObj.cameraView.last_frustum_y; 
				
				// 拡大率
				scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
				scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
			}
			else
			{
				scale_x = 100;
				scale_y = 100;
			}
			
			// The plain draw is used only at 100 percent scale with no rotation. Anything else
			// goes through the rotate-zoom path.
			if( scale_x == 100 && scale_y == 100 && rotate == 0 ) {
				Graph.DrawImage( img, x, y, param0, param1, param2, param3, param4, param5, pixel );
			} else {
				Graph.DrawImageRotateZoom( img, x, y, param0, param1, param2,
						scale_x, scale_y, param3, param4, rotate, param5, 0, pixel );
			}
			break;
		}
			
		case ( 1 ):
		case ( 101 ):
		{
			// 部分描画
			x = opval_x + this.getFactorIntNext( this.runCode[ ccur++ ]);
			y = opval_y + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param0 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param1 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param2 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param3 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param4 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param5 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param6 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param7 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param8 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param9 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 特殊処理
			if( curFileSpeechObj != null
					&& curFileSpeechObj.cameraView != null )
			{
				curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, 100, 100, z, z );
				
				x = curFileSpeechObj.cameraView.last_frustum_x; 
				y = curFileSpeechObj.cameraView.last_frustum_y; 
				
				// 拡大率
				scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
				scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
			}
			else
			{
				scale_x = 100;
				scale_y = 100;
			}
			
			if( scale_x == 100 && scale_y == 100 && rotate == 0 ) {
				Graph.DrawImagePart( img, x, y, param0, param1, param2, param3, param4,
						param5, param6, param7, param8, param9, pixel );
			} else {
				Graph.DrawImageRotateZoomPart( img, x, y, param0, param1, param2, param3, param4,
						param5, param6, scale_x, scale_y, param7, param8, rotate, param9, 0, pixel );
			}
			break;
		}
			
		case ( 2 ):
		case ( 102 ):
		{
			// 拡大描画
			x = opval_x + this.getFactorIntNext( this.runCode[ ccur++ ]);
			y = opval_y + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param0 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param1 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param2 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 拡大率反映
			scale_x = opval_scale_x * this.getFactorIntNext( this.runCode[ ccur++ ]) / 100;
			scale_y = opval_scale_y * this.getFactorIntNext( this.runCode[ ccur++ ]) / 100;

			int param3 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param4 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param5 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 特殊処理
			if( curFileSpeechObj != null
					&& curFileSpeechObj.cameraView != null )
			{
				curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, scale_x, scale_y, z, z );
				
				x = curFileSpeechObj.cameraView.last_frustum_x; 
				y = curFileSpeechObj.cameraView.last_frustum_y; 
				
				// 拡大率
				scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
				scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
			}
			
			if( rotate != 0 ) {
				Graph.DrawImageRotateZoom( img, x, y, param0, param1, param2, scale_x, scale_y,
						param3, param4, rotate, param5, 0, pixel );
			} else {
				Graph.DrawImageScale( img, x, y, param0, param1, param2, scale_x, scale_y,
						param3, param4, param5, 0, pixel );
			}
			break;
		}
			
		case ( 3 ):
		case ( 103 ):
		{
			// 部分拡大描画
			x = opval_x + this.getFactorIntNext( this.runCode[ ccur++ ]);
			y = opval_y + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param0 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param1 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param2 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param3 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param4 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param5 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param6 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 拡大率反映
			scale_x = opval_scale_x * this.getFactorIntNext( this.runCode[ ccur++ ]) / 100;
			scale_y = opval_scale_y * this.getFactorIntNext( this.runCode[ ccur++ ]) / 100;

			int param7 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param8 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param9 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 特殊処理
			if( curFileSpeechObj != null
					&& curFileSpeechObj.cameraView != null )
			{
				curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, scale_x, scale_y, z, z );
				
				x = curFileSpeechObj.cameraView.last_frustum_x; 
				y = curFileSpeechObj.cameraView.last_frustum_y; 
				
				// 拡大率
				scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
				scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
			}
			
			if( rotate != 0 ) {
				Graph.DrawImageRotateZoomPart( img, x, y, param0, param1, param2, param3, param4,
						param5, param6, scale_x, scale_y, param7, param8, rotate, param9, 0, pixel );
			} else {
				Graph.DrawImageScalePart( img, x, y, param0, param1, param2, param3, param4,
						param5, param6, scale_x, scale_y, param7, param8, param9, 0, pixel );
			}
			break;
		}
		
		case ( 4 ):
		case ( 104 ):
		{
			// 回転描画
			x = opval_x + this.getFactorIntNext( this.runCode[ ccur++ ]);
			y = opval_y + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param0 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param1 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param2 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param3 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param4 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			// The script rotation is added to the option rotation. Other draw types use
			// opval_rotate alone.
			int rot = opval_rotate + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param5 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 特殊処理
			if( curFileSpeechObj != null
					&& curFileSpeechObj.cameraView != null )
			{
				curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, 100, 100, z, z );
				
				x = curFileSpeechObj.cameraView.last_frustum_x; 
				y = curFileSpeechObj.cameraView.last_frustum_y; 
				
				// 拡大率
				scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
				scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
			}
			else
			{
				scale_x = 100;
				scale_y = 100;
			}
			
			if( scale_x == 100 && scale_y == 100 ) {
				Graph.DrawImageRotate( img, x, y, param0, param1, param2, param3, param4, rot, param5, 0, pixel );
			} else {
				Graph.DrawImageRotateZoom( img, x, y, param0, param1, param2, scale_x, scale_y,
						param3, param4, rot, param5, 0, pixel );
			}
			break;
		}

		case ( 5 ):
		case ( 105 ):
		{
			// 部分回転描画
			x = opval_x + this.getFactorIntNext( this.runCode[ ccur++ ]);
			y = opval_y + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param0 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param1 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param2 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param3 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param4 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param5 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param6 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param7 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param8 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int rot = opval_rotate + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param9 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 特殊処理
			if( curFileSpeechObj != null
					&& curFileSpeechObj.cameraView != null )
			{
				curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, 100, 100, z, z );
				
				x = curFileSpeechObj.cameraView.last_frustum_x; 
				y = curFileSpeechObj.cameraView.last_frustum_y; 
				
				// 拡大率
				scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
				scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
			}
			else
			{
				scale_x = 100;
				scale_y = 100;
			}
			
			if( scale_x == 100 && scale_y == 100 ) {
				Graph.DrawImageRotatePart( img, x, y, param0, param1, param2, param3, param4,
						param5, param6, param7, param8, rot, param9, 0, pixel );
			} else {
				Graph.DrawImageRotateZoomPart( img, x, y, param0, param1, param2, param3, param4,
						param5, param6, scale_x, scale_y, param7, param8, rot, param9, 0, pixel );
			}
			break;
		}

		case ( 6 ):
		case ( 106 ):
		{
			// 回転拡大描画
			x = opval_x + this.getFactorIntNext( this.runCode[ ccur++ ]);
			y = opval_y + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param0 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param1 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param2 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 拡大率反映
			scale_x = opval_scale_x * this.getFactorIntNext( this.runCode[ ccur++ ]) / 100;
			scale_y = opval_scale_y * this.getFactorIntNext( this.runCode[ ccur++ ]) / 100;

			int param3 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param4 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int rot = opval_rotate + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param5 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 特殊処理
			if( curFileSpeechObj != null
					&& curFileSpeechObj.cameraView != null )
			{
				curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, scale_x, scale_y, z, z );
				
				x = curFileSpeechObj.cameraView.last_frustum_x; 
				y = curFileSpeechObj.cameraView.last_frustum_y; 
				
				// 拡大率
				scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
				scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
			}
			
			Graph.DrawImageRotateZoom( img, x, y, param0, param1, param2, scale_x, scale_y,
					param3, param4, rot, param5, 0, pixel );
			break;
		}

		case ( 7 ):
		case ( 107 ):
		{
			// 部分回転拡大描画
			x = opval_x + this.getFactorIntNext( this.runCode[ ccur++ ]);
			y = opval_y + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param0 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param1 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param2 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param3 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param4 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param5 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param6 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 拡大率反映
			scale_x = opval_scale_x * this.getFactorIntNext( this.runCode[ ccur++ ]) / 100;
			scale_y = opval_scale_y * this.getFactorIntNext( this.runCode[ ccur++ ]) / 100;

			int param7 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param8 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int rot = opval_rotate + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param9 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			// 特殊処理
			if( curFileSpeechObj != null
					&& curFileSpeechObj.cameraView != null )
			{
				curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, scale_x, scale_y, z, z );
				
				x = curFileSpeechObj.cameraView.last_frustum_x; 
				y = curFileSpeechObj.cameraView.last_frustum_y; 
				
				// 拡大率
				scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
				scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
			}
			
			Graph.DrawImageRotateZoomPart( img, x, y, param0, param1, param2, param3, param4,
					param5, param6, scale_x, scale_y, param7, param8, rot, param9, 0, pixel );
			break;
		}

		case ( 8 ):
		case ( 108 ):
		{
			// 数値描画
			x = opval_x + this.getFactorIntNext( this.runCode[ ccur++ ]);
			y = opval_y + this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param0 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param1 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param2 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param3 = this.getFactorIntNext( this.runCode[ ccur++ ]);
			int param4 = this.getFactorIntNext( this.runCode[ ccur++ ]);

			boolean bFlip = ( getFactorIntNext( this.runCode[ ccur++ ]) != 0 )?true:false;

			// 特殊処理
			if( curFileSpeechObj != null
					&& curFileSpeechObj.cameraView != null )
			{
				curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, 100, 100, z, z );
				
				x = curFileSpeechObj.cameraView.last_frustum_x; 
				y = curFileSpeechObj.cameraView.last_frustum_y; 
				
				// 拡大率
				scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
				scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
			}
			
			Graph.DrawNum( img, x, y, param0, param1, param2, param3, param4, bFlip );
			break;
		}
			
		default:
			break;
		}
	}
	
	/**
	 * 簡単アニメーションスプライト描画
	 * @param object
	 */
	public int DrawDirectAni( AniContainer object )
	{
		int kind;
		int value;
		long color;
		
		int x, y, z;
		int scale_x, scale_y, rotate;
		int depth;
		
		//
		// アニメーション情報を更新する
		//
		AniContainer.Update( object );
		
		// 座標取得
		x = opval_x + this.getFactorIntNext( runCode[ ccur++ ]);
		y = opval_y + this.getFactorIntNext( runCode[ ccur++ ]);
		z = opval_z + this.getFactorIntNext( runCode[ ccur++ ]);
		
		// 拡大取得
		scale_x = opval_scale_x * this.getFactorIntNext( runCode[ ccur++ ]) / 100;
		scale_y = opval_scale_y * this.getFactorIntNext( runCode[ ccur++ ]) / 100;
		rotate = this.getFactorIntNext( runCode[ ccur++ ]);
		
		depth = this.getFactorIntNext( runCode[ ccur++ ]);
		
		// 未使用の引数を読み飛ばす
		this.getFactorIntNext( runCode[ ccur++ ]);
		this.getFactorIntNext( runCode[ ccur++ ]);
		this.getFactorIntNext( runCode[ ccur++ ]);

		// ピクセル取得
		if( opval_pixel.kind != 0 )
		{
			kind = opval_pixel.kind;
			value = opval_pixel.value;
			color = opval_pixel.color;
		}
		else
		{
			kind = pixelOp.kind;
			value = pixelOp.value;
			color = pixelOp.color;
		}

		// The script rotation is combined with the option rotation through ROTATE_RESULT rather
		// than simple addition.
		rotate = cons.ROTATE_RESULT( rotate, opval_rotate );
		  
		// 特殊処理
		if( curFileSpeechObj != null
				&& curFileSpeechObj.cameraView != null )
		{
			curFileSpeechObj.cameraView.CameraFrustum_xyz( x, y, scale_x, scale_y, z, z );
			
			x = curFileSpeechObj.cameraView.last_frustum_x; 
			y = curFileSpeechObj.cameraView.last_frustum_y; 
			
			// 拡大率
			scale_x = curFileSpeechObj.cameraView.last_frustum_scale_x; 
			scale_y = curFileSpeechObj.cameraView.last_frustum_scale_y; 
		}
		
		return KeyAniManager.Paint_OP_Container_Ani( object, object.tick, x, y, z, scale_x, scale_y, rotate, depth, 
				kind, value, color );
	}

	public int DrawDirectEtc( int type )
	{
		PixelOp	pixel;
		int	addbit;
		String tempStr;
		myViewRes res;

		pixel = new PixelOp();
		if( opval_pixel.kind != 0 )
		{
			pixel.kind = opval_pixel.kind;
			pixel.value = opval_pixel.value;
			pixel.color = opval_pixel.color;
		}
		else
		{
			pixel.kind = pixelOp.kind;
			pixel.value = pixelOp.value;
			pixel.color = pixelOp.color;
		}
		
		switch( type )
		{
		case ( 9 ):
			res = (AniContainer) getDirectDrawRes( this.runCode[ ccur++ ]);
			if( res == null ) return 0;
			
			return	DrawDirectAni( ( AniContainer)res );

		case ( 10 ):
			// 矩形塗りつぶし
			Graph.FillRect(
					opval_x + this.getFactorIntNext( runCode[ ccur++ ]),
					opval_y + this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ]),//sizex,
					this.getFactorIntNext( runCode[ ccur++ ]),//sizey,
					this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ])
					);
			
			break;
			
		case ( 11 ):
			// 矩形塗りつぶし
			Graph.FillRect_Ex(
					opval_x + this.getFactorIntNext( runCode[ ccur++ ]),
					opval_y + this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ]),//sizex,
					this.getFactorIntNext( runCode[ ccur++ ]),//sizey,
					this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ]),
					pixel
					);
			
			break;
		
		case ( 12 ):
			// 矩形枠描画
			Graph.DrawRect(
					opval_x + this.getFactorIntNext( runCode[ ccur++ ]),
					opval_y + this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ]),//sizex,
					this.getFactorIntNext( runCode[ ccur++ ]),//sizey,
					this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ])
					);
			
			break;
			
		case ( 13 ):
			// 矩形枠描画
			Graph.DrawRect_Ex(
					opval_x + this.getFactorIntNext( runCode[ ccur++ ]),
					opval_y + this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ]),//sizex,
					this.getFactorIntNext( runCode[ ccur++ ]),//sizey,
					this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ]),
					this.getFactorIntNext( runCode[ ccur++ ]),
					pixel
					);
			
			break;
			
		case ( 14 ):
			// 直線描画
			Graph.DrawLine(
					opval_x + this.getFactorIntNext( runCode[ ccur++ ]),//x1,
					opval_y + this.getFactorIntNext( runCode[ ccur++ ]),//y1,
					opval_x + this.getFactorIntNext( runCode[ ccur++ ]),//x2,
					opval_y + this.getFactorIntNext( runCode[ ccur++ ]) //y2,
					);
			
			break;
			
		case ( 15 ):
			// 直線描画(特殊色描画)
			Graph.DrawLine_Ex(
					opval_x + this.getFactorIntNext( runCode[ ccur++ ]),//x1,
					opval_y + this.getFactorIntNext( runCode[ ccur++ ]),//y1,
					opval_x + this.getFactorIntNext( runCode[ ccur++ ]),//x2,
					opval_y + this.getFactorIntNext( runCode[ ccur++ ]) //y2,
					);
			
			break;
			
		case ( 16 ):
			// 文字列表示
			addbit = setScriptString( load_str_byte, false );
			tempStr = "";
			try
			{
				tempStr = new String( load_str_byte, 0, addbit, cons.encodingChar );
			}
			catch( Exception e )
			{
				// 読み込み失敗
			}
			
			ClbTextData.DrawString_Simple(
					tempStr,
					opval_x + this.getFactorIntNext( runCode[ ccur++ ] & 0xff ),//x,
					opval_y + this.getFactorIntNext( runCode[ ccur++ ] & 0xff ),//y,
					this.getFactorIntNext( runCode[ ccur++ ] & 0xff ),
					this.getFactorIntNext( runCode[ ccur++ ] & 0xff )
					);
			
			break;

		case ( 17 ):
			// オブジェクト描画
			int index = this.DRAWOBJ_INDEX();
			
			int x = this.getFactorIntNext( runCode[ ccur++ ]);
			int y = this.getFactorIntNext( runCode[ ccur++ ]);
			mDrawObj[index].paint_xy( x, y, pixel );
			
			break;
			
		case ( 18 ):
			// オブジェクト配列描画
			byte arrayIndex = runCode[ ccur++ ];
			byte subIndex = runCode[ ccur++ ];

			// The array and element indexes are raw signed bytes, with no counter-based indexing.
			x = this.getFactorIntNext( runCode[ ccur++ ]);
			y = this.getFactorIntNext( runCode[ ccur++ ]);
			mDrawObjArray[arrayIndex][subIndex].paint_xy( x, y, pixel );
			break;
		}

		return	0;
	}
	
	/**
	 * 共通の描画処理
	 */
	public int DrawDirect()
	{
		byte	type;
		int index;
		myViewRes res;
		
		type = runCode[ ccur++ ];
		
		// 汎用描画処理
		if( type < 9 )
		{
			// リソースが確定されるので事前に取り出す
			res = getDirectDrawRes( this.runCode[ ccur++ ]);
			if( res == null ) return 0;

			DrawDirectImage( (myImage)res, type );
			
			return	0;
		}
		
		// type is a signed byte, so the largest type that can be reached is 127.
		if( type >= 100 )
		{
			// ID指定描画処理
			if( type < (100+9) )
			{
				index = this.getFactorIntNext( runCode[ ccur++ ]);
				res = ClbLoader.CheckLoad_MyViewResourceById( index, ResourceManager.imgResHashTable );

				if( res == null ) return 0;

				DrawDirectImage( (myImage)res, type );
			}
			// 簡単アニメーション
			else if( type == 109 )
			{
				index = this.getFactorIntNext( runCode[ ccur++ ]);
				res = ClbLoader.CheckLoad_MyViewResourceById( index, ResourceManager.imgResHashTable );

				if( res == null ) return 0;

				return DrawDirectAni( (AniContainer)res );
			}
			
			return	0;
		}

		//
		// 特別描画処理
		//
		return	DrawDirectEtc( type );
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 条件判定（成立時は分岐先アドレスを読み飛ばす）
	 * @param factorCode 上位4ビット＝比較対象、下位3ビット＝比較演算子
	 */
	public	void	scriptIFProc(int factorCode )
	{
		int		type;
		int		type2;
		int		arg_A;
		int		arg_B;

		// Only the high nibble picks the operand kinds and only the low three bits pick the
		// operator, so bit 3 of the factor code is ignored. Types below 0x30 compare flags and
		// never reach the operator switch.
		type = factorCode & 0xf0;
		
		// フラグ判定
		if( type < 0x30 )
		{
			switch(type)
			{
			case	0x00:
			case	0x01:
				if( this.getFlgs( this.FLGS_INDEX() ) ) {
					// A true condition skips the three bytes that follow the IF operand, which is
					// the size of a JMP (one opcode byte plus a two-byte target). A false
					// condition falls through, so that jump runs and leaves the block. Every
					// branch below must keep the skip at exactly three bytes.
					this.ccur += 3;
				}
				break;
				
			case	0x10:
				if( this.getFlgs( this.FLGS_INDEX() ) == this.getFlgs( this.FLGS_INDEX() ) ){
					this.ccur += 3;
				}
				break;
				
			case	0x20:
				// Both sides are reduced to 0 or 1 before comparing. A flag holding 5 therefore
				// matches any nonzero constant.
				if( ((this.getFlgsNum( this.FLGS_INDEX() ) != 0)?1:0) == ((this.getConstNum() != 0)?1:0)  ){
					this.ccur += 3;
				}
				break;
			}
			return;
		}
		
		switch(type)
		{
		case	0x30:
			arg_A = getCounter( COUNTS_INDEX() );
			arg_B = this.getConstNum();
			break;
			
		case	0x40:
			arg_A = getCounter( COUNTS_INDEX() );
			arg_B = this.getCounter( COUNTS_INDEX() );
			break;
			
		case	0x50:
			arg_A = this.getInParam();
			arg_B = this.getConstNum();
			break;
		case	0x60:
			arg_A = this.getInParam();
			arg_B = this.getCounter( COUNTS_INDEX() );
			break;
		case	0x70:
			arg_A = this.getInParam();
			arg_B = this.getInParam();
			break;
		default:
			arg_A = 0;
			arg_B = 0;
			break;
		}
		
		// Operators 6 and 7 match no case, so the three bytes are never skipped and the following
		// jump always runs.
		type2 = factorCode & 7;
		switch( type2 )
		{
		case	0:// "=="
			if( arg_A == arg_B ) {
				this.ccur += 3;
			}
			break;
			
		case	1://"!=",
			if( arg_A != arg_B ) {
				this.ccur += 3;
			}
			break;
			
		case	2://"<",
			if( arg_A < arg_B ) {
				this.ccur += 3;
			}
			break;
			
		case	3:// "<=",
			if( arg_A <= arg_B ) {
				this.ccur += 3;
			}
			break;
			
		case	4://">",
			if( arg_A > arg_B ) {
				this.ccur += 3;
			}
			break;
			
		case	5:// ">=",
			if( arg_A >= arg_B ) {
				this.ccur += 3;
			}
			break;
		}
	}
	
	/**
	 * 会話スクリプトの進行処理
	 * @param instance
	 */
	public int ScriptFileSpeechProc( ScriptInstance instance )
	{
		// 対象が無い場合は処理を行わない
		if( instance == null ) return 0;
		
		// 実行位置が負なら処理を行わない
		if( instance.scriptCode.codeMainPos < 0 )	{
			return	0;
		}
		
		// While a choice is open, only the delay counts down and the script itself does not
		// advance.
		if( this.scriptRunType == 4 )
		{
			if( this.scriptRunDelay > 0 )
			{
				this.scriptRunDelay --;
			}
		}
		else
		{
			// A wait counts down one frame per call. The script runs again only once the wait is
			// back at zero or below.
			if( instance.scriptWaitTime <= 0 )
			{
				instance.tick++;

				// 進行処理を更新する
				SettingScriptInstance( instance, 1 );
				runScript( curScriptCode_.scriptCode, curScriptInstance_.codeOffset_main, 1 );
			}
			else
			{
				instance.scriptWaitTime--;
			}
		}
		
		// Returns -1 once the run position reaches the end of the code, which tells the caller the
		// speech script has finished.
		if( ccur >= instance.scriptCode.scriptCodeLen )
		{
			return -1;
		}
		
		return	0;
	}
	
	public void ScriptFileSpeechPaint( ScriptInstance instance )
	{
		int	y;
		
		// 対象が無い場合は処理を行わない
		if( instance == null )
			return;

		if( this.scriptRunType == 4 )
		{
			// 選択肢描画
			y = Graph.lcd_ch;
			int	half = scriptChooseCount / 2;

			for( int i=0; i< Applet.script.scriptChooseCount; i++ )
			{
				y = Graph.lcd_ch;
				
				if( i == this.getCounter( 11 ) )
				{
					PixelOp.set( Applet.gPixelOp, 7, 128, -16777216L );
					PixelOp.set( Applet.gPixelOp, 0, 0, -16777216L );
				}
				else
				{
					PixelOp.set( Applet.gPixelOp, 1, 180, -16777216L );
				}
			}
			return;
		}

		if( instance.scriptCode.codeUpdatePos > 0 )
		{
			SettingScriptInstance( instance, 2 );
			runScript( curScriptCode_.scriptCode, curScriptInstance_.codeOffset_update, 2 );
		}
	}
	
	/**
	 * スクリプトの画面描画処理
	 * @param instance
	 */
	public void ScriptObjectPaint( ScriptInstance instance )
	{
		// 対象が無い場合は処理を行わない
		if( instance == null ) return;
		
		if( instance.scriptCode.codeUpdatePos > 0 )
		{
			SettingScriptInstance( instance, 2 );
			runScript( curScriptCode_.scriptCode, curScriptInstance_.codeOffset_update, 2 );
		}
		
		// 会話を描画する
		if( this.bMsgFlg )
		{
			curFileSpeechObj.Draw();
		}
	}

	/**
	 * スクリプトの先頭処理（描画前の準備処理）
	 * @param instance
	 */
	public void ScriptObjectProc( ScriptInstance instance )
	{
		// 対象が無い場合は処理を行わない
		if( instance == null ) return;
		
		// 実行位置がゼロ以下なら処理を行わない
		if( instance.scriptCode.codeMainPos <= 0 )
		{
			return;
		}
		
		if( instance.scriptWaitTime <= 0 )
		{
			instance.tick++;

			// 進行処理を更新する
			SettingScriptInstance( instance, 1 );
			runScript( curScriptCode_.scriptCode, curScriptInstance_.codeOffset_main, 1 );
		}
		else
		{
			instance.scriptWaitTime--;
		}
		
		// 会話中の処理
		if( this.bMsgFlg && this.bForceSpeechLine ) {

			// アニメーション処理
			if( this.curEditAniContainer != null ) this.curEditAniContainer.tick --;
			
			if( Applet.keyInput != 0 ) {
				
				// 押下判定
				if( Applet.KeyPressCheck( 16 ) )
				{
					// The first press completes the current line. Later presses advance one line
					// at a time until forceSpeechLine_End is reached.
					if( !this.curFileSpeechObj.bSpeechDone ) {
						// 全部表示
						this.curFileSpeechObj.SkipSpeechDone();
					} else {
						// 次ページ判定
						if( this.curFileSpeechObj.line_cur < this.forceSpeechLine_End ) {
							// 次のページ
							this.curFileSpeechObj.IncreaseLine();
						} else {
							// アニメーション処理再開
							if( this.curEditAniContainer != null ) this.curEditAniContainer.tick ++;
							
							// 特殊掲示終了
							this.bForceSpeechLine = false;
						}
					}
				}

				// 入力リセット
				Applet.KeyPressReset();
			}
			
			// 会話更新
			if( this.curFileSpeechObj.Run() < 0 ) {
				// アニメーション処理再開
				if( this.curEditAniContainer != null ) this.curEditAniContainer.tick ++;
				
				// 特殊掲示終了
				this.bForceSpeechLine = false;
			}
		}
	}
	
	/**
	 * スクリプトの画面描画処理
	 * @param instance
	 */
	public void ScriptCanvasPaint( ScriptInstanceCanvas instance )
	{
		// 対象が無い場合は処理を行わない
		if( instance == null ) return;
		
		instance.drawobjManager.paint();
		
		// カンバス描画処理
		if( instance.scriptCode.codeUpdatePos > 0 )
		{
			SettingScriptInstance( instance, 2 );
			runScript( curScriptCode_.scriptCode, curScriptInstance_.codeOffset_update, 2 );
		}
	}

	/**
	 * スクリプトの先頭処理（描画前の準備処理）
	 * @param instance
	 */
	public void ScriptCanvasProc( ScriptInstanceCanvas instance )
	{
		// 対象が無い場合は処理を行わない
		if( instance == null ) return;

		// 実行位置がゼロ以下なら処理を行わない
		if( instance.scriptCode.codeMainPos <= 0 )
			return;

		SceneProc();
		
		switch( instance.scriptRunType )
		{
		case	1:	// 通常
			if( instance.scriptWaitTime <= 0 ) {
				ScriptCanvasUpdate( instance );
			} else {
				instance.scriptWaitTime--;
			}
			
			break;
			
		case	2:	// 待機
			// キーが押下されるか
			if( Applet.KeyPressCheck(instance.key_respond ))	{
				instance.scriptRunType = 1;
			}
			
			break;
		
		case	4:	// 選択肢
			
			// 待機中処理
			if( this.scriptRunDelay > 0 )
			{
				this.scriptRunDelay --;
				return;
			}

			if( Applet.KeyPressCheck_Ctrl( 16 ) && getCounter( 11 ) >= 0 )
			{
				// Confirming jumps to the target stored for the highlighted choice, and the main
				// pass resumes there. While counter 11 is still -1 nothing is chosen.
				ccur = instance.codeOffset_main = chooseScriptOutPos[ getCounter( 11 ) ];
				
				instance.scriptRunType = 1;
			}
			else if( Applet.KeyPressCheck_Ctrl( 12 ) )
			{
				// Adding count-1 before the modulo keeps the result non-negative when moving up
				// from the first choice. For example, with 3 choices and current 0, this gives
				// (0+3-1)%3 = 2.
				setCounter( 11, (getCounter( 11 ) +scriptChooseCount -1 ) % scriptChooseCount );
			}
			else if( Applet.KeyPressCheck_Ctrl( 13 ) )
			{
				setCounter( 11, (getCounter( 11 ) +1) % scriptChooseCount );
			}
			
			break;
			
		case	5:	// ポップアップ
			
			if( Applet.KeyPressCheck_Ctrl( 16 ) && getCounter( 11 ) >= 0 )
			{
				ccur = instance.codeOffset_main = chooseScriptOutPos[ getCounter( 11 ) ];
				
				instance.scriptRunType = 1;
			}
			else if( Applet.KeyPressCheck_Ctrl( 14 ) || Applet.KeyPressCheck_Ctrl( 15 ) )
			{
				// The popup has exactly two buttons, so either key toggles counter 11 between 0
				// and 1.
				setCounter( 11, (getCounter( 11 ) +1) % 2 );
			}
			
			break;
		}
		
		// オブジェクト配列をアップデートする
		instance.drawobjManager.Update();
	}
	
	/**
	 * アップデート
	 */
	public void ScriptCanvasUpdate( ScriptInstanceCanvas instance )
	{
		instance.tick ++;
		instance.runState_tick ++;
		
		// スクリプト状態処理
		switch( instance.scriptRunState )
		{
		case 1:	// 状態を戻してタッチ設定を初期化する
			// runState_tick is incremented before this test, so the state changes on the fourth
			// update after it was set.
			if( instance.runState_tick > 3 )
			{
				instance.scriptRunState = 0;
				
				ClbCanvas activeCanvas = Applet.getActiveCanvasPtr();
				if( activeCanvas != null )
				{
					activeCanvas.TouchSetting( 0, 0 );
				}
			}
			break;
			
		case 2:	// 対象スクリプトへ実行位置を変更する
			if( instance.runState_tick > 3 )
			{
				// シーン更新
				Applet.updateChangeScreen();
				return;
			}
			break;
		}

		// メイン
		if( instance.scriptCode.codeMainPos > 0 )
		{
			SettingScriptInstance( instance, 1 );
			runScript( curScriptCode_.scriptCode, curScriptInstance_.codeOffset_main, 1 );
		}
	}
	
	/**
	 * スクリプトコードの実行
	 * @param script
	 * @param nCcur
	 * @param end 1=main処理、それ以外＝update処理
	 */
	public void runScript( byte[] script, int nCcur, int end )
	{
		// チェック
		if( nCcur >= script.length )	{
			return;
		}

		runCode = script;
		ccur = nCcur;
		run_end_step = end;
		bScriptBreak = false;
		
		// 命令間で引き継がれる作業値
		int		id = 0;
		boolean	running = true;

		// 処理開始
		while( running && !bScriptBreak )
		{
			// ファクタ取得
			byCode = runCode[ ccur++ ];
			AniKeyObj_Base	aniObj = null;
			
			// The high nibble of the opcode selects the group and the low nibble selects the
			// operation within it. For example 0x53 is control operation 3, which stops the run.
			switch( byCode & 0xf0 )
			{
			case	0x00:	// フラグ
				
				switch( byCode & 0x0f )
				{
				case	0:
					this.setFlgs( this.FLGS_INDEX(), 1 );
					break;
					
				case	1:
					this.setFlgs( this.FLGS_INDEX(), 0 );
					break;

				case	2:
					this.setFlgs( this.FLGS_INDEX(), this.getFlgsNum( this.FLGS_INDEX() ) );
					break;
					
				case	3://Bit反転
					this.setFlgs( this.FLGS_INDEX(), (this.getFlgsNum( this.FLGS_INDEX() ) == 0)?1:0 );
					break;
					
				case	4://変数が０以外なら１を代入
					this.setFlgs( this.FLGS_INDEX(), (this.getCounter( this.COUNTS_INDEX() ) == 0)?0:1 );
					break;
					
				case	5://変数が０なら１を代入
					this.setFlgs( this.FLGS_INDEX(), (this.getCounter( this.COUNTS_INDEX() ) == 0)? 1:0 );
					break;
				}
				break;
			
			case	0x10:	// カウンタ演算
			{
				byte	calcType = runCode[ccur++];
				
				// Sub-codes are read as signed bytes, so the 0x80 family appears as negative
				// cases. For example -128 is 0x80 and -119 is 0x89.
				switch( calcType )
				{
				case	-119:	// 0x89 スタンディング属性値を取得
				{
					int		outIndex = this.COUNTS_INDEX();
					byte	charaId = runCode[ccur++];
					byte	group = runCode[ccur++];
					byte	partIndex = runCode[ccur++];
					byte	attrId = runCode[ccur++];
					int		val;
					
					// Attribute 0x33 reads the container's own tick instead of a key attribute.
					if( attrId == 0x33 )
					{
						val = this.curStandChara.tick;
					}
					else
					{
						AniKeyObj_Base	partObj;
						// A part index of 0xff selects the wrap list directly. Any other value is
						// looked up by index. The group byte packs two ids: the top three bits and
						// the low five bits. For example 0x45 gives 2 and 5.
						if( (partIndex & 0xff) != 0xff ) {
							partObj = StandingChara.getPartObj_byIndex( this.curStandChara, charaId, (group&0xe0)>>5, group&0x1f, partIndex );
						} else {
							partObj = this.curStandChara.wrapList[charaId][(group&0xe0)>>5][group&0x1f];
						}
						val = KeyAniManager.getValue_KeyValueAttr( partObj, partObj.obj_tick, attrId );
					}
					this.setCounter( outIndex, val );
					id = charaId;
					break;
				}
					
				case	0x68:	// アニメーション属性値を取得
				{
					int		outIndex = this.COUNTS_INDEX();
					byte	target = runCode[ccur++];
					byte	part = runCode[ccur++];
					byte	attrId = runCode[ccur++];
					int		val;
					
					if( attrId == 0x33 )
					{
						// アニメーションデータを直接取得する
						val = this.curEditAniContainer.tick;
					}
					else
					{
						// コンテナ種別
						int	kindBits = target & 0xc0;
						if( kindBits == 0x00 ) {
							// 通常アニメーション列
							aniObj = this.curEditAniContainer.aniObj;
						} else if( kindBits == 0x40 ) {
							aniObj = this.curEditAniContainer.wrapList_mid2[ target & 0x3f ];
						} else if( kindBits == 0x80 ) {
							// パーツオブジェクトを取得する
							aniObj = AniContainer.getPartObj_byIndex( this.curEditAniContainer, target & 0x3f, part );
						}
						val = KeyAniManager.getValue_KeyValueAttr( aniObj, aniObj.obj_tick, attrId );
					}
					this.setCounter( outIndex, val );
					id = target;
					break;
				}
				
				case	-128:	// 0x80 乱数（範囲）
					id = this.COUNTS_INDEX();
					this.setCounter( id, ClbUtil.Rand_2( this.getValue(2), this.getValue(2) ) );
					break;

				case	-127:	// 0x81 乱数
					id = this.COUNTS_INDEX();
					this.setCounter( id, ClbUtil.Rand( this.getValue(2) ) );
					break;

				case	-126:	// 0x82 乱数（カウンタ）
					id = this.COUNTS_INDEX();
					this.setCounter( id, ClbUtil.Rand( this.getCounter( this.COUNTS_INDEX() ) ) );
					break;

				case	-125:	// 0x83 保存値読み込み
					id = this.COUNTS_INDEX();
					this.setCounter( id, ClbRms.readValue( this.runCode[this.ccur++] ) );
					break;

				case	-124:	// 0x84
				{
					id = this.COUNTS_INDEX();
					byte	fileIndex = this.runCode[ this.ccur++ ];
					this.setCounter( id, this.mFileObj[ fileIndex ].line_cur );
					break;
				}

				case	-123:	// 0x85
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.curFileSpeechObj.line_cur );
					break;

				case	-122:	// 0x86 関数の戻り値
					id = this.COUNTS_INDEX();
					this.setCounter( id, Integer.parseInt( (String)callFunc.g_HostRet ) );
					break;
					
				case	-121:	// 0x87 描画属性
				{
					id = this.COUNTS_INDEX();
					byte	attr = this.runCode[ this.ccur++ ];
					this.setCounter( id, this.getDrawObjAttr( curDrawObj, attr ) );
					break;
				}

				case	0:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( id ) + 1 );
					break;
					
				case	1:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( id ) - 1 );
					break;
					
				case	2:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() );
					break;
					
				case	3:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( this.COUNTS_INDEX() ) );
					break;
					
				case	4:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getInParam() );
					break;
					
				case	5:	// 配列
				{
					id = this.COUNTS_INDEX();
					// 配列番号
					byte	arrIndex = runCode[ccur++];
					// インデックス番号
					byte	subIndex = runCode[ccur++];
					this.setCounter( id, mArrays[arrIndex][subIndex] );
					break;
				}
					
				case	6:	// 配列（カウンタ指定）
				{
					id = this.COUNTS_INDEX();
					byte	arrIndex = runCode[ccur++];
					int		subIndex = this.getCounter( this.COUNTS_INDEX() );
					this.setCounter( id, mArrays[arrIndex][subIndex] );
					break;
				}

				// カウンタ ＜演算＞ 定数
				case	0x10:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( id ) + val );
					break;
				}
				case	0x11:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( id ) - val );
					break;
				}
				case	0x12:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( id ) * val );
					break;
				}
				case	0x13:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( id ) / val );
					break;
				}
				case	0x14:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( id ) % val );
					break;
				}
				case	0x15:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() & this.getCounter( id ) );
					break;
				case	0x16:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() | this.getCounter( id ) );
					break;

				// カウンタ ＜演算＞ カウンタ
				case	0x20:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( id ) + this.getCounter( src ) );
					break;
				}
				case	0x21:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( id ) - this.getCounter( src ) );
					break;
				}
				case	0x22:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( id ) * this.getCounter( src ) );
					break;
				}
				case	0x23:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( id ) / this.getCounter( src ) );
					break;
				}
				case	0x24:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( id ) % this.getCounter( src ) );
					break;
				}
				case	0x25:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( src ) & this.getCounter( id ) );
					break;
				}
				case	0x26:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( src ) | this.getCounter( id ) );
					break;
				}

				// 出力 ＝ カウンタ ＜演算＞ 定数
				case	0x30:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( src ) + val );
					break;
				}
				case	0x31:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( src ) - val );
					break;
				}
				case	0x32:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( src ) * val );
					break;
				}
				case	0x33:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( src ) / val );
					break;
				}
				case	0x34:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( src ) % val );
					break;
				}
				case	0x35:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( src ) & val );
					break;
				}
				case	0x36:
				{
					id = this.COUNTS_INDEX();
					int	src = this.COUNTS_INDEX();
					int	val = this.getConstNum();
					this.setCounter( id, this.getCounter( src ) | val );
					break;
				}

				// 出力 ＝ 定数 ＜演算＞ カウンタ
				case	0x40:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() + this.getCounter( this.COUNTS_INDEX() ) );
					break;
				case	0x41:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() - this.getCounter( this.COUNTS_INDEX() ) );
					break;
				case	0x42:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() * this.getCounter( this.COUNTS_INDEX() ) );
					break;
				case	0x43:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() / this.getCounter( this.COUNTS_INDEX() ) );
					break;
				case	0x44:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() % this.getCounter( this.COUNTS_INDEX() ) );
					break;
				case	0x45:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() & this.getCounter( this.COUNTS_INDEX() ) );
					break;
				case	0x46:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() | this.getCounter( this.COUNTS_INDEX() ) );
					break;

				// 出力 ＝ カウンタ ＜演算＞ カウンタ
				case	0x50:
				{
					id = this.COUNTS_INDEX();
					int	src1 = this.COUNTS_INDEX();
					int	src2 = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( src1 ) + this.getCounter( src2 ) );
					break;
				}
				case	0x51:
				{
					id = this.COUNTS_INDEX();
					int	src1 = this.COUNTS_INDEX();
					int	src2 = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( src1 ) - this.getCounter( src2 ) );
					break;
				}
				case	0x52:
				{
					id = this.COUNTS_INDEX();
					int	src1 = this.COUNTS_INDEX();
					int	src2 = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( src1 ) * this.getCounter( src2 ) );
					break;
				}
				case	0x53:
				{
					id = this.COUNTS_INDEX();
					int	src1 = this.COUNTS_INDEX();
					int	src2 = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( src1 ) / this.getCounter( src2 ) );
					break;
				}
				case	0x54:
				{
					id = this.COUNTS_INDEX();
					int	src1 = this.COUNTS_INDEX();
					int	src2 = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( src1 ) % this.getCounter( src2 ) );
					break;
				}
				case	0x55:
				{
					id = this.COUNTS_INDEX();
					int	src1 = this.COUNTS_INDEX();
					int	src2 = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( src1 ) & this.getCounter( src2 ) );
					break;
				}
				case	0x56:
				{
					id = this.COUNTS_INDEX();
					int	src1 = this.COUNTS_INDEX();
					int	src2 = this.COUNTS_INDEX();
					this.setCounter( id, this.getCounter( src1 ) | this.getCounter( src2 ) );
					break;
				}

				// 定数 ＜演算＞ 定数
				case	0x60:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() + this.getConstNum() );
					break;
				case	0x61:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() - this.getConstNum() );
					break;
				case	0x62:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() * this.getConstNum() );
					break;
				case	0x63:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() / this.getConstNum() );
					break;
				case	0x64:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() % this.getConstNum() );
					break;
				case	0x65:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() & this.getConstNum() );
					break;
				case	0x66:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getConstNum() | this.getConstNum() );
					break;

				// カウンタ ＜演算＞ 入力値
				case	0x70:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getInParam();
					this.setCounter( id, this.getCounter( id ) + val );
					break;
				}
				case	0x71:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getInParam();
					this.setCounter( id, this.getCounter( id ) - val );
					break;
				}
				case	0x72:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getInParam();
					this.setCounter( id, this.getCounter( id ) * val );
					break;
				}
				case	0x73:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getInParam();
					this.setCounter( id, this.getCounter( id ) / val );
					break;
				}
				case	0x74:
				{
					id = this.COUNTS_INDEX();
					int	val = this.getInParam();
					this.setCounter( id, this.getCounter( id ) % val );
					break;
				}
				case	0x75:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getInParam() & this.getCounter( id ) );
					break;
				case	0x76:
					id = this.COUNTS_INDEX();
					this.setCounter( id, this.getInParam() | this.getCounter( id ) );
					break;
				}
				break;
			}
				
			case	0x20:	// 配列演算
			{
				byte	calcType = runCode[ccur++];
				
				switch( calcType )
				{
				case	0://直接代入
					id = runCode[ccur++];
					this.setArrays( id, runCode[ccur++], this.getConstNum() );
					break;
					
				case	1:
					id = runCode[ccur++];
					this.setArrays( id, runCode[ccur++], this.getCounter( this.COUNTS_INDEX() ) );
					break;
					
				case	2:
					id = runCode[ccur++];
					this.setArrays( id, runCode[ccur++], this.getInParam() );
					break;

				// 配列 ＜演算＞ 定数
				case	0x10:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) + val );
					break;
				}
				case	0x11:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) - val );
					break;
				}
				case	0x12:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) * val );
					break;
				}
				case	0x13:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) / val );
					break;
				}
				case	0x14:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) % val );
					break;
				}
				case	0x15:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					this.setArrays( id, subIndex, this.getConstNum() & this.getArrays( id, subIndex ) );
					break;
				}
				case	0x16:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					this.setArrays( id, subIndex, this.getConstNum() | this.getArrays( id, subIndex ) );
					break;
				}

				// 配列 ＜演算＞ カウンタ
				case	0x20:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) + val );
					break;
				}
				case	0x21:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) - val );
					break;
				}
				case	0x22:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) * val );
					break;
				}
				case	0x23:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) / val );
					break;
				}
				case	0x24:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					int		val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) % val );
					break;
				}
				case	0x25:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					this.setArrays( id, subIndex, this.getCounter( this.COUNTS_INDEX() ) & this.getArrays( id, subIndex ) );
					break;
				}
				case	0x26:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					this.setArrays( id, subIndex, this.getCounter( this.COUNTS_INDEX() ) | this.getArrays( id, subIndex ) );
					break;
				}

				// カウンタ指定位置へ代入
				case	0x30:
					id = runCode[ccur++];
					this.setArrays( id, this.getCounter( this.COUNTS_INDEX() ), this.getConstNum() );
					break;
				case	0x31:
					id = runCode[ccur++];
					this.setArrays( id, this.getCounter( this.COUNTS_INDEX() ), this.getCounter( this.COUNTS_INDEX() ) );
					break;
				case	0x32:
					id = runCode[ccur++];
					this.setArrays( id, this.getCounter( this.COUNTS_INDEX() ), this.getInParam() );
					break;

				// 配列（カウンタ指定位置） ＜演算＞ 定数
				case	0x40:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) + val );
					break;
				}
				case	0x41:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) - val );
					break;
				}
				case	0x42:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) * val );
					break;
				}
				case	0x43:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) / val );
					break;
				}
				case	0x44:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getConstNum();
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) % val );
					break;
				}
				case	0x45:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getConstNum() & this.getArrays( id, subIndex ) );
					break;
				}
				case	0x46:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getConstNum() | this.getArrays( id, subIndex ) );
					break;
				}

				// 配列（カウンタ指定位置） ＜演算＞ カウンタ
				case	0x50:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) + val );
					break;
				}
				case	0x51:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) - val );
					break;
				}
				case	0x52:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) * val );
					break;
				}
				case	0x53:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) / val );
					break;
				}
				case	0x54:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					int	val = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getArrays( id, subIndex ) % val );
					break;
				}
				case	0x55:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getCounter( this.COUNTS_INDEX() ) & this.getArrays( id, subIndex ) );
					break;
				}
				case	0x56:
				{
					id = runCode[ccur++];
					int	subIndex = this.getCounter( this.COUNTS_INDEX() );
					this.setArrays( id, subIndex, this.getCounter( this.COUNTS_INDEX() ) | this.getArrays( id, subIndex ) );
					break;
				}
				}
				break;
			}
				
			case	0x30:	// システム
				switch( byCode & 0x0f )
				{
				case	0:	// サウンド
					id = runCode[ccur++];
					// Bit 3 of the first byte becomes the boolean argument and its low two bits
					// the last argument. The second byte is passed as the sound to play.
					Sound.SetSound( runCode[ccur++], 0, (id & 8) != 0, id & 3 );
					break;

				case	1://CAMERASET
					Applet.camera_x = this.getFactorIntNext( runCode[ccur++] );
					Applet.camera_y = this.getFactorIntNext( runCode[ccur++] );
					break;

				case	2:
					bMsgFlg = false;
					scriptRunType = 2;
					// Stops the run and switches the run type to 2. The message flag is cleared
					// first so the speech is no longer drawn.
					running = false;
					break;

				case	3://USE_VIBRATION
					id = this.getShortValue();
					ClbSound.VibrationSet( id, this.getShortValue() );
					break;

				case	4:	// 待機
					// The wait is stored on the instance, and the run stops until the proc loop
					// has counted it down.
					curScriptInstance_.scriptWaitTime = this.getShortValue();
					running = false;
					break;
					
				case	5:	// イベント送信
					// Event numbers equal the sub-code byte: 0x64 is 100, 0x65 is 101, and so on
					// up to 0x6c, which is 108.
					switch( runCode[ccur++] )
					{
					case 0x64:
						id = this.getFactorIntNext( runCode[ccur++] );
						Applet.postSendEvent( 100, id, 0, 0, 0, null );
						break;
						
					case 0x65:
						id = this.getFactorIntNext( runCode[ccur++] );
						Applet.postSendEvent( 101, id, 0, 0, 0, null );
						break;
						
					case 0x66:
						id = this.getFactorIntNext( runCode[ccur++] );
						Applet.postSendEvent( 102, id, this.getFactorIntNext( runCode[ccur++] ), 0, 0, null );
						break;
						
					case 0x67:
						Applet.postSendEvent( 103, 0, 0, 0, 0, null );
						break;
						
					case 0x69:
						Applet.postSendEvent( 105, 0, 0, 0, 0, null );
						break;
						
					case 0x6a:
						Applet.postCloseApplet();
						break;
						
					case 0x6b:
						Applet.postSendEvent( 107, 0, 0, 0, 0, null );
						break;
						
					case 0x6c:
						Applet.postSendEvent( 108, 0, 0, 0, 0, null );
						break;
					
					case 0x6e:// back
						Applet.postScreenBack();
						break;
						
					case 0x6f:
						id = this.getFactorIntNext( runCode[ccur++] );
						Applet.postScriptScreenPush( id, this.getFactorIntNext( runCode[ccur++] ),
								this.getFactorIntNext( runCode[ccur++] ), this.getFactorIntNext( runCode[ccur++] ) );
						break;
						
					case 0x70:
						id = this.getFactorIntNext( runCode[ccur++] );
						Applet.postScriptScreenChange( id, this.getFactorIntNext( runCode[ccur++] ),
								this.getFactorIntNext( runCode[ccur++] ), this.getFactorIntNext( runCode[ccur++] ) );
						break;
					}
					break;
					
				case	6:	// ファイル関連
					switch( runCode[ccur++] )
					{
					case	0:
					{
						id = setScriptString( load_str_byte, false );
						int	page = this.getFactorIntNext( runCode[ccur++] );
						
						String tempStr = "";
						try
						{
							tempStr = new String( load_str_byte, 0, id, cons.encodingChar );
						}
						catch( Exception e )
						{
							// 読み込み失敗
						}

						ClbRms.open( tempStr, false, page );
						break;
					}

					case	1:
					{
						id = setScriptString( load_str_byte, false );
						int	page = this.getFactorIntNext( runCode[ccur++] );
						
						String tempStr = "";
						try
						{
							tempStr = new String( load_str_byte, 0, id, cons.encodingChar );
						}
						catch( Exception e )
						{
							// 読み込み失敗
						}
						ClbRms.open( tempStr, true, page );
						break;
					}

					case	2:
						ClbRms.close();
						break;

					case	3:
					{
						id = this.COUNTS_INDEX();
						byte	pos = runCode[ccur++];
						
						ClbRms.writeValue( this.getCounter( id ), pos );
						break;
					}
						
					case	4:
					{
						id = runCode[ccur++];
						int	resId = this.getFactorIntNext( runCode[ccur++] );
						
						// Any file object already in the slot is freed first. When loading fails,
						// the slot ends up null rather than holding a half-loaded object.
						if( mFileObj[ id ] != null ) {
							mFileObj[ id ].Free( true );
							mFileObj[ id ] = null;
						}
						
						mFileObj[ id ] = new SceneSpeech();
						if( !mFileObj[ id ].LoadBinary( resId ) )
						{
							mFileObj[ id ] = null;
						}
						break;
					}
						
					case	5://FILE_SET
					{
						int	resId = this.getFactorIntNext( runCode[ccur++] );
						
						// An existing current speech object is reused after being freed. A new one
						// is created only when none is set. It becomes null when loading fails.
						if( curFileSpeechObj != null ) {
							curFileSpeechObj.Free( true );
						} else {
							curFileSpeechObj = new SceneSpeech();
						}
						
						if( !curFileSpeechObj.LoadBinary( resId ) )
						{
							curFileSpeechObj = null;
						}
						
						this.fileSpeechObjKind = 0;
						break;
					}
						
					case	6: 
						id = runCode[ccur++];
						
						// 解放
						this.mFileObj[ id ].Free( true );
						this.mFileObj[ id ] = null;
						break;
						
					case	7: 
						// 解放
						this.curFileSpeechObj.Free( true );
						break;
						
					case	8: // FILE_SET
						id = runCode[ccur++];
						
						// Kind 1 records that the current speech object is borrowed from a file
						// slot, so SetFileSpeechObj releases the edit animation when it replaces
						// it.
						this.curFileSpeechObj = this.mFileObj[ id ];
						this.fileSpeechObjKind = 1;
						break;
						
					case	9:
						this.curEditAniContainer = ClbLoader.CreateAniContainer( this.getFactorIntNext( runCode[ccur++] ), ResourceManager.imgResHashTable );
						break;
						
					case	10:
						// 削除
						cons.SAFE_DELETE_ANICONTAINER( this.curEditAniContainer );
						this.curEditAniContainer = null;
						break;
					}
					break;
					
				case	7:// 特殊関数関連
				{
					id = runCode[ccur++];
					byte paramCount = runCode[ccur++];
					// The parameter count is a signed byte and must fit g_HostParamList.
					for(int i=0;i<paramCount;i++)
					{
						this.callFunc.g_HostParamList[i] = this.getFactorIntNext( runCode[ccur++] );
					}
					callFunc.HostFunc( id );
					break;
				}
				}
				break;

			case	0x40:// script
				setScriptEffect();
				break;
				
			case	0x50:	// 制御
				switch( byCode & 0x0f )
				{
				case	0://JMP
					ccur = this.getShortValue();
					break;
					
				case	1://CALL
					if( this.curScriptCode_.script_kind == 2 ) {
						// The saved return address is ccur+2, which points just past the two-byte
						// call target read on the next line. Canvas scripts and object scripts
						// keep separate stacks of eight slots. Nested calls deeper than eight
						// overflow the array.
						this.subFuncReturnPos_Canvas[this.subFuncLevel_Canvas++] = ccur+2;
					} else {
						this.subFuncReturnPos_Object[this.subFuncLevel_Object++] = ccur+2;
					}
					
					// The target is an absolute offset into runCode, read as a little-endian
					// 16-bit value. It is signed, so offsets above 32767 come out negative.
					ccur = this.getShortValue();
					break;
					
				case	2://CASE
				{
					// The number of cases comes from the byte after the opcode. Each entry is
					// one value byte compared against counter 11, followed by a two-byte target.
					// When nothing matches, a final two-byte default target follows the list.
					id = runCode[ccur++];
					int	j;
					for( j=0;j<id;j++ ) {
						// Counter 11 is compared with a signed byte, so case values above 127 can
						// never match.
						if( this.getCounter( 11 ) == runCode[ccur++] )
						{
							ccur = this.getShortValue();
							break;
						}
						// This skips the two-byte target of an entry that did not match.
						ccur += 2;
					}
					if( j == id ) ccur = this.getShortValue();
					break;
				}
					
				case	3:
				case	4:
					running = false;
					break;
					
				case	5:
					// This jumps straight to the update entry point and stores it as the update
					// offset, so the next update pass starts there.
					ccur = curScriptInstance_.codeOffset_update = curScriptCode_.codeUpdatePos;
					running = false;
					break;
					
				case	6: // CHOOSE
					
					// Each choice is laid out as: one skipped byte, three factors (the slot index,
					// the string file and the string line), one more skipped byte, and then a
					// two-byte target. The slot index must be 0 to 7, because chooseScriptOutPos
					// holds eight entries.
					this.scriptChooseCount = (short) runCode[ccur++];
					for( id=0;id<this.scriptChooseCount;id++ ) {
						ccur++;
						
						// 表示文字列
						int	choice = this.getFactorIntNext( runCode[ccur++] );
						int	strFile = this.getFactorIntNext( runCode[ccur++] );
						int	strLine = this.getFactorIntNext( runCode[ccur++] );
						
						ccur ++;
						
						this.levelStrEncode[ choice ] = ClbLoader.LoadStringLine_RegFile( strFile, strLine );

						// Pos
						this.chooseScriptOutPos[ choice ] = this.getShortValue();
					}
					
					// Counter 11 holds the highlighted choice. It starts at -1 so that nothing is
					// selected until the player moves.
					this.setCounter( 11, -1 );
					this.scriptRunType = 4;
					// scriptRunDelay counts down for 30 canvas updates before the choice accepts
					// input.
					this.scriptRunDelay = 30;
					
					TouchScreen.SetSysScreen( 1000, this.scriptChooseCount, 0 );
					
					// 入力値をリセット
					Applet.KeyPressReset();
					
					running = false;
					break;
					
				case	7://JMP_LOAD_SCENE
				{
					byte	kind = runCode[ccur++];
					
					if( kind == 0 )// counter
					{
						// A kind other than 0, 1 or 2 leaves id holding whatever the previous
						// instruction put there.
						id = this.getCounter( this.COUNTS_INDEX() );
					}
					else if( kind == 1 )
					{
						id = this.getShortValue();
					}
					else if( kind == 2 )
					{
						id = this.getInParam();
					}
					
					byte	param = runCode[ccur++];
					
					// 保存
					ccur_buf = ccur;
					this.LoadScene( id, param );
					
					running = false;
					break;
				}
					
				case	8:	// RETURN
					if( this.curScriptCode_.script_kind == 2 )
					{
						// RETURN pops the stack that matches the running script's kind. A CALL and
						// its RETURN must therefore run under the same script kind.
						this.ccur = this.subFuncReturnPos_Canvas[--this.subFuncLevel_Canvas];
					}
					else
					{
						this.ccur = this.subFuncReturnPos_Object[--this.subFuncLevel_Object];
					}
					break;
					
				case	9:	// ポップアップ
				{
					id = runCode[ccur++];
					byte	strIndex = runCode[ccur++];
					
					this.popup_kind = id;
					
					ClbLoader.LoadPopupString( tempString, strIndex );
					this.setCounter( 11, -1 );
					this.scriptRunType = 5;
					running = false;
					break;
				}

				case	10://end
					// This returns without the write-back above, so the instance offset keeps its
					// old value and the next pass reruns from that earlier point.
					return;
				}
				break;
				
			case	0x60:	// 会話
				switch( byCode & 0x0f )
				{
				case	0:
					this.bySubCode = runCode[ccur++];
					break;
					
				case	1:// リセット
					bMsgFlg = false;
					break;
					
				case	2:
					bMsgFlg = true;
					StartSpeech();
					break;
					
				case	3:// msg
					// 文字列取得
					this.setScriptString( msgString, bMsgFlg );
					break;

				case	4:	//SPEECHコントロール
				{
					id = runCode[ccur++];
					int		line = this.getFactorIntNext( runCode[ccur++] );
					byte	windowType = runCode[ccur++];
					
					this.curFileSpeechObj = this.mFileObj[ id ];
					this.curFileSpeechObj.SetLine( line );
					this.curFileSpeechObj.windowType = windowType;
					break;
				}
					
				case	5:	//SPEECH
				{
					int		line = this.getFactorIntNext( runCode[ccur++] );
					byte	windowType = runCode[ccur++];
					
					this.curFileSpeechObj.SetLine( line );

					// ウィンドウ処理
					this.curFileSpeechObj.windowType = windowType;
					break;
				}
							
				case	6:	//SPEECH increase
					this.curFileSpeechObj.IncreaseLine();
					break;
					
				case	7:	//SPEECH decrease
					this.curFileSpeechObj.decLine();
					break;
					
				case	8:// 会話開始
					this.bMsgFlg = true;
					// Sets the canvas to run type 3, which none of the canvas proc cases handle,
					// so the canvas script stays paused until something else changes the type.
					this.curScriptInstanceCanvas.scriptRunType = 3;
					this.curFileSpeechObj.StartSpeech();
					running = false;
					break;
				}
				break;
				
			case	0x70:	// 入力値
				switch( byCode & 0x0f ) {
				case	0://入力値取得
					this.getInParam();
					break;
					
				case	1://入力値セット
					this.setInParam();
					break;
				}
				break;
				
			case	0x80:	// 描画オブジェクト
				switch( byCode & 0x0f )
				{
				case	1:
				{
					id = runCode[ccur++];
					int	val = this.getFactorIntNext( runCode[ccur++] );
					this.setDrawObjAttr( curDrawObj, id, val );
					break;
				}
					
				case	2:
					this.LoadObject();
					break;
					
				case	3:
					id = this.DRAWOBJ_INDEX();
					if( mDrawObj[ id ] == null ) {
						// Returning here also skips the offset write-back, the same way the end
						// opcode does.
						return;
					}
					curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[ id ] );
					mDrawObj[ id ] = null;
					break;
					
				case	4:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					if( mDrawObjArray[ id ][ subIndex ] == null ) {
						// Same early return as object delete: the instance offset is left
						// unchanged.
						return;
					}
					curScriptInstanceCanvas.drawobjManager.Delete( mDrawObjArray[ id ][ subIndex ] );
					mDrawObjArray[ id ][ subIndex ] = null;
					break;
				}
					
				case	5:
					id = runCode[ccur++];
					curDrawObj = mDrawObj[ id ];
					break;
					
				case	6:
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					curDrawObj = mDrawObjArray[ id ][ subIndex ];
					break;
				}
				}
				break;
				
			case	0x90:	// IF
				this.scriptIFProc( runCode[ccur++] );
				break;
				
			case	0xa0:	// 描画
				switch( byCode & 0x0f )
				{
				case	0:
					this.DrawDirect();
					break;
					
				case	1:
					id = this.DRAWOBJ_INDEX();
					curScriptInstanceCanvas.drawobjManager.Add( mDrawObj[ id ] );
					break;
					
				case	2:
					id = this.DRAWOBJ_INDEX();
					curScriptInstanceCanvas.drawobjManager.Delete( mDrawObj[ id ] );
					break;
					
				case	3:
					curScriptInstanceCanvas.drawobjManager.DeleteAll();
					break;
					
				case	4:
					pixelOp.kind = this.getFactorIntNext( runCode[ccur++] );
					pixelOp.value = this.getFactorIntNext( runCode[ccur++] );
					pixelOp.color = this.getFactorIntNext( runCode[ccur++] );
					break;
					
				case	5:
					pixelOp.kind = 0;
					break;
					
				case	6:
					id = this.getIntValue();
					// The top byte is forced to 0xFF, so any colour given in the code is drawn
					// fully opaque.
					Graph.SetColor( 0xff000000 | id );
					break;
					
				case	7:
					id = this.getFactorIntNext( runCode[ccur++] );
					Graph.SetClip( id, this.getFactorIntNext( runCode[ccur++] ),
							this.getFactorIntNext( runCode[ccur++] ),
							this.getFactorIntNext( runCode[ccur++] ) );
					break;
					
				case	8:
					Graph.ResetClip();
					break;
				}
				break;
				
			case	0xb0:	// アニメーション操作
				switch( byCode & 0x0f )
				{
				case	1:// アニメーション属性値をセット
				{
					id = runCode[ccur++];
					byte	part = runCode[ccur++];
					byte	attrId = runCode[ccur++];
					int		val = this.getFactorIntNext( runCode[ccur++] );
					
					// Attribute 0x33 writes the container tick directly and skips the part lookup.
					if( attrId == 0x33 )
					{
						// アニメーションデータを直接変更する
						this.curEditAniContainer.tick = val;
						break;
					}
					
					// アニメーション対象を取得する
					int	kindBits = id & 0xc0;
					if( kindBits == 0x00 ) {
						// 通常アニメーション列
						aniObj = this.curEditAniContainer.aniObj;
					} else if( kindBits == 0x40 ) {
						aniObj = this.curEditAniContainer.wrapList_mid2[ id & 0x3f ];
					} else if( kindBits == 0x80 ) {
						// パーツオブジェクトを取得する
						aniObj = AniContainer.getPartObj_byIndex( this.curEditAniContainer, id & 0x3f, part );
					}
					
					KeyAniManager.setValue_KeyValueAttr( aniObj, attrId, val );
					break;
				}

				case	2:// アニメーション開始
					this.curEditAniContainer.run_state = 1;
					break;
					
				case	3:// アニメーション停止
					this.curEditAniContainer.run_state = 0;
					break;

				case	4:// アニメーション（リンク設定）
				{
					id = runCode[ccur++];
					byte	part = runCode[ccur++];
					
					short	packIndex = this.getShortValue();
					short	startTick = this.getShortValue();
					short	linkParam = this.getShortValue();
					
					// アニメーション対象を取得する
					int	kindBits = id & 0xc0;
					if( kindBits == 0x00 ) {
						aniObj = this.curEditAniContainer.aniObj;
					} else if( kindBits == 0x40 ) {
						aniObj = this.curEditAniContainer.wrapList_mid2[ id & 0x3f ];
					} else if( kindBits == 0x80 ) {
						aniObj = AniContainer.getPartObj_byIndex( this.curEditAniContainer, id & 0x3f, part );
					}
					
					AniKeyObj_Base.AniLink_ListPack( aniObj, AniListPackManage.aniPackList[ packIndex ], 
							this.curEditAniContainer.tick + startTick, linkParam, 0 );
					break;
				}

				case	5:// アニメーション（リンク設定）
				{
					id = runCode[ccur++];
					byte	part = runCode[ccur++];
					
					short	packIndex = this.getShortValue();
					
					byte	listIndex = runCode[ccur++];
					byte	linkParam = runCode[ccur++];
					
					// アニメーション対象を取得する
					int	kindBits = id & 0xc0;
					if( kindBits == 0x00 ) {
						aniObj = this.curEditAniContainer.aniObj;
					} else if( kindBits == 0x40 ) {
						aniObj = this.curEditAniContainer.wrapList_mid2[ id & 0x3f ];
					} else if( kindBits == 0x80 ) {
						aniObj = AniContainer.getPartObj_byIndex( this.curEditAniContainer, id & 0x3f, part );
					}
					
					// The two trailing shorts are read inside the call's argument list, after
					// listIndex and linkParam, so the operand order in the code is pack, list,
					// link, then the two shorts.
					AniKeyObj_Base.AniLink_AniList( aniObj, AniListPackManage.aniPackList[ packIndex ].aniList[ listIndex ], 
							linkParam, this.getShortValue(), this.getShortValue(), 0 );
					break;
				}

				case	6:// アニメーション（リンク解除）
				{
					id = runCode[ccur++];
					byte	part = runCode[ccur++];
					byte	linkParam = runCode[ccur++];
					
					short	unlinkParam = this.getShortValue();
					
					// アニメーション対象を取得する
					int	kindBits = id & 0xc0;
					if( kindBits == 0x00 ) {
						aniObj = this.curEditAniContainer.aniObj;
					} else if( kindBits == 0x40 ) {
						aniObj = this.curEditAniContainer.wrapList_mid2[ id & 0x3f ];
					} else if( kindBits == 0x80 ) {
						aniObj = AniContainer.getPartObj_byIndex( this.curEditAniContainer, id & 0x3f, part );
					}
					
					AniKeyObj_Base.AniUnLink( aniObj, linkParam, unlinkParam );
					break;
				}
					
				case	7:// 編集対象アニメーションを設定
					id = runCode[ccur++];
					
					// Only object kind 0 and effect kind 4 hold an animation container. Any other
					// kind leaves the edit target unchanged.
					if( mDrawObj[ id ].objKind == 0 ) {
						this.curEditAniContainer = ((DrawObj_Obj)mDrawObj[ id ]).aniContainer;
					} else if( mDrawObj[ id ].objKind == 4 ) {
						this.curEditAniContainer = ((DrawObj_Eff)mDrawObj[ id ]).aniContainer;
					}
					break;
					
				case	8:// 編集対象アニメーションを設定（配列）
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					
					if( mDrawObjArray[ id ][ subIndex ].objKind == 0 ) {
						this.curEditAniContainer = ((DrawObj_Obj)mDrawObjArray[ id ][ subIndex ]).aniContainer;
					} else if( mDrawObjArray[ id ][ subIndex ].objKind == 4 ) {
						this.curEditAniContainer = ((DrawObj_Eff)mDrawObjArray[ id ][ subIndex ]).aniContainer;
					}
					break;
				}
					
				case	9:// アニメーション（アニメーション内パーツ設定）
				{
					id = runCode[ccur++];
					byte	part = runCode[ccur++];
					
					AniKeyObj_Base	partObj = AniContainer.getPartObj_byIndex( this.curEditAniContainer, id, part );
					
					// インデックス番号を取得する
					int	resIndex = KeyAniManager.getValue_KeyValueAttr( partObj, partObj.obj_tick, 17 );

					myViewRes res = this.curEditAniContainer.resList_mid[ resIndex ];
					
					// タイプによる処理分け
					if( res.res_kind == 1 )
					{
						this.curEditAniContainer = ((AniContainer)res);
					}
					else if( res.res_kind == 2 )
					{
						curStandChara = ((StandingChara)res);
					}
					break;
				}
					
				case	10:// スタンディング（スタンディング内パーツ設定）
				{
					id = runCode[ccur++];					// 対象キャラID
					byte	group = runCode[ccur++];		// 先頭と次のグループID
					byte	partIndex = runCode[ccur++];	// 0xff ならラップ列
					byte	attrId = runCode[ccur++];
					int		val = this.getFactorIntNext( runCode[ccur++] );
					
					// As in the read path, attribute 0x33 sets the tick.
					if( attrId == 0x33 )
					{
						this.curStandChara.tick = val;
						break;
					}
					
					// As in the read path, a part index of 0xff selects the wrap list entry, and
					// the group byte splits into its top three bits and low five bits.
					KeyAniManager.setValue_KeyValueAttr( (partIndex & 0xff) != 0xff
							? StandingChara.getPartObj_byIndex( this.curStandChara, id, (group&0xe0)>>5, group&0x1f, partIndex )
							: this.curStandChara.wrapList[ id ][ (group&0xe0)>>5 ][ group&0x1f ], attrId, val );
					break;
				}
					
				case	11:// スタンディング（コピー）
					id = runCode[ccur++];
					
					if( mDrawObj[ id ].objKind == 1 )
					{
						this.curStandChara = CharacterManager.GetGameCharByIndex( ((DrawObj_Cha)mDrawObj[ id ]).character_id ).charData;
					}
					break;
					
				case	12:// スタンディング（コピー）
				{
					id = runCode[ccur++];
					byte	subIndex = runCode[ccur++];
					
					this.curStandChara = CharacterManager.GetGameCharByIndex( ((DrawObj_Cha)mDrawObjArray[ id ][ subIndex ]).character_id ).charData;
					break;
				}
					
				case	13:// スタンディング内パーツ設定
				{
					id = runCode[ccur++];
					byte	group = runCode[ccur++];
					byte	partIndex = runCode[ccur++];
					
					AniKeyObj_Base	partObj = StandingChara.getPartObj_byIndex( this.curStandChara, id, (group&0xe0)>>5, group&0x1f, partIndex );
					
					// インデックス番号を取得する
					int	resIndex = KeyAniManager.getValue_KeyValueAttr( partObj, partObj.obj_tick, 17 );

					myViewRes res = this.curStandChara.resList[ 0 ][ resIndex ];
					
					// タイプによる処理分け
					if( res.res_kind == 1 )
					{
						this.curEditAniContainer = ((AniContainer)res);
					}
					else if( res.res_kind == 2 )
					{
						curStandChara = ((StandingChara)res);
					}
					break;
				}
				}
				break;

			default:
				break;
			}
		}

		// エンドルーチン
		if( end == 1 )
		{
			// The stop position is written back to the instance so that the next main or update
			// pass resumes from here rather than from the start. A CHOOSE or a wait therefore
			// continues after its own operands on the next frame.
			curScriptInstance_.codeOffset_main = this.ccur;
		}
		else
		{
			curScriptInstance_.codeOffset_update = this.ccur;
		}
	}

	/**
	 * 更新処理
	 */
	public void SceneProc()
	{
	}
	
	/**
	 * 入力値を文字列化
	 * @return
	 */
	public int  getInParamString( byte[] outString )
	{
		return	0;
	}
}
