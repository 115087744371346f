/*
 * Runs a scripted puzzle tutorial in which each tutorial id from 1 to 5 pairs a preset 8x8 board
 * with a numbered series of explanation steps, and some steps require one specific swap. Init
 * picks the tutorial from a saved progress counter and the stage number. Update then drives a
 * small run state: PushRunState stores a target step, and Update applies it a few ticks later
 * through ChangeTutorial, ChangeStep and ChangePlayStep, which load the text, board, refill
 * sequence and required swap. Update_Play checks the player's swap against tutorial_chk, undoes a
 * wrong one, and advances once the board settles. GetNewBlockByLine serves scripted refill blocks,
 * and Paint draws the mask, text box, cursor and arrows from the same shared fields.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;

public class GameTutorial{

/**
 * Block kind values as stored in the puzzle's block kind field; the board arrays below use 0 to 4
 * for animals, 7 for stone and 10 for box.
 */
public final static byte PIG=0;
public final static byte CAT=1;
public final static byte MONKEY=2;
public final static byte KOALA=3;
public final static byte RABBIT=4;
public final static byte STONE=7;
public final static byte FLOWER=8;
public final static byte JEWEL=9;
public final static byte BOX=10;

/**
 * Step value that ChangePlayStep treats as the end, calling EndTutorial instead of showing text.
 */
public final static byte TUTORIAL_END=100;

/**
 * Tutorial ids are one above the index into tutorialStage, because CheckTutorialStage returns
 * idx+1; TUTORIAL_STATE_MAX bounds that index.
 */
public final static byte TUT_NONE=0;
public final static byte TUT_STEP_1_BASE=1;
public final static byte TUT_STEP_2_CRAY=2;
public final static byte TUT_STEP_3_BOX=3;
public final static byte TUT_STEP_4_TRAP=4;
public final static byte TUT_STEP_5_STONE=5;
public final static byte TUTORIAL_STATE_MAX=5;

/**
 * Values run 0 to 13 and index txt_tut. Input_Play moves from STEP_1_MAX to TUTORIAL_END instead
 * of to step+1.
 */
public final static byte STEP_1_1=0;
public final static byte STEP_1_2=1;
public final static byte STEP_1_3=2;
public final static byte STEP_1_4=3;
public final static byte STEP_1_5=4;
public final static byte STEP_1_6=5;
public final static byte STEP_1_7=6;
public final static byte STEP_1_8=7;
public final static byte STEP_1_9=8;
public final static byte STEP_1_10=9;
public final static byte STEP_1_11=10;
public final static byte STEP_1_13=11;
public final static byte STEP_1_23=12;
public final static byte STEP_1_24=13;
public final static byte STEP_1_MAX=14;

public final static byte STEP_2_1=0;
public final static byte STEP_2_2=1;
public final static byte STEP_2_3=2;
public final static byte STEP_2_4=3;
public final static byte STEP_2_5=4;
public final static byte STEP_2_6=5;
public final static byte STEP_2_MAX=6;

public final static byte STEP_3_1=0;
public final static byte STEP_3_2=1;
public final static byte STEP_3_3=2;
public final static byte STEP_3_4=3;
public final static byte STEP_3_5=4;
public final static byte STEP_3_6=5;
public final static byte STEP_3_7=6;
public final static byte STEP_3_MAX=7;

public final static byte STEP_4_1=0;
public final static byte STEP_4_2=1;
public final static byte STEP_4_3=2;
public final static byte STEP_4_4=3;
public final static byte STEP_4_5=4;
public final static byte STEP_4_6=5;
public final static byte STEP_4_MAX=6;

public final static byte STEP_5_1=0;
public final static byte STEP_5_2=1;
public final static byte STEP_5_3=2;
public final static byte STEP_5_4=3;
public final static byte STEP_5_5=4;
public final static byte STEP_5_6=5;
public final static byte STEP_5_7=6;
public final static byte STEP_5_8=7;
public final static byte STEP_5_9=8;
public final static byte STEP_5_10=9;
public final static byte STEP_5_12=10;
public final static byte STEP_5_MAX=11;

public int curStage;
public int tutorial;
public int step;

/**
 * Stage number at which each tutorial runs, indexed by the saved counter. Example: counter 2 with
 * curStage 9 gives tutorial 3, the box tutorial.
 */
public int tutorialStage[]={
	0,
	4,
	9,
	14,
	17
};

//text
public String explainStr;
public String[] txt_tut=null;
public int explain_x;
public int explain_y;

//실행에 필요한 데이타
public int runState;
public int tick;

/**
 * Target tutorial and step kept by PushRunState until Update applies them.
 */
public int store_tut;
public int store_step;
 
//RANGE
public int range_x;
public int range_y;
public int range_w;
public int range_h;
public int range_kind;
public int range_dark;

//FINGER
public int finger_x;
public int finger_y;
public int finger_kind;

//PLAY
public int playProcess;//플레이 이벤트시 프로세스 데이타 순서 셋팅용
public int playControl;//0:아무조작 없음/1: 게임조작
public int userControl;//0:유저 조작 제한/1 : 유저 조작 가능
public boolean bScoreApply;

/**
 * Set to 2 once the required move is accepted; touches are ignored from then on, and Update_Play
 * advances when the board is idle.
 */
public int touchRelaseState;

/**
 * States 1 and 2 each last until playCursor_tick passes 10, which Update_Play counts.
 */
public int playCursor_state=-1;//-1:없음/0:유지/1:터치접촉(페이드인)/2:터치 해제(페이드아웃 액션)
public int playCursor_x;
public int playCursor_y;
public int playCursor_tick;
public int playCursorTick;
/**
 * Ticks per one-cell cursor move in Play_CursorDrag_ByTick; with 10, each tick moves 90/10 = 9
 * pixels.
 */
public int cursorMovePerTick=10;

/**
 * Block indices of the last swap, compared in order against tutorial_chk; dataCnt is how many are
 * valid.
 */
public byte data[]=new byte[20];
public int dataCnt;


public short tutorial_set[];//새로 생성될 블럭 설정
public short tutorial_chk[];//정상적인 컨디션

