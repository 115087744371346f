package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;

public class Game_Puzzle implements GameInterface {

	public int comboCnt;

	public PuzzleBlk[] block = new PuzzleBlk[64];
	
	
	public class MatchedBlockManager
	{
		public MatchedSameBlock[] sameMatchedBlock;
		public int sameMatchedBlockCnt;
		public SpecialArrow[] specialArrow;
		public int specialArrowCnt;
		public VariousBlocks[] variousBlocks;
		public int variousBlockCnt;
		public SameBlocks[] sameBlocks = new SameBlocks[64];
		public int sameBlocksCnt;
		public int tick;
		public int blkEraseBlocksCnt;
		public int blkEraseSpecialCnt;
		
		public MatchedBlockManager()
		{
			int i;
			for(i = 0;i < 64;i++)
				sameBlocks[i] = new SameBlocks();
			sameMatchedBlock = new MatchedSameBlock[64];
			for(i = 0;i < 64;i++)
				sameMatchedBlock[i] = new MatchedSameBlock();
			specialArrow = new SpecialArrow[10];
			for(i = 0;i < 10;i++)
				specialArrow[i] = new SpecialArrow();
			variousBlocks = new VariousBlocks[10];
			for(i = 0;i < 10;i++)
				variousBlocks[i] = new VariousBlocks();
		}

		public void Init()
		{
			int i;
			for(i = 0;i < 64;i++)
				sameBlocks[i].Init();
			for(i = 0;i < 64;i++)	
				sameMatchedBlock[i].init();
			for(i = 0;i < 10;i++)	
				variousBlocks[i].Init();
			
			sameBlocksCnt = 0;
			sameMatchedBlockCnt = 0;
			specialArrowCnt = 0;
			variousBlockCnt = 0;
			blkEraseBlocksCnt = 0;
			blkEraseSpecialCnt = 0;
			
			tick = 0;
		}

		public void AddSameBlocks(byte[] in_idBls,int in_bls,int in_gb)
		{
			// There is no bounds check. More than 64 groups per manager, or per matched block,
			// overruns the arrays.
			sameBlocks[sameBlocksCnt].SetBlocks(in_idBls,in_bls,in_gb);
			sameBlocks[sameBlocksCnt].SetXY(0,0);
			// The group is appended to the currently open matched block. AddMatchedSameBlock then
			// closes it and opens the next slot.
			sameMatchedBlock[sameMatchedBlockCnt].AddBlocks(sameBlocks[sameBlocksCnt]);
			
			sameBlocksCnt++;
		}
		
		
		public void AddMatchedSameBlock(int combo)
		{
			sameMatchedBlock[sameMatchedBlockCnt].CalcScore();
			sameMatchedBlock[sameMatchedBlockCnt].SetXY(0,0);
			sameMatchedBlock[sameMatchedBlockCnt].ChangeState(MatchedSameBlock.STATE_NONE);
			sameMatchedBlock[sameMatchedBlockCnt].comboCnt = combo;
			sameMatchedBlockCnt++;	
		}

		
		public boolean AddSpecialArrow(int sp,int index)
		{
			// Arrows are refused from game state 5 upward, so the caller must handle a false
			// return.
			if(GameMain.gameState >= 5)
				return false;
			
			specialArrow[specialArrowCnt].Set(sp,index);
			specialArrowCnt++;

			return true;
		}
		
		
		public void AddVariousBlocks(byte[] in_idBls,int in_bls,int in_gb)
		{
			variousBlocks[variousBlockCnt].SetBlocks(in_idBls,in_bls,in_gb);
			variousBlocks[variousBlockCnt].SetXY(0,0);
			variousBlocks[variousBlockCnt].ChangeState(1);
			variousBlockCnt++;	
		}

		
		// Returns 1 once every matched block, special arrow and various block has finished.
		public int Update()
		{
			int i;
			int res = 0;
			tick++;
			
			if(blkEraseBlocksCnt < sameMatchedBlockCnt)
			{
				// The second clause can never be true inside this branch, so a new matched group
				// starts on ticks 1, 11, 21 and so on.
				if(((blkEraseBlocksCnt < sameMatchedBlockCnt)&&(tick%10 == 1))
					||((blkEraseBlocksCnt >= sameMatchedBlockCnt)&&(tick%7 == 1)))
					sameMatchedBlock[blkEraseBlocksCnt++].ChangeState(MatchedSameBlock.STATE_START);
			}
			else
			{
				if(blkEraseSpecialCnt < specialArrowCnt)
				{
					if(specialArrow[blkEraseSpecialCnt].state == 2&&specialArrow[blkEraseSpecialCnt].tick > 3)
						specialArrow[blkEraseSpecialCnt++].ChangeState(3);
				}
				else
				{
					if(((blkEraseBlocksCnt < sameMatchedBlockCnt)&&(tick%12 == 1))
							||((blkEraseBlocksCnt >= sameMatchedBlockCnt)&&(tick%7 == 1)))
					{
						// Groups still in START or NORMAL are sent to OUT with start ticks of 0,
						// -5, -10 and so on, so group i leaves 5*i ticks after group 0.
						for(i = 0;i < blkEraseBlocksCnt;i++)
							if(sameMatchedBlock[i].state == MatchedSameBlock.STATE_START
								|| sameMatchedBlock[i].state == MatchedSameBlock.STATE_NORMAL)
								sameMatchedBlock[i].ChangeState(MatchedSameBlock.STATE_OUT,i*-5);
					
                        // res only marks that the out phase was triggered on this tick. Update
                        // still returns 0 while various blocks, visible arrows or blocks in state
                        // 7 remain.
                        res = 1;
					}
					
				}
			}
			
			for(i = 0;i < blkEraseBlocksCnt;i++)
				sameMatchedBlock[i].Update();
			for(i = 0;i < specialArrowCnt;i++)
				specialArrow[i].Update();
			
			// finished entries are replaced by the last one
			for(i = 0;i < variousBlockCnt;i++)
			{
				// Swap-remove: the last entry is copied into slot i and i is stepped back, so the
				// moved entry is updated in this same pass. The order of entries is not kept.
				if(variousBlocks[i].Update() > 0)
					variousBlocks[i--].Copy(variousBlocks[--variousBlockCnt]);
			}
			
			if(res > 0 && variousBlockCnt == 0)
			{
				for(i = 0;i < specialArrowCnt;i++)
					if(specialArrow[i].state != 0)
						return 0;
				if(GameMain.gamePuzzle.GetBlockStateSame(7) == 0)
					return 1;
			}
				
			return 0;
		}
		
