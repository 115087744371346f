package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;
import com.ellator.game.animpuz2020.lib.stVector2;

//====================================================

public class Game_Puzzle implements GameInterface
{
//---------------------------------------------
public int board_cy, ey, sy;
public int cursor, cursorTick;
public int idleHelpDir, idleHelpIndex, idleTick;
public int matchBlockCnt;
public int procState, procState_tick, procStep;
public int superMode;

//----------------------
public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
public ItemManager itemManager = new ItemManager();
public PuzzleBlk []block = new PuzzleBlk[64];
/**
 * Only entries 0 to matchBlockCnt-1 are live; UpdateMatchBlocks keeps them packed at the front of
 * the array.
 */
public MatchBlocks []matchBlock;


//----------------
// ランダムな位置から探し、1回の移動で3つ揃うブロックを返す
// 矢印の向きを idleHelpDir に入れる。見つからなければ -1
//---------------------------------------------------------
public int CheckNoMatchesBlock()
{
    int tx, ty;
    int startNumX, startNumY;

    startNumY = ClbUtil.Rand(8);
    startNumX = ClbUtil.Rand(8);
    // i runs from startNumY to startNumY+7 and i % 8 wraps it, so every row is visited once. For
    // example, a start of 5 gives rows 5,6,7,0,1,2,3,4.
    for (int i = startNumY; i < startNumY + 8; i++) {
        ty = i % 8;
        for (int i2 = startNumX; i2 < startNumX + 8; i2++) {
            tx = i2 % 8;
            int index = tx + (ty * 8), index2;
            if (block[index].kind < 0 || block[index].kind >= 7) {
                continue;
            }
            //縦に2つ並んでいる
            if (ty < 6 && block[index].kind == block[index + 8].kind) {
                // Pair at rows ty and ty+1. A matching block diagonally below-left can slide right
                // into the cell under the pair to make three. Both the block and the target cell
                // must pass CheckBlockMove.
                if (tx > 0 && block[index - 1 + 16].kind == block[index].kind && CheckBlockMove(index - 1 + 16, true) && CheckBlockMove(index + 16, true)) {
                    idleHelpDir = 3;
                    return index - 1 + 16;
                }
                if (tx < 7 && block[index + 1 + 16].kind == block[index].kind && CheckBlockMove(index + 1 + 16, true) && CheckBlockMove(index + 16, true)) {
                    idleHelpDir = 1;
                    return index + 1 + 16;
                }
                // ty < 5 keeps index+24 inside row 7. The block three rows down moves up into the
                // gap.
                if (ty < 5 && block[index + 24].kind == block[index].kind && CheckBlockMove(index + 24, true) && CheckBlockMove(index + 16, true)) {
                    idleHelpDir = 2;
                    return index + 24;
                }
            }
            //縦に1つ空けて並んでいる
            if (ty < 6 && block[index + 16].kind == block[index].kind) {
                if (tx < 7 && block[index + 1 + 8].kind == block[index].kind && CheckBlockMove(index + 1 + 8, true) && CheckBlockMove(index + 8, true)) {
                    idleHelpDir = 1;
                    return index + 1 + 8;
                }
                if (tx > 0 && block[index - 1 + 8].kind == block[index].kind && CheckBlockMove(index - 1 + 8, true) && CheckBlockMove(index + 8, true)) {
                    idleHelpDir = 3;
                    return index - 1 + 8;
                }
            }
            //上に2つ並んでいる
            if (ty > 1 && block[index].kind == block[index - 8].kind) {
                if (tx > 0 && block[index - 1 - 16].kind == block[index].kind && CheckBlockMove(index - 1 - 16, true) && CheckBlockMove(index - 16, true)) {
                    idleHelpDir = 3;
                    return index - 1 - 16;
                }
                if (tx < 7 && block[index + 1 - 16].kind == block[index].kind && CheckBlockMove(index + 1 - 16, true) && CheckBlockMove(index - 16, true)) {
                    idleHelpDir = 1;
                    return index + 1 - 16;
                }
                if (ty > 2 && block[index - 24].kind == block[index].kind && CheckBlockMove(index - 24, true) && CheckBlockMove(index - 16, true)) {
                    idleHelpDir = 0;
                    return index - 24;
                }
            }
            //左に2つ並んでいる
            if (tx > 1 && block[index].kind == block[index - 1].kind) {
                if (ty < 7 && block[index - 2 + 8].kind == block[index].kind && CheckBlockMove(index - 2 + 8, true) && CheckBlockMove(index - 2, true)) {
                    idleHelpDir = 2;
                    return index - 2 + 8;
                }
                index2 = index - 1 - 8;
                // index2 - 1 equals index - 2 - 8, the block above the target cell.
                if (ty > 0 && block[index2 - 1].kind == block[index].kind && CheckBlockMove(index2 - 1, true) && CheckBlockMove(index - 2, true)) {
                    idleHelpDir = 0;
                    return index2 - 1;
                }
                if (tx > 2 && block[index - 2 - 1].kind == block[index].kind && CheckBlockMove(index - 2 - 1, true) && CheckBlockMove(index - 2, true)) {
                    idleHelpDir = 3;
                    return index - 2 - 1;
                }
            }
            //左に1つ空けて並んでいる
            if (tx > 1 && block[index - 1 - 1].kind == block[index].kind) {
                if (ty < 7 && block[index - 1 + 8].kind == block[index].kind && CheckBlockMove(index - 1 + 8, true) && CheckBlockMove(index - 1, true)) {
                    idleHelpDir = 2;
                    return index - 1 + 8;
                }
                if (ty > 0 && block[index - 1 - 8].kind == block[index].kind && CheckBlockMove(index - 1 - 8, true) && CheckBlockMove(index - 1, true)) {
                    idleHelpDir = 0;
                    return index - 1 - 8;
                }
            }
            //右に2つ並んでいる
            if (tx < 6 && block[index + 1].kind == block[index].kind) {
                int index2x;
                index2 = index + 1 + 1 + 8;
                index2x = index2 + 1;
                // index2x - 1 equals index2, so this checks the block below the target cell.
                if (ty < 7 && block[index2].kind == block[index].kind && CheckBlockMove((index2x - 1), true) && CheckBlockMove((index + 2), true)) {
                    idleHelpDir = 2;
                    return index2;
                }
                index2 = index + 1 + 1 - 8;
                if (ty > 0 && block[index2].kind == block[index].kind && CheckBlockMove(index2, true) && CheckBlockMove(index + 2, true)) {
                    idleHelpDir = 0;
                    return index2;
                }
                index2 = index + 1 + 2;
				// tx < 5 keeps index+3 in the same row.
				if (tx < 5 && block[index2].kind == block[index].kind && CheckBlockMove(index2, true) && CheckBlockMove(index + 2, true)) {
                    idleHelpDir = 1;
                    return index2;
                }
            }
        }
    }
    return -1;
}

//----------------
// MATCHした時のエフェクト更新
//---------------------------------------------------------
public void UpdateMatchBlocks()
{
	int i;
	stVector2 v = new stVector2();

	for(i = 0; i < matchBlockCnt; i++)
	{
		if(matchBlock[i].Update() > 0)
		{
			matchBlockCnt--;
			if(i != matchBlockCnt)
			{
				matchBlock[i].Copy(matchBlock[matchBlockCnt]);
			}
		}
	}
}


//-----------------------------------------
public void DrawMatchBlocks()
{
int i;

	for(i = 0; i < matchBlockCnt; i++)
	{
		if(matchBlock[i].state == 1)
		{
			// Alpha grows 80 per tick during state 1, holds at 180 in state 2, and otherwise fades
			// by 60 per tick toward 3, where it reaches 0.
			PixelOp.set(Applet.gPixelOp, 1, matchBlock[i].tick * 80, -16777216L);
		}
		else if(matchBlock[i].state == 2) {
			PixelOp.set(Applet.gPixelOp, 1, 180, -16777216L);
		}
		else {
			PixelOp.set(Applet.gPixelOp, 1, (3 - matchBlock[i].tick) * 60, -16777216L);
		}
		// Only normal kinds (below 7) get the spot effect.
		if(matchBlock[i].blockKind < 7) {
			Graph.DrawImageRotateZoom(Applet.imgEffSpot, matchBlock[i].cx, matchBlock[i].cy, 0, 0, 0, 150, 150, 1, 1, matchBlock[i].tick * 5, 0, 0, Applet.gPixelOp);
		}
	}
}

//----------
public void PaintGame() {
int k;

	DrawBoard();
	DrawBlocks();


	if(idleHelpIndex >= 0) {//ヘルプ
		int x = GetPosX_BlockIndex(idleHelpIndex);
		int y =  GetPosY_BlockIndex(idleHelpIndex);
		// The hint arrow cycle is 120 ticks long. The arrow is shown for the first 40 ticks,
		// sliding 1 pixel per tick away from the block and fading by 6 per tick.
		k = idleTick % 120;
//透けた吹き出しを表示
		PixelOp.set(Applet.gPixelOp, 1, 120 + cons.ABS(30 - (Applet.tick % 60)) * 2, -16777216L);
		Graph.DrawImage(GameMain.imgBlkEff_HelpBubble, x, y  , 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
//予告の矢印を表示する
		if(k < 40) {
			myImage img = Applet.imgArrowHorz;
			PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - k * 6, -16777216L);
			switch(idleHelpDir) {
			case 0:
				Graph.DrawImage(img, x, y  - (45 + k) , 0, 0, 0, 1, 1, 3, Applet.gPixelOp);
				break;
			case 1:
				Graph.DrawImage(img, x - (45 + k), y , 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				break;
			case 2:
				// For down and right the base point is shifted 45 before adding k, so the arrow
				// starts on the opposite side of the block from the up and left cases.
				y += 45;
				Graph.DrawImage(img, x, y  + k, 0, 0, 0, 1, 1, 5, Applet.gPixelOp);
				break;
			case 3:
				x += 45;
				Graph.DrawImage(img, x + k, y , 0, 0, 0, 1, 1, 1, Applet.gPixelOp);
				break;
			}
		}
	}

//選択カーソルを表示
	if(cursor >= 0) {
		
		PuzzleBlk blk;
		blk = block[cursor];
		if(cursorTick >= 0) {
			Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(cursor), GetPosY_BlockIndex(cursor), 0, 0, 0, 1, 1, 0, null);
		}
		else {
			k = 100;
			k -= (cursorTick << 2);
			PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX + cursorTick * 50, -16777216L);
			Graph.DrawImageScale(GameMain.imgBlockSelect, GetPosX_BlockIndex(cursor), GetPosY_BlockIndex(cursor), 0, 0, 0, k, k, 1, 1, 0, 0, Applet.gPixelOp);
		}
	}
	//変更したいblockを表示
	if(procState == 6 && Applet.gameItem.GetCurSelect() == 1 && Applet.gameItem.changeCursor >= 0) {
		Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(Applet.gameItem.changeCursor), GetPosY_BlockIndex(Applet.gameItem.changeCursor), 0, 0, 0, 1, 1, 0, null);
	}
	if(procState == 4) {//マッチ演出
		matchBlockManager.Paint();
	}
	else if(procState == 7) {//アイテム
		itemManager.Paint();
	}


	if(procState == 8) {//マッチ無しタイム
		if(procStep == 0 || procStep == 1) {//マッチナシ表示
			int scx, scy;
			// procState is 8 inside this branch, so these two tests never hold and the backdrop
			// alpha is always 160.
			if(procState == 0 && procState_tick < 5) {
				PixelOp.set(Applet.gPixelOp, 1, procState_tick * 30, -16777216L);
			}
			else if(procState == 1 && procState_tick > 55) {
				PixelOp.set(Applet.gPixelOp, 1, (30 - procState_tick) * 30, -16777216L);
			}
			else {
				PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
			}
			Graph.FillRect_Ex(0, ey, Graph.lcd_w, sy-ey, 0, 0, 0, Applet.gPixelOp);

			scx = 10; scy = 15;
			int tmpY = board_cy;
			Applet.gPixelOp.kind = 0;
			// Intro over the first 5 ticks: the height starts at 25% (100 - 5*15) and the width at
			// 150%, both easing to 100% while the additive alpha falls from 300 to 0.
			if(procState_tick < 5){
				scy = (100 - ((5 - procState_tick) * scy));
				scx = (100 + ((5 - procState_tick) * scx));
				PixelOp.set(Applet.gPixelOp_2, 4, ((5 - procState_tick) * 60), -1L);
			}
			else if(procState_tick > 55) {
				k = procState_tick - 55;
				scy = (100 - (k * scy));
				scx = (100 + (k * scx));
				PixelOp.set(Applet.gPixelOp_2, 4, Graph.ALPHA_MAX - ((60 - procState_tick) * 60), -1L);
			}
			else {
				Applet.gPixelOp_2.kind = 0;
				scx = 100; scy = 100;
			}
			Graph.DrawImageScale(GameMain.imgTxtNoMatch,  Graph.lcd_cw, tmpY, procStep, 0, 0, scx, scy, 1, 1, 0, 0, Applet.gPixelOp_2);
		}
	}
	else if(procState == 9) {//ゲーム＆ミッションクリア
		// Inside procState 9 these tests never hold, so the backdrop alpha is always 160.
		if(procState == 0 && procState_tick < 5) {
			PixelOp.set(Applet.gPixelOp, 1, procState_tick * 30, -16777216L);
		}
		else if(procState == 2 && procState_tick > 25) {
			PixelOp.set(Applet.gPixelOp, 1, (30 - procState_tick) * 30, -16777216L);
		}
		else {
			PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
		}
		Graph.FillRect_Ex(0, ey, Graph.lcd_w, sy-ey, 0, 0, 0, Applet.gPixelOp);

		if(procStep == 0 || procStep == 1) {
			int scx, scy;
			scx = 10; scy = 15;
			int tmpY = board_cy;
			Applet.gPixelOp.kind = 0;
			if(procState_tick < 5){
				scy = (100 - ((5 - procState_tick) * scy));
				scx = (100 + ((5 - procState_tick) * scx));
				PixelOp.set(Applet.gPixelOp, 4, ((5 - procState_tick) * 60), -1L);
			}
			else {
				scx = 100; scy = 100;
			}
			if(procStep == 0) {
				if(procState_tick > 55) {
					k = procState_tick - 55;
					scy = (scy - (k * 15));
					scx = (scx + (k * 10));
					PixelOp.set(Applet.gPixelOp, 4, Graph.ALPHA_MAX - ((60 - procState_tick) * 60), -1L);
				}
			}

			Graph.DrawImageScale(GameMain.imgGameMissionClear, Graph.lcd_cw, tmpY, procStep, 0, 0, scx, scy, 1, 1, 0, 0, Applet.gPixelOp);
		}
		else if(procStep == 2) {//クリア
			// Step 2 moves the clear text from the board centre toward (30, 423), shrinking 2% per
			// tick. It fades in 50 steps after tick 15 and shows the neon strip after tick 20.
			if(procState_tick > 20) {
				final int by = 423;
				PaintMissionClearNeon(by);
			}

			int tmpY = board_cy;
			k = 100 - procState_tick * 2;
			Applet.gPixelOp.kind = 0;
			if(procState_tick > 15) {
				PixelOp.set(Applet.gPixelOp, 1, (20 - procState_tick) * 50, -16777216L);
			}
			Graph.DrawImageScale(GameMain.imgGameMissionClear, Graph.lcd_cw - ((Graph.lcd_cw - 30)/20) * procState_tick, tmpY - (((tmpY - 423)/20) * procState_tick), 1, 0, 0, k, k, 1, 1, 0, 0, Applet.gPixelOp);
		}
	}
	if(superMode > 0) {
		final int by = 423;
		PaintMissionClearNeon(by);
	}

}

//------------------------------------------
public void PaintMissionClearNeon(final int by)
{
	int i;
	// k cycles 0,1,2, advancing every 3 ticks, and picks the animation frame for the neon pieces.
	int k = ((Applet.tick % (3 * 3)) / 3);
	// Frames 5..7 are tiled every 18 pixels from x=91 to the screen edge. Frames 2..4 are drawn
	// once at x=0.
	for(i = 91; i < Graph.lcd_w; i+=18) {
		Graph.DrawImage(GameMain.imgGameMissionClear, i, by, k + 5, 0, 0, 0, 2, 0, null);
	}
	Graph.DrawImage(GameMain.imgGameMissionClear, 0, by, k + 2, 0, 0, 0, 2, 0, null);

}
//----
}
