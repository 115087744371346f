package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class Game_Puzzle implements GameInterface
{
	
/**
 * Per-effect state drawn by Paint(); kind selects the effect and the blocks arrays are reused with
 * a different layout per kind, each holding at most 30 entries.
 */
public class ItemManager
{
	public int tick = 0;
	public byte kind = 0;
	public byte blockIndex = 0;
	public int param = 0;
	public int blocksCnt = 0, applyCnt = 0;
	public int []blocks = new int[30], blocks_tick = new int[30];
	public int []blocks_param = new int[30], blocks_param2 = new int[30];
	public void	Paint()
	{
		switch(kind)
		{
		case 20:
			// Alpha swings as |10 - tick%20|*5, so it runs 50 down to 0 and back to 50 every 20
			// ticks.
			PixelOp.set(Applet.gPixelOp, 4, cons.ABS(10-tick%20)*5, (long)0xFFFFFF00);
				// The hole image turns 10 units per tick around the selected block.
				Graph.DrawImageRotate(GameMain.imgBlkEff_Hole, GameMain.gamePuzzle.block[blockIndex].x, GameMain.gamePuzzle.block[blockIndex].y, 0, 0, 0, 1, 1, tick*10, 0, 0, Applet.gPixelOp);
				for(int i = 0; i < blocksCnt; i++){
				
					// kinds below 7 are plain colored blocks, 7..10 are collectible blocks
					if(param<7)
					{
						Graph.DrawImage(GameMain.imgBlock[param], blocks_param[i], blocks_param2[i], 0, 1, 0, 1, 1, 0, null);
					}
					else{
						// Kinds above 10 leave img null and draw nothing.
						myImage img = null;
						switch(param){
						case 7:
							img =GameMain.imgBlock_Stone;
							break;
						case 8:
							img = GameMain.imgBlock_Flower;
							break;
						case 9:
							img = GameMain.imgBlock_Jewel;
							break;
						case 10:
							img = GameMain.imgBlock_Box;
							break;
						}
						if(img!=null)
							Graph.DrawImage(img, blocks_param[i],blocks_param2[i], 0, 0, 0, 1, 1, 0, null);
					}
				}
			break;
		case 24:
			// two blocks: kinds in blocks[2]/[3], traps in blocks[4]/[5], bomb directions in blocks[6]/[7]
			if(blocks[2]<7){
				Graph.DrawImage(GameMain.imgBlock[blocks[2]], blocks_param[0], blocks_param2[0], 0, 1, 0, 1, 1, 0, null);
			}
			else{
				myImage img = null;
				switch(blocks[2]){
				case 7:
					img =GameMain.imgBlock_Stone;
					break;
				case 8:
					img = GameMain.imgBlock_Flower;
					break;
				case 9:
					img = GameMain.imgBlock_Jewel;
					break;
				case 10:
					img = GameMain.imgBlock_Box;
					break;
				}
				if(img!=null)
					Graph.DrawImage(img, blocks_param[0], blocks_param2[0], 0, 0, 0, 1, 1, 0, null);
			}
			if(blocks[4] >0){
				Graph.DrawImage(GameMain.imgBlock_Trap, blocks_param[0], blocks_param2[0], 0, 0, 0, 1, 1, 0, null);
			}
			
			if(blocks[6] >0){
				// The stored direction is 1-based so 0 can mean no bomb; the frame index is one
				// less.
				Graph.DrawImage(GameMain.imgBlockBombDir, blocks_param[0]+30, blocks_param2[0]-30, blocks[6] - 1, 0, 0, 1, 1, 0, null);
			}
			
			
			if(blocks[3]<7){
				Graph.DrawImage(GameMain.imgBlock[blocks[3]], blocks_param[1], blocks_param2[1], 0, 1, 0, 1, 1, 0, null);
			}
			else{
				myImage img = null;
				switch(blocks[3]){
				case 7:
					img =GameMain.imgBlock_Stone;
					break;
				case 8:
					img = GameMain.imgBlock_Flower;
					break;
				case 9:
					img = GameMain.imgBlock_Jewel;
					break;
				case 10:
					img = GameMain.imgBlock_Box;
					break;
				}
				if(img!=null)
					Graph.DrawImage(img, blocks_param[1], blocks_param2[1], 0, 0, 0, 1, 1, 0, null);
			}
			if(blocks[5] >0){
				Graph.DrawImage(GameMain.imgBlock_Trap, blocks_param[1], blocks_param2[1], 0, 0, 0, 1, 1, 0, null);
			}
			
			
			
			if(blocks[7] >0){
				Graph.DrawImage(GameMain.imgBlockBombDir, blocks_param[1]+30, blocks_param2[1]-30, blocks[7] - 1, 0, 0, 1, 1, 0, null);
			}
			
			break;
		case 21:
			
			for(int i = 0; i < applyCnt; i++){
				
				// Each block rises two pixels per tick and is dropped at tick 35; only plain
				// colored kinds are drawn.
				if(blocks_tick[i] < 35 && param <7)
				{
					// Reset the op kind so an earlier fade setting does not leak into blocks still
					// below tick 26.
					Applet.gPixelOp_2.kind = 0;
					// fade out while rising after tick 25
					if(blocks_tick[i]>25)
						PixelOp.set(Applet.gPixelOp_2, 1, Graph.ALPHA_MAX-(blocks_tick[i]-25)*25, (long)0xFF000000);
					Graph.DrawImage(GameMain.imgBlock[param], GameMain.gamePuzzle.block[blocks[i]].x, GameMain.gamePuzzle.block[blocks[i]].y-(blocks_tick[i]<<1), 0, 2, 0, 1, 1, 0, Applet.gPixelOp_2);
				}
			}
			
			break;
		case 4:
			for(int i = 0; i < blocksCnt; i++){
				// Lightning plays only for ticks 1..11, so a 0 tick can hold a block back before
				// its strike.
				if(blocks_tick[i] > 0 && blocks_tick[i] < 12)
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightning, blocks_tick[i], GameMain.gamePuzzle.GetPosX_BlockIndex(blocks[i]), GameMain.gamePuzzle.GetPosY_BlockIndex(blocks[i]), 0, 100, 100, 0, 0, 0, 0, (long)0xFF000000);	
			}
			// Scans all 64 board cells, independent of blocksCnt.
			for(int i = 0; i < 64; i++)
				{
					
					if(GameMain.gamePuzzle.block[i].blockInfo== 1	&&
							GameMain.gamePuzzle.block[i].face == 1)
						KeyAniManager.Paint_OP_Container_Ani(GameMain.aniRotLight, tick, GameMain.gamePuzzle.GetPosX_BlockIndex(i), GameMain.gamePuzzle.GetPosY_BlockIndex(i), 0, 100, 100, 0, 0, 0, 0, (long)0xFF000000);
				}
			break;
		}
	}
}

}
