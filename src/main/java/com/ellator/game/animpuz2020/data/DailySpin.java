/*
 * Runs a three-reel daily slot machine screen. It loads its images and moves through ready, input,
 * run, result and out stages, where it spins the reels, scores them and pays out. The caller calls
 * Init first, then UpdateGame and PaintGame once per frame. UpdateGame reads the lever drag and
 * charges a free spin, a stored spin or coins; PlayControl then advances the stage and returns 1
 * once the out stage has freed the images. SetStepState is the only path between stages and
 * rebuilds the touch layout each time, while reel icons come from the static strip tables and each
 * result picks a compensation pair that SceneCoin shows as coins and a gold award.
 */
package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.game.puzzle.GameMain;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class DailySpin
{
/**
	슬롯 머신 스텝 관리
*/
public static final int SLOT_MAC_STEP_READY = 0;
public static final int SLOT_MAC_STEP_INPUT = 1;
public static final int SLOT_MAC_STEP_RUN = 2;
public static final int SLOT_MAC_STEP_RESULT = 3;
public static final int SLOT_MAC_STEP_OUT = 4;

/**
 * Full travel of the lever in pixels: it is the upper bound of the lever drag area and also the
 * point where a pull fires a spin.
 */
public static final int LEBER_MOVE_LENGTH = 230;
/**
	* 잔여 슬롯결과 기록 개수
*/
public static final int GAIN_ARRAY_MAXNUM = 0x8;
/**
	* 가로길이(x축)
*/
public static final int SLOT_MACHINE_LINE_MAX = (1);
/**
	* 세로길이(y축)
*/
public static final int SLOT_MACHINE_HOLL_MAX = 0x3;
/**
	* 슬롯 실 RPM 텍스쳐 가로 길이
*/
public static final int SLOT_MACHINE_ONE_WIDTH = 175;
/**
	* 슬롯 실 RPM 텍스쳐 세로 길이
*/
public static final int SLOT_MACHINE_ONE_HEIGHT = 220;

public static final int SLOT_STATE_NORMAL = 0x00;
public static final int SLOT_STATE_SHINE = 0x01;
public static final int SLOT_STATE_EXPAND = 0x02;
public static final int SLOT_STATE_SHRINK = 0x03;
public static final int SLOT_STATE_BOMB = 0x04;
public static final int SLOT_STATE_ROTATE = 0x05;

public static final int SLOT_ICON_BOX = 0;
public static final int SLOT_ICON_GOLD = 1;
public static final int SLOT_ICON_ANIMAL = 2;
public static final int SLOT_ICON_MAXNUM = 3;

/**
 * Coin price of one spin when no free or stored spin is left; GainGold.SetComp also rejects awards
 * of this size or more.
 */
public static final int SPIN_SINGLE_COIN = (500);

/**
 * Icons per reel strip, so one full turn of a reel is 20 * SLOT_MACHINE_ONE_HEIGHT = 4400 length
 * units.
 */
public static final int SLOT_MACHINE_ARRAY_NUM = 20;

public static final int SLOT_RESULT_NONE = 0x00;
public static final int SLOT_RESULT_GOLD_1 = 0x01;
public static final int SLOT_RESULT_GOLD_2 = 0x02;
public static final int SLOT_RESULT_GOLD_3 = 0x03;
public static final int SLOT_RESULT_BOX_3 = 0x04;
public static final int SLOT_RESULT_MAXNUM = 0x05;

public static final int GAME_EFF_LUCK_SUCCESS = (0x01);

/**
 * Wait before the next free spin in milliseconds: 3 * 60 * 60 * 1000 = 10,800,000, which is three
 * hours.
 */
public static final int DAILY_SPIN_TIME = (3 * 60 * 60 * 1000);

public static final int ANIMAL_COIN_MULTY = 2;

/**
 * Month and day of the last check, held only in the form packed by ClbUtil.PackValueCipher; read
 * and write them through the getters and setters below.
 */
private byte last_month;
private byte last_day;
public byte GetLastMonth() { return ClbUtil.GetUnpackValueCipher(Applet.testValue,last_month); }
public void SetLastMonth(byte lastMonth) { this.last_month = ClbUtil.PackValueCipher(Applet.testValue,lastMonth); }
public byte GetLastDay() { return ClbUtil.GetUnpackValueCipher(Applet.testValue,last_day); }
public void SetLastDay(byte lastDay) { this.last_day = ClbUtil.PackValueCipher(Applet.testValue,lastDay); }

public myImage img_machine;
public myImage img_leberArrow;
public myImage img_lightSpot;
public myImage img_btnGetSpin;
public myImage img_spinRect;
public myImage img_icon;
public myImage img_gainFrame;
public myImage img_gainRect;
public myImage img_FlowerBack;

/**
 * Sub-stage of the result step: 0 while the result first shows, 1 once input may dismiss it.
 */
public int stepLevel;
/**
 * Frames since the last SetStepState; PlayControl compares it with each stage's wait, and the
 * result stage also resets it when stepLevel moves to 1.
 */
public int tick;
public int chipAniCnt;
public int runCount;
/**
 * Wind-up counter of the run step: 1 or more while the reels wind up, -1 once all of them spin,
 * after which reel landing offsets are halved each frame.
 */
public int runStartTick;
public int luckCnt;
/**
 * Count of results recorded so far; it only limits how many history entries SetStepState shifts.
 */
public int gainCount;
public int pictureOffsetX;
/**
 * One of the RUN_STATE values; UpdateGame clears START to NONE after five frames, and RUN marks a
 * stage that is on its way out.
 */
public byte runState;

private static final byte RUN_STATE_NONE = 0;
private static final byte RUN_STATE_START = 1;
private static final byte RUN_STATE_RUN = 2;

public byte step;
public byte stepStore;

public int board_x;

/**
 * Lever displacement in pixels, from 0 at rest up to LEBER_MOVE_LENGTH; it also offsets the lever
 * image.
 */
public int leberMove;
/**
 * Recent slot results, newest at index 0; that entry chooses the paytable highlight, the
 * light-spot trail length and the animal motion in the result stage.
 */
public byte[] gainIndexs = new byte[GAIN_ARRAY_MAXNUM];

/**
 * 0 while the player controls the lever, 1 while the lever travels on by itself to fire a spin.
 */
public int leberState;
/**
 * Set when the lever button is pressed at rest; while it is set and the screen is touched, the
 * lever follows the drag.
 */
public boolean leberClick;

public int press_key;

public int press_tick;
public int menuSelect;

/**
 * One entry per reel, left to right, matching the x and y pairs in slotDistOffset.
 */
public Slots[] slots = new Slots[3];
public SceneCoin coin;

public DailySpin()
{
	leberState = 0;
	leberClick = false;

	// Reels and the coin scene are created once here; Init only resets them.
	for (int i = 0; i < 3; i++)
		slots[i] = new Slots();
	coin = new SceneCoin();
}

public boolean CheckLastDay(int curMonth,int curDay)
{
	// Any difference from the stored date stores the new one and saves at once, so a true result
	// comes once per calendar day.
	if(GetLastMonth() != curMonth || GetLastDay() != curDay)
	{
		SetLastMonth((byte)curMonth);
		SetLastDay((byte)curDay);
		Applet.SaveFile(12, 0, 0);
		return true;
	}
	return false;
}

/**
	* <Pre>
	* ItemInitialize
	* </Pre>
*/
public void ItemInitialize()
{
	// 100 matches no calendar month or day, so the next CheckLastDay call counts as a new day.
	SetLastMonth((byte)100);
	SetLastDay((byte)100);
}

/**
	* <Pre>
	* Init
	* </Pre>
	* @return
*/
public boolean Init()
{
	// Resets only per-visit state; the stored date and the hero's spin and coin counts are
	// untouched.
	tick = 0;
	runCount = 0;
	chipAniCnt = 0;
	press_tick = 0;
	luckCnt = 1;

	gainCount = 0;
	// Clears the result history so no old result is highlighted.
	ClbUtil.memset(gainIndexs,0,(byte)0,GAIN_ARRAY_MAXNUM);

	leberClick = false;
	leberMove = 0;
	leberState = 0;

	press_key = -1;

	// Enters the ready stage with RUN_STATE_START, which also builds the touch layout; the board
	// then slides in for 15 frames.
	SetStepState(0,1,0);

	// Coins land on a floor 450 pixels below the screen centre.
	coin.Init(Graph.lcd_ch + 450);
	// Each reel starts at a random stopped icon.
	SlotInitNormal();

	// Images load only when img_machine is null, so a second Init reuses them; they reload only
	// after FreeResource has run.
	LoadResource(0);
	return true;
}

/**
	* <Pre>
	* LoadResource
	* </Pre>
	* @param mode
	* @return
*/
public boolean LoadResource(int mode)
{
	// img_machine is loaded and freed together with the other images, so checking it alone decides
	// whether the whole set needs loading.
	if(img_machine == null)
	{
		img_machine = ClbLoader.CreateImage(4800,0,0);
		img_leberArrow = ClbLoader.CreateImage(4802,0,0);
		img_lightSpot = ClbLoader.CreateImage(4803,15,0);
		img_btnGetSpin = ClbLoader.CreateImage(4805,15,0);
		img_spinRect = ClbLoader.CreateImage(4804,0,0);
		img_icon = ClbLoader.CreateImage(4806,255,0);
		img_gainFrame = ClbLoader.CreateImage(4807,0,0);
		img_gainRect = ClbLoader.CreateImage(7,0,0);
		img_FlowerBack = ClbLoader.CreateImage(23,15,0);
	}

	return true;
}

/**
	* <Pre>
	* FreeResource
	* </Pre>
	* @param mode
	* @return
*/
public boolean FreeResource(int mode)
{
	// Each image is released and its field nulled, which lets LoadResource load the set again.
	cons.SAFE_DELETE_IMAGE(img_machine);
	img_machine = null;
	cons.SAFE_DELETE_IMAGE(img_leberArrow);
	img_leberArrow = null;
	cons.SAFE_DELETE_IMAGE(img_lightSpot);
	img_lightSpot = null;
	cons.SAFE_DELETE_IMAGE(img_btnGetSpin);
	img_btnGetSpin = null;
	cons.SAFE_DELETE_IMAGE(img_spinRect);
	img_spinRect = null;
	cons.SAFE_DELETE_IMAGE(img_icon);
	img_icon = null;
	cons.SAFE_DELETE_IMAGE(img_gainFrame);
	img_gainFrame = null;
	cons.SAFE_DELETE_IMAGE(img_gainRect);
	img_gainRect = null;
	cons.SAFE_DELETE_IMAGE(img_FlowerBack);
	img_FlowerBack = null;
	return true;
}

public void TouchSetting(int curPage, int selectSlot)
{
	// The touch layout is rebuilt from scratch on every stage change; stages other than input and
	// result get no buttons.
	TouchScreen.initTouch();

	switch (step)
	{
	case SLOT_MAC_STEP_INPUT:
		{
		// Drag area 1 is the lever: its vertical drag is limited to 0..LEBER_MOVE_LENGTH, and
		// UpdateGame reads it back as curDrag.y.
		TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw + 275, Graph.lcd_ch - 100, 100, 280, 1, 0, 0, 0);
		TouchScreen.mTouchArea[1].minmax_height.x = 0;
		TouchScreen.mTouchArea[1].minmax_height.y = LEBER_MOVE_LENGTH;
		// A count of 2 covers indices 0 and 1, with the lever area at index 1.
		TouchScreen.touchArea_count = 1 + 1;
		// Button 16 is the lever knob and 11 is the get-spin button; InputKey reacts to these ids.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 280, Graph.lcd_ch - 50, 120, 120, 1, 1, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(11, Graph.lcd_cw + 100, Graph.lcd_ch + 310, 240, 80, 1, 1, 0, 0);
		TouchScreen.SetButton_Clr(Graph.lcd_w - 80, Graph.lcd_ch + 425);
		break;
		}
	case SLOT_MAC_STEP_RESULT:
		// A full-screen button 17 lets any tap dismiss the result.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
		break;
	}
}

