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
	public int ey;
	public int sy;
	public PuzzleBlk[] block = new PuzzleBlk[64];
	public int[] floatBlockLineCnt;
	public FloatBlk[][] floatBlockLine;
	public byte[] backBlocks;
	public short[] stickBlocks;
	public short[] stickBlockCorner;

	/**
	 * Draws the board background, then the per-cell clay, stick and corner layers for all 64
	 * cells.
	 */
	public void DrawBoard()
	{
		Graph.DrawImage(GameMain.imgBoard,  Graph.lcd_cw,sy,0,0,0,1,2,0,null);
		for(int i = 0; i < 64; i++){
			int x = GetPosX_BlockIndex(i);
			int y = GetPosY_BlockIndex(i);
			if( backBlocks[i] ==  1 ){
				Graph.DrawImage(GameMain.imgBlock_Clay, x, y, 0, 0, 0,1,1,0,null);
			}
			
			if( stickBlocks[i] > 0 ){
				// A stick value of 0 means no stick. Otherwise the value minus 1 picks the frame.
				Graph.DrawImage(GameMain.imgBoardStick, x, y, stickBlocks[i] - 1, 0, 0,1,1,0,null);
			}
			// corner bits: 2 = left top, 0x80 = right top, 8 = left bottom, 0x20 = right bottom
			if( stickBlockCorner[i] > 0){
				// Offsets of 45 are taken from the cell position used as its centre. Each corner
				// takes its own 18x18 quadrant of the corner image.
				if( (stickBlockCorner[i] & 2) == 2)
					Graph.DrawImagePart(GameMain.imgBoardStickCorner, x - 45, y - 45, 18, 18,
							0, 0, 0, 0, 0, 0, 0, 0, null);
				if( (stickBlockCorner[i] & 0x80) == 0x80)
					Graph.DrawImagePart(GameMain.imgBoardStickCorner, x + 45 - 18, y - 45, 
							18, 18,
							18, 0, 0, 0, 0, 0, 0, 0, null);
				if( (stickBlockCorner[i] & 8) == 8)
					Graph.DrawImagePart(GameMain.imgBoardStickCorner, x - 45, y + 45 - 18, 
							18, 18,
							0, 18, 0, 0, 0, 0, 0, 0, null);
				if( (stickBlockCorner[i] & 0x20) == 0x20)
					Graph.DrawImagePart(GameMain.imgBoardStickCorner, x + 45 - 18, y + 45 - 18, 
							18, 18,
							18, 18, 0, 0, 0, 0, 0, 0, null);
				
			}
		}
		
	}
	/**
	 * Clips drawing to the band from ey to sy, so blocks outside the board area stay hidden. The
	 * clip is reset at the end.
	 */
	public void DrawBlocks()
	{
	
		
		Graph.SetClip(0,ey,Graph.lcd_w,sy-ey,0,0);
		
		for(int i = 0; i < 64; i++){
			DrawBlock(i);
		}
		
		for(int m = 0; m < 8; m++)
		{
			// Each of the 8 lines holds floatBlockLineCnt[m] live entries. Entries past that count
			// are ignored.
			for(int n = 0; n < floatBlockLineCnt[m]; n++)
			{
				switch(floatBlockLine[m][n].kind)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					Graph.DrawImage(GameMain.imgBlock[floatBlockLine[m][n].kind],floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,4,0,1,1,0,null);
						break;
					case 7:
					Graph.DrawImage(GameMain.imgBlock_Stone,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
						break;
					case 8:
						Graph.DrawImage(GameMain.imgBlock_Flower,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
						// A number is drawn only for values 2 to 9, the same rule DrawBlock uses.
						if(floatBlockLine[m][n].blockInfo > 1 && floatBlockLine[m][n].blockInfo < 10)
						Graph.DrawNum(Applet.imgNumber_chip_middle,floatBlockLine[m][n].x + 30,floatBlockLine[m][n].y + 30,0,floatBlockLine[m][n].blockInfo,1,1, -3,true);
						break;
					case 9:
						Graph.DrawImage(GameMain.imgBlock_Jewel,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
						if(floatBlockLine[m][n].blockInfo > 1 && floatBlockLine[m][n].blockInfo < 10)
							Graph.DrawNum(Applet.imgNumber_chip_middle,floatBlockLine[m][n].x + 30,floatBlockLine[m][n].y + 30,0,floatBlockLine[m][n].blockInfo,1,1, -3,true);
						break;
					case 10:
						Graph.DrawImage(GameMain.imgBlock_Box,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
						break;
				}
				

				if( floatBlockLine[m][n].special > 0 &&  floatBlockLine[m][n].special < 6 ){
					Graph.DrawImage(GameMain.imgBlockBombDir, 
							floatBlockLine[m][n].x + 30,floatBlockLine[m][n].y - 30,floatBlockLine[m][n].special - 1, 0, 0 ,1,1,0,null);
				}

				if( floatBlockLine[m][n].fence > 0)
				{
					Graph.DrawImage(GameMain.imgBlock_Trap,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
				}



			}
		}
		
		Graph.ResetClip();
	}

	
	
	
	
	
	/**
	 * Draws one board cell. Only kinds 0 to 10 draw anything. Kinds below 7 take their image from
	 * imgBlock and use the block's face; kinds 7 to 10 always use frame 0.
	 */
	public void DrawBlock(int n){
		PuzzleBlk blk = block[n];
		if( blk.kind >= 0 && blk.kind < 11 ){
			// This resets the shared pixel op for every block, so an effect set for the previous
			// block does not carry over to this one.
			Applet.gPixelOp.kind = 0;
			int rs = 100;
			int blockInfo = 0;
			myImage imgT = null;
			int faceT = 0;


			if( blk.kind < 7){
				imgT = GameMain.imgBlock[blk.kind];
				faceT = blk.face;
			}else{
				switch(blk.kind){
					case 7:
						imgT = GameMain.imgBlock_Stone;
						break;
					case 8:
						imgT = GameMain.imgBlock_Flower;
						if( blk.blockInfo > 1 && blk.blockInfo < 10) blockInfo = blk.blockInfo;
						break;
					case 9:
						imgT = GameMain.imgBlock_Jewel;
						if( blk.blockInfo > 1 && blk.blockInfo < 10) blockInfo = blk.blockInfo;
						break;
					case 10:
						imgT = GameMain.imgBlock_Box;
						break;
					default:break;
				}
			}

			boolean blockLight = false;
			switch( blk.state){
			case 1:
				// The block shrinks as tick falls. Tick 5 gives scale 100 and tick 0 gives 70.
				rs = 100 - ( 5 - blk.tick) * 6;
				break;
			case 2:
				// This mirrors state 1 and grows the block instead. Tick 0 gives scale 130.
				rs = 100 + ( 5 - blk.tick) * 6;
				break;
			case 3:
				// The brightness peaks in the middle of the count. Tick 5 gives 275, and tick 0 or
				// 10 gives 0.
				PixelOp.set(Applet.gPixelOp, 4, (5 - cons.ABS(5 - blk.tick)) * 55 , 0xFFFFFFFF);
				break;
			case 4:
				// The brightness rises to tick 5 and then falls. Tick 4 gives 200 and tick 6 gives
				// 200.
				if(blk.tick < 5 )
					PixelOp.set(Applet.gPixelOp, 4, blk.tick * 50, 0xFFFFFFFF);
				else PixelOp.set(Applet.gPixelOp, 4, (10 - blk.tick) * 50, 0xFFFFFFFF);
					
				break;
			case 5:
				if(blk.fence == 0)
					PixelOp.set(Applet.gPixelOp, 1, (5 - blk.tick) * 50, 0xFF000000);
				break;
			case 6:
				PixelOp.set(Applet.gPixelOp, 1, (5 - blk.tick) * 50, 0xFF000000);
				rs = 100 + blk.tick * 10;
				// The box and stone breaks return early, so the bomb arrow, the number and the
				// trap overlay below are not drawn for them.
				if(blk.kind == 10 ) {
					// the block hidden in the box shows while the box breaks
					if(blk.dis_param < 7) 
						Graph.DrawImage(GameMain.imgBlock[blk.dis_param], blk.x + blk.offset_x, blk.y +
							blk.offset_y, 0, 2, 0 ,1,1,0,null);
				
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_box ,  
							blk.tick , blk.x + blk.offset_x,
								blk.y + blk.offset_y, 0,  100, 100, 0,
									0, 0,  0, 0xFF000000);
						return ;
			}
				else if(blk.kind == 7 ) {
				KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_stone ,  
						blk.tick , blk.x + blk.offset_x ,
							blk.y + blk.offset_y, 0,  100, 100, 0,
								0, 0,  0, 0xFF000000);
				return;
				}
				
				break;

			case 7:
				if(blk.fence == 0)
				{
					// The effect peaks at tick 3. There the block gets brightness 255 and shrinks
					// to scale 55.
					PixelOp.set(Applet.gPixelOp, 4, (3 - cons.ABS(3 - blk.tick)) * 85, 0xFFFFFFFF);
					int sc = 100 - (3 - cons.ABS(3 - blk.tick)) * 15;
					Graph.DrawImageScale(imgT,  blk.x + blk.offset_x, blk.y + blk.offset_y,  0,
							faceT,  0, sc, sc, 1, 1, 0, 0,
							Applet.gPixelOp);
					if( blockInfo > 1 )
						Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30,
								blk.y + blk.offset_y + 30, 0, blockInfo, 1, 1, -3, true);
					if( blk.special > 0 &&  blk.special < 6 )
						Graph.DrawImage(GameMain.imgBlockBombDir, blk.x + blk.offset_x + 30,
								blk.y + blk.offset_y - 30, blk.special - 1, 0, 0, 1, 1, 0, null);
					// The circle light grows while it fades. Tick 0 gives scale 80 and fade 350,
					// and tick 10 gives scale 160 and fade 0.
					PixelOp.set(Applet.gPixelOp_2, 1, (10 - blk.tick) * 35, 0xFF000000);
					Graph.DrawImageScale(Applet.imgCircleLight, blk.x + blk.offset_x, blk.y + blk.offset_y, 0, 0, 0,
							blk.tick * 8 + 80, blk.tick * 8 + 80, 1, 1, 0, 0, Applet.gPixelOp_2);
				}
				else
				{
					Graph.DrawImage(imgT, blk.x + blk.offset_x, blk.y + blk.offset_y, 0, faceT, 0, 1, 1, 0, null);
					if( blockInfo > 1 )
						Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30,
								blk.y + blk.offset_y + 30, 0, blockInfo, 1, 1, -3, true);
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_trap ,
							blk.tick, blk.x + blk.offset_x,
								blk.y + blk.offset_y, 0,  100, 100, 0,
									0, 0,  0, 0xFF000000);
				}
				// State 7 draws all of its overlays itself, so it must return here and not reach
				// the shared overlay code below.
				return;

			case 8:
				if(blk.tick > 5 ){	
					PixelOp.set(Applet.gPixelOp, 4, (blk.tick - 5) * 30, 0xFFFFFFFF);
				}
				blockLight = true;	
				
				break;

			default:
				break;
			}

			// Only kinds below 7 bounce. A negative bouce_y draws nothing at all for the block.
			if( blk.bouce_y != 0 && blk.kind < 7){	

				if( blk.bouce_y > 0 )
				{
					// The block is anchored at its bottom edge, offset by half its image height,
					// so that the squash keeps it resting on the cell.
					int yp = myImage.getHeight_Image(imgT, faceT) / 2;
					int ss_bx = 0;
					int ss_by = 0;
					// squash and stretch while the block bounces
					if( blk.bouce_y > 12 ){
						// The pieces join at their boundaries. bouce_y 16 gives 0/0, 13 gives
						// 9/-30, 12 gives 9/-30, 7 gives -11/10, 6 gives -10/10 and 3 gives -1/1.
						// Values 1 and 2 leave the scale unchanged.
						ss_bx = (16 - blk.bouce_y)* 3;
						ss_by = -(16 - blk.bouce_y)* (5 * 2);
					}else if( blk.bouce_y == 12 ){
						ss_bx = 9;
						ss_by = -30;
					}else if( blk.bouce_y > 6 ){
						ss_bx = 9 - (12 - blk.bouce_y ) * 4;
						ss_by = (12 - blk.bouce_y) * 8 - 30;
					}else if( blk.bouce_y == 6){
						ss_bx = -10;
						ss_by = 10;
					}else if( blk.bouce_y > 2 ){
						ss_bx = (6 - blk.bouce_y) * 3 - 10;
						ss_by = 10 - (6 - blk.bouce_y) * 3 ;
					}
					Graph.DrawImageScale(imgT,  blk.x + blk.offset_x, blk.y + blk.offset_y + yp,  0,
							faceT,  0, rs + ss_bx, rs + ss_by, 1, 2, 0, 0,
							Applet.gPixelOp);
				}
			}else{
				Graph.DrawImageScale(imgT,  blk.x + blk.offset_x, blk.y + blk.offset_y,  0,
						faceT,  0, rs, rs, 1, 1, 0, 0,
						Applet.gPixelOp);
			}



		if( blk.special > 0 &&  blk.special < 6 ){
			Graph.DrawImageScale(GameMain.imgBlockBombDir, 
					blk.x + blk.offset_x + 30,
							blk.y+
								blk.offset_y - 30,						
									blk.special - 1, 0, 0, rs, rs,1,1,0,0,
									Applet.gPixelOp);
		}

		// blockInfo is nonzero only for flower and jewel blocks, and only when the block's value
		// is 2 to 9.
		if( blockInfo > 1 ){
			Graph.DrawNum_Ex(Applet.imgNumber_chip_middle,
					blk.x + blk.offset_x + 30,
							blk.y+
								blk.offset_y + 30, 0,
									blockInfo, 1, 1, 100, 100,-3, true, 0,Applet.gPixelOp);
		}


		if( blk.fence > 0)
		{
		// State 5 fades a fenced block out, so its trap is not drawn on top of it.
		if( blk.state != 5)
				Graph.DrawImageScale(GameMain.imgBlock_Trap,blk.x + blk.offset_x, blk.y+ blk.offset_y,0,0,0,rs,rs,1,1,0,0,Applet.gPixelOp);
		}



			if( blockLight )			{
				KeyAniManager.Paint_OP_Container_Ani(GameMain.aniRotLight ,
						blk.tick, blk.x + blk.offset_x,
								blk.y + blk.offset_y, 0,  100, 100, 0,
									0, 0,  0, 0xFF000000);

			}


		}
		return ;
	}
	
	/**
	 * This game does not use chips or the mission gauge. These overrides do nothing and return 0.
	 */
	@Override
	public void AddCurChip_Game(long add) {}
	@Override
	public void SetCurChip_Game(long cur) 
	{
		
	}
	
	@Override
	public long GetCurChip_Game() {return 0;}
	@Override
	public void AddChipCount_Game(long add) {}
	@Override
	public void ApplyAddChipCount(){}
	@Override
	public void ApplyBettingUp() {}
	@Override
	public long GetChipCount_Game() {return 0;}
	@Override
	public void SetChipCount_Game(long cur){}

	@Override
	public int GetMissionGageCnt_Game( ) {return 0;}
	@Override
	public void SetMissionGageCnt_Game(short cur) {}
	@Override
	public void AddMissionGageCnt_Game(int add) {}
	@Override
	public int GetMissionGageMaxCnt_Game() {return 0;}
	
	/**
	 * Input does not change the state here. The current state is returned unchanged.
	 */
	@Override
	public int CheckButton(int key,int CurState)
	{
		return CurState;
	}

	
	@Override
	public void DrawTutorial(int state,int sub_num,int numbering) {

	}
	@Override
	public void GameStart() {}
	@Override
	public boolean InputProcess(int buttonState){return true;}
	@Override
	public boolean LoadResource(int gameStep) {return true;}
	@Override
	public int GetStepState() {return 0;}
	@Override
	public void SetStepState(int state,int sub_num,int addflag) {}
	public void PaintEffect() {}
	@Override
	public boolean FreeResource(int nStep){return true;}
	public int RemoveIconBlockAll(){
		for(int i = 0; i < 64; i++){
		
		}	
		return 0;
	}
}