/**
 * Board layouts hold 64 entries in row-major order, so index = row*8 + col. ChangeBlocks copies
 * each value only into cells whose current kind is 0 to 6.
 */
short BLK_SET_BASE[]={
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,4,2,3,4,3,3,-5,
		-5,2,1,0,1,2,2,-5,
		-5,3,0,2,2,3,4,-5,
		-5,0,2,1,3,0,1,-5,
		-5,3,0,4,0,3,1,-5,
		-5,0,3,4,1,0,4,-5
		};//1단계플레이


//**************************************
//EX_DATA는 가로로 체크해서 들어옴 0검사/1검사/2검사/ ..... 7검사
short BLK_SET_BASE_EX[]={
		-5,0,4,1,4,2,0,-5,
		-5,0,3,0,0,0,0,-5,
		-5,0,2,0,0,0,0,-5
		};//1단계플레이

//*********************************************************
//두번째는 그 다음게임 설계(임의적으로 배치)
//**********************************************************
short BLK_SET_BASE_2[]={
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,4,2,3,4,3,3,-5,
		-5,2,1,0,1,3,2,-5,
		-5,3,3,1,3,0,4,-5,
		-5,2,4,4,0,3,1,-5,
		-5,3,3,4,1,0,1,-5,
		-5,0,2,1,4,2,4,-5
		};//1단계플레이

//**************************************
//EX_DATA는 가로로 체크해서 들어옴 0검사/1검사/2검사/ ..... 7검사
short BLK_SET_BASE_2_EX[]={
		-5,0,0,0,0,2,0,-5,
		-5,0,0,0,0,4,0,-5,
		-5,0,0,0,0,1,0,-5
		};//1단계플레이


//*********************************************************
//세번째
//**********************************************************
short BLK_SET_BASE_3[]={
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,4,2,3,4,3,3,-5,
		-5,2,1,0,1,0,2,-5,
		-5,3,3,1,0,2,4,-5,
		-5,2,4,4,0,2,1,-5,
		-5,3,3,4,1,4,1,-5,
		-5,0,2,1,4,1,4,-5
		};//1단계플레이


//**************************************
//EX_DATA는 가로로 체크해서 들어옴 0검사/1검사/2검사/ ..... 7검사
short BLK_SET_BASE_3_EX[]={
		-5,0,0,4   ,3 ,3 ,4 ,-5,
		-5,0,0,0   ,0 ,0 ,3 ,-5,
		-5,0,0,0   ,4 ,3 ,0 ,-5,
		-5,0,0,0   ,0 ,1 ,0 ,-5,
		-5,0,0,0   ,0 ,1 ,0 ,-5,
		-5,0,0,0   ,0 ,2 ,0 ,-5,
		-5,0,0,0   ,0 ,0 ,0 ,-5
		};//1단계플레이

//크레이형태 타입
short BLK_SET_CRAY[]={
		-5,-5,-5,4,3,-5,-5,-5,
		-5,-5,-5,4,3,-5,-5,-5,
		-5,3,3,2,2,4,0,-5,
		-5,1,1,2,2,3,1,-5,
		-5,4,2,4,0,0,3,-5,
		-5,4,1,0,1,2,4,-5,
		-5,1,3,1,0,1,0,-5,
		-5,4,0,4,4,2,0,-5
		};//2단계플레이

/**
 * Box cells (kind 10) fill columns 2 to 5 of rows 2 and 3.
 */
short BLK_SET_BOX[]={
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,-5,-5,1,2,-5,-5,-5,
		-5,2,10,10,10,10,4,-5,
		-5,3,10,10,10,10,3,-5,
		4,4,0,0,3,1,0,4,
		4,0,4,1,1,4,3,4,
		3,3,1,2,3,0,2,1,
		2,2,0,2,0,1,0,0
		};//3단계플레이

short BLK_SET_TRAP[]={
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,4,-5,1,3,-5,0,-5,
		2,0,1,3,2,0,4,3,
		1,3,2,3,4,4,2,1,
		2,2,3,4,2,4,2,1,
		1,1,4,4,2,0,4,3,
		1,4,4,1,0,3,2,0};//4단계플레이

/**
 * Kind 7 entries place stones at indices 33, 45 and 46.
 */
short BLK_SET_STONE[]={
		-5,-5,-5,-5,-5,-5,-5,-5,
		-5,-5,0,-5,-5,1,-5,-5,
		-5,4,1,3,1,4,2,-5,
		-5,4,1,2,4,1,3,-5,
		3,7,4,1,0,0,1,3,
		1,4,1,0,4,7,7,3,
		2,0,0,1,3,2,4,2,
		3,1,0,0,4,2,3,2};//5단계플레이

//**************************************
//EX_DATA는 가로로 체크해서 들어옴 0검사/1검사/2검사/ ..... 7검사
short BLK_SET_STONE_EX[]={
		3 ,3 ,3 ,0 ,4 ,4 ,2 ,3,
		-1,4 ,-1,-1,-1,3 ,2 ,-1,
		-1,3 ,-1,-1,-1,2 ,4 ,-1,
		-1,3 ,-1,-1,-1,4 ,0 ,-1,
		-1,4 ,-1,-1,-1,3 ,2 ,-1,
		-1,7 ,-1,-1,-1,7 ,2 ,-1,
		-1,-1,-1,-1,-1,4 ,-1,-1
		};//5단계플레이


/**
 * Two-slot buffer for the required swap, filled from a pair in TUT_CHK_BASE or TUT_CHK_STONE
 * before each play step.
 */
short TUT_CHK[]=new short[2];
short TUT_CHK_ONE[]=new short[1];

//****TUTORIAL CHECK START **************
short TUT_CHK_BASE[]={
	41,42,
	29,37,
	36,37,
	19,20,
	29
};

/**
 * Swap of block 51 (row 6, column 3) with block 43 (row 5, column 3), which is a vertical move.
 */
short TUT_CHK_CRAY[]={
	51,43
};

short TUT_CHK_BOX[]={
	41,33
};

short TUT_CHK_TRAP[]={
	42,43
};
/**
 * Two swap pairs: the first is used at STEP_5_4 and the second at STEP_5_9.
 */