/**
	* <Pre>
	* SaveData
	* </Pre>
	* @return
*/
public int SaveData()
{
	// The packed bytes are written as they are, so the file holds the packed form and LoadData
	// must read them back without unpacking.
	ClbRms.writeByte(last_month);
	ClbRms.writeByte(last_day);
	return 1;
}

/**
	* <Pre>
	* LoadData
	* </Pre>
	* @return
*/
public int LoadData()
{
	// Read straight into the fields in packed form, in the same order SaveData wrote them.
	last_month = (byte)ClbRms.readByte();
	last_day = (byte)ClbRms.readByte();
	return 1;
}

public void SlotInitNormal()
{
	for (int i = 0; i < 3; i++)
	{
		slots[i].Init();
		// -100 marks a stopped reel: any run time below -50 means the reel is idle and shows slot.
		slots[i].slotRunTime = -100;
		int startIndex = ClbUtil.Rand(SLOT_MACHINE_ARRAY_NUM);
		// The start position is a whole number of icons, e.g. start index 7 gives 7 * 220 = 1540.
		slots[i].slotLength = startIndex * SLOT_MACHINE_ONE_HEIGHT;
		slots[i].slot = slot_array_normal[i][startIndex];
	}
}

/**
 * Stores step and run state and restarts tick. It does the entry work for a stage only when
 * setState is RUN_STATE_START, and it always rebuilds the touch layout. slotResult is read only
 * when entering the result stage.
 */
