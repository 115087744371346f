/*
 * Keeps a fixed pool of up to 200 invite entries for a touch-driven list, with an entry count that
 * is packed through ClbUtil's cipher using Applet.testValue and unpacked on each read. Entries are
 * added at the end, removed by shifting later ones down, stamped with the current time when
 * touched, and saved or loaded count-first through ClbRms. TouchSetting adds a drag area and sets
 * scroll limits on touch area 0, and TouchClick later hit-tests against that area's drag offset
 * and the list_start_y it set.
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.myImage;

public class Freind_Invite {
	public static final int LIST_MAXNUM = 200;		//リストのエントリ最大数
	
	/**
	 * Held in packed form; GetListCnt and SetListCnt convert it, while SaveData and LoadData move
	 * the packed value directly.
	 */
	private short listCnt;						//リスト要素数
	public FreindInviteData data[];				//リスト項目
	public int curSelect;						//選択項目
	public int store_list_pos_y;				//スクロール情報
	public int list_start_y;					//リスト項目キャンバスのベース位置
	public int list_contents_height;			//キャンバス1項目の高さ

	public Freind_Invite() {
		data = new FreindInviteData[LIST_MAXNUM];
		for ( int i = 0; i < LIST_MAXNUM; i++ ) {
			data[i] = new FreindInviteData();
		}
	}

	public short GetListCnt() { return(ClbUtil.GetUnpackValueCipher(Applet.testValue, listCnt)); }
	public void SetListCnt(short value) { listCnt = ClbUtil.PackValueCipher(Applet.testValue, value); }

	//--------------------------------------------------------------------------------------
	//■初期化
	//--------------------------------------------------------------------------------------
	public void Initialize() {
		SetListCnt((short)0);
	}
	//--------------------------------------------------------------------------------------
	//■初期化
	//--------------------------------------------------------------------------------------
	public void Init() {
		list_start_y = 0;
		store_list_pos_y = 0;
	}
	//--------------------------------------------------------------------------------------
	//■データの保存(0:無し  1:有り)
	//--------------------------------------------------------------------------------------
	public int SaveData() {
		int i;
		short listCnt_ans = GetListCnt();
		// Writes the packed value rather than listCnt_ans, so LoadData can store what it reads
		// straight back into the field.
		ClbRms.writeShort(listCnt);
		for ( i = 0; i < listCnt_ans; i++ ) {
			data[i].SaveData();
		}
		return(1);
	}
	//--------------------------------------------------------------------------------------
	//■データの読み出し(0:無し  1:有り)
	//--------------------------------------------------------------------------------------
	public int LoadData() {
		int i;
		// Read in packed form to match SaveData, then unpacked to bound the loop.
		listCnt = (short)ClbRms.readShort();
		short listCnt_ans = GetListCnt();
		for ( i = 0; i < listCnt_ans; i++ ) {
			// Every slot below the count must already hold an object, which the constructor
			// provides by filling every slot.
			data[i].LoadData();
		}
		return(1);
	}

	//--------------------------------------------------------------------------------------
	//■招待したフレンドにチェック
	//  @param listCursor カーソル選択位置
	//--------------------------------------------------------------------------------------
	public int CheckInviteFriend(int listCursor) {
		if(listCursor<0 || listCursor>=GetListCnt()) {
			return 0;		//範囲外で何もしない
		}
		//現時刻をセット
		long time = ClbUtil.CurrentTimeMs();
		// Set always stores 0, so an entry's time stays 0 until this call stamps it.
		data[listCursor].SetTime(time);
		return 1;
	}
	
	//--------------------------------------------------------------------------------------
	//■リスト項目の追加(0:失敗)
	//--------------------------------------------------------------------------------------
	public boolean SetInvites(FreindInviteData[] data) {
		if(data == null) {
			return false;
		}
		int setIdx = 0;
		for(int cnt=0; cnt<data.length; cnt++) {
			if(data[cnt] != null) {
				// Stores the caller's objects by reference and compacts away nulls: for {a, null,
				// b}, a goes to slot 0, b to slot 1 and the count becomes 2, while slots past the
				// count keep their old objects.
				this.data[setIdx] = data[cnt];
				setIdx++;
			}
		}
		SetListCnt((short)setIdx);
		return true;
	}
	public boolean AddInvite(FreindInviteData addData) {
		if(addData == null) {
			return false;
		}
		int setIdx = GetListCnt();
		// Puts the caller's object itself into the next slot, replacing the pooled object there.
		data[setIdx] = addData;
		SetListCnt((short)(setIdx+1));
		return true;
	}
	//--------------------------------------------------------------------------------------
	//■リスト項目の追加(0:失敗)
	//--------------------------------------------------------------------------------------
	public boolean AddInvite( String name, myImage icon ) {
		return(AddInvite(name, ClbUtil.CurrentTimeMs(), icon));
	}
	//--------------------------------------------------------------------------------------
	//■リスト項目の追加(0:失敗)
	//--------------------------------------------------------------------------------------
	public boolean AddInvite( String name, long time, myImage icon ) {
		short listCnt_ans = GetListCnt();
		// At 200 entries it returns false and leaves the list unchanged.
		if ( LIST_MAXNUM <= listCnt_ans ) { return(false);	}	//エントリ最大数を超えているので失敗
		// Reuses the object already in the slot, so anyone holding that object sees the new
		// values.
		data[listCnt_ans].Set(name, time, icon);
		SetListCnt((short)(listCnt_ans + 1));
		return(true);
	}
	//--------------------------------------------------------------------------------------
	//■リスト項目を消す
	//--------------------------------------------------------------------------------------
	public boolean DeleteInvite( int index ) {
		short listCnt_ans = GetListCnt();
		if ( ( index < 0 ) || ( listCnt_ans <= index ) ) { return(false); }
		for ( int cnt = index; cnt < listCnt_ans - 1; cnt++ ) {
			// Copies fields instead of moving references, so each slot keeps its own object;
			// deleting index 1 of 4 copies slot 2 into 1 and 3 into 2, then the count drops to 3
			// while slot 3 still holds its old values.
			data[cnt].Copy(data[cnt+1]);
		}
		SetListCnt((short)(listCnt_ans - 1));
		return(true);
	}

	//--------------------------------------------------------------------------------------
	//■タッチエリア
	//--------------------------------------------------------------------------------------
	public void TouchSetting() {
		//エリアの設定  ドラッグ、速度減衰
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch - 550 + 240 + 192, 656, 583, 1, 0, 0, 0 );
		TouchScreen.dragTime = 50;
		
		list_contents_height = 220;
		
		list_start_y = Graph.lcd_ch;
				
		// Lets the list scroll from one row height up (-220) down to 0.
		TouchScreen.mTouchArea[0].minmax_height.x = - ( list_contents_height * 1 );
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
		
		//保存したスクロール位置があれば復元
		if ( store_list_pos_y != 0 ) {
			// Applies the saved offset to both the move and the current drag, then clears it so it
			// is restored only once.
			TouchScreen.mTouchArea[0].touchDragMove.y = TouchScreen.mTouchArea[0].curDrag.y = store_list_pos_y;
			store_list_pos_y = 0;
		}
	}
	//--------------------------------------------------------------------------------------
	//■タッチクリック(true:処理した)
	//--------------------------------------------------------------------------------------
	public boolean TouchClick(int x, int y) {
		if ( TouchScreen.touchArea_value == 0 ) {
			// Hit cells form a 3 by 3 grid of 130 by 50 boxes, with column cnt%3 and row cnt/3;
			// for cnt 4, x is lcd_cw - 210 + 210 = lcd_cw and y is 220 + list_start_y + drag + 65.
			int contents_num = 3;
			int contents_offset = 65;
			int contents_pitch = 210;
			
			GetListCnt();
			int listCursor = -1; //タッチ選択位置
			
			for ( int cnt = 0; cnt < 9; cnt++ ) {
				if(ClbUtil.CollisionRectPoint(
						Graph.lcd_cw-contents_pitch+cnt%contents_num*contents_pitch,
						cnt/contents_num*list_contents_height+(list_start_y+TouchScreen.mTouchArea[0].curDrag.y)+contents_offset,
						130,
						50,
						x,
						y,
						1, 1)) {
					listCursor = cnt;
					break;
				}
			}

			//招待したフレンドにチェック
			if(listCursor>=0) {
				// The cell index serves as the list index; CheckInviteFriend returns 0 without
				// changes for a cell past the count.
				Applet.ChangeMoveTick( -5, 2, listCursor );
				CheckInviteFriend( listCursor );
				Applet.KeyPressReset();
				return true;
			}
		}
		return false;
	}
}