short TUT_CHK_STONE[]={
	41,33,
	45,46
};
//****TUTORIAL CHECK END **************

//span index는 8칸 컬럼 기준으로 더해진 개수
//0 컬럼 한번에 두개이상 새로운 데이타가 생성될때 새블럭의 개수
//1 컬럼............
//7 컬럼 한번에 두개이상 새로운 데이타가 생성될때 새블럭의 개수
public short row_ex_index[]=new short[8];

/**
 * Holds no work and always reports success; LoadResource is the same.
 */
public boolean FreeResource()
{
	
	return true;
}

public boolean LoadResource()
{
	return true;
}

/**
 * Starts at step -1, so no text shows until Update_Play sees GameMain.gameState equal to 2 and
 * moves to step 0. InitStage and TutorialSetting then read this.tutorial as ChangeTutorial set it.
 */
public void Init(int curStage)
{
	// TUT_NONE here makes InitStage return false and leaves the board as it is.
	int tutorial=CheckTutorialStage(curStage);

	this.curStage=curStage;
	Applet.gameTutorial.ChangeTutorial(tutorial,-1);
	InitStage();
	playCursor_state=-1;
	bScoreApply=false;
	
	LoadResource();
		
	//시작시 튜토리얼 설명시
	LanguageGlobal.TutorialSetting(this.tutorial-1);

	Sound.SetEf(17,2);			
}

public int playProcessStepCnt[]={
	0,
	28,
	7,
	8,
	7,
	13
};


/**
 * Example: counter 0 with curStage 0 returns 1, counter 0 with curStage 4 returns TUT_NONE, and a
 * counter of 5 or more always returns TUT_NONE.
 */
public int CheckTutorialStage(int curStage)
{
	int	idx=Applet.GetCDataIndex(31);

	if(idx>=TUTORIAL_STATE_MAX)
		return TUT_NONE;
	
	if(tutorialStage[idx]!=curStage)
		return TUT_NONE;
	else
		return idx+1;
}

/**
 * Raises the saved counter so that the next stage in tutorialStage starts the next tutorial, then
 * saves and leaves tutorial mode; it always returns 1.
 */
public int EndTutorial()
{
	Applet.AddCDataIndex(31,(byte)1);
	Applet.SaveFile(2, 0, 0);	
	tutorial=TUT_NONE;
	GameMain.SetTouch(0, 0);
		
	return 1;
}

/**
 * Returns false, leaving the board as it is, for TUT_NONE or any id outside 1 to 5.
 */
public boolean InitStage()
{
		short BLK_SET[]=null;
		switch(tutorial)
		{
			case TUT_NONE:
			break;
			case TUT_STEP_1_BASE:
				BLK_SET=BLK_SET_BASE;
			break;
			case TUT_STEP_2_CRAY:
				BLK_SET=BLK_SET_CRAY;

			break;
			case TUT_STEP_3_BOX:				
				BLK_SET=BLK_SET_BOX;
			break;
			case TUT_STEP_4_TRAP:				
				BLK_SET=BLK_SET_TRAP;
			break;
			case TUT_STEP_5_STONE:
				BLK_SET=BLK_SET_STONE;			
			break;
		}
		
		if(BLK_SET==null)
			return false;

		ChangeBlocks(BLK_SET);
		
		return true;
}

/**
 * Cells whose kind is negative or 7 and above, such as stones and boxes, keep their kind. BLK_SET
 * needs at least 64 entries.
 */
public void ChangeBlocks(short[] BLK_SET)
{
	for(int i=0;i<64;i++)
	{
		if((GameMain.gamePuzzle.block[i].kind>=0)
		&&(GameMain.gamePuzzle.block[i].kind<7))
		{
			GameMain.gamePuzzle.block[i].kind=BLK_SET[i];
		}
	}
}

/**
 * Starts the given tutorial at step 0.
 */
public void ChangeTutorial(int tutorial)
{
	ChangeTutorial(tutorial,0);
}

public void ChangeTutorial(int tutorial,int step)
{
	this.tutorial=tutorial;
	ChangeStep(step);
}

/**
 * Uses run state 1 so the new text slides in, then plays the step sound.
 */
public void ChangeStep(int step)
{
	ChangeStep(step,1);
	
	//스템표현해야 함으로
	Sound.SetEf(3,3);			

}

/**
 * The order matters: EraseBaseSign clears the old text before ChangePlayStep sets the new one, and
 * reversing them would blank every step.
 */
public void ChangeStep(int step,int runState)
{
	this.step=step;
		
	ChangeRunState(runState);
	
	EraseBaseSign();
		
	ChangePlayStep(step);
}

/**
 * Control flags are cleared first, so steps that only show text block puzzle input. Play steps
 * load a board, a refill sequence and a required swap, enable control, and return early, which
 * skips TouchSetting. A negative step only resets the touch buttons.
 */