public void SetStepState(int setStep, int setState, int slotResult)
{
	step = (byte)setStep;
	runState = (byte)setState;
	tick = 0;

	if(step == SLOT_MAC_STEP_READY && runState == RUN_STATE_START)
	{
		board_x = Graph.lcd_w + Graph.lcd_cw;
	}

	if(step == SLOT_MAC_STEP_INPUT && runState == RUN_STATE_START)
	{
		runStartTick = 0;
	} else if (step == SLOT_MAC_STEP_RUN && runState == RUN_STATE_START)
	{
		// Starting at 1 turns on the wind-up branch of PlayControl.
		runStartTick = 0 + 1;
	} else if (step == SLOT_MAC_STEP_RESULT && runState == RUN_STATE_START)
	{
		stepLevel = 0;
		runStartTick = 0 + 1;
		// The history moves one place toward the end before the new result goes in at index 0; at
		// most GAIN_ARRAY_MAXNUM - 2 = 6 entries move, so with gainCount 10 the copy moves 6
		// bytes.
		int copyCount = gainCount > (GAIN_ARRAY_MAXNUM - 2) ? (GAIN_ARRAY_MAXNUM - 2) : gainCount;
		ClbUtil.memcpy(gainIndexs,0,gainIndexs,1,copyCount);
		gainIndexs[0] = (byte)slotResult;
		gainCount++;

		if (slotResult > 0 && slotResult < 0x5)
		{
			// Results 1 to 4 pay the amount half of their compensation pair: GOLD_3 (3) reads
			// index 3 * 2 + 1 = 7, giving 50, and BOX_3 reads index 9, giving 200. All four
			// amounts are below SPIN_SINGLE_COIN, so SetComp accepts them.
			coin.gainGold.SetComp(compensation[(slotResult << 1) + 1]);
		}

		// No prize, the two three-of-a-kind results, and the smaller gold results each get their
		// own sound.
		if(slotResult == SLOT_RESULT_NONE)
			Sound.SetEf(24, 0);
		else if(slotResult >= SLOT_RESULT_GOLD_3)
			Sound.SetEf(9, 0);
		else
			Sound.SetEf(20, 0);
	}
	TouchSetting(0, 0);
}

public boolean TouchClick(int x, int y)
{
	int id = TouchScreen.touchArea_value;

	return false;
}

public boolean InputKey(int key)
{
	// Nothing is handled while Applet.keyInput is 0.
	if (Applet.keyInput == 0)
		return false;

	switch(step)
	{
	case SLOT_MAC_STEP_INPUT:
		if (Applet.KeyPressCheck(17))
		{
			Applet.ChangeMoveTick(-5, 17);
			SetStepState(SLOT_MAC_STEP_OUT, RUN_STATE_START, 0);
		}
		else if(Applet.KeyPressCheck(16))
		{
			// A lever press counts only at rest; otherwise the break leads on to KeyPressReset.
			if (leberMove > 0)
				break;

			Sound.SetEf(2, 3);
			leberClick = true;
			// Returns without calling KeyPressReset, unlike the other cases.
			return true;
		}
		else if(Applet.KeyPressCheck(11))
		{
			Applet.ChangeMoveTick(-5, 11);
			Applet.changeNextScreenDirect(5, 1, 0, 5);
		}
		break;
	case SLOT_MAC_STEP_RESULT:
		// Dismissal needs stepLevel 1, which is reached ten frames into the result, and it is
		// ignored while a dismissal is already running.
		if (stepLevel > 0 && runState != RUN_STATE_RUN)
		{
			SetStepState(SLOT_MAC_STEP_RESULT, RUN_STATE_RUN, 0);
			Sound.SetEf(2, 3);
		}
		break;
	}

	Applet.KeyPressReset();
	return false;
}

public int UpdateGame()
{
	tick++;

	if (press_tick > 0)
	{
		press_tick--;
	}

	if(chipAniCnt > 0)
		chipAniCnt--;
	// RUN_STATE_START lasts five frames; after that the stage runs in RUN_STATE_NONE.
	if(runState == RUN_STATE_START && tick > 5)
		runState = RUN_STATE_NONE;

	// Grants the free spin back once none is held and the stored time has passed, then saves;
	// using the free spin sets that time three hours ahead.
	if (CharacterManager.defaultHeroData.GetDailyFreeSpin() <= 0 && CharacterManager.defaultHeroData.GetDailySpinTime() < ClbUtil.CurrentTimeMs())
	{
		CharacterManager.defaultHeroData.SetDailyFreeSpin((byte)1);
		Applet.SaveFile(3, 0, 0);
	}

	if (leberState == 0)
	{
		if (leberClick)
		{
			// Releasing the screen before the threshold drops the pull, and the lever springs back
			// in the branch below.
			if (!TouchScreen.bTouch)
			{
				leberClick = false;
				leberState = 0;
			}
			else
			{
				leberMove = TouchScreen.mTouchArea[1].curDrag.y;
				// Past 115 pixels, half of LEBER_MOVE_LENGTH, the pull commits and the lever
				// finishes its travel on its own.
				if (leberMove > 115)
				{
					leberState = 1;
					leberClick = false;
				}
			}
		}
		else
		{
			if (leberMove != 0)
			{
				// Spring-back keeps two thirds each frame in integer maths, e.g. 90, 60, 40, 26,
				// 17, 11, 7, 4, 2, 1, 0. The drag area is set to match, so the next drag starts
				// from the shown position.
				leberMove = leberMove * 2 / 3;
				TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = leberMove;
			}
		}
	}
	else
	{
		if (leberMove <= LEBER_MOVE_LENGTH)
		{
			// Moves 50 pixels a frame, e.g. 116, 166, 216, then 266 clamped to 230, which fires
			// the spin.
			leberMove += 50;
			if (leberMove >= LEBER_MOVE_LENGTH)
			{
				leberMove = LEBER_MOVE_LENGTH;
				leberClick = false;
				leberState = 0;

				Sound.SetEf(26, 0);

				// Payment order is the free spin, then a stored spin, then SPIN_SINGLE_COIN coins,
				// and each path saves before the run starts. With none of these, only a sound
				// plays and the stage stays at input.
				if(CharacterManager.defaultHeroData.GetDailyFreeSpin() > 0)
				{
					runCount++;
					CharacterManager.defaultHeroData.SetDailyFreeSpin((byte)0);
					CharacterManager.defaultHeroData.SetDailySpinTime(ClbUtil.CurrentTimeMs() + DAILY_SPIN_TIME);
					Applet.SaveFile(3,0,0);//Save Data
					SetStepState(SLOT_MAC_STEP_RUN, RUN_STATE_START, 0);
				}
				else
				{
					if(CharacterManager.defaultHeroData.GetSpinCnt() > 0)
					{
						runCount++;
						CharacterManager.defaultHeroData.AddSpinCnt(-1);
						Applet.SaveFile(3,0,0);//Save Data
						SetStepState(SLOT_MAC_STEP_RUN, RUN_STATE_START, 0);
					}
					else if(CharacterManager.defaultHeroData.GetCoinCnt() >= SPIN_SINGLE_COIN)
					{
						runCount++;
						CharacterManager.defaultHeroData.AddCoinCnt(-SPIN_SINGLE_COIN);
						Applet.SaveFile(3,0,0);//Save Data
						SetStepState(SLOT_MAC_STEP_RUN, RUN_STATE_START, 0);
					}
					else
					{
						Sound.SetEf(29);
					}
				}
			}
		}
	}

	// Reel effects and coins animate every frame, whatever the stage.
	for (int i = 0; i < 3; i++)
	{
		slots[i].Update();
	}

	coin.Update();
	GameMain.moveApplyEffect.UpdateMoveApplyEffect();

	// PlayControl's result passes through: 1 means the screen has finished and freed its images.
	return PlayControl();
}

public void PaintGame()
{
	DrawSlotBoard();
	GameMain.moveApplyEffect.DrawMoveApplyEffect();
}

/**
 * Advances the current stage by tick; it returns 1 only from the out stage after 15 frames,
 * otherwise 0.
 */
