/*
 * Holds one ranking table of up to 30 rows and drives its popup screen. Start resets the screen
 * and its scroll limits, and TouchSetting registers the drag list and the close button.
 * InputProcess and Update advance a five-tick slide animation. Paint draws the rows, the scroll
 * bar, the title and the player's own rank string, which GameRankConnect builds from this object.
 * The rank arrays are public, and this class does nothing to them beyond allocating them. Start
 * must run before Paint so that the title image and the list origin are set.
 */
package com.ellator.game.animpuz2020.cdata;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.game.GameRankConnect;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.myImage;

public class GameRank {
	/**
	 * This is the row capacity for each tab's score and name arrays, and Paint always draws this
	 * many bars whether or not they are filled.
	 */
	public static final byte PERSON_MAXNUMBER = 30;
	/**
	 * The outer arrays from here to myCurrectScore have length one, one slot per tab, and are
	 * indexed by menuTap.
	 */
	public byte[] personCnt = new byte[1];
	public long[][] rank_score = new long[1][];
	public String[][] rank_phone = new String[1][];
	public int[] my_order = new int[1];
	public long[] my_score = new long[1];
	public long[] myCurrectScore = new long[1];

	public byte update_month, update_day;
	public byte update_hour, update_min;
	public int state;
	public long[] updateRankData = new long[5];

	public int menuTap;
	public int list_contents_height;
	public int list_start_y;
	public int tick;
	myImage imgTitle;
	public GameRankConnect rankConnect;
	public int runState;
	public int updateRankCnt;

	/**
	 * Allocates the 30-slot score and name arrays for the single tab, so Paint can index them
	 * before any data arrives.
	 */
	public GameRank() {
		state = -1;
		rankConnect = new GameRankConnect();
		for (int i = 0; i < 1; i++) {
			rank_score[i] = new long[PERSON_MAXNUMBER];
			rank_phone[i] = new String[PERSON_MAXNUMBER];
		}
	}

	public boolean Start() {
		menuTap = 0;
		tick = 0;
		state = -1;
		runState = 1;
		// The title image is loaded only once, and Free nulls it so the next Start reloads it.
		if (imgTitle == null)
			imgTitle = ClbLoader.CreateImage(1402, 0, 0);
		list_contents_height = 80;
		list_start_y = Graph.lcd_ch - 236;
		// Limits the drag to 80 * 24 = 1920 pixels upward from the top at 0. Paint adds this drag
		// offset to list_start_y.
		TouchScreen.mTouchArea[0].minmax_height.x = -(list_contents_height * 24);
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
		return true;
	}

	public boolean Free() {
		cons.SAFE_DELETE_IMAGE(imgTitle);
		imgTitle = null;
		return true;
	}

	public void TouchSetting() {
		// Paint and Start use mTouchArea[0], so this drag area is expected to be the first one
		// registered.
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(
				0, Graph.lcd_cw, Graph.lcd_ch + 5, 690, 570, 1, 1, 0, 0);
		TouchScreen.dragTime = 50;
		// Button id 17 is the same key InputProcess checks to start the closing slide.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17,
				Graph.lcd_cw, Graph.lcd_ch + 320, 200, 60, 1, 1, 0, 0);
	}

	/**
	 * Returns 1 only after the close slide has run past five ticks.
	 */
	public int Update() {
		tick++;
		if (runState == 2 && tick > 5)
			return 1;
		return 0;
	}

	public boolean InputProcess(int keyStat) {
		if (keyStat == 0)
			return false;
		// Input is ignored for the first five ticks so the slide animation finishes undisturbed.
		if (tick < 5)
			return false;

		if (Applet.KeyPressCheck(17)) {
			runState = 2;
			tick = 0;

			Sound.SetEf(3, 0);
		} else if (Applet.KeyPressCheck(10)) {
			// Drag state is reset only on a real tab change, so the new list starts at the top and
			// tapping the current tab again does nothing.
			if (menuTap != TouchScreen.paramStore) {
				menuTap = TouchScreen.paramStore;
				TouchScreen.mTouchArea[0].curDrag.init();
				TouchScreen.mTouchArea[0].touchDragMove.init();
				Sound.SetEf(2, 0);
			}
		}
		return true;
	}

	public void Paint() {
		int ADJ_X = Graph.lcd_cw;
		int ADJ_Y = Graph.lcd_ch;
		// The slide runs from 0 to 5. It grows while closing and shrinks while opening, and 150 px
		// per step moves the panel up to 750 px left. For example, at opening tick 2 the slide is
		// 3, so ADJ_X = lcd_cw - 450.
		int slide = (runState == 2) ? (tick > 5 ? 5 : tick)
				: (5 - (tick > 5 ? 5 : tick));
		ADJ_X -= slide * 150;
		Graph.SetColor(0xff091113);
		Graph.FillRect(ADJ_X, ADJ_Y + 30, 690, 630, 1, 1);
		Graph.SetClip(ADJ_X, ADJ_Y - 280, Graph.lcd_w, 570, 1, 0);

		int y = list_start_y + TouchScreen.mTouchArea[0].touchDragMove.y;

		for (int i = 0; i < PERSON_MAXNUMBER; i++) {
			Graph.DrawImage(Applet.imgListBarNormal, ADJ_X, y, 0, 0, 0,
					1, 1, 0, null);
			// Rows at or past personCnt show only the empty bar.
			if (i < personCnt[menuTap]) {
				Applet.tempString = (i + 1) + ". " + rank_phone[menuTap][i];
				Graph.SetColor(0xffffff00);
				ClbTextData.DrawString_Simple(Applet.tempString, ADJ_X - 300,
						y, 0, 1);

				Applet.tempString = rankConnect.GetRankString(this, i);
				Graph.SetColor(0xffffffff);
				ClbTextData.DrawString_Simple(Applet.tempString, ADJ_X, y,
						0, 1);
			}
			y += list_contents_height;
		}
		Graph.ResetClip();
		TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true,
				true);
		Applet.DrawTitleWindow(ADJ_X, ADJ_Y, 700, 700, 1,
				1, 0, 0, 0xffffffff,
				null, null);
		Graph.DrawImage(imgTitle, ADJ_X - 260, ADJ_Y - 312, 0, 0, 0,
				1, 1, 0, null);
		Applet.tempString = rankConnect.GetUserRankString(this);
		Applet.DrawLargyShadowString(ADJ_X + 270, ADJ_Y - 313, 2, 1, 0xffffffff,
				0xff000000, Applet.tempString);
	}

	public boolean IsConnectRank() {
		// An all-zero update time means no ranking has been received.
		if (update_month == 0 && update_day == 0 && update_hour == 0
				&& update_min == 0)
			return false;
		else
			return true;
	}

	public int GetBestGoodRank() {
		// 1000 is returned when no tab has any entries.
		int bestRank = 1000;

		for (int i = 0; i < 1; i++)
			if (personCnt[i] > 0)
				if (my_order[i] < bestRank)
					bestRank = my_order[i];

		return bestRank;
	}

	/**
	 * Returns true when every non-empty tab has my_order at or below rank, and also when no tab
	 * has entries. For example, rank 10 with my_order 12 returns false.
	 */
	public boolean CheckRankInnerAtLimit(int rank) {
		for (int i = 0; i < 1; i++)
			if (personCnt[i] > 0)
				if (my_order[i] > rank)
					return false;

		return true;
	}

	public boolean TouchClick(int touchNum, int temp) {
		return true;
	}
}