public void ChangePlayStep(int step)
{
		playControl=0;
		userControl=0;
		
		 if(step==100)
		{
			EndTutorial();
			return;
		}
		else
		if(step>=0)
		{
			int x;
			int y;
			
			x=Graph.lcd_cw;
			y=Graph.lcd_ch-310;
			// txt_tut starts as null and must hold an entry for each step by this point; the box
			// sits centred, 310 pixels above the screen centre.
			SetExplainStr(txt_tut[step],x,y);

		switch(tutorial){
		case TUT_STEP_1_BASE:
			if(step==STEP_1_1)
			{
				InitPuzzleControl(BLK_SET_BASE,null,null);
				playControl=0;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;						
			}
			else if(step==STEP_1_3)
			{
				TUT_CHK[0]=TUT_CHK_BASE[0];
				TUT_CHK[1]=TUT_CHK_BASE[1];
				InitPuzzleControl(BLK_SET_BASE,BLK_SET_BASE_EX,TUT_CHK);

				// Clears the per-column counters so refills read each column of the EX array from
				// its first row.
				ClbUtil.memset(row_ex_index,0,0,8);
				playControl=1;
				userControl=1;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;
				return;
			}
			else if(step==STEP_1_5)
			{				
				TUT_CHK[0]=TUT_CHK_BASE[2];
				TUT_CHK[1]=TUT_CHK_BASE[3];
				// With null board and EX arrays, the board stays as the last move left it and
				// refills become random.
				InitPuzzleControl(null,null,TUT_CHK);										
				playControl=1;
				userControl=1;
				dataCnt=0;
				touchRelaseState=0;	
				bScoreApply=false;
				return; 
			}
			else if(step==STEP_1_6)
			{
				InitPuzzleControl(BLK_SET_BASE_2,null,null);
				playControl=0;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;	
			}
			else if(step==STEP_1_7)
			{
				TUT_CHK[0]=TUT_CHK_BASE[4];
				TUT_CHK[1]=TUT_CHK_BASE[5];
				InitPuzzleControl(BLK_SET_BASE_2,BLK_SET_BASE_2_EX,TUT_CHK);				
				ClbUtil.memset(row_ex_index,0,0,8);
				playControl=1;
				userControl=1;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;	
				return;
			}
			else if(step==STEP_1_8)
			{
				InitPuzzleControl(BLK_SET_BASE_3,null,null);
				playControl=0;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;	
			}
			else if(step==STEP_1_10)
			{
				TUT_CHK[0]=TUT_CHK_BASE[6];
				TUT_CHK[1]=TUT_CHK_BASE[7];
				InitPuzzleControl(BLK_SET_BASE_3,BLK_SET_BASE_3_EX,TUT_CHK);				
				ClbUtil.memset(row_ex_index,0,0,8);
				// Block 21 (row 2, column 5) gets special value 2 before the player moves.
				GameMain.gamePuzzle.block[21].special=2;
				
				playControl=1;
				userControl=1;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;
				return;
			}				
						
		break;
		case TUT_STEP_2_CRAY:
			if(step==STEP_2_1)
			{
				InitPuzzleControl(BLK_SET_CRAY,null,null);
				playControl=0;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;	
			}
			else if(step==STEP_2_4)
			{
				// The reference itself changes here, so TUT_CHK now points at the CRAY array.
				TUT_CHK=TUT_CHK_CRAY;
				InitPuzzleControl(BLK_SET_CRAY,null,TUT_CHK);
				ClbUtil.memset(row_ex_index,0,0,8);
				
				playControl=1;
				userControl=1;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;
				return; 
			}
		break;
		case TUT_STEP_3_BOX:
			if(step==STEP_3_1)
			{
				InitPuzzleControl(BLK_SET_BOX,null,null);
				playControl=0;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;							
			}
			else if(step==STEP_3_5)
			{
				TUT_CHK=TUT_CHK_BOX;
				InitPuzzleControl(BLK_SET_BOX,null,TUT_CHK);
				ClbUtil.memset(row_ex_index,0,0,8);
				
				playControl=1;
				userControl=1;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;
				return; 
			}						
		break;
		case TUT_STEP_4_TRAP:
			if(step==STEP_4_1)
			{
				InitPuzzleControl(BLK_SET_TRAP,null,null);
				playControl=0;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;	
			}
			else if(step==STEP_4_4)
			{
				TUT_CHK=TUT_CHK_TRAP;
				InitPuzzleControl(BLK_SET_TRAP,null,TUT_CHK);
				ClbUtil.memset(row_ex_index,0,0,8);
				
				playControl=1;
				userControl=1;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;
				return;
			}
		break;
		
		case TUT_STEP_5_STONE:
			if(step==STEP_5_1)
			{
				InitPuzzleControl(BLK_SET_STONE,null,null);
				playControl=0;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;	
			}
			
			else if(step==STEP_5_4)
			{
				TUT_CHK[0]=TUT_CHK_STONE[0];
				TUT_CHK[1]=TUT_CHK_STONE[1];
				InitPuzzleControl(BLK_SET_STONE,BLK_SET_STONE_EX,TUT_CHK);										
				ClbUtil.memset(row_ex_index,0,0,8);
				playControl=1;
				userControl=1;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;
				return;
			}
			else if(step==STEP_5_9)
			{
				TUT_CHK[0]=TUT_CHK_STONE[2];
				TUT_CHK[1]=TUT_CHK_STONE[3];
				// row_ex_index is not reset here, so refills continue down the STONE EX columns
				// from where STEP_5_4 stopped.
				InitPuzzleControl(null,BLK_SET_STONE_EX,TUT_CHK);										
				playControl=1;
				userControl=1;
				dataCnt=0;
				touchRelaseState=0;
				bScoreApply=false;
				
				return;
			}
		break;		
		}
	}
	//터치는 활성화시켜야 함
	TouchSetting(0,0);
}
 


/**
 * Each tick advances the scripted cursor fade, then moves a step forward when its move is done,
 * then checks a fresh swap, and last runs the puzzle while control is on.
 */
