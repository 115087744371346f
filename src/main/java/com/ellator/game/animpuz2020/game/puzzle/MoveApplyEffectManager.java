/*
 * Runs a fixed pool of flying effects that travel from a start point to a target and, on arrival,
 * apply a gain such as score, coins, mission progress, an enemy hit or a compensation.
 * AddMoveApplyEffect fills the next free slot, UpdateMoveApplyEffect is called each tick to step
 * every live effect through READY, MOVE and APPLY, and DrawMoveApplyEffect renders the live
 * effects from that same state. Live effects always sit in slots 0 to listCnt-1. A finished effect
 * is removed by copying the last live entry over it, so the list order is not kept.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.lib.ClbMath;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.stVector2;

public class MoveApplyEffectManager {
	 /**
	  * The pool is allocated once in the constructor; only the first listCnt entries are live, and
	  * the rest are reused in place.
	  */
	 public MoveApplyEffect[] moveEffect = new MoveApplyEffect[EFFECT_LIST_MAX];
	 public int listCnt;

		//エフェクト種類
	 public static final byte EFFECT_SCORE_ADD = 1;			//スコア加算：値＝加算スコア
	 public static final byte EFFECT_FLOWER_ADD = 2;			//金貨加算：値＝加算値
	 public static final byte EFFECT_MISSION_ADD = 3;		//ミッションゲージ加算：値＝ミッションID、Cnt,叩く、ターゲット
	 public static final byte EFFECT_ADD_USER_GOLD = 4;		//ユーザーの所持金貨に加算：値＝枚数
	 public static final byte EFFECT_ENEMY_ATK = 5;		//敵への攻撃
	 public static final byte EFFECT_ADD_COMPENSATION = 6;		//補助の加算

	 public static final byte EFFECT_MAXNUM = 7;		//効果数

	 public static final byte EFFECT_LIST_MAX = 100;		//確保

	//エフェクト状態
		 public static final byte STATE_READY = 0;			//並べ準備
		 public static final byte STATE_MOVE = 1;			//移動中
		 public static final byte STATE_APPLY = 2;			//反映中
	public MoveApplyEffectManager(){
		for(int ii=0;ii<EFFECT_LIST_MAX;ii++){
			moveEffect[ii]=new MoveApplyEffect();
		}
		init();
	}
	public void init(){
		listCnt=0;
	}

	/**
	 * With isNotAddEf set, effects already in STATE_APPLY are skipped, so only those still waiting
	 * or flying are counted; applied effects stay in the list for a few ticks until they are
	 * deleted.
	 */
	public int GetEffectCnt_byKind(int kind,boolean isNotAddEf){
		int ret=0;
		if(isNotAddEf){
			for(int ii=0;ii<listCnt;ii++){
				if(moveEffect[ii].GetKind()==kind && moveEffect[ii].state != STATE_APPLY ){
					ret++;
				}
			}
		}else{
			for(int ii=0;ii<listCnt;ii++){
				if(moveEffect[ii].GetKind()==kind ){
					ret++;
				}
			}
		}
		return ret;
	}
	/**
	 * Same as the overload above, but it also requires parameter 0 to equal value0, for example a
	 * mission ID.
	 */
	public int GetEffectCnt_byKind(int kind,int value0,boolean isNotAddEf){
		int ret=0;
		if(isNotAddEf){
			for(int ii=0;ii<listCnt;ii++){
				if(moveEffect[ii].GetKind()==kind && moveEffect[ii].GetValue(0) == value0 && moveEffect[ii].state != STATE_APPLY){
					ret++;
				}
			}
		}else{
			for(int ii=0;ii<listCnt;ii++){
				if(moveEffect[ii].GetKind()==kind && moveEffect[ii].GetValue(0) == value0){
					ret++;
				}
			}
		}
		return ret;
	}

	/**
	 * Scratch vector shared by the steering steps in UpdateMoveApplyEffect; it holds no state
	 * between ticks.
	 */
	stVector2 calcVec=new stVector2();

			public void AddMoveApplyEffect(int bPx,int bPy,int aPx,int aPy,int kind,int value0,int value1,int value2,int value3,int value4){
				// When all 100 slots are in use, the new effect is silently dropped and its gain
				// is never applied.
				if(listCnt >= EFFECT_LIST_MAX){
					return;
				}
				if(listCnt >= 49){
					listCnt=listCnt;
				}

				MoveApplyEffect addEf = moveEffect[listCnt];
				addEf.SetKind((byte)kind);
				// Each parameter is truncated to short before it is stored.
				addEf.SetValue(0, (short)value0);
				addEf.SetValue(1, (short)value1);
				addEf.SetValue(2, (short)value2);
				addEf.SetValue(3, (short)value3);
				addEf.SetValue(4, (short)value4);

				// Positions arrive as plain pixels and are converted with cons.FIX; beforeVec
				// starts equal to the start point, so the trail image begins there.
				addEf.curvec.x=cons.FIX(bPx);
				addEf.curvec.y=cons.FIX(bPy);
				addEf.targetpos.x=cons.FIX(aPx);
				addEf.targetpos.y=cons.FIX(aPy);
				addEf.beforeVec.copy(addEf.curvec);
				addEf.ChangeState(STATE_MOVE);
				// Force is the per-tick speed. It defaults to 40 for kinds not listed below, such
				// as score. Mission effects start in READY with a force of 10 and get their launch
				// speed there.
				addEf.force = 40;
				if(kind == EFFECT_MISSION_ADD){
					addEf.force = 10;
					addEf.ChangeState(STATE_READY);

				}else if(kind == EFFECT_FLOWER_ADD){		//金貨など
					addEf.force = ClbUtil.Rand_2(25, 35);
				}else if(kind == EFFECT_ADD_USER_GOLD){		//金貨など
					addEf.force = ClbUtil.Rand_2(25, 35);
				}else if(kind == EFFECT_ENEMY_ATK){
					addEf.force = 5;
				}else if(kind == EFFECT_ADD_COMPENSATION){
					addEf.force = 30;
				}
				listCnt++;
	}


	public void UpdateMoveApplyEffect(){
		for(int ii=0;ii<listCnt;ii++){

			MoveApplyEffect effMo = moveEffect[ii];
			 // ChangeState resets state_tick to 0 and it is incremented here before any check, so
			 // the first tick in any state reads 1.
			 effMo.state_tick++;
			  if(effMo.state == STATE_READY){
				  //準備中
					  if(effMo.state_tick > 5){
						  int plus_angle = ClbUtil.Rand_2(-10,20);
						  int plus_angle_s = 90-plus_angle;	//上向き
							effMo.moveVec.x = ClbMath.Cos[plus_angle_s];
							effMo.moveVec.y =-ClbMath.Sin[plus_angle_s];
						effMo.force += ClbUtil.Rand_2(200000,400000);
						effMo.ChangeState(STATE_MOVE);
					  }

				  continue;
			  }
			  if(effMo.state == STATE_MOVE){
				  if(effMo.GetKind() == EFFECT_MISSION_ADD){

					  int dist = ClbMath.Distance2D(cons.UNFIX(effMo.curvec.x),cons.UNFIX(effMo.curvec.y),
							  					 cons.UNFIX(effMo.targetpos.x),cons.UNFIX(effMo.targetpos.y));
						  // Arrival within 30 pixels, or 100 ticks in flight, moves the effect to
						  // APPLY. The tick limit ensures a stuck effect still delivers its gain.
						  if(dist < 30 || effMo.state_tick > 100){		//100tick以上到着しない場合は異常なので到着させてしまう
							  effMo.ChangeState(STATE_APPLY);
							  continue;
						  }
						  //加速
						  effMo.force += effMo.force/40;
						  if(effMo.force > cons.FIX(20)){
							  effMo.force = cons.FIX(20);
						  }
						  // For the first 19 ticks the effect keeps its launch direction. After
						  // that it steers toward the target. While it is more than 100 pixels
						  // away, 20000 is subtracted from y of the unit vector and the vector is
						  // renormalised, which bends the path upward.
						  if(effMo.state_tick >= 20){
							  //角度変更
								calcVec.x= effMo.targetpos.x - effMo.curvec.x;
								calcVec.y= effMo.targetpos.y - effMo.curvec.y;
								ClbMath.NormalVector2D_fast(calcVec);
								if(dist > 100){
									calcVec.y -= 20000;
								}
								ClbMath.NormalVector2D_fast(calcVec);
								effMo.moveVec.copy(calcVec);
						  }

						  // beforeVec keeps the previous position; the drawing code uses it for
						  // enemy-attack trails.
						  effMo.beforeVec.copy(effMo.curvec);

						  //移動予定場所にもっていく
						  effMo.curvec.x+= cons.FIXMULT(effMo.moveVec.x, effMo.force);
						  effMo.curvec.y+= cons.FIXMULT(effMo.moveVec.y, effMo.force);

				  }else{
					  //目標地に到着したかのチェック
					  if(ClbMath.Distance2D(cons.UNFIX(effMo.curvec.x),cons.UNFIX(effMo.curvec.y),
								 cons.UNFIX(effMo.targetpos.x),cons.UNFIX(effMo.targetpos.y))<30){

						  //敵への攻撃はすぐに反映
						  if(effMo.GetKind() == EFFECT_ENEMY_ATK){
							  effMo.ChangeState(STATE_APPLY);
							  continue;
						  }

						  //目標エフェクトに到着
						  if(effMo.curvec.x == effMo.targetpos.x && effMo.curvec.y == effMo.targetpos.y){
							  effMo.curvec.copy(effMo.targetpos);
								effMo.ChangeState(STATE_APPLY);
						  }else{
									effMo.curvec.x = effMo.targetpos.x;		//目標座標に強制移動
									effMo.curvec.y = effMo.targetpos.y;
						  }
					  }else{
						  //敵攻撃加速
						  if(effMo.GetKind() == EFFECT_ENEMY_ATK && effMo.force < 45){
							  effMo.force++;
						  }

						  //目標エフェクトに移動
						  effMo.beforeVec.copy(effMo.curvec);
						  //急激に軌道変更
					  calcVec.x= effMo.targetpos.x - effMo.curvec.x;
					  calcVec.y= effMo.targetpos.y - effMo.curvec.y;
					  ClbMath.NormalVector2D_fast(calcVec);
						  effMo.moveVec.copy(calcVec);
					  	  effMo.curvec.x+= calcVec.x*effMo.force;
					  	  effMo.curvec.y+= calcVec.y*effMo.force;
					  }
				  }
				  continue;
			  }
			  //効果の適用について
			  if(effMo.state == STATE_APPLY){
					boolean isDelete = false;
						switch(effMo.GetKind()){
							case MoveApplyEffectManager.EFFECT_SCORE_ADD:
								  {
									  // Score is applied on the first APPLY tick, and the effect
									  // is deleted at once.
									  short score = effMo.GetValue(0);
										  GameMain.gameMission.AddScore(score);
									  Sound.SetEf(8,2);
									  isDelete = true;
								  }
								  break;
							case MoveApplyEffectManager.EFFECT_FLOWER_ADD:
								// Coin, mission and gold effects halve their force each tick while
								// drifting on their last direction. The gain is applied on tick 2,
								// and the effect is deleted on tick 6 after ticks 3 to 5 of drift.
								effMo.force /= 2;
								effMo.curvec.x+= cons.FIXMULT(effMo.moveVec.x, effMo.force);
								effMo.curvec.y+= cons.FIXMULT(effMo.moveVec.y, effMo.force);
								if(effMo.state_tick == 2){
								  {
									  short val = effMo.GetValue(0);
										  GameMain.AddCoinAdd(val);
								  }
								}else if(effMo.state_tick > 5){
									  isDelete = true;
								}
								  break;

							case MoveApplyEffectManager.EFFECT_MISSION_ADD:
								effMo.force /= 2;
								effMo.curvec.x+= cons.FIXMULT(effMo.moveVec.x, effMo.force);
								effMo.curvec.y+= cons.FIXMULT(effMo.moveVec.y, effMo.force);
								if(effMo.state_tick == 2){
									  {

										  short missionID = effMo.GetValue(0);
										  short mission_gain = effMo.GetValue(1);
										  short delta = effMo.GetValue(2);
										  short targetID = effMo.GetValue(3);

												  GameMain.gameMission.AddMissionGain(missionID, delta);
									  }
								}else if(effMo.state_tick > 5){
									  isDelete = true;
								}
								  break;
							case MoveApplyEffectManager.EFFECT_ADD_USER_GOLD:		//ユーザーの所持金貨に加算
								effMo.force /= 2;
								effMo.curvec.x+= cons.FIXMULT(effMo.moveVec.x, effMo.force);
								effMo.curvec.y+= cons.FIXMULT(effMo.moveVec.y, effMo.force);
								if(effMo.state_tick == 2){
									  {

										  short earn = effMo.GetValue(0);
											  CharacterManager.defaultHeroData.AddCoinCnt(earn);
									  }
								}else if(effMo.state_tick > 5){
									  isDelete = true;
								}
								break;

							case EFFECT_ENEMY_ATK:
								// Parameters 0 and 1 are passed to the enemy on the first APPLY
								// tick, and the effect is then deleted.
								GameMain.sceneControl.enemy.ApplyAttackEnemy(effMo.GetValue(0),effMo.GetValue(1));
							  isDelete = true;
							  break;
							case EFFECT_ADD_COMPENSATION:
								// The sound plays on tick 1, the compensation is applied on tick
								// 2, and the effect is deleted on tick 6. applyKind 2 uses the
								// two-flag Apply call.
								if(effMo.state_tick == 1){
									Sound.SetEf(30);
								}else if(effMo.state_tick == 2){
									  {
										  short applyKind = effMo.GetValue(0);
										  short gain = effMo.GetValue(1);
										  short sub = effMo.GetValue(2);
											  Applet.tempCompensation.Set(applyKind, gain, sub);
											  if(applyKind == 2){
												  Applet.tempCompensation.Apply(false,true);
											  }else{
												  Applet.tempCompensation.Apply();
											  }
									  }
								}else if(effMo.state_tick > 5){
									  isDelete = true;
								}

								break;
							}
				  if(isDelete){
							  // Swap-delete: the last live effect is copied into this slot, and ii
							  // is stepped back so the moved effect is updated in this same pass.
							  // It has not been visited yet, because it came from a higher index.
							  listCnt--;
							  moveEffect[ii].Copy(moveEffect[listCnt]);
							  ii--;
							  continue;
				  }
				  continue;
			  }
		}
	}
	public void DrawMoveApplyEffect(){
				{

					// This second pixel op is set once per frame and is used only for the faint
					// trailing image of enemy attacks.
					PixelOp.set(Applet.gPixelOp_2, 1, 120,0xFF000000L);
					
					for(int ii=0;ii<listCnt;ii++){
						  MoveApplyEffect effMo = moveEffect[ii];
							// gPixelOp is reset for each effect, so settings from one effect never
							// carry over to the next.
							Applet.gPixelOp.kind = 0;
	
							  int px,py;
							  int rz=100;
							  // Rotation and zoom follow the tick: spin is 5 degrees per tick. In
							  // APPLY the pixel value falls by 40 per tick (200 on tick 1, 40 on
							  // tick 5) while the zoom grows by 20 (tick 3 gives 160). In READY
							  // the value rises by 50 per tick.
							  int deg =effMo.state_tick*5;
	
							  if(effMo.state == STATE_READY){
								  PixelOp.set(Applet.gPixelOp, 1, effMo.state_tick*50,0xFF000000L);
							  }else if(effMo.state == STATE_APPLY){
								  PixelOp.set(Applet.gPixelOp, 1, (6-effMo.state_tick)*40,0xFF000000L);
								  rz+=effMo.state_tick*20;
							  }
	
							switch(effMo.GetKind()){
							default:
								// Unknown kinds draw nothing.
								continue;
							case MoveApplyEffectManager.EFFECT_SCORE_ADD:
									  px=cons.UNFIX(effMo.curvec.x);
									  py=cons.UNFIX(effMo.curvec.y);
										Graph.DrawImageRotateZoom(Applet.imgEffSpot, px, py, 0, 2, 0, rz,rz, 1, 1,deg, 0, 0, Applet.gPixelOp);
									break;
							case MoveApplyEffectManager.EFFECT_FLOWER_ADD:
							case MoveApplyEffectManager.EFFECT_ADD_USER_GOLD:
									  px=cons.UNFIX(effMo.curvec.x);
									  py=cons.UNFIX(effMo.curvec.y);
										Graph.DrawImageScale(Applet.imgSceneCoin,px,py,0,0, 0, rz, rz, 1, 1,0,0,	 Applet.gPixelOp);
									break;
							case MoveApplyEffectManager.EFFECT_MISSION_ADD:
									  px=cons.UNFIX(effMo.curvec.x);
									  py=cons.UNFIX(effMo.curvec.y);
										Graph.DrawImageRotateZoom(Applet.imgEffSpot,px,py,0,1,0,rz,rz,1,1,deg,0,0,	 Applet.gPixelOp);
									break;
							case MoveApplyEffectManager.EFFECT_ENEMY_ATK:
								{
									//進行方向の色の薄い像
									
									effMo.calcVec.x = effMo.targetpos.x-effMo.beforeVec.x;
									effMo.calcVec.y = effMo.targetpos.y-effMo.beforeVec.y;
									ClbMath.NormalVector2D_fast(effMo.calcVec);
									int deg_a=ClbMath.VectorToDegree(effMo.calcVec);
									  px=cons.UNFIX(effMo.beforeVec.x);
									  py=cons.UNFIX(effMo.beforeVec.y);
										Graph.DrawImageRotateZoom(Applet.imgAttackMon, px, py, 0, 0, 0, rz,rz, 1, 1, (180+deg_a)%360,1,0,  Applet.gPixelOp_2);
									
										//ベクトル（単位）
										effMo.calcVec.x = effMo.targetpos.x-effMo.curvec.x;
										effMo.calcVec.y = effMo.targetpos.y-effMo.curvec.y;
										ClbMath.NormalVector2D_fast(effMo.calcVec);
										int deg_ct=ClbMath.VectorToDegree(effMo.calcVec);
										  px=cons.UNFIX(effMo.curvec.x);
										  py=cons.UNFIX(effMo.curvec.y);
											Graph.DrawImageRotateZoom(Applet.imgAttackMon, px, py, 0, 0, 0, rz,rz, 1, 1, (180+deg_ct)%360,1,0,  Applet.gPixelOp);
	
								}
								break;
							case MoveApplyEffectManager.EFFECT_ADD_COMPENSATION:
								px=cons.UNFIX(effMo.curvec.x);
								py=cons.UNFIX(effMo.curvec.y);
								{
									  int viewNo = 0;
									  // Parameter 0 picks the icon frame only when it is 0 to 2;
									  // any other value falls back to frame 0.
									  if(effMo.GetValue(0)>=0 && effMo.GetValue(0)<3){
										  viewNo = effMo.GetValue(0);
									  }
										Graph.DrawImageScale(Applet.imgIconShopMiddle,px,py,0,viewNo, 0, rz, rz, 1, 1,0,0,	 Applet.gPixelOp);
								}
								break;
							}
					}
				}
	}
}