		public void Paint()
		{
			int i;

			for(i = 0;i < specialArrowCnt;i++)
			{
				if(specialArrow[i].state == 0)
					continue;
				int cx = GameMain.gamePuzzle.GetPosX_BlockIndex(specialArrow[i].index);
				int cy = GameMain.gamePuzzle.GetPosY_BlockIndex(specialArrow[i].index);
				
				Applet.gPixelOp.kind = 0;
				int sz = 60;
				
				if(specialArrow[i].state == 1)
				{
					// Pulse: the tick runs from 0 through 4 to 8, and the size goes 60, 108, 60.
					sz = 60 + (4-cons.ABS(4-specialArrow[i].tick))*12;
				}
				else if(specialArrow[i].state == 3)
				{
					if(specialArrow[i].tick >= 12)
					{
						// Shrink from tick 12: 100, 80, 60 and so on. The alpha term falls by 50
						// per tick, from 650 at tick 12.
						sz = 100 - (specialArrow[i].tick - 12)*20; 
						PixelOp.set(Applet.gPixelOp, 1, (25-specialArrow[i].tick)*50, 0xFF000000);						
					}
					else
					{
						// Grow by 4 per tick up to +40 while the bomb line is drawn.
						sz = 60 + (specialArrow[i].tick<10?specialArrow[i].tick*4:40);
						GameMain.gamePuzzle.DrawArrowBombLine(specialArrow[i].kind,specialArrow[i].index,specialArrow[i].tick);
					}
												
				}
				

				Graph.DrawImageScale(GameMain.imgBlockSpecialIcon,cx,cy,0,specialArrow[i].kind-1,0,sz,sz,1,1,0,0,Applet.gPixelOp);
				
			}
			
			
			for(i = 0;i < blkEraseBlocksCnt;i++)
			{
				if(sameMatchedBlock[i].comboCnt >= 1 && sameMatchedBlock[i].state == MatchedSameBlock.STATE_START)
				{
					Applet.gPixelOp.kind = 0;
					Graph.DrawImageScale(GameMain.imgCombo,sameMatchedBlock[i].cx,sameMatchedBlock[i].cy-10,0,(sameMatchedBlock[i].comboCnt < 3?0:1),0,70,70,1,1,0,0,Applet.gPixelOp);
					// The first three combos, with comboCnt below 3, use the first number image
					// set. Later combos use the second set.
					Graph.DrawImageScale(sameMatchedBlock[i].comboCnt < 3?GameMain.imgNumCombo_1:GameMain.imgNumCombo_2,sameMatchedBlock[i].cx,sameMatchedBlock[i].cy+10,10,0,0,70,70,2,1,0,0,Applet.gPixelOp);
					// The shown number is comboCnt+1.
					Graph.DrawNum_Ex(sameMatchedBlock[i].comboCnt < 3?GameMain.imgNumCombo_1:GameMain.imgNumCombo_2, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy+10,0,sameMatchedBlock[i].comboCnt+1, 0, 1, 70, 70, 0, false, 0,Applet.gPixelOp);
				}

			}
			
		}
		
	}
	