public void Update_Play()
{
	// Example: a cursor in state 1 turns to state 0 at tick 11; one in state 2 hides at tick 11.
	if(playCursor_state>=0)
	{
		playCursor_tick++;
		
		if(playCursor_state==1)
		{
			if(playCursor_tick>10)
			{
				playCursor_state=0;
			}
		}
		else
		if(playCursor_state==2)
		{
			if(playCursor_tick>10)
			{
				playCursor_state=-1;
				playCursor_tick=0;		
			}
		}
	}

	// While the cursor shows, its scripted position overrides the real pointer.
	if(playCursor_state>=0)
	{
		TouchScreen.pointerX=playCursor_x;
		TouchScreen.pointerY=playCursor_y;
	}
	
	
	// Step -1 comes only from Init; step+1 then gives step 0.
	if(step<0)
	{
		if(GameMain.gameState==2)
		{
			ChangeTutorial(tutorial,step+1);				
		}		
	}
	else
	{
		switch(tutorial){
		case TUT_STEP_1_BASE:
			if((step==STEP_1_3)||(step==STEP_1_5)||(step==STEP_1_7)||(step==STEP_1_10))	
			{
				// Both must hold: the right move was accepted, and Play_CheckIdle reports the
				// board settled.
				if((touchRelaseState==2)&&(Play_CheckIdle()>0))
				{	
					ChangeTutorial(tutorial,step+1);
				}	
			}
		break;
		case TUT_STEP_2_CRAY:
			if((step==STEP_2_4))
			{
				if((touchRelaseState==2)&&(Play_CheckIdle()>0))
				{	
					ChangeTutorial(tutorial,step+1); 
				}	
			}
		break;
		case TUT_STEP_3_BOX:
			if((step==STEP_3_5))
			{
				if((touchRelaseState==2)&&(Play_CheckIdle()>0))
				{	
					ChangeTutorial(tutorial,step+1); 
				}	
			}
		
		break;			
		case TUT_STEP_4_TRAP:
			if((step==STEP_4_4))
			{
				if((touchRelaseState==2)&&(Play_CheckIdle()>0))
				{	
					ChangeTutorial(tutorial,step+1);
				}	
			}
		
		break;			
		case TUT_STEP_5_STONE:
			if((step==STEP_5_4)||(step==STEP_5_9))
			{
				if((touchRelaseState==2)&&(Play_CheckIdle()>0))
				{
					ChangeTutorial(tutorial,step+1);
				}				
			}
		break;			
		}
	}
	
	// Procedure state 1 is read as "a swap was made", since the swapped indices are taken from
	// swapBlock_1 and swapBlock_2.
	if( (playControl>0)&&(userControl>0))
	if(GameMain.gamePuzzle!=null)
	if(GameMain.gamePuzzle.GetProcState()==1)
	{
		data[0]=(byte)GameMain.gamePuzzle.swapBlock_1;
		data[1]=(byte)GameMain.gamePuzzle.swapBlock_2;
		dataCnt=2;
		// The match is position by position, so the pair must come in the same order as
		// tutorial_chk.
		if(CheckCondition(tutorial,step)==1)
		{
			playControl=0;
			userControl=0;
			touchRelaseState=2;
			bScoreApply=true;		
			EraseBaseSign();	
		}
		else
		{
			//스왑 데이타 원래대로 돌려줌
			GameMain.gamePuzzle.tempBlock.Copy(GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_1]);
			GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_1].Copy(GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_2]);
			GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_2].Copy(GameMain.gamePuzzle.tempBlock);
		
			// After the three-way copy through tempBlock puts the blocks back, both cells are
			// reset and the puzzle goes back to state 0, so no match runs.
			GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_1].init();
			GameMain.gamePuzzle.block[GameMain.gamePuzzle.swapBlock_2].init();
			GameMain.gamePuzzle.bTouch=false;
			GameMain.gamePuzzle.InitCursor();
			GameMain.gamePuzzle.ChangeProcState(0);
			
			Sound.SetEf(21,0);			
					
			// Runs the same step again after the delay, which reloads that step's board and check
			// data.
			PushRunState(tutorial,step);
		}
	}
			
	// The puzzle simulation advances only while playControl is above 0.
	if((playControl>0)&&(GameMain.gamePuzzle!=null))
	{
		GameMain.curGame.Update();
	}
}



/**
 * A null CSR keeps the previous tutorial_chk. A null EX array clears tutorial_set, which makes
 * refills random. A board shorter than 64 entries is ignored.
 */
public void InitPuzzleControl(short[] BLK_SET,short[] BLK_SET_EX,short CSR[])
{
	if(GameMain.gamePuzzle==null)
		return;
	
	GameMain.gamePuzzle.matchCount=0;	
	
	if(CSR!=null)
	{
		tutorial_chk=CSR;
	}

	tutorial_set=null;

	if(BLK_SET_EX!=null)
	{					
		tutorial_set=BLK_SET_EX;
	}
		
	
	if(BLK_SET!=null)
	{
		if(BLK_SET.length>=64)
		{
			ChangeBlocks(BLK_SET);
		}
	}	
	
}

/**
 * Any key moves a text step on by one; play steps ignore keys and wait for the move. Example:
 * tutorial 2 goes from step 5 to STEP_2_MAX, 6, and from there to TUTORIAL_END.
 */
public int Input_Play()
{
	switch(tutorial){
	case TUT_STEP_1_BASE:
		if(step>=0)
		if(step!=STEP_1_3)
		if(step!=STEP_1_5)
		if(step!=STEP_1_7)
		if(step!=STEP_1_10)
		{
			if(step==STEP_1_MAX)
				PushRunState(tutorial,TUTORIAL_END);
			else                   //그외 버튼
				PushRunState(tutorial,step+1);				
		}
	break;
	case TUT_STEP_2_CRAY:
		if(step>=0)
		if(step!=STEP_2_4)					
		{
			if(step==STEP_2_MAX)
				PushRunState(tutorial,TUTORIAL_END);	
			else														//그외 버튼
				PushRunState(tutorial,step+1);	
		}
	break;
	case TUT_STEP_3_BOX:
		if(step>=0)
		if(step!=STEP_3_5)					
		{
			if(step==STEP_3_MAX)
				PushRunState(tutorial,TUTORIAL_END);	
			else														//그외 버튼
				PushRunState(tutorial,step+1);	
		}
	break;			
	case TUT_STEP_4_TRAP:
		if(step>=0)
		if(step!=STEP_4_4)					
		{
			if(step==STEP_4_MAX)
				PushRunState(tutorial,TUTORIAL_END);	
			else														//그외 버튼
				PushRunState(tutorial,step+1);	
		}
	break;			
	case TUT_STEP_5_STONE:
		if(step>=0)
		if(step!=STEP_5_4)					
		if(step!=STEP_5_9)					
		{
			if(step==STEP_5_MAX)
				PushRunState(tutorial,TUTORIAL_END);			
			else					
				PushRunState(tutorial,step+1);							
		}	
	break;			
	}


	return 0;
}


/**
 * Resetting tick restarts both the run-state delay and the slide animation in Paint.
 */
public void ChangeRunState(int runState)
{
	this.runState=runState;
	tick=0;
}

/**
 * Defers the change: Update applies it once tick passes 5, and Paint fades the text out until
 * then.
 */
public void PushRunState(int store_tut,int store_step)
{
	this.store_tut=store_tut;
	this.store_step=store_step;
	ChangeRunState(2);			
}


public void ChangePlayProcess(int playProcess)
{
	this.playProcess=playProcess;
	ChangeStep(0);
}