public int PlayControl()
{
	switch (step)
	{
	case SLOT_MAC_STEP_READY:
		if (tick > 15) {
			SetStepState(SLOT_MAC_STEP_INPUT, RUN_STATE_START, 0);
		}
		break;

	case SLOT_MAC_STEP_INPUT:
		break;

	case SLOT_MAC_STEP_RUN:
		{
			// After the wind-up, each reel's landing offset halves every frame, e.g. 30, 15, 7, 3,
			// 1, 0.
			if (runStartTick < 0)
			{
				for (int i = 0; i < 3; i++)
				{
					if (slots[i].offset != 0)
						slots[i].offset /= 2;
				}
			}

			// Once all three reels have stopped, the score is taken five frames later.
			if (runState == RUN_STATE_RUN)
			{
				if (tick > 5) {
					CheckSlotMachineScore();
				}
			}
			else if (runStartTick > 0)
			{
				// Reel i winds up from frame 3 * i. Its offset moves 8 per frame, then 4, then 1
				// (reel 0 reaches -24 at frame 3, -36 at 5 and -50 at 10), and at frame 3 * i + 12
				// the reel is released with a run time.
				runStartTick++;
				for (int i = 0; i < 3; i++)
				{
					// Testing for the idle value makes each reel get a run time only once, since
					// an assigned time is no longer below -50.
					if (slots[i].slotRunTime < -50 && runStartTick > i * 3)
					{
						if (runStartTick > i * 3 && runStartTick < i * 3 + 12)
						{
							if (runStartTick < i * 3 + 4)
							{
								slots[i].offset = -8 * (runStartTick - i * 3);
							}
							else if (runStartTick < i * 3 + 8)
							{
								slots[i].offset = -32 - 4 * (runStartTick - (i * 3 + 4));
							}
							else
							{
								slots[i].offset = -48 - 1 * (runStartTick - (i * 3 + 4 + 4));
							}
						}
						else if (runStartTick >= i * 3 + 12)
						{
							if (i == 0)
							{
								slots[i].offset = 0;
								slots[i].slotRunTime = ClbUtil.Rand_2(20, 25);
								Sound.SetEf(25, 1);
							}
							else
							{
								slots[i].offset = 0;
								// Each later reel takes the previous reel's run time plus a
								// further Rand_2(5, 20).
								slots[i].slotRunTime = slots[i - 1].slotRunTime + (short)ClbUtil.Rand_2(5, 20);
							}
						}
					}
				}

				// Past frame 21, every reel has a run time, since reel 2 is released from frame
				// 18.
				if (runStartTick > 13 + 2 * 3 + 2)
				{
					runStartTick = -1;
				}

				ControlSlotMachineRun();
			}
			else
			{
				// Completion is checked only here, because during the wind-up all reels still hold
				// the idle value and would count as stopped.
				int checkNum = ControlSlotMachineRun();
				// Entering RUN_STATE_RUN resets tick, so the score check waits five frames.
				if (checkNum >= 3)
					SetStepState(step, RUN_STATE_RUN, 0);
			}
		}
		break;
	case SLOT_MAC_STEP_RESULT:
		{
			// stepLevel 0 blocks input for the first ten frames of a result.
			if (stepLevel == 0)
			{
				if (tick > 10)
				{
					stepLevel = 1;
					tick = 0;
				}
			}
			else
			{
				if (runState == RUN_STATE_RUN)
				{
					if (tick > 5)
						SetStepState(SLOT_MAC_STEP_INPUT, RUN_STATE_NONE, 0);
				}
				else
				{
					// A win stays up 40 frames and no prize 10 frames, unless dismissed earlier.
					if (gainIndexs[0] > 0)
					{
						if (tick > 40)
							SetStepState(SLOT_MAC_STEP_INPUT, RUN_STATE_NONE, 0);
					}
					else if (tick > 10)
					{
						SetStepState(SLOT_MAC_STEP_INPUT, RUN_STATE_NONE, 0);
					}
				}
			}
		}
		break;
	case SLOT_MAC_STEP_OUT:
		if(tick > 15)
		{
			// Images are freed after the 15-frame slide-out, so the next Init loads them again.
			FreeResource(0);
			return 1;
		}
		break;
	}
	return 0;
}

/**
 * Moves every spinning reel by one frame and returns how many reels are idle, so 3 means all have
 * stopped. A reel's run time counts down and sets its speed in length units per frame: 160 above
 * 20, 80 above 10, 60 above 4, then 20.
 */
private int ControlSlotMachineRun()
{
	int count = 0;

	for(int i=0;i<3;i++)
	{
		Slots slot = slots[i];
		if(slot.slotRunTime < -50)
		{
			count++;
		}
		else
		{
			slot.slotRunTime--;
			if(slot.slotRunTime > 20)
				slot.slotLength += 40 * 4;
			else if (slot.slotRunTime > 10)
				slot.slotLength += 40 * 2;
			else if (slot.slotRunTime > 4)
				slot.slotLength += 10 + 50;
			else
				slot.slotLength += 10 + 10;

			// Rounds up to a multiple of 10; speeds and start positions are already multiples of
			// 10, so slotLength stays on that grid.
			if(slot.slotLength % 10 != 0)
				slot.slotLength = slot.slotLength - slot.slotLength % 10 + 10;

			if(slot.slotRunTime <= 4)
			{
				// In the slow phase the step is 20, so the reel stops on the first frame its
				// position lies less than 20 units past an icon boundary.
				if(slot.slotLength % (SLOT_MACHINE_ONE_HEIGHT) < 20)
				{
					slot.slotRunTime = -100;
					// A landing offset of 30 is then halved each frame by PlayControl.
					slot.offset = 30;
					// Stopped icon index is the position modulo one strip turn, divided by the
					// icon height: slotLength 6610 gives 6610 % 4400 = 2210, and 2210 / 220 = 10.
					int slotIndex = (int)slot.slotLength % (SLOT_MACHINE_ARRAY_NUM * SLOT_MACHINE_ONE_HEIGHT) / (SLOT_MACHINE_ONE_HEIGHT);
					slot.slot = slot_array_normal[i][slotIndex];
					slot.slotInfo = slot_array_animal[i][slotIndex];
					Sound.SetEf(30, 2);

					if(slot.slot == SLOT_ICON_ANIMAL)
					{
						// An animal icon drops compensation[1] / 2 = 25 coins above its reel.
						coin.CoinDropGenerate(GetSlotPosX(i),GetSlotPosY(1) + 50,compensation[1]/2);
						Applet.MakeAnimalSnd(slot.slotInfo);
					}
				}
			}
		}
	}
	return count;
}

/**
 * Reads only the stopped icons, checked in this order: three boxes, three gold, gold on reels 0
 * and 1, gold on reel 0; anything else is SLOT_RESULT_NONE. For example, gold, box, gold gives
 * GOLD_1, and box, box, gold gives NONE.
 */
private void CheckSlotMachineScore()
{
	int slotResult = SLOT_RESULT_NONE;

	if (slots[0].slot == SLOT_ICON_BOX && slots[1].slot == SLOT_ICON_BOX && slots[2].slot == SLOT_ICON_BOX)
	{
		slotResult = SLOT_RESULT_BOX_3;
	}
	else if (slots[0].slot == SLOT_ICON_GOLD && slots[1].slot == SLOT_ICON_GOLD && slots[2].slot == SLOT_ICON_GOLD)
	{
		slotResult = SLOT_RESULT_GOLD_3;
	}
	else if (slots[0].slot == SLOT_ICON_GOLD && slots[1].slot == SLOT_ICON_GOLD)
	{
		slotResult = SLOT_RESULT_GOLD_2;
	}
	else if (slots[0].slot == SLOT_ICON_GOLD)
	{
		slotResult = SLOT_RESULT_GOLD_1;
	}

	SetStepState(SLOT_MAC_STEP_RESULT, RUN_STATE_START, slotResult);
}