	public class MatchedSameBlock
	{
		public short blockKind;
		public int comboCnt;
		public int score;
		public byte state;
		public static final byte STATE_NONE = 0; 
		public static final byte STATE_START = 1; 
		public static final byte STATE_NORMAL = 2; 
		public static final byte STATE_OUT = 3; 
		public int tick;		
		public int cx;
		public int cy;
		public SameBlocks[] sameBlocks = new SameBlocks[64];
		public int sameBlocksCnt;
		
		
		public void init()
		{
			blockKind = -1;
			comboCnt = 0;
			score = 0;
			cx = cy = -100;
			sameBlocksCnt = 0;
			
			ChangeState(STATE_NONE);
		}
		
		public void ChangeState(int t_state)
		{
			state = (byte) t_state;
			tick = 0;
		}

		public void ChangeState(int t_state,int st_tick)
		{
			state = (byte) t_state;
			tick = st_tick;
		}

		public void AddScore(int scr)
		{
			score += scr;
		}

		public void AddBlocks(SameBlocks bls)
		{
			sameBlocks[sameBlocksCnt++] = bls;
			blockKind = bls.blockKind;
		}

		public int GetTotalBlockCnt()
		{
			int i,cnt = 0;
			
			for(i = 0;i < sameBlocksCnt;i++)
				if(sameBlocks[i] != null && sameBlocks[i].blockCount >= 3)
					cnt += sameBlocks[i].blockCount;
			
			return cnt;
		}
		
		
		/**
		 * Per group of 3 or more, k counts the blocks that are not special (kind 7 or above) and
		 * not fenced, capped at 6. Score adds k*base + (k-3)^2*over + combo*c*(c+1). For example,
		 * k=5 and combo 2 gives 5*base + 4*over + 6*combo.
		 */
		public void CalcScore()
		{
			int k,i,j,scr,scr2;
			score = 0;
			for(i = 0;i < sameBlocksCnt;i++)
			{
				if(sameBlocks[i] == null || sameBlocks[i].blockCount < 3)
					continue;
				
				// special and fenced blocks do not count
				k = sameBlocks[i].blockCount;
				for(j = 0;j < sameBlocks[i].blockCount;j++)
				{
					byte index = sameBlocks[i].blocksIndex[j];
					if(GameMain.gamePuzzle.block[index].kind >= 7 || GameMain.gamePuzzle.block[index].fence > 0)
						k--;
				}
				
				scr = 6;      
				if(k <= 6)
					scr = k;

				score += scr * GameData.GetBlockBaseScore();
				
				// If k drops below 3 because of special or fenced blocks, only the base part is
				// added.
				if(scr >= 3)
				{
					scr2 = scr - 3;
					score += scr2*scr2*GameData.GetBlockOverScore();
				}
				
				if(comboCnt > 0)
					score += GameData.GetBlockComboScore()*comboCnt*(comboCnt+1);
		
			}
			
			// turnScore keeps the highest single matched-block score of the turn.
			if(score > GameMain.gamePuzzle.turnScore)
				GameMain.gamePuzzle.turnScore = score;
			
		}
		
		public void BlocksBomb()
		{
			int i;
			for(i = 0;i < sameBlocksCnt;i++)
			{
				sameBlocks[i].ChangeBlocksState(7);			
			}
		}