/**
 * Coordinates of -1 turn off the range and the text in Paint; the empty text also fails Paint's
 * length test.
 */
public void EraseBaseSign()
{
	SetExplainStr("",-1,-1);	
	SetRangeRect(-1,-1,0,0);
	SetFinger(-1,-1,0);
}

/**
 * Wraps the text into text slot 1 in a 500 by 120 area, then selects slot 0 again so other text
 * drawing is unaffected.
 */
public void SetExplainStr(String str,int x,int y)
{
	explainStr=str;
	explain_x=x;
	explain_y=y;

	ClbTextData.SetTextIndex(1);	
	ClbTextData.WordWrapingPage(str,500,120,cons.TEXT_GAP_LARGY,1);
	ClbTextData.SetTextIndex(0);	
}

/**
 * Default overlay: kind 0, which shows the finger icon, and darkness 180.
 */
public void SetRangeRect(int x,int y,int w,int h)
{
	SetRangeRect(x,y,w,h,0,180);		
}

public void SetRangeRect(int x,int y,int w,int h,int kind)
{
	SetRangeRect(x,y,w,h,kind,180);		
}

public void SetRangeRect(int x,int y,int w,int h,int kind,int dark)
{
	range_x=x;
	range_y=y;
	range_w=w;
	range_h=h;
	range_kind=kind;
	range_dark=dark;
}

public void SetFinger(int x,int y,int finger_kind)
{
	this.finger_x=x;
	this.finger_y=y;
	this.finger_kind=finger_kind;
}

//************************************************************
//GAME_CURSOR관련 추가 부분

public void ChangePlayCursorState(int playCursor_state)
{
	this.playCursor_state=playCursor_state;
	playCursor_tick=0;
}



/**
 * The scripted cursor writes TouchScreen's pointer so the puzzle sees the same position; state 1
 * starts the fade-in.
 */
public void Play_TouchBlock(int x,int y)
{
	ChangePlayCursorState(1);

	playCursor_x=x;
	playCursor_y=y;	
	TouchScreen.pointerX=x;
	TouchScreen.pointerY=y;
}

public void Play_DragBlock(int x,int y)
{
	playCursor_x=x;
	playCursor_y=y;
	TouchScreen.pointerX=x;
	TouchScreen.pointerY=y;
}

public void Play_ReleaseBlock(int x,int y)
{
	ChangePlayCursorState(2);

	playCursor_x=x;
	playCursor_y=y;	

	TouchScreen.pointerX=x;
	TouchScreen.pointerY=y;
}

/**
 * line is a column, 0 to 7, and row_ex_index[line] counts the preset blocks already used there, so
 * the index walks down that column. Example: with BLK_SET_BASE_2_EX, column 5 after two uses reads
 * index 5+2*8 = 21, which gives 1. Zero entries count as preset kind 0. Negative entries, or no EX
 * array, fall back to a random kind with the bound clamped to 5 to 7.
 */
public int GetNewBlockByLine(int line)
{
	
	int blkIdx=line+(row_ex_index[line]*8);
	int range;

	if((tutorial_set!=null)&&(blkIdx<tutorial_set.length)&&(tutorial_set[blkIdx]>=0))
	{
		//NEW BLK 설정 있음	
		range=tutorial_set[blkIdx];
		row_ex_index[line]++;	
	}
	else	
	{
		//NEW BLK 설정 없음	
		range=GameData.GetNewBlockKindMax();		
		if(range<5)
			range=5;
		else
		if(range>7)
			range=7;		
		range=ClbUtil.Rand(range);
	}

	return range;
}


/**
 * data holds a path of block indices, with each segment taking cursorMovePerTick ticks. Example:
 * with 3 entries and 10 ticks per segment, the method returns 1 from tick 20. At tick 13 it
 * returns 0, with the cursor 3*9 = 27 pixels from data[1] toward data[2]. It uses data.length, not
 * dataCnt.
 */
public int Play_CursorDrag_ByTick(byte data[],int curTick)
{
	int i;
	int dir;
	int posX;
	int posY;
	int move_size;
	int size;
	int lastCtr;
	int cursorSize;
	
	lastCtr=data.length-1;

	if(curTick>=lastCtr*cursorMovePerTick)
		return 1;

	i=curTick/cursorMovePerTick;
	
	dir=Play_DirBlockNext(data[i],data[i+1]);

	posX=GameMain.gamePuzzle.GetPosX_BlockIndex(data[i]);
	posY=GameMain.gamePuzzle.GetPosY_BlockIndex(data[i]);

	cursorSize=(90/cursorMovePerTick);
	move_size=(curTick%cursorMovePerTick);
	size=(move_size)*cursorSize;

	//3:오른쪽/1:왼쪽/2:아래/0:위
	if(dir==3)
	{
		posX+=size;
	}
	else
	if(dir==1)
	{
		posX-=size;
	}
	else
	if(dir==2)
	{		
		posY+=size;
	}
	else
	if(dir==0)
	{
		posY-=size;
	}
	
	playCursor_x=posX;
	playCursor_y=posY;						
	
	return 0;
}


/**
 * A difference of +1 gives 3, -1 gives 1, +8 gives 0, and any other difference, including -8,
 * gives 2.
 */
public int Play_DirBlockNext(int src,int dest)
{
	if(dest==src+1)
		return 3;
	else
	if(dest==src-1)
		return 1;
	else
	if(dest==src+8)
		return 0;

	return 2;
}

/**
 * Returns 1 only after more than 10 ticks in procedure state 0, with the three board queries
 * reporting 0, 0 and true.
 */
public int Play_CheckIdle()
{
	if((GameMain.gamePuzzle.procState==0)&&(GameMain.gamePuzzle.procState_tick>10))
	{
		if( (GameMain.gamePuzzle.GetBlockKindSame(-1)==0)&&(GameMain.gamePuzzle.GetBlockOffsetNotZeroCnt()==0)&&(GameMain.gamePuzzle.CheckAllBlockNormalState()))			
			return 1;
	}
	
	return 0;
}