/**
 * slotDistOffset holds an x, y pair per reel, so reel 1 reads indices 2 and 3, i.e. (-30, 65) from
 * the screen centre.
 */
public int GetSlotPosX(int direct)
{
	return Graph.lcd_cw + slotDistOffset[direct << 1];
}

public int GetSlotPosY(int direct)
{
	return Graph.lcd_ch + slotDistOffset[(direct << 1) + 1];
}

/**
	* <Pre>
	* DrawSlotBoard
	* </Pre>
*/
public void DrawSlotBoard()
{
	int curX = Graph.lcd_cw;
	int curY = Graph.lcd_ch;

	int compX = 0;

	// The board is drawn centred, sliding sideways by PopupMoveTick during the 15-frame ready and
	// out stages.
	if (step == 0)
	{
		compX = Applet.PopupMoveTick(75, 15, tick, 1);
		curX = Graph.lcd_cw + compX;
	}
	else if (step == 4)
	{
		compX = Applet.PopupMoveTick(75, 15, tick, 2);
		curX = Graph.lcd_cw + compX;
	}

	Graph.DrawImage(img_machine, curX, curY, 0, 0, 0, 1, 1, 0, null);

	// Language 3 draws frame 1 of img_machine 403 pixels higher as well.
	if(Applet.language == 3)
		Graph.DrawImage(img_machine, curX, curY - 403, 0x01, 0, 0, 1, 1, 0, null);

	for (int i = 0; i < 5; i++)
	{
		// One paytable entry per compensation pair, spaced 115 pixels from right to left: pair 0
		// at curX + 225, pair 4 at curX - 235.
		Applet.DrawCompensationMiddleIcon(curX + 225 - 115 * i, curY - 172 , compensation[i << 1],0, compensation[(i << 1) + 1], 0x1e, 0x5, 1, 1, -4,Applet.imgNumber_chip_middle);
	}

	// Reels are drawn before the lower board and the coins last, so falling coins appear in front.
	DrawSlot(curX, curY);
	DrawBoardBottom(curX, curY);

	coin.Paint();
}

public void DrawBoardBottom(int curX, int curY)
{
	//리워드로 얻은 스핀은 표시하지 않고, 소모한 코인의 개수만 갱신한다.
	{
		// The price shows only when a pull would charge coins, that is, when neither a stored nor
		// a free spin is held.
		if (CharacterManager.defaultHeroData.GetSpinCnt() <= 0 && CharacterManager.defaultHeroData.GetDailyFreeSpin() <= 0)
		{
			Applet.DrawCompensationMiddleIcon(curX + 280, curY + 220, 1, 0, -SPIN_SINGLE_COIN, 0, 20, 1, 1, -2, Applet.imgNumber_chip_middle);
		}
	}

	// The lever image moves down with leberMove.
	Graph.DrawImage(Applet.imgSpinLeber, curX + 280, curY - 50 + leberMove, 0, 0, 0, 1, 1, 0, null);

	// Side animals stay still in the input stage until tick passes 100; the run and result stages
	// have their own motions.
	int animalMotion = 0;
	if (step == SLOT_MAC_STEP_RESULT)	{
		animalMotion = 4;
	} else if (step == SLOT_MAC_STEP_RUN) {
		animalMotion = 2;
	} else if(step == SLOT_MAC_STEP_INPUT) {
		if (tick > 100)
			animalMotion = 1;
	}

	Applet.animalControl.DrawMotionUpdate(2, curX - 280, curY - 372, 0, animalMotion, null);
	Applet.animalControl.DrawMotionUpdate(1, curX + 285, curY - 372, 0, animalMotion, null);

	{
		int curTextMoveX = 0;
		// The prize banner shows only for a winning latest result.
		if (step == SLOT_MAC_STEP_RESULT && gainIndexs[0] > 0)
		{
			Applet.gPixelOp.kind = 0;
			if(runState == RUN_STATE_START)
			{
				// On entry the banner fades in from white and slides from -50 to 0 over five
				// frames, with tick 0 giving -50. On dismissal it slides up 10 pixels a frame
				// while fading out.
				int alphaVal = 5 - tick;
				curTextMoveX = 0 - 10 * alphaVal;

				PixelOp.set(Applet.gPixelOp, 4, alphaVal * 50, 0xFFFFFFFF);
			}
			else if(runState == RUN_STATE_RUN)
			{
				curTextMoveX = 0 - tick * 10;

				PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, 0xFF000000);
			}

			// Highlights the paytable entry of the latest result: result 4 gives curX + 255 - 480
			// = curX - 225, next to pair 4's icon at curX - 235.
			Graph.DrawImage(img_gainRect, curX + 255 - 120 * gainIndexs[0] - (gainIndexs[0] == 0 ? 20 : 0), curY - 203, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);

			int strX = curX - 35;
			int strY = (curY + slotDistOffset[1]) - 145 - 18;
			// A 50-pixel clip keeps the sliding banner inside its strip.
			Graph.SetClip(0, strY, Graph.lcd_w, 50, 0, 0);

			Graph.DrawImageScale(Applet.img_display_line, strX, strY + curTextMoveX, 0,
					0, 0, 76, 100, 1, 0, 0, 0, null);

			Applet.tempString = M_Compensation.ToString(compensation[gainIndexs[0] * 2], 0, compensation[gainIndexs[0] * 2 + 1], 1);

			Applet.DrawShadowString(strX, strY + 23 + curTextMoveX, 1, 1, Applet.color_titleBand_txt, 0, Applet.tempString);
			Graph.ResetClip();
		}

		{
			int curImgLightSpotPosX = curX - 306;
			int curImgLightSpotPosY = curY - 332;
			if (step == SLOT_MAC_STEP_RESULT)
			{
				int curLightSpotTick = Applet.tick % 20;

				// Trail length grows with the prize as gainIndexs[0] * 2 + 8 spots, e.g. 8 for no
				// prize and 16 for BOX_3. The first five spots are added as white and the rest
				// fade evenly; the divisor lightSpotTick - 5 is at least 3.
				for (int i = 0, lightSpotTick = (gainIndexs[0] * 2 + 8); i < lightSpotTick; i++)
				{
					if (i < 5)
						PixelOp.set(Applet.gPixelOp, 4, 100 - i * 20, 0xFFFFFFFF);
					else
						PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - (i - 5) * (Graph.ALPHA_MAX / (lightSpotTick - 5)), 0xFF000000);
					// Spots run along 20 positions 32 pixels apart and wrap around; adding 20
					// before the modulo keeps the index non-negative.
					Graph.DrawImage(img_lightSpot, curImgLightSpotPosX + ((curLightSpotTick - i + 20) % 20) * 32, curImgLightSpotPosY, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				}
			}
			else if (step == SLOT_MAC_STEP_RUN)
			{
				// During a run the head moves every 2 frames, with a five-spot tail.
				int curLightSpotTick = (Applet.tick % 40) / 2;
				for (int i = 0; i < 5; i++)
				{
					PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - i * 50, 0xFF000000);
					Graph.DrawImage(img_lightSpot, curImgLightSpotPosX + ((curLightSpotTick - i + SLOT_MACHINE_ARRAY_NUM) % SLOT_MACHINE_ARRAY_NUM) * 32, curImgLightSpotPosY, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				}
			}
			else
			{
				// When idle the head moves every 5 frames with a three-spot tail, plus a flicker
				// on four of every five frames.
				int curLightSpotTick = (Applet.tick % 100) / 5;
				for (int i = 0; i < 3; i++)
				{
					PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - i * 120, 0xFF000000);
					Graph.DrawImage(img_lightSpot, curImgLightSpotPosX + ((curLightSpotTick - i + SLOT_MACHINE_ARRAY_NUM) % SLOT_MACHINE_ARRAY_NUM) * 32, curImgLightSpotPosY, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				}

				int curSaltTick = Applet.tick % 5;

				if (curSaltTick < 4)
				{
					PixelOp.set(Applet.gPixelOp, 1, 80 - curSaltTick * 20, 0xFF000000);
					Graph.DrawImage(img_lightSpot, curImgLightSpotPosX + curLightSpotTick * 32, curImgLightSpotPosY, 0, 0x01, 0, 1, 1, 0, Applet.gPixelOp);
				}
			}
		}
	}

	// The hint arrow shows only in the input stage with the lever at rest, moving down 4 pixels a
	// frame over a 30-frame cycle.
	if (step == 1 && leberMove == 0)
	{
		int countTick = Applet.tick % 30;
		if(countTick < 30)
		{
			PixelOp.set(Applet.gPixelOp, 1, 220 - countTick * 8, 0xFF000000);
			Graph.DrawImage(img_leberArrow, curX + 279, curY + 40 + (countTick << 2), 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
		}
	}

	{
		//1 ------------------------------------------------------------------------------------------------
		if (CharacterManager.defaultHeroData.GetDailyFreeSpin() == 0)
		{
			// The countdown shows while the free spin is used and time remains; once the time
			// passes, UpdateGame restores the free spin.
			long curTime = CharacterManager.defaultHeroData.GetDailySpinTime() - ClbUtil.CurrentTimeMs();
			if (curTime > 0)
			{
				Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN_REMAIN_TIME] + " : ";
				Applet.tempString += Applet.GetStringDatesAll(curTime, 56, 1);
				Applet.DrawOutlineString(curX-30, curY+245, 1, 1,Applet.color_titleBand_txt,Applet.color_titleBand_outline,Applet.tempString,1);
			}
		}
		else {
			Applet.DrawOutlineString(curX-30, curY+245, 1, 1,Applet.color_titleBand_txt,Applet.color_titleBand_outline,LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN_USE_FREE],1);
		}

		//2 ------------------------------------------------------------------------------------------------
		Graph.DrawImage(img_spinRect, curX - 120, curY + 310 , 0, 0, 0, 1, 1, 0, null);
		Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN] + " : " + CharacterManager.defaultHeroData.GetSpinCnt();
		Applet.DrawOutlineString(curX - 150, curY + 310 , 1, 1,Applet.color_titleBand_txt,Applet.color_titleBand_outline,Applet.tempString,2);
		Applet.DrawImageScaleByMoveTick(img_btnGetSpin, curX + 100, curY + 310, 0, Applet.language != 3 ? 0 : 1, 0, 1, 1,
				0, null,11, 0, 0, 0);
	}
}

