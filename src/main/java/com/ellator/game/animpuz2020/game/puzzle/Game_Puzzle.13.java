package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.ClbMath;
import com.ellator.game.animpuz2020.lib.stVector2;

public class Game_Puzzle implements GameInterface{

    public CheckBlock checkDrag = new CheckBlock();
    public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
    public PuzzleBlk[] block = new PuzzleBlk[64];

    /** アイテム */
    public class ItemManager{
        /** アイテム種類 */
        public byte kind;
        /** ブロックindex */
        public byte blockIndex;
        public byte state;
        /** 実行のためのカウンタ */
        public int tick;
        /** 実行のためのステップ指定 */
        public byte step;

        public int param;

        /**
         * Up to 30 entries can be held per item. blocksCnt and applyCnt index these arrays
         * directly.
         */
        public int blocks[]  = new int[30];
        public int blocks_tick[] = new int[30];
        public int blocks_param[] = new int[30];
        public int blocks_param2[] = new int[30];
        public int blocksCnt;
        public int applyCnt;

        stVector2 calcVec = new stVector2();
        /** 更新
            @return 0:終端未到達 1:終端到達
        */
        public int Update(){
            int a;

            // tick counts every update call. The modulo checks above pace each step by it.
            tick++;

            if(kind==4){
                //---
                //小爆弾
                //---
                for(a=0;a<blocksCnt;a++){
                    if(blocks_tick[a]>0){
                        blocks_tick[a]++;
                        // Each lit block explodes exactly once, 12 ticks after it was lit. A tick
                        // of 0 means the block has not been lit yet.
                        if(blocks_tick[a]==12){
                            LightingSmallBomb(blocks[a]);
                        }
                    }
                }
                if(state==0){
                    // The next block is lit only on ticks 1, 9, 17 and so on, one block every 8
                    // ticks.
                    if(tick%8!=1){
                        //移動処理なし
                        return 0;
                    }
                    //光表示ステップ
                    if(step<blocksCnt){
                        blocks_tick[step]=1;
                        step++;
                        // The effect's parameter rises with each lit block (3, 4, 5...).
                        Sound.SetEf(19,step+2);
                        //処理続行
                        return 0;
                    }
                    else{
                        //次のステップへ
                        ChangeState(1);
                    }
                }
                else if(state==1){
                    //爆発表示
                    int cnt=0;
                    for(a=0;a<blocksCnt;a++){
                        if(blocks_tick[a]>12){
                            cnt++;
                        }
                    }
                    // The state moves on only after every listed block has passed its explosion
                    // tick.
                    if(cnt>=blocksCnt){
                        //次のステップへ
                        ChangeState(2);
                    }
                }
                else if(state==2){
                    // After all explosions, the item lingers 20 ticks before reporting completion
                    // with 1.
                    if(tick>20){
                        return 1;
                    }
                }
            }
            else if(kind==20){
                //---
                //同じ種類のブロックを集める
                //---
                if(state==0){
                    // Collection happens on ticks 4, 9, 14 and so on, one block every 5 ticks.
                    if(tick%5==4){
                        int targetIndex=-1;
                        // This is the starting "nearest" distance. A block at 10000 or more is
                        // never chosen.
                        int length=10000;
                        for(a=0;a<64;a++){
                            if(GameMain.gamePuzzle.block[a].kind!=param)continue;
                            if(GameMain.gamePuzzle.block[a].fence!=0)continue;
                            // The item's own cell is at distance 0, so it is taken at once, even
                            // if a nearer candidate was found earlier in the scan.
                            if(a==blockIndex){
                                //自身の位置のブロックはそのまま対象にする
                                targetIndex=a;
                                break;
                            }
                            int len2=ClbMath.Distance2D(
                                GameMain.gamePuzzle.block[a].x,
                                GameMain.gamePuzzle.block[a].y,
                                GameMain.gamePuzzle.block[blockIndex].x,
                                GameMain.gamePuzzle.block[blockIndex].y
                            );
                            if(len2<length){
                                length=len2;
                                targetIndex=a;
                            }
                        }
                        // When no unfenced block of kind param remains, collection stops and the
                        // fenced blocks are handled next.
                        if(targetIndex<0){
                            //次のステップへ
                            ChangeState(1);
                        }
                        else{
                            //リストに追加していく
                            blocks[blocksCnt]=GameMain.gamePuzzle.block[targetIndex].kind;
                            // x+(tx-x) reduces to the target block's x, so the flying piece starts
                            // exactly where the gathered block was.
                            blocks_param[blocksCnt]=GameMain.gamePuzzle.block[blockIndex].x+(GameMain.gamePuzzle.block[targetIndex].x-GameMain.gamePuzzle.block[blockIndex].x);
                            blocks_param2[blocksCnt]=GameMain.gamePuzzle.block[blockIndex].y+(GameMain.gamePuzzle.block[targetIndex].y-GameMain.gamePuzzle.block[blockIndex].y);
                            blocks_tick[blocksCnt]=0;
                            blocksCnt++;
                            applyCnt++;

                            // The block's kind is cleared and it is re-initialised before
                            // checkDrag is told the index changed, so the board sees an emptied
                            // cell.
                            GameMain.gamePuzzle.block[targetIndex].kind=-1;
                            GameMain.gamePuzzle.block[targetIndex].init();
                            GameMain.gamePuzzle.checkDrag.AddChangeBlockIndex(targetIndex);
                        }
                    }
                }else if(state==1){
                    if(tick%5==4){
                        // Scanning runs from index 63 down. A fenced block is skipped once its
                        // state is 5 or more, so each one is sent to state 7 only once.
                        for(a=63;a>=0;a--){
                            if(GameMain.gamePuzzle.block[a].kind!=param)continue;
                            if(GameMain.gamePuzzle.block[a].fence==0)continue;
                            if(GameMain.gamePuzzle.block[a].state>=5)continue;
                            GameMain.gamePuzzle.block[a].ChangeState(7);
                            break;
                        }
                        // a is below 0 only when the loop ended without a break, meaning no fenced
                        // target was left.
                        if(a<0){
                            //次のステップへ
                            ChangeState(2);
                        }
                    }
                }else if(state==2){
                    // The item waits here until every flying piece has reached the item's block
                    // and been removed.
                    if(blocksCnt==0)
                        //終了ステップへ
                        ChangeState(3);
                }else if(state==3){
                    if(tick>10)return 1;
                }

                for(a=0;a<blocksCnt;a++){
                    blocks_tick[a]++;
                    // Within 30 units the next step could overshoot, so the block snaps onto the
                    // target position instead of moving toward it. It is removed only on the
                    // following pass, once the coordinates match exactly.
                    if(ClbMath.Distance2D(blocks_param[a],blocks_param2[a],GameMain.gamePuzzle.block[blockIndex].x,GameMain.gamePuzzle.block[blockIndex].y)<30){
                        if(blocks_param[a]==GameMain.gamePuzzle.block[blockIndex].x&&blocks_param2[a]==GameMain.gamePuzzle.block[blockIndex].y){
                            //ブロックが到達したのでリストから消去
                            if(param<7){
                                int b = GameMain.gameMission.CheckMission(param+1);
                                if(b>=0){
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(
                                        GameMain.gamePuzzle.block[blockIndex].x,
                                        GameMain.gamePuzzle.block[blockIndex].y,
                                        GameMain.gameMission.GetMIssionPosX(b),
                                        GameMain.gameMission.GetMIssionPosY(),
                                        3,
                                        b,
                                        param+1,
                                        1,
                                        0,
                                        0
                                    );
                                }
                                //動物作成指定
                                GameMain.sceneControl.MakeAnimals(param,1);
                            }

                            //リスト再構成
                            blocks[a]=blocks[blocksCnt-1];
                            blocks_param[a]=blocks_param[blocksCnt-1];
                            blocks_param2[a]=blocks_param2[blocksCnt-1];
                            blocks_tick[a]=blocks_tick[blocksCnt-1];
                            blocksCnt--;
                            a--;
                        }
                        else{
                            //向かっててすでにブロック位置で定義していたら調整
                            blocks_param[a]=GameMain.gamePuzzle.block[blockIndex].x;
                            blocks_param2[a]=GameMain.gamePuzzle.block[blockIndex].y;
                        }
                    }
                    else{
                        // Movement speed ramps up by 2 per tick and is capped at 30. For example,
                        // tick 5 moves 10 units, and tick 15 onward moves 30.
                        int tk = blocks_tick[a]<<1;
                        if(tk>30)tk=30;
                        //ブロック方向へ少しずつ移動
                        calcVec.x=cons.FIX(GameMain.gamePuzzle.block[blockIndex].x-blocks_param[a]);
                        calcVec.y=cons.FIX(GameMain.gamePuzzle.block[blockIndex].y-blocks_param2[a]);
                        ClbMath.NormalVector2D_fast(calcVec);
                        blocks_param[a]+=cons.UNFIX(calcVec.x*tk);
                        blocks_param2[a]+=cons.UNFIX(calcVec.y*tk);
                    }
                }
            }
            else if(kind==21){
                //---
                //同じ種類のブロックを別のブロックに変える
                //---
                if(state==0){
                    // One block is converted every 10 ticks, on ticks 9, 19 and so on.
                    if(tick%10==9){
                        int targetIndex=-1;
                        int length=10000;
                        for(a=0;a<64;a++){
                            if(GameMain.gamePuzzle.block[a].kind!=param)continue;
                            if(GameMain.gamePuzzle.block[a].fence!=0)continue;
                            // Blocks that already carry a special are not converted.
                            if(GameMain.gamePuzzle.block[a].special!=0)continue;
                            if(a==blockIndex){
                                //自身の位置のブロックはそのまま対象にする
                                targetIndex=a;
                                break;
                            }
                            int len2=ClbMath.Distance2D(
                                GameMain.gamePuzzle.block[a].x,
                                GameMain.gamePuzzle.block[a].y,
                                GameMain.gamePuzzle.block[blockIndex].x,
                                GameMain.gamePuzzle.block[blockIndex].y
                            );
                            if(len2<length){
                                length=len2;
                                targetIndex=a;
                            }
                        }
                        // At most 7 blocks are converted. After that, or when no target is left,
                        // the item only waits.
                        if(targetIndex>=0&&applyCnt<7){
                            GameMain.gamePuzzle.block[targetIndex].kind=-1;
                            GameMain.gamePuzzle.block[targetIndex].init();
                            blocks[applyCnt]=targetIndex;
                            blocks_tick[applyCnt]=0;
                            applyCnt++;
                        }
                        else{
                            //すべてのブロックの変化が終わるのを待つ
                            int cnt=0;
                            for(a=0;a<applyCnt;a++){
                                if(blocks_tick[a]>30){
                                    cnt++;
                                }
                            }
                            // The state moves on once every converted block has gone past tick 30.
                            // That is after its change to kind 8 has been applied.
                            if(cnt==applyCnt){
                                //次のステップへ
                                ChangeState(1);
                            }
                        }
                    }
                    for(a=0;a<applyCnt;a++){
                        blocks_tick[a]++;
                        // The check uses ==30, so the mission effect and the change to kind 8
                        // happen once per block.
                        if(blocks_tick[a]==30){
                            if(param<7){
                                int b = GameMain.gameMission.CheckMission(param+1);
                                if(b>=0){
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(
                                        GameMain.gamePuzzle.block[blocks[a]].x,
                                        GameMain.gamePuzzle.block[blocks[a]].y,
                                        GameMain.gameMission.GetMIssionPosX(b),
                                        GameMain.gameMission.GetMIssionPosY(),
                                        3,
                                        b,
                                        param+1,
                                        1,
                                        0,
                                        0
                                    );
                                }
                                //動物作成指定
                                GameMain.sceneControl.MakeAnimals(param,1);
                            }

                            // The cleared cell becomes kind 8 and the board is notified of the
                            // change.
                            GameMain.gamePuzzle.block[blocks[a]].kind=8;
                            GameMain.gamePuzzle.block[blocks[a]].init();
                            GameMain.gamePuzzle.checkDrag.AddChangeBlockIndex(blocks[a]);
                        }
                    }
                }
                else if(state==1){
                    if(tick>10)return 1;
                }
            }
            else if(kind==22){
                //---
                //種類7のブロックに矢印を付ける
                //---
                if(state==0){
                    if(tick%5!=4)return 0;
                    int targetIndex=-1;
                    // The highest-index kind-7 block that is still below state 5 is taken. State 7
                    // then excludes it from the next search.
                    for(a=63;a>=0;a--){
                        if(GameMain.gamePuzzle.block[a].kind!=7)continue;
                        if(GameMain.gamePuzzle.block[a].state>=5)continue;
                        targetIndex=a;
                        break;
                    }
                    if(targetIndex<0){
                        //次のステップへ
                        ChangeState(1);
                        return 0;
                    }
                    GameMain.gamePuzzle.block[targetIndex].ChangeState(7);
                    // An arrow special is attached to the block that was just switched to state 7.
                    GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(3,targetIndex);
                    return 0;
                }
                else if(state==1){
                    if(tick>10)return 1;
                }
            }
            else if(kind==23){
                //---
                //ブロック位置にアイテム効果を適用
                //---
                if(state==0){
                    if(tick>10){
                        // The item effect is applied with the item's own cell as both arguments.
                        GameMain.gamePuzzle.CheckBlockItemApply(blockIndex,blockIndex);

                        ChangeState(1);
                        // This marks the effect as applied once.
                        applyCnt=1;
                    }
                }
                else if(state==1){
                    if(tick>10)return 1;
                }
            }
            else if(kind==24){
                //---
                //2つのブロックをそれぞれの移動先へ動かし、到達したら内容を反映する
                //---
                if(state==0){
                    // Layout used here: blocks[0..1] are board indices, blocks[2..3] new kinds,
                    // blocks[4..5] fences and blocks[6..7] specials. blocks[10..11] are done
                    // flags. blocks_param/blocks_param2[0..1] are current positions and [2..3] are
                    // destinations.
                    for(int i=0;i<2;i++){
                        blocks_tick[i]++;
                        //反映済み
                        if(blocks[i+10]!=0)continue;
                        if(ClbMath.Distance2D(blocks_param[i],blocks_param2[i],blocks_param[i+2],blocks_param2[i+2])<30){
                            //差分反映
                            if(blocks_param[i]==blocks_param[i+2]&&blocks_param2[i]==blocks_param2[i+2]){
                                // init() runs first, and kind, fence and special are written after
                                // it, so these values are the ones that remain.
                                GameMain.gamePuzzle.block[blocks[i]].init();
                                GameMain.gamePuzzle.block[blocks[i]].kind=(short)blocks[i+2];
                                GameMain.gamePuzzle.block[blocks[i]].fence=(byte)blocks[i+4];
                                GameMain.gamePuzzle.block[blocks[i]].special=(byte)blocks[i+6];
                                blocks[i+10]=1;
                                GameMain.gamePuzzle.checkDrag.AddChangeBlockIndex(blocks[i]);
                            }else{
                                blocks_param[i]=blocks_param[i+2];
                                blocks_param2[i]=blocks_param2[i+2];
                            }
                        }else{
                            int tk = blocks_tick[i]<<1;
                            if(tk>30)tk=30;
                            //移動先へ少しずつ移動
                            calcVec.x=cons.FIX(blocks_param[i+2]-blocks_param[i]);
                            calcVec.y=cons.FIX(blocks_param2[i+2]-blocks_param2[i]);
                            ClbMath.NormalVector2D_fast(calcVec);
                            blocks_param[i]+=cons.UNFIX(calcVec.x*tk);
                            blocks_param2[i]+=cons.UNFIX(calcVec.y*tk);
                        }
                    }
                    //両方反映済みなら次のステップへ
                    if(blocks[10]>0&&blocks[11]>0){
                        ChangeState(1);
                    }
                }
                else if(state==1){
                    if(tick>10)return 1;
                }
            }
            return 0;
        }
    }
}