public boolean TouchClick(int x,int y )
{
	if(tutorial==TUT_NONE)
		return false;
	
	if((playControl>0)&&(userControl>0))
	if(touchRelaseState<2)
	if(GameMain.gamePuzzle!=null)
	{
		// A one-entry check is met by a tap: it succeeds when the last released cursor equals that
		// block index.
		if(tutorial_chk.length==1)
		{
			boolean bCheck=GameMain.gamePuzzle.CheckCursorTouch(x,y);
			
			if(bCheck)
			{
				if(tutorial_chk[0]==GameMain.gamePuzzle.lastRelaseCursor)
				{
					playControl=0;
					userControl=0;
					touchRelaseState=2;
					bScoreApply=true;
					EraseBaseSign();	
				}
			}
						
			return bCheck;
		}
		else
		{
			return GameMain.gamePuzzle.CheckCursorTouch(x,y);
		}	
	}
	
	return false;
}

public boolean TouchDrag(int x,int y )
{
	if(playProcess>0)
		return false;
	
	if((playControl>0)&&(userControl>0))
	if(touchRelaseState<2)
	if(GameMain.gamePuzzle!=null)
	{
		boolean bCheck=GameMain.gamePuzzle.CheckCursorDrag(x,y);
		return  bCheck;
	}
	
	return false;
}

/**
 * Adds a skip button, id 17, at the same spot where Paint draws the skip image, and a field
 * button, id 16, over the whole screen.
 */
public void TouchSetting(int stage,int level)
{
	TouchScreen.initTouch();
	int x=Graph.lcd_w-65;
	int y=390;
	int dw=120;
	int dh=70;
	
	int a=0;

	TouchScreen.mButton[TouchScreen.button_count++].SetButton( 17, x, y, dw,dh,1, 1, a, a);//SKIP
	TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, 0, 0, Graph.lcd_w,Graph.lcd_h, 0, a, a, a);//FIELD
}


/**
 * Key 17 queues TUTORIAL_END at any time. Keys are then swallowed during a script, while runState
 * is not 0, and for 20 ticks after the last run-state change, so the text cannot be passed too
 * soon.
 */
public boolean inputProcess()
{
	if(Applet.keyInput==0)
		return false;
	
	if(Applet.KeyPressCheck(17))
	{
		Applet.ChangeMoveTick(-5,17);
		PushRunState(tutorial,TUTORIAL_END);
	}

	if(Applet.gameScript.scriptMode>0)
	{
		Applet.gameScript.KeyProcess(Applet.keyInput);
		Applet.KeyPressReset();
		return true;
	}


	if(runState!=0)
	{
		
		Applet.KeyPressReset();
		return false;
	}
	
	if(tick<20)
	{
		
		Applet.KeyPressReset();
		return false;
	}
	
	{
		if((explain_x>=0)&&(explainStr.length()>2))
		{
			Sound.SetEf(2,2);			
		}
		Input_Play();
	}
	
	Applet.KeyPressReset();
	return true;
}

/**
 * On the tick a stored change is applied, Update_Play is skipped.
 */
public void Update()
{ 
	tick++;
		
	switch(runState)
	{
		
		case 1:
			if(tick>5)
			{
				runState=0;	
			}
		break;			
		case 2:
			if(tick>5)
			{
					ChangeTutorial(store_tut,store_step);
					return;
			}
		break;			
					
	}

	Update_Play();
}

//적용된 데이타 처리 체크
public int CheckCondition(int tutorial,int step)
{
	// The lengths must match before any entry is compared; a mismatch or an empty dataCnt with a
	// non-empty check returns 0.
	if(tutorial_chk.length==dataCnt)
	{
		for(int i=0;i<dataCnt;i++)
		{
			if(data[i]!=tutorial_chk[i])
				return 0;
		}		
			return 1;
	}
	
	return 0;
}

public int Paint()
{
	if((range_x>=0)&&(runState==0))
	{
		int offset_x;
		int offset_y;
		// Four rectangles dim the screen around the range: above it, below it, and to its left and
		// right. Example: a range at 300,400 sized 100 by 80 leaves clear only x 250 to 350 and y
		// 360 to 440.
		if(range_dark>0)
		{
			PixelOp.set(Applet.gPixelOp, 1,range_dark,0xff000000);
			
			offset_x=range_w>>1;
			offset_y=range_h>>1;
		
			Graph.FillRect_Ex(0,
			0, 
			Graph.lcd_w, 
			range_y-offset_y, 
			0, 0, 0, Applet.gPixelOp);
	
			Graph.FillRect_Ex(0,
			range_y+offset_y, 
			Graph.lcd_w,
			Graph.lcd_h-(range_y+offset_y), 
			0, 0, 0, Applet.gPixelOp);
	
			Graph.FillRect_Ex(0,
			range_y-offset_y, 
			range_x-offset_x, 
			range_h, 
			0, 0, 0, Applet.gPixelOp);
	
			Graph.FillRect_Ex(range_x+offset_x,
			range_y-offset_y, 
			Graph.lcd_w-(range_x+offset_x), 
			range_h, 
			0, 0, 0, Applet.gPixelOp);
		}
	
			Graph.SetColor(0xffffffff);
			Graph.DrawRect(range_x,range_y,range_w,range_h,1,1);
			Graph.DrawRect(range_x,range_y,range_w+2,range_h+2,1,1);
			Graph.DrawRect(range_x,range_y,range_w-2,range_h-2,1,1);
				
		if(range_kind>=0)
		{
			offset_x=range_x+(range_w>>1)-10;
			offset_y=range_y+(range_h>>1)-10;
	
			// f runs over |5 - tick%10|, from 0 to 5, so the icon bobs diagonally.
			int f=5;
			f=cons.ABS((f)-(tick%10));
			Graph.DrawImage(Applet.imgFingerIcon,offset_x+f, offset_y+f,0, 0, 0, 0, 0, 0, null);
		}
	}
	
	if((explain_x>=0)&&(explainStr.length()>2))
	{
		int cw=40;
		
		Applet.gPixelOp.kind=0;
		int offset_x=0;

		// While sliding in, the offset falls from 50 to 0 and the alpha rises by 50 per tick;
		// sliding out reverses both.
		if(runState==1)
		{
			offset_x=(5-tick)*10;
		
			PixelOp.set(Applet.gPixelOp, 1,(tick)*50,0xff000000);
		}
		else
		if(runState==2)
		{
			offset_x=(tick)*10;
		
			PixelOp.set(Applet.gPixelOp, 1,(5-tick)*50,0xff000000);
		}
		
		int w=140;
		w-=offset_x;
		Applet.DrawWoodCommonListBar(explain_x, explain_y,w, 1,1, Applet.imgWoodCommonListBar,Applet.gPixelOp);
		
		// Text and the animal figure are drawn only while gPixelOp.kind keeps the 0 set above.
		if(Applet.gPixelOp.kind==0)
		{
			Applet.animalControl.DrawUpdate(5, explain_x-260, explain_y+30, 0,null);
			
			Graph.SetColor(0xffffffff);
			ClbTextData.SetTextIndex(1);
			// Text of two or more lines is raised 8 pixels per line; 3 lines gives 24.
			ClbTextData.DrawCurPageText(explain_x+(cw)
			,explain_y-((ClbTextData.GetParsingTextTotalLine()<2) ? 0:ClbTextData.GetParsingTextTotalLine()*8)
			,1,1,cons.TEXT_GAP_LARGY,0xffffffff);
			
			ClbTextData.SetTextIndex(0);
		}
	}
	
	//그외에 손가락 셋팅부
	Paint_Play();
		
	if((explain_x>=0)&&(explainStr.length()>2))
	Applet.DrawImageScaleByMoveTick(Applet.imgBtnSkip,Graph.lcd_w-65,390,0,0,0,1,1,0,null,17,0,0,0);
	
	return 0;
}