/**
 * Draws each reel inside a 290-pixel clip that starts 160 pixels above its centre row. An idle
 * reel draws its stopped icon plus the landing offset; a spinning reel draws two neighbouring
 * strip icons taken from slotLength.
 */
public void DrawSlot(int curX, int curY)
{
	for (int i = 0; i < 3; i++)
	{
		int offsetXIndex = i << 1;
		int offsetYIndex = offsetXIndex + 1;
		Graph.SetClip(0, curY + slotDistOffset[offsetYIndex] - 145 - 15, Graph.lcd_w, 290);

		if (slots[i].slotRunTime < -50)
		{
			int drawX = curX + slotDistOffset[offsetXIndex];
			int drawY = curY + slotDistOffset[offsetYIndex] + slots[i].offset;
			slots[i].Draw(slots[i].slot, slots[i].slotInfo, step, gainIndexs[0], drawX, drawY, img_icon);
		}
		else
		{
			// The one-icon shift puts the icon at slotLength / 220 in row j = 1, at offset
			// curRemain. For example, slotLength 300 gives curLength 520, curIndex 2 and curRemain
			// 80, so icon 2 is drawn 140 above centre and icon 1 80 below. A reel stops with a
			// remainder under 20, so row 1 is then the icon ControlSlotMachineRun picks.
			int curLength = (int)(slots[i].slotLength + SLOT_MACHINE_ONE_HEIGHT) % (SLOT_MACHINE_ARRAY_NUM * SLOT_MACHINE_ONE_HEIGHT);
			int curIndex = curLength / SLOT_MACHINE_ONE_HEIGHT;
			int curRemain = curLength % SLOT_MACHINE_ONE_HEIGHT;

			// the rolling reel shows the current icon and the one before it
			for (int j = 0; j < 2; j++)
			{
				int iconIndex = (curIndex - j + SLOT_MACHINE_ARRAY_NUM) % SLOT_MACHINE_ARRAY_NUM;
				byte iconSlot = slot_array_normal[i][iconIndex];
				short iconInfo = slot_array_animal[i][iconIndex];
				int drawX = curX + slotDistOffset[offsetXIndex];
				int drawY = curY + slotDistOffset[offsetYIndex] + (j * SLOT_MACHINE_ONE_HEIGHT + curRemain - SLOT_MACHINE_ONE_HEIGHT) + slots[i].offset;
				slots[i].Draw(iconSlot, iconInfo, step, 0, drawX, drawY, img_icon);
			}
		}

		Graph.ResetClip();
	}
}

/**
 * Per-reel x, y offsets from the screen centre, read in pairs at index 2 * reel.
 */
final static short slotDistOffset[] = { -205, 65, -30, 65, 145, 65 };

/**
 * Holds one reel's scroll position, run countdown, landing offset, stopped icon and animal id,
 * plus a timed display effect kept in state and state_tick.
 */
public class Slots
{
	/**
	 * Scroll position in length units; one icon is SLOT_MACHINE_ONE_HEIGHT and a full strip is
	 * 4400, taken modulo when read.
	 */
	public long slotLength;
	/**
	 * Frames left to spin; any value below -50 means idle.
	 */
	public int slotRunTime;
	public int offset;
	public byte slot;
	/**
	 * Animal id for an animal icon, taken modulo 6 when drawn.
	 */
	public short slotInfo;
	public byte state;
	public int state_tick;
	public int slotParam;

	public void Init()
	{
		ChangeState(0);
		offset = 0;
	}

	/**
	 * Each effect state sets its own length in frames, e.g. 20 for shine and 30 for rotate; normal
	 * has no length.
	 */
	public void ChangeState(int setState) {
		state = (byte)setState;

		switch (state) {
		case SLOT_STATE_NORMAL:		state_tick = 0; break;
		case SLOT_STATE_SHINE:		state_tick = 20; break;
		case SLOT_STATE_EXPAND:		state_tick = 10; break;
		case SLOT_STATE_SHRINK:		state_tick = 10; break;
		case SLOT_STATE_BOMB:		state_tick = 20; break;
		case SLOT_STATE_ROTATE:		state_tick = 30; break;
		default:					state_tick = 0; break;
		}
	}