		public void SetMatchBlock()
		{
			int i;
			MatchBlocks mbls = GameMain.gamePuzzle.matchBlock[GameMain.gamePuzzle.matchBlockCnt];
			mbls.init();
			for(i = 0;i < sameBlocksCnt;i++)
				mbls.AddBlocks(sameBlocks[i].blocksIndex, sameBlocksCnt);
			mbls.role = 0;
			mbls.blockKind = blockKind;
			mbls.comboCnt = (byte) GameMain.gamePuzzle.matchCount;
			mbls.cx = cx;
			mbls.cy = cy;
			mbls.score = score;
			
			mbls.ChangeState(1,0);
			GameMain.gamePuzzle.matchBlockCnt++;
		}


		public void ApplyMatchScore()
		{
			if(Applet.gameTutorial.tutorial > 0 && !Applet.gameTutorial.bScoreApply)
				return;
			
			int scr = score;
			
			// In super mode the score is multiplied only for the mission total and the popup, not
			// in the stored score.
			if(GameMain.gamePuzzle.superMode > 0)
				scr *= GameData.GetMissionOverScoreMulty();
			
			
			GameMain.gameMission.AddScore(scr);
			GameMain.gameEvent.Set(0, 5, cx, cy-50, scr, 0, 0, 0, 0);
			
		}
		