public int CheckButton(int x,int y)
{	
	return 0;
}

/**
 * In state 1 the finger shrinks from 200 to 100 as it fades in by 30 per tick; in state 2 it grows
 * and fades out.
 */
public void Paint_Play()
{
	if(playCursor_state>=0)
	{
		Applet.gPixelOp.kind=0;
		int size=100;//cursor image cg size
		
		if(playCursor_state==1)				
		{
			size+=(10-playCursor_tick)*10;
			PixelOp.set(Applet.gPixelOp, 1,(playCursor_tick)*30,0xff000000);
		}
		else
		if(playCursor_state==2)
		{
			size+=(playCursor_tick)*10;
			PixelOp.set(Applet.gPixelOp, 1,Graph.ALPHA_MAX-((playCursor_tick)*30),0xff000000);
		}
		
		Graph.DrawImageScale(Applet.imgFinger,playCursor_x,playCursor_y
		,0,2, 0, size, size, 0, 0, 0, 0, Applet.gPixelOp);
		
		if(playCursor_state!=2)	
		DrawTutorialArrow(tutorial_chk);						
	}
	
	if(playControl>0)
	{
		// Alpha pulses between 120 and 180 over a 60-tick cycle, with bubbles on the first and
		// last blocks of tutorial_chk.
		PixelOp.set(Applet.gPixelOp, 1,120+cons.ABS(30-(tick%60))*2,0xff000000);			
	  
		int index;
		int x;
		int y;

		index=tutorial_chk[0];
		x=GameMain.gamePuzzle.GetPosX_BlockIndex(index);
		y=GameMain.gamePuzzle.GetPosY_BlockIndex(index);					
		Graph.DrawImage(GameMain.imgBlkEff_HelpBubble,x,y,0, 0, 0, 1, 1, 0, Applet.gPixelOp);
		
		index=tutorial_chk[tutorial_chk.length-1];
		x=GameMain.gamePuzzle.GetPosX_BlockIndex(index);
		y=GameMain.gamePuzzle.GetPosY_BlockIndex(index);					
		Graph.DrawImage(GameMain.imgBlkEff_HelpBubble,x,y,0, 0, 0, 1, 1, 0, Applet.gPixelOp);

		DrawTutorialArrow(tutorial_chk);		
	}
}

/**
 * For each pair of neighbouring indices, an arrow is drawn from the earlier block toward the later
 * one, shifted by v from 0 to 29 while the alpha falls from 180 to 64. Pairs that are not
 * neighbours get no arrow.
 */
public void DrawTutorialArrow(short node[])
{
	if(node==null)
		return;
	
	int i;
	int x;
	int y;
	int v=(tick%30);
	PixelOp.set(Applet.gPixelOp, 1,180-(v*4),0xff000000);			
	
	for(i=1;i<node.length;i++)
	{
		if(node[i]==node[i-1]+1)
		{
			x=GameMain.gamePuzzle.GetPosX_BlockIndex(node[i-1]);
			y=GameMain.gamePuzzle.GetPosY_BlockIndex(node[i-1]);
			Graph.DrawImage(Applet.imgArrowHorz,x+45-10+v,y,0, 0, 0, 1, 1, 1, Applet.gPixelOp);		
		}
		else
		if(node[i]==node[i-1]-1)
		{
			x=GameMain.gamePuzzle.GetPosX_BlockIndex(node[i-1]);
			y=GameMain.gamePuzzle.GetPosY_BlockIndex(node[i-1]);
			Graph.DrawImage(Applet.imgArrowHorz,x-45+10-v,y,0, 0, 0, 1, 1, 0, Applet.gPixelOp);		
		}
		else
		if(node[i]==node[i-1]+8)
		{
			x=GameMain.gamePuzzle.GetPosX_BlockIndex(node[i-1]);
			y=GameMain.gamePuzzle.GetPosY_BlockIndex(node[i-1]);
			Graph.DrawImage(Applet.imgArrowHorz,x,y-45+10-v,0, 0, 0, 1, 1, 3, Applet.gPixelOp);		
		}
		else
		if(node[i]==node[i-1]-8)
		{
			x=GameMain.gamePuzzle.GetPosX_BlockIndex(node[i-1]);
			y=GameMain.gamePuzzle.GetPosY_BlockIndex(node[i-1]);
			Graph.DrawImage(Applet.imgArrowHorz,x,y+45-10+v,0, 0, 0, 1, 1, 5, Applet.gPixelOp);		
		}
	}	
	
}

}