	public void ChangeState(int setState,int slotTick) {
		state = (byte)setState;
		state_tick = slotTick;
	}

	public void Update()
	{
		// The effect counts down and returns to normal at 0; a state_tick of 0 or less means no
		// countdown runs.
		if(state_tick > 0)
		{
			state_tick--;
			if(state_tick <= 0)
				ChangeState(SLOT_STATE_NORMAL);
		}
	}

	public void Draw(int slot,int slotInfo,int curStep,int gainIndex,int drawX,int drawY,myImage img)
	{
		// Animal icons are drawn as animated animals, with the motion chosen by stage: result
		// gives 4 when gainIndex is above 0 and 3 otherwise, input 1, run 2, other stages 0.
		// Effect states do not apply to them.
		if (slot == SLOT_ICON_ANIMAL)
		{
			Applet.animalControl.DrawMotionUpdate(1, slotInfo % 6, drawX, drawY + 60, 0,
				(curStep == SLOT_MAC_STEP_RESULT ? (gainIndex > 0) ? 4 : 3 : (curStep == SLOT_MAC_STEP_INPUT ? 1 : (curStep == SLOT_MAC_STEP_RUN ? 2 : 0))), null);
		}
		else
		{
			switch(state)
			{
			case SLOT_STATE_NORMAL:
			default:
				Graph.DrawImage(img, drawX, drawY, 0, slot, 0, 1, 1, 0, null);
				break;
			case SLOT_STATE_SHINE:
				{
					// Shine adds white that peaks at 250 at tick 10: tick 19 gives 25 and tick 9
					// gives 225.
					if (state_tick < 10)
						PixelOp.set(Applet.gPixelOp, 4, state_tick * 25, 0xFFFFFFFF);
					else
						PixelOp.set(Applet.gPixelOp, 4, (20 - state_tick) * 25, 0xFFFFFFFF);
					Graph.DrawImage(img, drawX, drawY, 0, slot, 0, 1, 1, 0, Applet.gPixelOp);
				}
				break;
			case SLOT_STATE_EXPAND:
				{
					// Scale percent peaks at tick 5: tick 9 gives 104, tick 5 gives 120, tick 4
					// gives 116 and tick 1 gives 104.
					int curState = state_tick < 5 ? 100 + state_tick * 4 : (state_tick < 10 ? 100 + (10 - state_tick) * 4 : 100);

					Graph.DrawImageScale(img, drawX, drawY, 0, slot, 0, curState, curState, 1, 1, 0, 0, null);
				}
				break;
			case SLOT_STATE_SHRINK:
				{
					// Mirrors expand, shrinking to 80 percent at tick 5.
					int curState = state_tick < 5 ? 100 - state_tick * 4 : (state_tick < 10 ? 100 - (10 - state_tick) * 4 : 100);

					Graph.DrawImageScale(img, drawX, drawY, 0, slot, 0, curState, curState, 1, 1, 0, 0, null);
				}
				break;
			case SLOT_STATE_BOMB:
				{
					Graph.DrawImage(img, drawX, drawY, 0, slot, 0, 1, 1, 0, null);

					if(state_tick < 20)
					{
						// Bomb draws the icon plus a copy that grows 4 percent a frame while
						// fading, e.g. tick 10 gives 140 percent at alpha 150.
						int curState = 100 + (20 - state_tick) * 4;

						PixelOp.set(Applet.gPixelOp, 1,state_tick * 15, 0xFF000000);
						Graph.DrawImageScale(img, drawX, drawY, 0, slot, 0, curState, curState, 1, 1, 0, 0, Applet.gPixelOp);
					}
				}
				break;
			case SLOT_STATE_ROTATE:
				{
					// Rocks between -18 and 18 degrees over a 12-frame cycle: tick 0 gives (6 - 3)
					// * 6 = 18, and tick 6 gives -18.
					int curRotate = (cons.ABS(6 - state_tick % 12) - 3) * 360 / 60;
					Graph.DrawImageRotate(img, drawX, drawY, 0, slot, 0, 1, 1, curRotate, 0, 0, null);
				}
				break;
			}
		}
	}
}

/**
 * Coin particles fall, bounce on a floor at base_y and then fly to the coin counter; this class
 * also holds the single GainGold award display. DailySpin runs its Update and Paint every frame.
 */
public class SceneCoin
{
	public void Init(int y)
	{
		// base_y is the floor that every particle bounces on.
		base_y = y;
		particleCount = 0;
		gainGold.ChangeState(GainGold.STATE_READY);
	}

	public void CoinDropGenerate(int x, int y, int count)
	{
		// Scatters count coins over a 60 by 30 area centred on x, y.
		CoinDropGenerate(x, y, 60, 30, count);
	}

	public void CoinDropGenerate(int x, int y, int areaW,int areaH,int count)
	{
		for (int i = 0; i < count; i++)
		{
			// Each coin gets a sideways speed of Rand(20) - 10 and an upward speed of -Rand_2(20,
			// 50).
			CoinDropGenerate(
					ClbUtil.Rand(areaW) + x - (areaW >> 1),
					ClbUtil.Rand(areaH) + y - (areaH >> 1),
					ClbUtil.Rand(20) - 10,
					-ClbUtil.Rand_2(20, 50), 0, 0);
		}
	}

	public void CoinDropGenerate(int x, int y, int ax, int ay, int param, int param2)
	{
		// New coins stop at 99 live ones, one fewer than the pool size; extra coins are dropped
		// without notice.
		if(particleCount >= (PARTICLE_MAXNUM-1))
			return;
		particles[particleCount++].Set(x, y, ax, ay, param, param2);
	}

	public void Update()
	{
		for(int i=0;i<particleCount;i++)
		{
			particles[i].count++;

			// After 5 frames, reaching the floor bounces the coin with upward speed -20, then -15,
			// -10, -5, and -5 from then on; only the first two bounces make a sound.
			if(particles[i].count > 5
				&& particles[i].y >= base_y)
			{
				particles[i].y = base_y;
				particles[i].ay = particles[i].bounce * 5 - 20;

				if(particles[i].ay > -5)
					particles[i].ay = -5;
				particles[i].bounce++;

				if(particles[i].bounce < 3)
					Applet.MakeCoinSplatterSnd();
			}

			// After a fourth bounce, a coin resting near the floor leaves with chance bounce * 20
			// in 160 (half at 4 bounces) and becomes an effect that flies to the coin counter.
			if(particles[i].bounce > 0 && particles[i].bounce > 3 &&
				particles[i].y > base_y - 2 && ClbUtil.Rand(160) < particles[i].bounce * 20)
			{
				SceneCoin_Part part = particles[i];
				GameMain.moveApplyEffect.AddMoveApplyEffect(part.x,part.y,
						Applet.GetUiPosX_Coin(),Applet.GetUiPosY_Coin(),4,0x2,0,0,0,0);

				// move the last particle into the freed slot
				particleCount--;
				// Stepping i back makes the loop process the moved coin in this same frame.
				particles[i].copy(particles[particleCount]);
				i--;
			}
			else
			{
				particles[i].x += particles[i].ax;
				// Gravity adds 4 per frame and fall speed is capped at 30; a coin near a side edge
				// turns back at one and a half times its speed.
				particles[i].ay += 4;

				if(particles[i].x < 50
					|| particles[i].x > Graph.lcd_w - 50)
						particles[i].ax = -(int)(particles[i].ax * 1.5);

				if(particles[i].ay > 30)
					particles[i].ay = 30;

				particles[i].y += particles[i].ay;

				// y never goes more than 5 past the floor.
				if(particles[i].y > base_y + 5)
					particles[i].y = base_y + 5;

				// Spin direction follows the sideways direction, at 5 degrees per frame.
				if(particles[i].ax>0)
				{
					particles[i].rotate = (particles[i].rotate + 5 ) % 360;
				}
				else
				{
					particles[i].rotate = (particles[i].rotate + 355 ) % 360;
				}
			}
		}

		gainGold.Update();
	}