		public void CheckMakeExBlock()
		{
			int ex,parm,i,j,k;
			int dir;
			byte midx,sp;
			
			if(GameMain.gameState >= 5)
				return;
			
			if(comboCnt > GameMain.gamePuzzle.maxComboCnt)
				GameMain.gamePuzzle.maxComboCnt = comboCnt;
			
			if(comboCnt > GameMain.gamePuzzle.comboCnt)
				GameMain.gamePuzzle.comboCnt = comboCnt;
			

			// An extra block is made on combos 2, 5, 8 and so on, where comboCnt+1 is a multiple
			// of 3. Kind 9 has a 15% chance; otherwise the kind is 8.
			if(comboCnt >= 2 && (comboCnt+1)%3 == 0 && GameMain.gameState < 5)
			{
				int chp = CharacterManager.defaultHeroData.GetCurStageStory();
				int month = CharacterManager.GetMonthByDayCnt(chp);
				
	
				if(ClbUtil.Rand(100) < 15)
				{
					ex = 9;
					
					if(month > 1)
						parm = ClbUtil.Rand(month/2+1)+1;
					else
						parm = 1;
				}
				else
				{
					ex = 8;
					// For example, month 6 gives parm 3. At combo 6, i is 2, so parm becomes 3 +
					// Rand(6).
					parm = (month/3+1);
					i = (comboCnt-2)/2;
					if(i > 0)
						parm += ClbUtil.Rand(parm*i);
				}
				
				if(Applet.gameTutorial.tutorial > 0 && Applet.gameTutorial.tutorial == 1)
				{
					if(Applet.gameTutorial.step == 9)
						ex = 8;
					parm = 1;
				}
				
				
				midx = 0;
				dir = 100;
				for(k = 0;k < sameBlocksCnt;k++)
				{
					int tmp = sameBlocks[k].GetMostIndex_byDirect(1);
					if(tmp < dir)
					{
						dir = tmp;
						// The index is taken by the loop counter k into group k's block list, not
						// by the direction result tmp.
						midx = sameBlocks[k].blocksIndex[k];
					}
				}

				GameMain.gamePuzzle.newExBlock[midx] = (short) ex;
				GameMain.gamePuzzle.newExBlockParam[midx] = parm;
				
			}
			
			
			// i is the number of extra groups beyond the first. When i > 0, groups under 4 are not
			// skipped, and the largest one gets i added, capped at 6.
			i = sameBlocksCnt-1;
			int maxCnt = 0;
			int maxIdx = -1;
			
			for(k = sameBlocksCnt-1;k >= 0;k--)
			{
				sameBlocks[k].realBreakCnt = 0;
				for(j = 0;j < sameBlocks[k].blockCount;j++)
				{
					byte index = sameBlocks[k].blocksIndex[j];
					if(GameMain.gamePuzzle.block[index].fence == 0)
						sameBlocks[k].realBreakCnt++;
				}
				
				// Strict > on a reverse scan means a tie picks the lowest-index group.
				if(sameBlocks[k].realBreakCnt > maxCnt)
				{
					maxCnt = sameBlocks[k].realBreakCnt;
					maxIdx = k;
				}
				
			}
			
			// Special kind by size: 4 gives 1 or 2 by orientation, or 5 on a cross match; 5 gives
			// 3; 6 gives 4.
			for(k = 0;k < sameBlocksCnt;k++)
			{
				if(sameBlocks[k].realBreakCnt < 4 && i <= 0)
					continue;
					
				int blockCntEx = sameBlocks[k].realBreakCnt;
				
				if(i > 0 && k == maxIdx)
				{
					blockCntEx += i;
					if(blockCntEx > 6)
						blockCntEx = 6;
				}
				
				if(blockCntEx >= 4)
				{
					
					if(blockCntEx <= 5)
					{
						if(blockCntEx == 5)
							sp = 3;
						else
						{
							if(i > 0)
							{
								sp = 5;
							}
							else
							{
								// An index gap of 4 or less between the first two blocks is read
								// as a horizontal run on the 8-wide board.
								if(cons.ABS(sameBlocks[k].blocksIndex[0] - sameBlocks[k].blocksIndex[1]) <= 4)
									sp = 2;
								else
									sp = 1;
							}

						}
						
					}
					else
					{
						sp = 4;						
					}
					

					if(Applet.gameTutorial.tutorial > 0 && Applet.gameTutorial.tutorial == 1)
					{
						if(Applet.gameTutorial.step == 6)
							sp = 2;
					}
					
					// prefer the block where the cursor was released
					midx = -1;
					for(j = 0;j < sameBlocks[k].blockCount;j++)
					{
						if(sameBlocks[k].blocksIndex[j] == GameMain.gamePuzzle.lastRelaseCursor)
						{
							midx = (byte) sameBlocks[k].blocksIndex[j];
							break;
						}
					}

					// If the cursor was not inside this group, the special goes at the topmost
					// block of a vertical group or the leftmost block of a horizontal one.
					if(midx < 0 || midx >= 64)
					{
						if(sameBlocks[k].direction == 0)
						{
							int dirUp = sameBlocks[k].GetMostIndex_byDirect(3);
							GameMain.gamePuzzle.block[sameBlocks[k].blocksIndex[dirUp]].specialChk = (byte) sp;
						}	
						else
						{
							int dirLf = sameBlocks[k].GetMostIndex_byDirect(2);
							GameMain.gamePuzzle.block[sameBlocks[k].blocksIndex[dirLf]].specialChk = (byte) sp;

						}
					}
					else
						GameMain.gamePuzzle.block[midx].specialChk = (byte) sp;
				}
				
			}
			
		}
		
		
		public int Update()
		{
			tick++;
			
			switch(state)
			{
			case STATE_START:
				
				// The order on the first tick matters. The special check reads fences before the
				// bomb state is set, CalcScore must run before SetMatchBlock and ApplyMatchScore
				// copy the score, and it is recomputed here.
				if(tick == 1)
				{
					CheckMakeExBlock();
					CalcScore();
					BlocksBomb();
					SetMatchBlock();
					ApplyMatchScore();
					
					if(blockKind < 7)
						Applet.MakeAnimalSnd(blockKind);
					
				}
				else if(tick == 5)
				{
					Sound.SetEf(28);
				}
				else if(tick > 10)
				{
					ChangeState(STATE_NORMAL);
					if(comboCnt > 0)
						GameMain.SetEvent(1, cx, cy, comboCnt, 0, 0, 0, 0);
				}
				break;
				
			case STATE_OUT:
				// OUT returns 1 once the tick rises above 1, which a negative start tick delays.
				if(tick > 1)
				{
					ChangeState(STATE_NONE);
					return 1;
				}
				break;
			}					
			
			return 0;
		}
		
		
		public void SetXY(int dx,int dy)
		{
			int i;
			
			if(sameBlocksCnt <= 0)
				return;

			int sumx = 0,sumy = 0;
			for(i = 0;i < sameBlocksCnt;i++)
			{
				sumx += sameBlocks[i].cx;
				sumy += sameBlocks[i].cy;
			}	

			// Integer average of the group centres. It stays at -100 when there are no groups.
			cx = sumx/sameBlocksCnt + dx;
			cy = sumy/sameBlocksCnt + dy;
			
		}
		
		public void Copy(MatchedSameBlock msb)
		{
			blockKind = msb.blockKind;
			comboCnt = msb.comboCnt;
			score = msb.score;
			state = msb.state;
			tick = msb.tick;
			cx = msb.cx;
			cy = msb.cy;
			sameBlocksCnt = msb.sameBlocksCnt;
			
			int i;
			// The SameBlocks references are shared, not deep-copied.
			for(i = 0;i < sameBlocksCnt;i++)
				sameBlocks[i] = msb.sameBlocks[i];
		
		}
		
	}

}