	public void Paint()
	{
		for(int i=0;i<particleCount;i++)
		{
			Applet.gPixelOp.kind = 0;

			// New coins fade in over 10 frames with alpha count * 25.
			if(particles[i].count < 10)
			{
				PixelOp.set(Applet.gPixelOp, 1,particles[i].count * 25, 0xFF000000);
			}

			Graph.DrawImageRotate(Applet.imgSceneCoin,
					particles[i].x,particles[i].y, 0, 0, 0, 1, 1,
					particles[i].rotate, 0, 0, Applet.gPixelOp);
		}

		gainGold.Paint();
	}

	/**
	 * Pool size; every entry is allocated up front in the constructor and then reused.
	 */
	public static final int PARTICLE_MAXNUM = 99 + 1;

	public SceneCoin()
	{
		for (int i = 0; i < PARTICLE_MAXNUM; i++)
			particles[i] = new SceneCoin_Part();

		particleCount = 0;
		gainGold = new GainGold();
	}

	public SceneCoin_Part[] particles = new SceneCoin_Part[PARTICLE_MAXNUM];
	public int particleCount;
	public int base_y;

	public class SceneCoin_Part
	{
		public int x;
		public int y;
		public int ax;
		public int ay;
		public int param;
		public int param2;
		public int state;
		public int count;
		public int bounce;
		public int rotate;

		public void Set(int x, int y, int ax, int ay, int param, int param2)
		{
			this.x = x;
			this.y = y;
			this.ax = ax;
			this.ay = ay;
			this.param = param;
			this.param2 = param2;
			count = 0;
			state = 0;
			bounce = 0;
			// Random starting angle in steps of 10 degrees.
			rotate = ClbUtil.Rand_2(0,(360 / 10)) * 10;
		}

		public void copy(SceneCoin_Part src)
		{
			x = src.x;
			y = src.y;
			ax = src.ax;
			ay = src.ay;
			param = src.param;
			param2 = src.param2;
			count = src.count;
			state = src.state;
			bounce = src.bounce;
			rotate = src.rotate;
		}
	}

	/**
	 * Shows one awarded amount at a time; a new SetComp restarts it.
	 */
	public GainGold gainGold;

	/**
	 * Shows an awarded amount at the screen centre and sends it toward the GetUiPosX_Dia position;
	 * goldCnt is stored packed, like the date fields.
	 */
	public class GainGold
	{
		private int goldCnt;

		public void Init()
		{
			SetGoldCnt(0);
			ChangeState(STATE_READY);
		}

		public void SetComp(int get)
		{
			// Accepts only 1 to SPIN_SINGLE_COIN - 1; any other amount leaves the current display
			// as it is.
			if(get < 1 || get >= SPIN_SINGLE_COIN)
				return;

			SetGoldCnt(get);
			ChangeState(STATE_COMP);
		}

		public static final int STATE_READY = 0;
		public static final int STATE_COMP = 1;

		public int state;
		public int tick;

		public void ChangeState(int setState)
		{
			state = setState;
			tick = 0;
		}

		public int Update()
		{
			tick++;
			switch(state)
			{
				case STATE_READY:
					break;
				case STATE_COMP:
					// At tick 35 the amount flies to the counter; past 40 the display ends and
					// Update returns 1 once.
					if(tick == 35)
						GameMain.moveApplyEffect.AddMoveApplyEffect(Graph.lcd_cw,Graph.lcd_ch,Applet.GetUiPosX_Dia(),Applet.GetUiPosY_Dia(),6,0,0,GetGoldCnt(),0,0);
					else if(tick > 40)
					{
						ChangeState(STATE_READY);
						return 1;
					}
					break;
			}
			return 0;
		}

		public void Paint()
		{
			switch(state)
			{
				case STATE_READY:
					break;
				case STATE_COMP:
				{
					// Nothing shows for the first 5 frames; from tick 35 to 40 it fades with alpha
					// (40 - tick) * 50, e.g. 200 at tick 36.
					if(tick > 5)
					{
						Applet.gPixelOp.kind = 0;
						Applet.gPixelOp_2.kind = 0;

						if(tick < 35)
						{
							PixelOp.set(Applet.gPixelOp, 4, 60, 0xFFFFFFFF);
						}
						else
						{
							PixelOp.set(Applet.gPixelOp,1,(40 - tick) * 50, 0xFF000000);
							PixelOp.set(Applet.gPixelOp_2,1,(40 - tick) * 50, 0xFF000000);
						}

						KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight,tick - 5,Graph.lcd_cw,Graph.lcd_ch,0,100,100,0,0,
								4,60,0xFFFFFFFF);

						// img_FlowerBack is read through Applet.dailySpin, so that instance must
						// have its images loaded while an award shows.
						Graph.DrawImage(Applet.dailySpin.img_FlowerBack,Graph.lcd_cw,Graph.lcd_ch,0,0,0,1,1,0,Applet.gPixelOp);

						Applet.DrawCompensationIcon(Graph.lcd_cw,Graph.lcd_ch, 0, 0, GetGoldCnt(),
								0, 25, 1, 1, -3, Applet.imgNumber_chip_middle,Applet.gPixelOp_2);
					}
				}
					break;
			}
		}

		public int GetGoldCnt() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue,goldCnt);
		}

		public void SetGoldCnt(int goldCnt) {
			this.goldCnt = ClbUtil.PackValueCipher(Applet.testValue,goldCnt);
		}
	}
}

// reward type and amount pairs, one pair per slot result
static final int compensation[] =
{
	1, 50, 0, 2, 0, 10, 0, 50, 0, 200
};

/**
 * SLOT_ICON value at each strip position of each reel, indexed by the stopped icon index taken
 * from slotLength.
 */
static byte slot_array_normal[][] =
{
	{ 2,2,0,2,2,1,2,2,0,2,2,1,2,2,0,2,2,1,2,2 }
	,{ 2,2,0,2,2,1,2,2,2,2,2,1,2,2,0,2,2,1,2,2 }
	,{ 2,2,2,2,2,1,2,2,0,2,2,1,2,2,2,2,2,1,2,2 }
};

/**
 * Animal id at each strip position, used when the icon at the same index is an animal.
 */
static short slot_array_animal[][] =
{
	{ 0,1,2,4,5,0,1,2,4,5,0,1,2,4,5,0,1,2,4,5  }
	,{ 0,1,2,4,5,0,1,2,4,5,0,1,2,4,5,0,1,2,4,5  }
	,{ 0,1,2,4,5,0,1,2,4,5,0,1,2,4,5,0,1,2,4,5  }
};

}
