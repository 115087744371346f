/*
 * Runs the scene layer of the puzzle screen. It moves the animals that fly toward a house at the
 * scene origin, bursts of coins, stage enemies that can grab animals, and objects that fall into
 * the scene. Each frame, Update advances the animals, then the coins, then the enemy controller,
 * then the falling objects. Paint then draws the background, house, enemies, animals, house sign,
 * coins and falling objects in that order. The inner classes reach shared state through
 * GameMain.sceneControl, not through their enclosing instance, so that field must reference the
 * manager being updated. LoadResource must run before any animal is made, because it allocates the
 * animal arrays. Every list is a packed array plus a count, and removing an entry copies the last
 * live entry into the freed slot.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.lib.AniContainer;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbMath;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;
import com.ellator.game.animpuz2020.lib.stVector2;

public class GameSceneManager {
	
	/**
	 * Sizes both animal and spareAnimal. MakeAnimal and MakeBombAnimal write animal[animalCnt]
	 * directly, so no more than 100 animals can be live at once.
	 */
	public static final int ANIMAL_MAXNUM = 100;
	
	public stVector2 enterVec = new stVector2();
	/**
	 * Scratch vector that Paint reuses for each animal, so drawing allocates nothing.
	 */
	public stVector2 calcVec = new stVector2();
	
	public int sceneX, sceneY;
	public byte animalEnter_tick;
	/**
	 * Number of live entries at the front of animal[]. Slots past it hold stale objects that are
	 * reused by the next Set.
	 */
	public int animalCnt;
	/**
	 * Stays 0 during normal play and becomes 1 once TRIGGER_HURRYUP fires. A nonzero value pushes
	 * animals to move or finish, stops enemy refills, and suppresses the coins that dead enemies
	 * drop.
	 */
	public byte hurryUp;
	
	/**
	 * Reset only by Init and incremented after every spawn. Uids therefore stay distinct within a
	 * stage even when removal and sorting move entries between slots.
	 */
	public int animalMakeCnt;			// 動物の生成回数（uidに用いる）
	
	/**
	 * Indexed by animal kind 0..6. AddAnimals ignores kinds of 7 or more, and the Paint loop skips
	 * animals of such kinds.
	 */
	public int	 strikeAnimals[] = new int[7];						// 小屋に入った動物の数
	
	public AnimalHouse house = new AnimalHouse();
	
	public SceneCoin coin = new SceneCoin();
	/**
	 * Left null until LoadResource allocates it; any spawn before that would throw.
	 */
	public SceneAnimal animal[] = null;
	/**
	 * Snapshot buffer that SortAnimals copies into before it writes the reordered animals back.
	 */
	public SceneAnimal spareAnimal[] = null;
	public SceneAnimal tempAnimal = new SceneAnimal();
	
	public EnemyControl enemy = new EnemyControl();
	
	// ********************** シーンの敵 ********************** //
	public SceneEnemy  sceneEnemy[] = new SceneEnemy[SCENE_ENEMY_MAXNUM];
	/**
	 * Number of live falling objects at the front of sceneEnemy[]. It is capped at
	 * SCENE_ENEMY_MAXNUM by SceneEnemyCreate.
	 */
	public int 		sceneEnemyCnt;
	
	public final static int SCENE_ENEMY_MAXNUM = 4;
	/**
	 * Holds one x coordinate per drop slot. The chosen slot is stored as spaceIndex, so
	 * SceneEnemyCreate can avoid slots already taken.
	 */
	public final static int  sceneEnemy_posX[] = {200, 480, 580, 100};
	
	/**
	 * Indexed by EnemyObj type: egg, pumpkin, honeycomb. InitStage clamps each requested stage
	 * count to these values.
	 */
	public final static int  ENEMY_MAXCNT[] = {3, 2, 1};		// 敵の最大出現数
	/**
	 * Number of appearance variants per EnemyObj type. EnemyObj.Set falls back to variant 0 when
	 * the requested index reaches this count.
	 */
	public final static int  ENEMY_WHO_CNT[] = {4, 1, 2};		// 敵の見た目の種類数
	
	public final static int TRIGGER_ANIMAL_LANDING = 0;
	public final static int TRIGGER_HURRYUP = 1;
	
	public myImage imgScene;
	public static AniContainer aniSceneEnemy[] = null;
	
	/**
	 * Fills every falling-object slot up front, so Set and Copy never meet a null entry.
	 */
	public GameSceneManager() {
		
		for (int i=0; i<SCENE_ENEMY_MAXNUM; i++) {
			sceneEnemy[i] = new SceneEnemy();
		}
	}
	
	/**
	 * Resets the per-stage counters and the house position, which sits 70 pixels above the scene
	 * point. It then has the enemy controller place the stage's opening enemies. Only animalCnt is
	 * cleared; the animal objects themselves are overwritten on the next spawn.
	 */
	public void Init(int sceneX, int sceneY, int stage_index, int num_enemy_box, int num_enemy_pumpkind, int num_enemy_honeycomb, int month, int day) {
		this.sceneX = sceneX;
		this.sceneY = sceneY;
		animalEnter_tick = 0;
		
		animalCnt = 0;
	    hurryUp = 0;
		
		animalMakeCnt = 0;
		sceneEnemyCnt = 0;

		ClbUtil.memset(strikeAnimals, 0, 0, strikeAnimals.length);
		
		// Everything an animal stores is relative to house.draw_x and house.draw_y, so this call
		// fixes the origin of the animal coordinate space.
		house.Init(this.sceneX, this.sceneY-70);
		
		enemy.InitStage(num_enemy_box, num_enemy_pumpkind, num_enemy_honeycomb, month, day);
	}
	
	/**
	 * Allocates the animal pools only on the first call. The background is reloaded on every call,
	 * from the month of the hero's current story day.
	 */
	public boolean LoadResource() {
		
		if (animal == null) {
			animal = new SceneAnimal[ANIMAL_MAXNUM];
			spareAnimal = new SceneAnimal[ANIMAL_MAXNUM];

			for (int i=0; i<ANIMAL_MAXNUM; i++) {
				animal[i] = new SceneAnimal();
				spareAnimal[i] = new SceneAnimal();
			}
		}
		
		// 月に応じて背景を変更
		int month = CharacterManager.GetMonthByDayCnt(CharacterManager.defaultHeroData.GetCurStageStory());
		// Releases the previous background before creating the new one, so repeated loads do not
		// stack images.
		cons.SAFE_DELETE_IMAGE(imgScene);
		imgScene = ClbLoader.CreateImage(CharacterManager.MONTH_SCENE_INDEX[month] + 803, 0, 0);
	
		// animation
		if (aniSceneEnemy==null) {
			aniSceneEnemy = new AniContainer[3];

			aniSceneEnemy[SceneEnemy.TYPE_BOX] = ClbLoader.CreateAniContainer(10602);
			aniSceneEnemy[SceneEnemy.TYPE_STONE] = ClbLoader.CreateAniContainer(10603);
			aniSceneEnemy[SceneEnemy.TYPE_TRAP] = ClbLoader.CreateAniContainer(10601);
		}
		
		house.LoadResource();
			
		return true;
	}
	
	/**
	 * Releases the background, the shared falling-object animations and the house animation, but
	 * keeps the animal pools for reuse. aniSceneEnemy must be non-null here, because the loop
	 * indexes it before clearing it.
	 */
	public boolean FreeResource() {
		cons.SAFE_DELETE_IMAGE(imgScene);
		imgScene = null;
		
		for (int i=0; i<3; i++)
			cons.SAFE_DELETE_ANICONTAINER(aniSceneEnemy[i]);
		aniSceneEnemy = null;
		
		house.FreeResource();
		
		return true;
	}
	

	/**
	 * One animal, either normal or big. pos is relative to the house: (0,0) is the house centre, y
	 * = 0 is the ground and negative y is above it. moveVector is stored scaled by cons.FIX and
	 * applied through cons.UNFIX. Update runs a state machine and then Move, and it returns 1 when
	 * the owner should remove the animal.
	 */
	public class SceneAnimal {
		
		public final static int GRAVITY_FORCE = 2;
		public final static int JUMP_PREPARE = 0;
		public final static int JUMP_FLY = 1;
		
		public final static int TYPE_NORMAL = 0;
		public final static int TYPE_BIG = 1;
		
		/**
		 * Stored packed with Applet.testValue through PackValueCipher, so read it only through
		 * GetType and write it only through SetType.
		 */
		private byte 		type;			// 飛ばしている動物のタイプ
		public int		kind;						// 動物の種類
		public int		uid;						// このオブジェクトを一意に識別するID（インスタンスID)
		
		public final static int STATE_IDLE = 0;
		public final static int STATE_SLEEP = 1;
		public final static int STATE_SURPRISE = 2;
		public final static int STATE_ANGRY = 3;
		public final static int STATE_HAPPY = 4;
		public final static int STATE_LANDING = 5;
		public final static int STATE_MOVE = 6;
		public final static int STATE_HIJACKING = 7;			// like 2
		public final static int STATE_BOUCE_BACK = 8;
		public final static int STATE_START = 9;
		public final static int STATE_END = 10;
		public final static int STATE_MAXNUM = 11;
		
		/**
		 * Sub-step inside STATE_MOVE: 0 means waiting on the ground before the next hop, and 1
		 * means a hop has been launched and landing is awaited.
		 */
		public int		stateStep;
		public int		state;			// ０：待機、１：寝てる、２：驚いてる、３：怒っている、４：嬉しい
		public int		tick;			// うごき
		public int		motion;
		public int		motionTick;
		public int 	order;			// 生成順の番号
		// 大玉用　追加パラメータ
		public long 	storeTime;		// 大玉：状態の残り時間
		public long	stackTick;		// 大玉：経過時間の積み重ね
		// 飛ばしているものの座標
		public stVector2 pos = new stVector2(); 	// 座標（0,0は小屋の真ん中になる）
		public stVector2 beforePos = new stVector2(); 	// 座標
		public stVector2 offset = new stVector2();
		/**
		 * Computed as Rand(12) minus 8. It is added to the drawn y position, and SortAnimals sorts
		 * on it to set drawing order.
		 */
		public int		draw_offset;	// 表示時のyオフセット（描画順のソートキー）
		// 動きのためのベクトル
		public stVector2 moveVector = new stVector2();
		
		public stVector2 calcVec = new stVector2();
		
		// @param index 0:通常 1:大玉
		public void Set(int index, int kind, int x, int y, int draw_offset) {
			// Shorter form with order 0, so both order and uid become 0.
			this.Set(index, kind, x, y, draw_offset, 0);
		}
		
		/**
		 * Places the animal and sets uid from order. A big animal also draws its random lifetime
		 * here. The animal starts falling straight down at FIX(2) per frame (positive y is
		 * downward) and enters STATE_START.
		 */
		public void Set(int index, int kind, int x, int y, int draw_offset, int order) {
			this.SetType((byte)index);
			this.kind = kind;
			this.pos.x = x;
			this.pos.y = y;
			this.draw_offset = draw_offset;
			this.order = order;
			
			this.uid = order;
			
			// Seeds beforePos so the first Move compares against the spawn point rather than a
			// value left from the slot's previous animal.
			beforePos.copy(pos);
			offset.init();
			stackTick = 0;
			if (index == TYPE_BIG) {
			    storeTime = (long) ClbUtil.Rand_2((int)GameData.BIG_ANIMAL_TIME[0], (int)GameData.BIG_ANIMAL_TIME[1]);
			}
			moveVector.x = 0;
			moveVector.y = cons.FIX(2);
			this.ChangeState(STATE_START);
		}
		
		public void Set(int kind, int x, int y, int draw_offset, int order, int vectorX, int vectorY) {
			this.Set(TYPE_NORMAL, kind, x, y, draw_offset, order, vectorX, vectorY);
		}
		
		/**
		 * Same as the six-argument Set, but takes an explicit launch vector. It is used to fling
		 * animals out of a destroyed pumpkin or out of a finished big animal.
		 */
		public void Set(int index, int kind, int x, int y, int draw_offset, int order, int vectorX, int vectorY) {
			this.SetType((byte)index);
			this.kind = kind;
			this.pos.x = x;
			this.pos.y = y;
			this.draw_offset = draw_offset;
			this.order = order;
			
			this.uid = order;
			
			beforePos.copy(pos);
			offset.init();
			stackTick = 0;
			if (index == TYPE_BIG) {
				storeTime = (long) ClbUtil.Rand_2((int)GameData.BIG_ANIMAL_TIME[0], (int)GameData.BIG_ANIMAL_TIME[1]);
			}
			moveVector.x = vectorX;
			moveVector.y = vectorY;
			this.ChangeState(STATE_START);
		}
		
		/**
		 * Unpacks the stored type with Applet.testValue; it must use the same key that SetType
		 * used.
		 */
		public byte GetType() {
			return (byte)ClbUtil.GetUnpackValueCipher(Applet.testValue, this.type);
		}
		
		public void SetType(byte _type) {
			this.type = ClbUtil.PackValueCipher(Applet.testValue, _type);
		}
		
		/**
		 * Resets tick and stateStep and picks the motion index for the new state. Every motion
		 * chosen here lies in 0..6, which is the range Paint accepts.
		 */
		public void ChangeState(int st) {
			this.state = st;
			tick = 0;
			stateStep = 0;
			switch (st) {
			case STATE_IDLE:
				ChangeMotion(0);
				break;
				
			case STATE_SLEEP:
				ChangeMotion(1);
				break;

			case STATE_SURPRISE:
				ChangeMotion(2);
				break;
				
			case STATE_ANGRY:
				ChangeMotion(3);
				break;
				
			case STATE_HAPPY:
				ChangeMotion(4);
				break;
				
			case STATE_LANDING:
				ChangeMotion(5);
				break;
				
			case STATE_MOVE:
				ChangeMotion(6);
				break;
				
			case STATE_HIJACKING:
				ChangeMotion(2);
				break;

			// Gives a random outward push, larger and higher for big animals. The sign is flipped
			// on the left side so the animal always moves away from the house. Example: pos.x =
			// -20 gives moveVector.x = -FIX(20..40).
			case STATE_BOUCE_BACK:
				ChangeMotion(2);
				if (GetType() != TYPE_BIG) {
					moveVector.x = cons.FIX(ClbUtil.Rand_2(20, 40));
					moveVector.y = -cons.FIX(ClbUtil.Rand_2(5, 10));
				} else {
					moveVector.x = cons.FIX(ClbUtil.Rand_2(50, 80));
					moveVector.y = -cons.FIX(ClbUtil.Rand_2(10, 20));
				}
				if (pos.x < 0) {
					moveVector.x *= -1;
				}
				break;
				
			case STATE_START:
				ChangeMotion(2);
				break;
				
			// A normal animal is credited to the house count as soon as it ends, and Update then
			// removes it 5 ticks later. A big animal is not counted; it plays its angry motion,
			// and Update later releases coins and pets from it.
			case STATE_END:
				if (GetType() != TYPE_BIG) {
					GameMain.sceneControl.AddAnimals(kind, 1);
				} else {
					ChangeMotion(3);
				}
				break;
			}
		}
		
		public void ChangeMotion(int motion) {
			this.motion = motion;
			motionTick = 0;
		}
		
		/**
		 * Ground contact is any y at or below the ground line, where y >= 0 because up is
		 * negative.
		 */
		public boolean CheckLanding() {
			boolean is_landing = false;

			// 地面に着地（y軸は0以上）
			if (pos.y >= 0) {
				is_landing = true;
			}
			
			return is_landing;
		}
		
		/**
		 * Integrates the position once per frame and returns early when the animal is stationary,
		 * so beforePos keeps its last value. Order per frame: apply velocity, test for a house
		 * hit, clamp to the ground, then damp and add gravity.
		 */
		public void Move() {
			if ((0==moveVector.x) & (0==moveVector.y)) {return;}
			
			beforePos.copy(pos);
			pos.x += cons.UNFIX(moveVector.x);
			pos.y += cons.UNFIX(moveVector.y);
			
			// An animal already in STATE_END skips the house test, so it is not ended or bounced a
			// second time.
			if (state != STATE_END) {
				/* 小屋に到達したかどうか */
				if (GetType() != TYPE_BIG) {
					int base_x = 0;
					int base_y = 0;
					// A normal animal within 30 pixels of the house centre is absorbed
					// (STATE_END). A big animal within 50 pixels bounces back, plays house
					// animation 2 and bursts coins.
					if (ClbUtil.Distance2D(base_x, base_y, pos.x, pos.y) < 30) {
						ChangeState(STATE_END);
					}
				} else {
					int base_x = 0;
					int base_y = 0;
					if (ClbUtil.Distance2D(base_x, base_y, pos.x, pos.y) < 50) {
						ChangeState(STATE_BOUCE_BACK);
						// 小屋のアニメの再生
						GameMain.sceneControl.house.ChangeAniIndex(2);
						
						// コインの生成
						GameMain.sceneControl.coin.CoinBombGenerate(pos.x+GameMain.sceneControl.house.draw_x, pos.y, GameData.GetBigAnimalCoinHouse());
					}
				}
			}
			
			// 着地時の設定
			if (pos.y >= 0) {
				// Landing zeroes the whole vector and returns before gravity is added, so the
				// animal stays put until a state sets a new vector.
				pos.y = 0;
				moveVector.init();
				
				return;
			}
			
			// 動きベクトルの操作
			if (GetType() != TYPE_BIG) {
				 // 動物の着弾イベント（他の動物を驚かす）
				if (state == STATE_MOVE && pos.y > 65 && beforePos.y < 65) {
					for (int j=0; j<GameMain.sceneControl.animalCnt; j++) {
						if ( (GameMain.sceneControl.animal[j].pos.y < 2)
							 && (cons.ABS(GameMain.sceneControl.animal[j].pos.x - this.pos.x) < 15) 
							 && (cons.ABS(GameMain.sceneControl.animal[j].draw_offset - this.draw_offset) < 6)
							 ) {
							motionTick = 0;	// 揺れる
							stateStep = 0;
							motionTick = 9;
							if (GameMain.sceneControl.animal[j].state == STATE_IDLE ||
								GameMain.sceneControl.animal[j].state == STATE_SLEEP ||
								GameMain.sceneControl.animal[j].state == STATE_HAPPY ) {
								GameMain.sceneControl.animal[j].ChangeState((ClbUtil.Rand(100)<50) ? STATE_SURPRISE : STATE_ANGRY);
							}
						}
					}
				}
				
				// Keeps 4/5 of the horizontal speed each frame and adds FIX(2) of gravity. Integer
				// division drops small speeds to 0, for example 4 → 3 → 2 → 1 → 0.
				moveVector.x = moveVector.x * 4 / 5;
				moveVector.y += cons.FIX(2);	// 重力
			} else {
				// 着弾イベント
				if (state == STATE_MOVE && pos.y > 10 && beforePos.y < 10) {
					for (int j=0; j<GameMain.sceneControl.animalCnt; j++) {
						if ( (GameMain.sceneControl.animal[j].pos.y < 2)
							&& (cons.ABS(GameMain.sceneControl.animal[j].pos.x - this.pos.x) < 30) 
							&& (cons.ABS(GameMain.sceneControl.animal[j].draw_offset - this.draw_offset) < 6)
							) {
								if ((GameMain.sceneControl.animal[j].state == STATE_IDLE) ||
									(GameMain.sceneControl.animal[j].state == STATE_SLEEP) ||
									(GameMain.sceneControl.animal[j].state == STATE_HAPPY)) {
									GameMain.sceneControl.animal[j].ChangeState((ClbUtil.Rand(100)<50) ? STATE_SURPRISE : STATE_ANGRY);
								}
							}
					}
				}
				
				// Big animals lose horizontal speed more slowly (keeping 5/6 each frame) and fall
				// with twice the gravity.
				moveVector.x = moveVector.x * 5 / 6;
				moveVector.y += cons.FIX(4);	// 重力
			}
		}
		
		// 1を返すと削除
		public int Update() {
			tick++;
			motionTick++;
			stackTick += ClbThreadSystem.GetGapTime(0);
			
			if (GetType() != TYPE_BIG) {
				switch(this.state) {
				case STATE_START:
					// The first ground contact becomes STATE_LANDING and wakes nearby animals. The
					// break skips the nudge below.
					if (this.CheckLanding()) {
						this.ChangeState(STATE_LANDING);
						
						// 着地イベント（周囲の動物が怒る）
						GameMain.sceneControl.MakeEventTrigger(pos.x, pos.y, TRIGGER_ANIMAL_LANDING, 0, GetType());
						
						break;
					}
					
					// 動きベクトルの補正
					if (moveVector.x == 0 && moveVector.y == 0) {
						moveVector.x += cons.FIX(ClbUtil.Rand(6) - 3);
						moveVector.y -= cons.FIX(ClbUtil.Rand_2(5, 10));
					}
					
					break;
					
				case STATE_IDLE:
					// Every 20 ticks the animal has a 30% chance to change, split evenly between
					// sleeping and moving. Under hurry-up it moves at once.
					if (this.tick > 20) {
						// 時間切れの切替え
						if (GameMain.sceneControl.hurryUp == 0) {
							this.tick = 0;
							if (ClbUtil.Rand(100) < 30) {
								if (ClbUtil.Rand(100) < 50) {
									this.ChangeState(STATE_SLEEP);
								} else {
									this.ChangeState(STATE_MOVE);
								}
							}
						} else {
							this.ChangeState(STATE_MOVE);
						}
					}
					break;
				case STATE_SLEEP:
					if (this.tick > 50) {
						// 時間切れの切替え
						if (GameMain.sceneControl.hurryUp == 0) {
							// Setting tick to 20 rather than 0 makes the next roll come 30 ticks
							// later instead of 50. The surprise and angry cases below do the same,
							// rolling again after 10 more ticks, and the happy case after 20.
							this.tick = 20;
							if (ClbUtil.Rand(100) < 40) {
								if (ClbUtil.Rand(100) < 50) {
									this.ChangeState(STATE_IDLE);
								} else {
									this.ChangeState(STATE_MOVE);
								}
							}
						} else {
							this.ChangeState(STATE_MOVE);
						}
					}
					break;
				case STATE_SURPRISE:
					if (this.tick > 30) {
						// 時間切れの切替え
						if (GameMain.sceneControl.hurryUp == 0) {
							this.tick = 20;
							if (ClbUtil.Rand(100) < 50) {
								if (ClbUtil.Rand(100) < 50) {
									this.ChangeState(STATE_IDLE);
								} else {
									this.ChangeState(STATE_MOVE);
								}
							}
						} else {
							this.ChangeState(STATE_MOVE);
						}
					}
					break;
					
				case STATE_ANGRY:
					if (this.tick > 30) {
						// 時間切れの切替え
						if (GameMain.sceneControl.hurryUp == 0) {
							this.tick = 20;
							if (ClbUtil.Rand(100) < 50) {
								if (ClbUtil.Rand(100) < 50) {
									this.ChangeState(STATE_IDLE);
								} else {
									this.ChangeState(STATE_MOVE);
								}
							}
						} else {
							this.ChangeState(STATE_MOVE);
						}
					}
					break;
					
					
				case STATE_HAPPY:
					if (this.tick > 30) {
						// 時間切れの切替え
						if (GameMain.sceneControl.hurryUp == 0) {
							this.tick = 10;
							if (ClbUtil.Rand(100) < 50) {
								if (ClbUtil.Rand(100) < 50) {
									this.ChangeState(STATE_IDLE);
								} else {
									this.ChangeState(STATE_MOVE);
								}
							}
						} else {
							this.ChangeState(STATE_MOVE);
						}
					}
					break;
					
				case STATE_LANDING:
					// After 10 ticks on the ground, the animal picks idle or move with equal odds.
					if (this.tick > 10) {
						if (ClbUtil.Rand(100) < 50) {
							this.ChangeState(STATE_IDLE);
						} else {
							this.ChangeState(STATE_MOVE);
						}
					}
					break;
				
				// Hopping toward the house. At stateStep 0 the animal waits 9 motion ticks, then
				// launches with a horizontal speed proportional to -pos.x. At stateStep 1 it waits
				// for landing and then resets motionTick, so the next hop again waits 9 ticks.
				case STATE_MOVE:
					if (stateStep == 1 && CheckLanding()) {
						motionTick = 0;	// 揺れる
						stateStep = 0;

						break;
					}
					
					if (stateStep == 0 && motionTick >= 9) {
						stateStep = 1;
						// 次に跳ぶベクトルを設定（小屋の方向へ）
						if (cons.ABS(pos.x) < 100) {
							moveVector.x = -cons.FIX(pos.x / ClbUtil.Rand_2(4,7));
							moveVector.y = -cons.FIX(5) - cons.FIX(cons.ABS(pos.x) / (ClbUtil.Rand(5)+50));
						} else {
							moveVector.x = -cons.FIX(pos.x / ClbUtil.Rand_2(8,15));
							moveVector.y = -cons.FIX(5) - cons.FIX(cons.ABS(pos.x) / (ClbUtil.Rand(5)+50));
						}
					}
					
					break;
					
				// A grabbed animal falls back to hopping after 50 ticks unless a pumpkin has
				// lifted and removed it first.
				case STATE_HIJACKING:
					if (this.tick > 50) {
						// 時間切れの切替え
						this.ChangeState(STATE_MOVE);
					}
					
					break;
					
				case STATE_BOUCE_BACK:
					if (this.CheckLanding()) {
						ChangeState(STATE_MOVE);
					}
					
					break;
					
				// Removal comes 5 ticks after the end; during those ticks Paint fades the animal
				// by tick*50.
				case STATE_END:
					if (this.tick > 5) {
						return 1;
					}
					break;
				}
			} else {
				// 大玉
				switch (this.state) {
				
				case STATE_START:
					// On the first tick the spawn sound plays. The break skips the landing test
					// for that frame, but Move still runs.
					if (tick == 1) {
						// 生成時の音
						Sound.SetEf(16);
						
						break;
					}
					// A big landing angers every sleeping or happy animal on the field, not just
					// nearby ones, and bursts coins.
					if (CheckLanding()) {
						this.ChangeState(STATE_LANDING);
						// 着地イベント（周囲の動物が怒る）
						GameMain.sceneControl.MakeEventTrigger(pos.x, pos.y, TRIGGER_ANIMAL_LANDING, 0, GetType());
						// コインの生成
						GameMain.sceneControl.coin.CoinBombGenerate(pos.x+GameMain.sceneControl.house.draw_x, pos.y, GameData.GetBigAnimalCoinHouse());
						// 着地した音
						Sound.SetEf(41);
					}
					
					break;
					
				// The lifetime is checked first. tick is reset every frame here, so a big idle
				// animal rolls its 40% chance to start hopping on each frame. Under hurry-up it
				// ends at once.
				case STATE_SLEEP:
				case STATE_IDLE:
					// 時間切れで終了
					if (this.stackTick > storeTime) {
						ChangeState(STATE_END);
						// Returning here skips Move on the frame the animal ends.
						return 0;
					}
						
					if (GameMain.sceneControl.hurryUp == 0) {
						this.tick = 0;
						if (ClbUtil.Rand(100) < 40) {
							this.ChangeState(STATE_MOVE);
						}
					} else {
						this.ChangeState(STATE_END);
					}
					break;

				// After 30 ticks in one of these moods, the animal picks idle or move with equal
				// odds, unless its lifetime has run out or hurry-up ends it.
				case STATE_SURPRISE:
				case STATE_ANGRY:
				case STATE_HAPPY:
					// 時間切れで終了
					if (this.stackTick > storeTime) {
						ChangeState(STATE_END);
						return 0;
					}
					
					// 時間切れの切替え
					if (this.tick > 30) {
						if (GameMain.sceneControl.hurryUp == 0) {
							this.tick = 20;
							if (ClbUtil.Rand(100) < 50) {
								this.ChangeState(STATE_IDLE);
							} else {
								this.ChangeState(STATE_MOVE);
							}
						} else {
							this.ChangeState(STATE_END);
						}
					}
					break;
					
				case STATE_LANDING:
					if (this.tick > 10) {
						if (ClbUtil.Rand(100) < 50) {
							this.ChangeState(STATE_IDLE);
						} else {
							this.ChangeState(STATE_MOVE);
						}
					}
					break;
				
				// Each hop landing releases GetBigAnimalCoinJump coins. After that there is a 20%
				// chance to settle into idle; otherwise the animal prepares another hop.
				case STATE_MOVE:
					if (stateStep == 1 && CheckLanding()) {
						GameMain.sceneControl.coin.CoinBombGenerate(pos.x+GameMain.sceneControl.house.draw_x, pos.y, GameData.GetBigAnimalCoinJump());
						if (ClbUtil.Rand(100) < 20) {
							this.ChangeState(STATE_IDLE);
						} else {
							motionTick = 0;	// 揺れる
							stateStep = 0;
						}
						// 着地した音
						Sound.SetEf(41);

						break;
					}
					
					if (stateStep == 0 && motionTick >= 9) {
						stateStep = 1;
						// 次に跳ぶベクトルを設定（小屋の方向へ）
						if (cons.ABS(pos.x) < 100) {
							moveVector.x = -cons.FIX(pos.x / ClbUtil.Rand_2(4,8));
							moveVector.y = -cons.FIX(cons.ABS(pos.x) / (ClbUtil.Rand(4)+10));
						} else {
							moveVector.x = -cons.FIX(pos.x / ClbUtil.Rand_2(6,10));
							moveVector.y = -cons.FIX(cons.ABS(pos.x) / (ClbUtil.Rand(4)+10));
						}
					}
					
					break;
					
				case STATE_HIJACKING:
					if (this.tick > 50) {
						// 時間切れの切替え
						this.ChangeState(STATE_MOVE);
					}
					
					break;
					
				// Uses two independent rolls: 30% becomes angry, 0.7 × 0.6 = 42% becomes
				// surprised, and the remaining 28% goes back to hopping.
				case STATE_BOUCE_BACK:
					if (this.CheckLanding()) {
						if (ClbUtil.Rand(100) < 30) {
							ChangeState(STATE_ANGRY);
						} else if (ClbUtil.Rand(100) < 60) {
							ChangeState(STATE_SURPRISE);
						} else {
							ChangeState(STATE_MOVE);
						}
						// 着地した音
						Sound.SetEf(41);
					}
					
					break;
					
				// The big ending sequence: the animal sound on tick 1, an effect on tick 5, then
				// after tick 15 a coin burst, a burst of pet animals of the same kind at its
				// position, and removal.
				case STATE_END:
					if (this.tick == 1) {
						Applet.MakeAnimalSnd(this.kind);
					} else if (this.tick == 5) {
						Applet.AddEffectList(11, GameMain.sceneControl.house.draw_x+this.pos.x, this.pos.y+GameMain.sceneControl.house.draw_y+10, 0, 0, 4);
						Sound.SetEf(12);
					} else if (this.tick > 15) {
						// コインの生成
						GameMain.sceneControl.coin.CoinBombGenerate(pos.x + GameMain.sceneControl.house.draw_x, pos.y, GameData.GetBigAnimalCoinEnd());
						GameMain.sceneControl.MakeBombAnimal(this.kind, pos.x, pos.y, GameData.GetBigAnimalPetEnd());
						return 1;
					}
					break;
				}	
			}

			Move();
			return 0;
		}

		public void Init() {
		}
		
		/**
		 * Copies every field, including the packed type byte as stored. Removal compaction and
		 * SortAnimals depend on this being a full copy.
		 */
		public void Copy(SceneAnimal from) {
			this.type = from.type;
			this.kind = from.kind;
			this.state = from.state;
			this.tick = from.tick;
			this.stackTick = from.stackTick;
			this.storeTime = from.storeTime;
			this.stateStep = from.stateStep;
			this.motion = from.motion;
			this.motionTick = from.motionTick;
			this.order = from.order;
			this.uid = from.uid;
			this.draw_offset = from.draw_offset;
			
			this.pos.copy(from.pos);
			this.beforePos.copy(from.beforePos);
			this.offset.copy(from.offset);
			this.moveVector.copy(from.moveVector);
			this.calcVec.copy(from.calcVec);
		}
	}
	
	
	/**
	 * Holds the house position used as the origin of every animal and coin coordinate, and the
	 * house animation.
	 */
	public class AnimalHouse {
		public int draw_x;	// 表示座標
		public int draw_y;
		public int offset_x;
		public int offset_y;
		
		public int tick;
		public int state;
		
		// アニメ
		public AniContainer aniHouse;
		public byte ani_index = 0;
	
		public void Init(int x, int y) {
			draw_x = x;
			draw_y = y;
			offset_x = 0;
			offset_y = 0;
			
			ChangeState(0);
		}
		
		public void ChangeState (int st) {
			state = st;
			tick = 0;
		}
		
		/**
		 * Does nothing before LoadResource. Otherwise it restarts the animation from the given
		 * index: 1 when a normal animal enters, 2 when a big one bounces off.
		 */
		public void ChangeAniIndex(int index) {
			if (aniHouse == null) {return;}
			
			aniHouse.curWrapIndex = ani_index = (byte)index;
			aniHouse.tick = 0;
		}
		
		public boolean LoadResource() {
			// animation
			if (aniHouse==null) {
				aniHouse = ClbLoader.CreateAniContainer(10600);
			}
			
			return true;
		}
		
		public boolean FreeResource() {
			cons.SAFE_DELETE_ANICONTAINER(aniHouse);
			aniHouse = null;
			return true;
		}
		
		/**
		 * Advances the animation on every Paint call, so its speed follows the paint rate.
		 * aniHouse must be loaded, because it is dereferenced here.
		 */
		public void Paint(int offset) {
			AniContainer ani;
			
			AniContainer.Update(aniHouse);
			ani = aniHouse;
			KeyAniManager.Paint_OP_Container_Ani(ani, ani.tick, draw_x+offset_x, draw_y+offset_y+offset, 0, 100, 100, 0, 0, 0, 0, -16777216L);
		}
	}
	
	/**
	 * Coin particle pool. x is in screen coordinates and y is relative to the ground at the house,
	 * with 0 as ground and negative values above it. Update bounces each coin a few times and then
	 * turns it into an effect that flies to the coin counter.
	 */
	public class SceneCoin {
		public final static int PARTICLE_MAXNUM = 100;
		
		public SceneCoin_Part particles[] = new SceneCoin_Part[PARTICLE_MAXNUM];
		public int particleCount;
		
		public class SceneCoin_Part {
			public int x;
			public int y;
			public int ax;
			public int ay;
			public int param;
			public int param2;
			
			public int count;
			public int state;
			public int bounce;			// バウンド回数
			public int rotate;			// 角度（回転）
			
			public void Set(int _x, int _y, int _ax, int _ay, int _param, int _param2) {
				x = _x;
				y = _y;
				ax = _ax;
				ay = _ay;
				param = _param;
				param2 = _param2;
				
				count = 0;
				state = 0;
				bounce = 0;
				// Starting angle is a random multiple of 10 degrees.
				rotate = ClbUtil.Rand_2(0, 36) * 10;
			}
			public void copy(SceneCoin_Part op) {
				x = op.x;
				y = op.y;
				ax = op.ax;
				ay = op.ay;
				param = op.param;
				param2 = op.param2;
				
				count = op.count;
				state = op.state;
				bounce = op.bounce;
				rotate = op.rotate;
			}
		}
		
		public SceneCoin() {
			for (int i=0; i<PARTICLE_MAXNUM; i++) {
				particles[i] = new SceneCoin_Part();
			}
			
			particleCount = 0;
		}
		
		public void Init() {
			particleCount = 0;
		}
		
		// 横幅６０、縦幅３０の範囲に落下
		public void CoinDropGenerate(int x, int y, int _num) {
			CoinDropGenerate(x, y, 60, 30, _num);
		}
		
		/**
		 * Scatters the coins over a width × height box centred on (x,y), with a small sideways
		 * drift and no initial vertical speed. Example with width 60: x + Rand(60) - 30.
		 */
		public void CoinDropGenerate(int x, int y, int width, int height, int _num) {
			for (int i=0; i<_num; i++) {
				CoinDropGenerate(x+ClbUtil.Rand(width)-(width>>1), y+ClbUtil.Rand(height)-(height>>1), ClbUtil.Rand(4)-2, 0, 0, 0);
			}
		}
		
		public void CoinDropGenerate(int x, int y, int ax, int ay, int param, int param2) {
			// Stops accepting coins once PARTICLE_MAXNUM-1 are live; further requests add nothing.
			if (particleCount >= (PARTICLE_MAXNUM-1) ) {return;}
			
			particles[particleCount++].Set(x, y, ax, ay, param, param2);
		}
		
		// 横幅４０、縦幅２０の範囲から飛び散る
		public void CoinBombGenerate(int x, int y, int _num) {
			CoinBombGenerate(x, y, 40, 20, _num);
		}
		
		/**
		 * Like the drop form, but each coin is thrown upward at 15..30 with up to ±10 sideways,
		 * and every call jolts the falling objects, even when _num is 0.
		 */
		public void CoinBombGenerate(int x, int y, int width, int height, int _num) {
			for (int i=0; i<_num; i++) {
				CoinBombGenerate(x+ClbUtil.Rand(width)-(width>>1), y+ClbUtil.Rand(height)-(height>>1), ClbUtil.Rand(20)-10, -ClbUtil.Rand_2(15, 30), 0, 0);
			}
				
			GameMain.sceneControl.SceneShake();
		}

		public void CoinBombGenerate(int x, int y, int ax, int ay, int param, int param2) {
			if (particleCount >= (PARTICLE_MAXNUM-1) ) {return;}
			
			particles[particleCount++].Set(x, y, ax, ay, param, param2);
		}

		/**
		 * Per coin, each frame: an optional bounce, an optional collection, then movement, gravity
		 * and spin. A removal swaps the last coin into this slot and rechecks the slot.
		 */
		public void Update() {
			for (int i=0; i<particleCount; i++ ) {
				particles[i].count++;
		
				// From frame 6 on, ground contact launches a bounce that weakens each time: ay is
				// -20, then -15, -10, -5, and later bounces are held at -5. Only the first three
				// bounces make a sound.
				if (particles[i].count > 5 && particles[i].y >= 0) {
					particles[i].y = 0;
					particles[i].ay = (particles[i].bounce * 5) -20;	// 次のバウンドは小さくなる
					if (particles[i].ay > -5) {particles[i].ay = -5;}
					particles[i].bounce++;
					if (particles[i].bounce < 3) {
						Applet.MakeCoinSplatterSnd();
					}
				}
				
				// After more than three bounces, while on the ground, a coin is collected with a
				// chance of bounce*20 in 160 per frame: about 50% at bounce 4.
				if (particles[i].bounce > 0 && particles[i].bounce > 3 && particles[i].y> -2) {
					if (ClbUtil.Rand(160) < particles[i].bounce * 20) {
						GameMain.moveApplyEffect.AddMoveApplyEffect(particles[i].x, particles[i].y+GameMain.sceneControl.house.draw_y+5, 
								GameMain.GetCoinPosX(), GameMain.GetCoinPosY(), 2, 1, 0,0,0,0);
						particleCount--;
						particles[i].copy(particles[particleCount]);
						i--;
						continue;
					}
				}
				
				particles[i].x += particles[i].ax;
					
				// Gravity adds 4 per frame, with fall speed capped at 20, and y is capped at 5 so
				// a coin sinks only a little below ground before the next bounce test.
				particles[i].ay += 4;	// 重力
				if (particles[i].ay > 20) {particles[i].ay = 20;}
				particles[i].y += particles[i].ay;
				if (particles[i].y > 5) {particles[i].y = 5;}
				
				// 回転
				if (particles[i].ax > 0) {
					// Spins 5 degrees per frame, in the direction of the horizontal drift.
					particles[i].rotate = (particles[i].rotate+5) % 360;
				} else {
					particles[i].rotate = (particles[i].rotate+360-5) % 360;
				}
			}
		}
		
		/**
		 * Coins are drawn at house.draw_y + 5 + y + offset_y. The shared gPixelOp is reset for
		 * each coin so one coin's effect does not carry over to the next.
		 */
		public void Paint(int offset_y) {
			for (int i=0; i<particleCount; i++) {
				Applet.gPixelOp.kind = 0;
				if (particles[i].state > 0) {
					PixelOp.set(Applet.gPixelOp, 4, particles[i].count*20, -1L);
				}
				Graph.DrawImageRotate(Applet.imgSceneCoin, particles[i].x, particles[i].y+GameMain.sceneControl.house.draw_y+5 + offset_y, 0, 0, 0, 1, 1, particles[i].rotate, 0, 0, Applet.gPixelOp);
			}
		}
	}
	
	
	/**
	 * An object that falls into the scene. It speeds up while falling, lands at sceneY-15, waits,
	 * and disappears when told to. Update returns 1 on the landing frame and 2 when the object
	 * should be removed.
	 */
	public class SceneEnemy {
		public int x;
		public int y;
		public int type;
		
		public int force;		// 落下速度
		public int state;
		public int tick;
		
		public int size;		// 描画サイズ
		public int motion;
		public int motionTick;
		
		public int offset_x;
		public int offset_y;
		public int shake_x;
		public int shake_y;

		public byte spaceIndex;
		
		public final static int STATE_ENTER = 0;
		public final static int STATE_WAIT = 1;
		public final static int STATE_DISAPPEAR = 2;
		
		public final static int MOTION_NORMAL = 0;
		public final static int MOTION_DAMAGE = 1;
		public final static int MOTION_DEAD = 2;
		public final static int MOTION_DISAPPEAR = 3;
		public final static int MOTION_MAXNUM = 4;
		
		/**
		 * Indexed by [type][motion]. A nonzero entry is the tick count after which that motion
		 * returns to normal while waiting: the damage motion lasts 9 ticks. Zero entries never end
		 * on their own.
		 */
		public final int motion_endKey[][] = {{0,9,0,16},	// 箱
										 {0,9,0,16},	// ネズミ捕り
										{0,9,0,16}};	// 石
		public final static int TYPE_BOX = 0;
		public final static int TYPE_TRAP = 1;
		public final static int TYPE_STONE = 2;
		public final static int TYPE_MAXNUM = 3;
		
		/**
		 * Starts at the given point with a fall speed of 5 and full size, clears all offsets, and
		 * records the drop slot.
		 */
		public void Set(int _x, int _y, int _type, int index) {
			// 位置を指定（生成位置）
			type = _type;
			x = _x;
			y = _y;
			
			force = 5;
			size = 100;
			shake_y = 0;
			shake_x = 0;
			offset_y = 0;
			offset_x = 0;
			spaceIndex = (byte) index;
			
			ChangeState(STATE_ENTER);
		}
		
		public void Copy(SceneEnemy src) {
			type = src.type;
			state = src.state;
			tick = src.tick;
			motion = src.motion;
			motionTick = src.motionTick;
			
			x = src.x;
			y = src.y;
			offset_x = src.offset_x;
			offset_y = src.offset_y;
			shake_x = src.shake_x;
			shake_y = src.shake_y;
			force = src.force;
			size = src.size;
			spaceIndex = src.spaceIndex;
		}
		
		// 1:着地 2:消滅
		public int Update() {
			int ret = 0;
			tick++;
			motionTick++;
			
			// 揺れ
			if (shake_x != 0) {
				// Shake decays with a sign flip: 8 → -4 → 2 → -1 → 0 on x, and 9 → 6 → 4 → 2 → 1 →
				// 0 on y.
				shake_x = -(shake_x/2);
			}
			if (shake_y != 0) {
				shake_y = shake_y * 2 / 3;
			}			
			
			// 移動
			switch (state) {
			case STATE_ENTER:
				// The fall speed grows by 1 each frame (6, 7, 8, …). On passing sceneY-15 the
				// object is clamped there, switches to waiting with a damage jolt, and reports
				// landing. WAIT must be set before the damage motion, because ChangeMotion rejects
				// non-normal motions during ENTER.
				force++;
				y+=force;
				if (y > (GameMain.sceneControl.sceneY-15)) {
					y= (GameMain.sceneControl.sceneY-15);
					ChangeState(STATE_WAIT);
					ChangeMotion(MOTION_DAMAGE);
					ret = 1;
				}
				break;
			case STATE_WAIT:
				// モーションの再生（終了）
				if (motion_endKey[type][motion] != 0 && motionTick >= motion_endKey[type][motion]) {
					ChangeMotion(MOTION_NORMAL);
				}
				break;
			case STATE_DISAPPEAR:
			default:
				// その場で消滅
				if (tick > 15) {
					ret = 2;
				}
				break;
			}

			return ret;
		}
		
		public void ChangeState(int st) {
			state = st;
			tick = 0;
			switch (state) {
			case STATE_ENTER:
				if (motion != MOTION_NORMAL) {
					ChangeMotion(MOTION_NORMAL);
				}
				break;
				
			case STATE_WAIT:
				if (motion != MOTION_NORMAL) {
					ChangeMotion(MOTION_NORMAL);
				}
				break;
				
			case STATE_DISAPPEAR:
				ChangeMotion(MOTION_DISAPPEAR);
				break;
			}
		}
		
		/**
		 * During a fall only the normal motion is accepted, and during disappearance only the
		 * disappear motion. SceneShake therefore has no effect on those objects.
		 */
		public void ChangeMotion(int mot) {
			if ((state == STATE_DISAPPEAR) && mot != MOTION_DISAPPEAR) {
				return;
			}
			if ((state == STATE_ENTER) && mot != MOTION_NORMAL) {
				return;
			}

			motion = mot;
			motionTick = 0;
		}
	}
	
	
	/**
	 * Keeps up to 7 stage enemies in a packed array, with the live count and death count stored
	 * packed. It also holds per-type limits, places the opening enemies, and in Update removes
	 * finished enemies and refills each type up to its limit.
	 */
	public class EnemyControl {
		private int enemyCnt;
		private int deadCnt;
		public int makeEnemyCnt;		// 敵の出現回数（個体を識別するためのID）
		
		public int curDeco;
		public int curMonth;
		public int curDay;
		
		
		//! 敵の出現位置
		public final int POS_Y[][] = {{62, 75, 75, 75, 75},		// 卵
								{52},						// パンプキン
								{85, 85}};				// 蜂の巣
		public final int POS_X[][] = {{340, 390, 440},				// 卵
								{270, 480, 520 , 560, 600},// パンプキン
								{260}};					// 蜂の巣
		/**
		 * Indexed by type; the vertical offset of the health gauge from the enemy's drawn
		 * position.
		 */
		public final int GAGE_OFFSET_Y[] = {25, 32, -2};
		
		//! 敵をはっせいさせる数
		private int[] enemyLimit = new int[3];
		
		public EnemyObj enemy[] = new EnemyObj[ENEMY_MAXNUM];

		public final static int ENEMY_MAXNUM = 7;
		
		/**
		 * Both counters are stored packed with Applet.testValue, so reads and writes must go
		 * through these accessors. The Add methods unpack, add and repack.
		 */
		public int GetEnemyCnt() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, enemyCnt);
		}
		
		public void SetEnemyCnt(int _enemyCnt) {
			this.enemyCnt = ClbUtil.PackValueCipher(Applet.testValue, _enemyCnt);
		}
		
		public void AddEnemyCnt(int add) {
			int tmp = GetEnemyCnt();
			SetEnemyCnt(tmp + add);
		}
		
		public int GetDeadCnt() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, deadCnt);
		}
		
		public void SetDeadCnt(int _deadCnt) {
			this.deadCnt = ClbUtil.PackValueCipher(Applet.testValue, _deadCnt);
		}
		
		public void AddDeadCnt(int add) {
			int tmp = GetDeadCnt();
			SetDeadCnt(tmp + add);
		}
		
		public EnemyControl() {
		
			for (int i=0; i<EnemyControl.ENEMY_MAXNUM; i++) {
				this.enemy[i] = new EnemyObj();
			}
		}

		public int GetEnemyLimit(int index) {
			return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, enemyLimit, index);
		}
		
		public void SetEnemyLimit(int index, int _limit) {
			ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, enemyLimit, index, _limit);
		}
		
		/**
		 * Clamps the requested counts, stores them as the refill limits and resets the counters.
		 * It then places pumpkins from a random start slot, eggs from slot 0, and the honeycomb.
		 * It returns at the first failed placement, so later types may start with none; Update
		 * refills them while hurry-up is off.
		 */
		public void InitStage(int num_enemy_box, int num_enemy_pumpkind, int num_enemy_honeycome, int _curMonth, int _curDay) {
			if (num_enemy_box > ENEMY_MAXCNT[0]) {num_enemy_box = ENEMY_MAXCNT[0];}
			if (num_enemy_pumpkind > ENEMY_MAXCNT[1]) {num_enemy_pumpkind = ENEMY_MAXCNT[1];}
			if (num_enemy_honeycome > ENEMY_MAXCNT[2]) {num_enemy_honeycome = ENEMY_MAXCNT[2];}
			SetEnemyLimit(0, num_enemy_box);
			SetEnemyLimit(1, num_enemy_pumpkind);
			SetEnemyLimit(2, num_enemy_honeycome);
			
			SetEnemyCnt(0);
			SetDeadCnt(0);
			makeEnemyCnt = 0;				// id振り分けるため
			
			curMonth = _curMonth;
			curDay = _curDay;
			
			int j;
			
			int startPos = 0;
			// パンプキンの出現位置をランダムで
			startPos = ClbUtil.Rand(POS_X[1].length);
			for (j=0; j<num_enemy_pumpkind; j++) {
				int emptyPos = this.EmptyPositin(1, (j+startPos) % POS_X[1].length);
				if (emptyPos < 0) {
					return;
				}
				this.MakeEnemy(1, emptyPos);
			}
			
			for (j=0; j<num_enemy_box; j++) {
				// Eggs go to slots 0, 1, 2, because EmptyPositin returns an egg's requested slot
				// unchanged. The clamp to 3 matches the three egg slots.
				int emptyPos = this.EmptyPositin(0, (j+0) % POS_X[0].length);
				if (emptyPos < 0) {
					return;
				}
				this.MakeEnemy(0, emptyPos);
			}
			
			startPos = ClbUtil.Rand(POS_X[2].length);
			for (j=0; j<num_enemy_honeycome; j++) {
				int emptyPos = this.EmptyPositin(2, (j+startPos) % POS_X[2].length);
				if (emptyPos < 0) {
					return;
				}
				this.MakeEnemy(2, emptyPos);
			}		
			
		}
		
		/**
		 * Refuses an invalid type, a full array, or a (type, slot) pair already in use. In month 0
		 * or 11 it picks the decoration variant and jiku. jiku sets the y row and, passed as _who,
		 * the appearance. Eggs get up to ±3 pixels of vertical jitter.
		 */
		public void MakeEnemy(int type, int posIndex) {
			int nextID = GetEnemyCnt();
			if (type < 0 || type >= EnemyObj.TYPE_MAXNUM) {return;}
			
			// 敵の数制限
			if (nextID >= EnemyControl.ENEMY_MAXNUM) {return;}
			
			// すでに同じ座標にあれば生成せず
			for (int i=0; i<nextID; i++) {
				if ((type == enemy[i].GetType()) && (posIndex == enemy[i].positionIndex)) {
					return;
				}
			}

			int moveX = 0;
			int jiku = 0;
			
			if (curMonth == 0) {
				curDeco = ClbUtil.Rand(2);
				
				// Example for eggs: POS_Y[0] is {62, 75, 75, 75, 75}, so only jiku 0 stands at y
				// 62. The (1,4) range used on days before 15 therefore always places eggs at 75.
				// jiku 4 reaches Set as who 4, which equals ENEMY_WHO_CNT[0], so it is drawn as
				// variant 0.
				if (type == EnemyObj.TYPE_EGG) {
					if (curDay < 15) {
						jiku = ClbUtil.Rand_2(1, 4);
					} else {
						jiku = ClbUtil.Rand_2(0, 4);
					}
				} else if (type == EnemyObj.TYPE_HONEYCOMB) {
					if (curDay < 15) {
						jiku = 1;
					} else {
						// Rand(100)/50 yields 0 or 1, matching the two honeycomb rows.
						jiku = ClbUtil.Rand(100)/50;
					}
				} else {
					jiku = 0;
				}
				
			} else if (curMonth == 11) {
				curDeco = ClbUtil.Rand(2);
				
				if (type == EnemyObj.TYPE_EGG) {
					if (curDay > 15) {
						jiku = ClbUtil.Rand_2(1, 4);
					} else {
						jiku = ClbUtil.Rand_2(0, 4);
					}
				} else if (type == EnemyObj.TYPE_HONEYCOMB) {
					if (curDay > 15) {
						jiku = 1;
					} else {
						jiku = ClbUtil.Rand(100)/50;
					}
				} else {
					jiku = 0;
				}
			}
			
			if (type == EnemyObj.TYPE_EGG) {
				moveX = ClbUtil.Rand(6)-3;
			} 
			// Strength comes from GameData.MON_STRENGTH for the type, and makeEnemyCnt becomes the
			// uid before it is incremented.
			enemy[nextID].Set(POS_X[type][posIndex], POS_Y[type][jiku] + moveX, type, GameData.MON_STRENGTH[type], posIndex, makeEnemyCnt, jiku);
		
			AddEnemyCnt(1);
			makeEnemyCnt++;
		}

		// 空いている出現位置を探す（見つからなければ-1）
		public int EmptyPositin(int type, int minPos) {
			if (type >= 0 && type < EnemyObj.TYPE_MAXNUM) {
				if (type == EnemyObj.TYPE_HONEYCOMB) {return 0;}
				if (type == EnemyObj.TYPE_EGG) {return minPos;}
				
				int nextID = GetEnemyCnt();
				
				int pos = minPos;
				int lasttry = 15;
				int continueFlag = 0;	// 1: 直前の確認で同じ位置の敵がいた
				while (lasttry > 0) {
					// Scans the enemies for one of the same type in the candidate slot. On a hit,
					// the slot advances and the while loop rescans. Slot 0 is skipped when a
					// honeycomb is allowed, and slots 1–2 when more than two eggs are allowed.
					for (int i=0; i<nextID; i++) {
						if ((type != enemy[i].GetType()) || (pos != enemy[i].positionIndex)) {
							continueFlag = 0;
							continue;
						}
						// 失敗なので、位置の変更
						pos++;
						pos = pos % (POS_X[type].length);
						if (type == EnemyObj.TYPE_PUMPKIN && pos == 0 && (GetEnemyLimit(EnemyObj.TYPE_HONEYCOMB) > 0)) {
							pos = 1;	// 蜂の巣がいる場合はそこの位置を空ける
						}
						if (type == EnemyObj.TYPE_PUMPKIN && GetEnemyLimit(EnemyObj.TYPE_EGG) > 2 && (pos == 1 || pos == 2)) {
							pos = 3;	// 玉子が三つ以上いる場合はそこの位置を空ける
						}
						lasttry--;
						continueFlag = 1;
						break;	
					}
					if (continueFlag == 1) {
						continue;
					}
					
					// A free slot is accepted only with a 50% chance, and only if it lies more
					// than 60 pixels from every other pumpkin. Example: with a pumpkin in slot 1
					// (480), slot 2 (520) is 40 away and rejected, while slot 3 (560) is 80 away
					// and may be taken.
					if (type == EnemyObj.TYPE_PUMPKIN) {
						if (pos == 0 && (GetEnemyLimit(EnemyObj.TYPE_HONEYCOMB) > 0)) {
							pos = 1;	// 蜂の巣がいる場合はそこの位置を空ける
						}
						if ((pos == 1 || pos == 2) && GetEnemyLimit(EnemyObj.TYPE_EGG) > 2) {
							pos = 3;	// 玉子が三つ以上いる場合はそこの位置を空ける
						}
						
						// 同じ種類の敵との距離が離れていれば、ランダムでその位置にする
						int sabunTmp = 100; // 距離の差分の最小値
						for (int i=0; i<nextID; i++) {
							if (type == enemy[i].GetType()) {
								if (cons.ABS(POS_X[type][pos] - POS_X[type][enemy[i].positionIndex]) < sabunTmp) {
									sabunTmp = cons.ABS(POS_X[type][pos] - POS_X[type][enemy[i].positionIndex]);	// 位置の差分をチェック
								}
							}
						}
						if (sabunTmp > 60 && ClbUtil.Rand(100) < 50) {
							return pos;
						}
					} else {
						// 他
						int sabunTmp = 100; // 距離の差分の最小値
						for (int i=0; i<nextID; i++) {
							if (type == enemy[i].GetType()) {
								if (cons.ABS(POS_X[type][pos] - POS_X[type][enemy[i].positionIndex]) < sabunTmp) {
									sabunTmp = cons.ABS(POS_X[type][pos] - POS_X[type][enemy[i].positionIndex]);	// 位置の差分をチェック
								}
							}
						}
						if (sabunTmp > 50) {
							return pos;
						}
						if (ClbUtil.Rand(100) < 50) {
							return pos;
						} 
					}
					
					// 次の位置を試す
					pos = (pos + 1) % (POS_X[type].length);
					lasttry--;
				}
			}
			
			return -1;
		}
		
		// 敵にダメージを与える
		public void RequestAttackEnemyCnt(int x, int y, int force, int cnt) {
			for (int i=0; i<cnt; i++) {
				int targetEnemyID = GetTargetEnemyIndex();			// idの指定
				if (targetEnemyID >= 0) {
					RequestAttackEnemy(x, y, targetEnemyID, force);
				}
			}
		}
		
		public void RequestAttackEnemy(int sPosX, int sPosY, int dstID, int force) {
			int dPosX = GetEnemyCenterX(dstID);
			int dPosY = GetEnemyCenterY(dstID);

			GameMain.moveApplyEffect.AddMoveApplyEffect(sPosX, sPosY, dPosX, dPosY, 5, dstID, force, 0,0,0);
		}
		
		/**
		 * Ignores an index outside the live range and an enemy that is already dying.
		 */
		public void ApplyAttackEnemy(int dstID, int force) {
			if (dstID < 0) {return;}

			int enemyCnt = GetEnemyCnt();
			if (dstID >= enemyCnt) {return;}
			
			if (enemy[dstID].state==EnemyObj.STATE_DEAD) {return;} 	 // すでに死亡時はダメージは与えない
			enemy[dstID].InflictDamage(force);
		}
		
		/**
		 * Returns a uniformly random live index, including dying enemies, or -1 when none exist.
		 */
		public int GetTargetEnemyIndex() {
			int ret = -1;
			
			int enemyCnt = GetEnemyCnt();
			if (enemyCnt <= 0) {return ret;}
			
			ret = ClbUtil.Rand(enemyCnt);
			return ret;
		}
		
		/**
		 * These position getters return -1 for an index outside the live range.
		 */
		public int GetEnemyPosX(int index) {
			int ret = -1;
			
			int enemyCnt = GetEnemyCnt();
			if (index < 0 || index >= enemyCnt) {return ret;}
			
			return enemy[index].GetCurPosX();
		}
		
		public int GetEnemyPosY(int index) {
			int ret = -1;
			
			int enemyCnt = GetEnemyCnt();
			if (index < 0 || index >= enemyCnt) {return ret;}
			
			return enemy[index].GetCurPosY();
		}
		
		public int GetEnemyCenterX(int index) {
			int ret = -1;
			
			int enemyCnt = GetEnemyCnt();
			if (index < 0 || index >= enemyCnt) {return ret;}
			
			return enemy[index].GetCenterPosX();
		}
		
		public int GetEnemyCenterY(int index) {
			int ret = -1;
			
			int enemyCnt = GetEnemyCnt();
			if (index < 0 || index >= enemyCnt) {return ret;}
			
			return enemy[index].GetCenterPosY();
		}
		
		public int GetSameEnmeyCnt(int type) {
			int ret = 0;
			
			int enemyCnt = GetEnemyCnt();
			for (int i=0; i<enemyCnt; i++) {
				if (enemy[i].GetType() == type) {
					ret++;
				}
			}
			
			return ret;
		}
		
		/**
		 * An enemy whose Update returns a positive value is replaced by the last live enemy,
		 * counted as dead, and the slot is rechecked. While hurry-up is off, each type that is
		 * below its limit gets at most one new enemy per frame, starting from a random slot.
		 */
		public void Update() {
			
			// enemy control
			int enemyCnt = GetEnemyCnt();
			for (int i=0; i<enemyCnt; i++) {
				
				if (enemy[i].Update() > 0) {
					enemy[i].Copy(enemy[enemyCnt-1]);
					
					AddEnemyCnt(-1);
					AddDeadCnt(1);
					
					enemyCnt = GetEnemyCnt();
					i--;
					continue;
				}
			}
			
			if (GameMain.sceneControl.hurryUp == 0) {
				// 敵の補充（時間切れ以外）
				for (int t=0; t<EnemyObj.TYPE_MAXNUM; t++) {
					int count = GetSameEnmeyCnt(t);
					if (count < this.GetEnemyLimit(t)) {
						int newposEnemy = this.EmptyPositin(t, ClbUtil.Rand(POS_X[t].length));
						if (newposEnemy >= 0) {
							this.MakeEnemy(t, newposEnemy);
						}
					}
				}
			}
			
		}
		
		/**
		 * In month 0 or 11 the decoration is drawn as two copies side by side. Enemies are drawn
		 * grouped by type (eggs, then pumpkins, then honeycombs), which sets their layering. The
		 * motion index is written into the shared animation container just before it is drawn.
		 */
		public void Paint() {
			int enemyCnt = GetEnemyCnt();
			
			if (curMonth == 0 || curMonth == 11) {
				Graph.DrawImage(GameMain.imgMonCristDeco, Graph.lcd_cw-150, (curDeco == 0) ? 72 : 76, curDeco, 0, 0, 0, 0, 0, null);
				Graph.DrawImage(GameMain.imgMonCristDeco, Graph.lcd_cw-150+myImage.getWidth_Image(GameMain.imgMonCristDeco, curDeco), (curDeco == 0) ? 72 : 76, curDeco, 0, 0, 0, 0, 0, null);
			}
			
			int draw_x, draw_y;
			for (int type=0; type<EnemyObj.TYPE_MAXNUM; type++) {
				for (int i=0; i<enemyCnt; i++) {
					if (enemy[i].GetType() != type) {continue;}
					if (enemy[i].positionIndex < 0 || enemy[i].positionIndex >= POS_X[type].length) {continue;}
					
					draw_x = enemy[i].GetCurPosX() + enemy[i].shakeX;
					draw_y = enemy[i].GetCurPosY() + enemy[i].shakeY;
					// 描画
					GameMain.aniMon[type][enemy[i].who].curWrapIndex = (byte)enemy[i].motion;
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniMon[type][enemy[i].who], enemy[i].motionTick, draw_x, draw_y, 0, 100, 100, 0, 0, 0, 0, -16777216L);
			
					// 体力ゲージ
					if (enemy[i].GetStrength() > 0) {
						if (enemy[i].GetType() != EnemyObj.TYPE_EGG) {
							Applet.DrawGageAndFrame(draw_x-27, draw_y+GAGE_OFFSET_Y[enemy[i].GetType()], GameMain.imgMonIconPumpkind, 1, GameMain.imgMonIconPumpkind, 0, -4, 1, enemy[i].GetStrengthMax(), enemy[i].GetStrength(), null);
						} else {
							Applet.DrawGageAndFrame(draw_x-12, draw_y-4+GAGE_OFFSET_Y[enemy[i].GetType()], GameMain.imgMonIconPumpkind, 3, GameMain.imgMonIconPumpkind, 2, -2, 0, enemy[i].GetStrengthMax(), enemy[i].GetStrength(), null);
						}
					}
					
					// 捕まってるアニマルの数
					if (enemy[i].GetHijackCnt() > 0) {
						Graph.DrawNum(Applet.imgNumber_chip_middle, draw_x+2, draw_y+46, 0, enemy[i].GetHijackCnt(), 1, 1, -3, true);
					}
				}
			}
		}
	}

	// ***************** Enemy ******************* //
	public class EnemyObj {
		/**
		 * Stored packed; use GetType and SetType.
		 */
		private byte type;
		public byte who;			// 見た目の種類
		
		private int strength;		// 体力
		private int strengthMax;	// 最大体力
		
		/**
		 * Stored packed; counts the animal kinds held in hijackAnimals.
		 */
		private int hijackCnt;

		// 状態
		public final static int STATE_NORMAL = 0;
		public final static int STATE_MOVE = 1;		// 移動
		public final static int STATE_ACTION = 2;		// 行動（捕獲など）
		public final static int STATE_DEAD = 3;		// 敵を壊した場合
		
		public final static int MOTION_NORMAL = 0;
		public final static int MOTION_MOVE = 1;
		public final static int MOTION_ACTION = 2;
		public final static int MOTION_DAMAGE = 3;
		public final static int MOTION_BOMB = 4;
		public final static int MOTION_END = 5;

		/**
		 * Indexed by [type][motion] and measured in ticks. These values end timed motions. In
		 * STATE_DEAD the MOTION_END column (15) is the delay before removal. The honeycomb move
		 * value (80) is also a period that its move motion can only end on.
		 */
		public final int MOTION_TICK[][] = {{100000, 100000, 16, 6, 10, 15},	// 卵
				{100000, 100000, 10000, 10, 13, 15},	// パンプキン
				{100000, 80, 16, 9, 12, 15}};	// 蜂の巣
		
		// 判定
		public int centerOffsetX;
		public int centerOffsetY;
		
		public int tick;
		public int state;
		public int motion;
		public int motionTick;
		
		public int positionIndex;
		public stVector2 curPos = new stVector2();	// 画面左からの座標
		
		public stVector2 targetPos = new stVector2();
		
		public int offsetX;
		public int offsetY;
		public int shakeX;
		public int shakeY;
		
		public int damageStackTick;
		
		public final static int TYPE_EGG = 0;	// 卵
		public final static int TYPE_PUMPKIN = 1;	// パンプキン
		public final static int TYPE_HONEYCOMB = 2;	// 蜂の巣
		
		final public static int TYPE_MAXNUM = 3;
		
		public int uid;
		
		public int hijackingId;		// 捕獲中の動物のID
		public final static int HIJACK_MAXNUM = 20;
		public int[] hijackAnimals = new int[HIJACK_MAXNUM];
		
		/**
		 * Decremented by the frame gap time each MotionControl. Idle decisions wait until it drops
		 * below 0.
		 */
		public long nexttime;				// 次の行動までの時間
		
		/**
		 * Starts 100 pixels above the target y (offsetY -100), which Update closes at 10 per
		 * frame. The requested appearance is reduced to 0 when out of range. The type picks the
		 * vertical centre offset, and all capture state is cleared.
		 */
		public void Set(int x, int y, int _type, int _strength, int posIndex, int _uid, int _who) {
			this.SetType((byte)_type);
			this.SetStrength(_strength);
			this.SetStrengthMax(_strength);
			positionIndex = posIndex;
			curPos.x = x;
			curPos.y = y;
			offsetX = 0;
			offsetY = -100;
			shakeX = 0;
			shakeY = 0;
			who = (byte)(_who >= GameSceneManager.ENEMY_WHO_CNT[_type] ? 0 : _who);
			
			switch (_type) {
			case TYPE_EGG:
				centerOffsetY=37;
				break;
				
			case TYPE_HONEYCOMB:
				centerOffsetY=50;
				break;
			case TYPE_PUMPKIN: 
				centerOffsetY=60;
				break;
			}
			
			this.SetHijackCnt(0);		// 獲得した動物の数
			damageStackTick = 0;
			
			uid = _uid;
			hijackingId = -1;
			ClbUtil.memset(hijackAnimals, 0, 0, hijackAnimals.length);
			nexttime = (long) ClbUtil.Rand_2(2000, 5000);
			this.ChangeState(STATE_NORMAL);
		}
		
		/**
		 * Copies every field, including the packed values as stored and the captured kinds.
		 * EnemyControl.Update uses this to compact the array.
		 */
		public void Copy(EnemyObj op) {
			this.type = op.type;
			this.who = op.who;
			
			this.hijackCnt = op.hijackCnt;
			this.strength = op.strength;
			this.strengthMax = op.strengthMax;
			
			this.state = op.state;
			this.tick = op.tick;
			this.motion = op.motion;
			this.motionTick = op.motionTick;
			
			this.positionIndex = op.positionIndex;
			
			this.curPos.copy(op.curPos);
			this.targetPos.copy(op.targetPos);
			
			this.offsetX = op.offsetX;
			this.offsetY = op.offsetY;
			this.shakeX = op.shakeX;
			this.shakeY = op.shakeY;
			this.centerOffsetX = op.centerOffsetX;
			this.centerOffsetY = op.centerOffsetY;
			this.uid = op.uid;
			this.hijackingId = op.hijackingId;
			
			ClbUtil.memcpy(op.hijackAnimals, 0, hijackAnimals, 0, hijackAnimals.length);
			this.nexttime = op.nexttime;
			this.damageStackTick = op.damageStackTick;
		}
		
		public void ChangeState(int _state) {
			int _tick = 0;
			
			this.ChangeState(_state, _tick);
		}
		
		/**
		 * Sets the state with a starting tick and switches to that state's motion.
		 */
		public void ChangeState(int _state, int _tick) {
			this.state = _state;
			tick =_tick;
			
			switch(state) {
			case STATE_NORMAL:
				ChangeMotion(MOTION_NORMAL);
				break;
				
			case STATE_MOVE: 
				ChangeMotion(MOTION_MOVE);
				break;
				
			case STATE_ACTION:
				ChangeMotion(MOTION_ACTION);
				break;
				
			case STATE_DEAD:
				ChangeMotion(MOTION_END);
				break;
			}
		}
		
		public void ChangeMotion(int motion) {
			this.motion = motion;
			motionTick = 0;
		}
		
		public void MakeMonDeadSnd() {
			if (state == 4 || state == 5) {
				switch (this.GetType()) {
				case 0:
					Sound.SetEf(34);
					break;
				case 1:
					Sound.SetEf(33);
					break;
					
				case 2:
					Sound.SetEf(32);
					break;
				}
			}
		}
		
		public int GetCurPosX() {
			return curPos.x + offsetX;
		}
		
		public int GetCurPosY() {
			return curPos.y + offsetY;
		}
		
		/**
		 * Attacks aim at this centre: the current drawn position plus the per-type offset.
		 */
		public int GetCenterPosX() {
			return GetCurPosX()+centerOffsetX;
		}
		
		public int GetCenterPosY() {
			return GetCurPosY()+centerOffsetY;
		}
		
		/**
		 * A negative value is damage. The enemy shakes, and a honeycomb with an odd strength
		 * bursts min(damage, strength) coins. Example: strength 5 and damage -2 give 2 coins and
		 * leave strength 3. Strength never drops below 0. While alive, a pumpkin drops the animal
		 * it was lifting, which falls again through STATE_START. At 0 strength the enemy dies.
		 */
		public void InflictDamage(int _strength) {
			shakeX = ClbUtil.Rand(6)-3;
			shakeY = -ClbUtil.Rand_2(5, 10);
			
			damageStackTick+=10;

			if (_strength <0 ) {
				// ダメージを受ける音
				Sound.SetEf(21);
				Applet.AddEffectList(11, GetCurPosX(), GetCenterPosY(), 0, 0, 2);

				// 蜂の巣の場合
				if (GetType() == TYPE_HONEYCOMB) {
					int bombCnt = (-_strength)>GetStrength() ? (GetStrength()) : (-_strength);
					if (GetStrength()%2 == 1) {
						GameMain.sceneControl.coin.CoinBombGenerate(this.GetCenterPosX()+13, this.GetCenterPosY() - GameMain.sceneControl.house.draw_y -13, 2, 2, bombCnt);
					}
				}
			}

			AddStrength((short)_strength);

			if (GetStrength() > 0) {
				ChangeMotion(MOTION_DAMAGE);
				
				if (this.GetType() == TYPE_PUMPKIN) {
					if (hijackingId >= 0) {
						// 捕獲中の動物があれば、開放する（落下状態へ）
						int index = GameMain.sceneControl.GetAnimalIndexByUid(hijackingId);
						if (index >= 0) {
							GameMain.sceneControl.animal[index].ChangeState(SceneAnimal.STATE_START);
						}
						hijackingId = -1;
					}
				}
			} else {
				ChangeState(EnemyObj.STATE_DEAD);
			}
		}
		
		public void MotionControl() {
			// Per-frame idle logic. Motions are picked only in STATE_NORMAL, but the damage motion
			// recovery at the end runs in every state.
			nexttime -= ClbThreadSystem.GetGapTime(0);
			
			if (this.state == STATE_NORMAL) {
				switch (this.GetType()) {
				case TYPE_EGG:
					switch (this.motion) {
					case MOTION_NORMAL: 
						// Once the timer has expired, each frame gives a 10% chance of the action
						// motion and 5% of moving. Only moving restarts the timer.
						if (nexttime < 0) {
							 if(ClbUtil.Rand(100) < 20) {
								if (ClbUtil.Rand(100) < 50) {
									ChangeMotion(MOTION_ACTION);
								} else {
									if (ClbUtil.Rand(100) < 50) {
										ChangeMotion(MOTION_MOVE);
										nexttime = (long) ClbUtil.Rand_2(1000, 3000);
									}
								}
							}
						}
						
						break;
						
					case MOTION_MOVE:
						if (nexttime < 0 && ClbUtil.Rand(100) < 30) {
							ChangeMotion(MOTION_NORMAL);
							nexttime = (long) ClbUtil.Rand_2(2000, 5000);
						}
						break;
					
					case MOTION_ACTION:
						// The egg action lasts 16 ticks, then returns to normal (70%) or to
						// moving.
						if (motionTick >= MOTION_TICK[this.GetType()][this.motion]) {
							if (ClbUtil.Rand(100) < 70) {
								ChangeMotion(MOTION_NORMAL);
							} else {
								ChangeMotion(MOTION_MOVE);
							}
						}
						break;
						
					default: 
						if (motionTick >= MOTION_TICK[this.GetType()][this.motion]) {
							ChangeMotion(MOTION_NORMAL);
						}
						break;
					}
					break;
					
				case TYPE_PUMPKIN:
					// 捕獲できる動物を狙う
					if (GetHijackCnt() < hijackAnimals.length && nexttime < 0 && ClbUtil.Rand(100) < 20) {
						int pos = GameMain.sceneControl.AnimalIndexNearestInRangeNormalState(GetCurPosX()-GameMain.sceneControl.house.draw_x, 10);
						
						if (pos >= 0) {
							GameMain.sceneControl.animal[pos].ChangeState(SceneAnimal.STATE_HIJACKING);
							hijackingId = GameMain.sceneControl.animal[pos].uid;

							ChangeState(STATE_ACTION);

							Sound.SetEf(42);
							nexttime = (long) ClbUtil.Rand_2(2000, 5000);
							return;
						}
						
						// 近くの動物の方へ移動
						pos = GameMain.sceneControl.AnimalIndexNearestNormalState(GetCurPosX()-GameMain.sceneControl.house.draw_x);
						if (pos >= 0) {
							if(GameMain.sceneControl.animal[pos].pos.x>-200 && 
									(cons.ABS(GameMain.sceneControl.animal[pos].pos.x+GameMain.sceneControl.house.draw_x - this.curPos.x) < 150)) {
							
							hijackingId = GameMain.sceneControl.animal[pos].uid;
							targetPos.x = GameMain.sceneControl.house.draw_x+GameMain.sceneControl.animal[pos].pos.x;
							ChangeState(STATE_MOVE);

							nexttime = (long) ClbUtil.Rand_2(2000, 5000);
							return;
							}
						} else {	// 対象の動物がいなければ、ランダムで移動
							// When no candidate animal exists at all, the pumpkin has a 20% chance
							// to wander 20..50 pixels left or right.
							if (ClbUtil.Rand(100) < 20) {
								int offset = ClbUtil.Rand_2(20, 50);
								if (ClbUtil.Rand(100) < 50) {
									offset *= -1;
								}
								
								targetPos.x = this.curPos.x + offset;
								
								ChangeState(STATE_MOVE);

								nexttime = (long) ClbUtil.Rand_2(2000, 5000);
								return;
							}
						}
					}
					
					// Rechecked because the branch above may have changed the state. Idle motions
					// change only after more than 50 ticks.
					if (state == STATE_NORMAL) {
					switch (this.motion) {
						case MOTION_NORMAL: 
							if (motionTick > 50) {
								if(ClbUtil.Rand(100) < 20) {
									if (ClbUtil.Rand(100) < 50) {
										ChangeMotion(MOTION_ACTION);
									} else if (ClbUtil.Rand(100) < 50) {
										ChangeMotion(MOTION_MOVE);
									}
								}
							}
							break;
							
						case MOTION_MOVE:
							if (motionTick > 50) {
								if(ClbUtil.Rand(100) < 30) {
									if (ClbUtil.Rand(100) < 50) {
										ChangeMotion(MOTION_NORMAL);
									} else {
										ChangeMotion(MOTION_ACTION);
									}
								}
							}
							break;
						
						case MOTION_ACTION:
							if (motionTick > 50) {
								if(ClbUtil.Rand(100) < 30) {
									if (ClbUtil.Rand(100) < 50) {
										ChangeMotion(MOTION_NORMAL);
									} else {
										ChangeMotion(MOTION_ACTION);
									}
								}
							}
							break;
							
						default: 
							if (motionTick >= MOTION_TICK[this.GetType()][this.motion]) {
								ChangeMotion(MOTION_NORMAL);
							}
							break;
						}
					}
					break;
					
				case TYPE_HONEYCOMB:
					switch (this.motion) {
					case MOTION_NORMAL: 
						if (nexttime < 0) {
							 if(ClbUtil.Rand(100) < 20) {
								if (ClbUtil.Rand(100) < 50) {
									ChangeMotion(MOTION_MOVE);
									nexttime = (long) ClbUtil.Rand_2(5000, 10000);
								} else {
									if (ClbUtil.Rand(100) < 50) {
										ChangeMotion(MOTION_ACTION);
									}
								}
								
							}
						}
						
						break;
						
					case MOTION_MOVE:
						// The honeycomb move motion ends only when the timer has expired, at an
						// 80-tick boundary, and on a 50% roll.
						if (nexttime < 0 && motionTick % MOTION_TICK[this.GetType()][this.motion] == 0 && ClbUtil.Rand(100) < 50) {
							ChangeMotion(MOTION_NORMAL);
							nexttime = (long) ClbUtil.Rand_2(2000, 5000);
						}
						break;
					
					case MOTION_ACTION:
						if (motionTick >= MOTION_TICK[this.GetType()][this.motion]) {
							if (ClbUtil.Rand(100) < 70) {
								ChangeMotion(MOTION_NORMAL);
							} else {
								ChangeMotion(MOTION_MOVE);
							}
						}
						break;
						
					default: 
						if (motionTick >= MOTION_TICK[this.GetType()][this.motion]) {
							ChangeMotion(MOTION_NORMAL);
						}
						break;
					}
					break;
				}
			
			}
			
			
			// Recovers from the damage jolt after 6 ticks for eggs, 10 for pumpkins and 9 for
			// honeycombs. A moving enemy resumes its move motion.
			if (this.motion == MOTION_DAMAGE) {
				if (state == STATE_ACTION) {
					if (motionTick > MOTION_TICK[this.GetType()][this.motion]) {
						ChangeMotion(MOTION_NORMAL);
					}
				} else {
					if (motionTick > MOTION_TICK[this.GetType()][this.motion]) {
						if(state == STATE_MOVE) {
							ChangeMotion(MOTION_MOVE);
						} else {
							ChangeMotion(MOTION_NORMAL);
						}
					}
				}
			}
		}
		
		/**
		 * Refuses once 20 kinds are held. Otherwise it records the kind and lifts the enemy 30
		 * pixels, which Update eases back down at 10 per frame.
		 */
		public boolean PutHijack(int kind) {
			
			int tmp = GetHijackCnt();
			if (tmp >= hijackAnimals.length) {return false;}
			
			hijackAnimals[GetHijackCnt()] = kind;
			AddHijackCnt(1);
			
			offsetY-=30;
			
			// 捕獲音
			Sound.SetEf(8);

			return true;
		}
		
		// 1を返すと削除
		public int Update() {
			int ret = 0;
			
			tick++;
			motionTick++;
			
			// 揺れ
			if (shakeX != 0) {
				// Shake decays with a sign flip, for example 9 → -6 → 4 → -2 → 1 → 0.
				shakeX = -(shakeX*2/3);
			}
			if (shakeY != 0) {
				shakeY = -(shakeY*2/3);
			}
			
			// 移動・補正
			if (offsetY != 0) {
				// Raised enemies settle 10 pixels per frame and lowered ones 5, so the -100 start
				// from Set takes 10 frames.
				if (offsetY < 0) {
					offsetY+=10;
					if (offsetY >0 ) {offsetY=0;}
				} else {
					offsetY-=5;
					if (offsetY <0 ) {offsetY=0;}
				}
			}
			
			if (damageStackTick > 0) {damageStackTick--;}
		
			MotionControl();
			
			switch (this.state) {
			case STATE_NORMAL:
				// 元の位置に戻る
				if (tick > 10) {
					if (offsetX != 0) {
						offsetX = offsetX * 4 / 5;
					}
				}
				break;
			case STATE_MOVE:
				if (this.GetType() == TYPE_PUMPKIN){
					// Walks 2 pixels per frame and snaps onto targetPos.x rather than
					// overshooting. The walk continues only while hijackingId still resolves to a
					// live animal; otherwise the pumpkin returns to normal.
					if (GetCurPosX() != targetPos.x) {
						
						int index = GameMain.sceneControl.GetAnimalIndexByUid(hijackingId);
						if (index >= 0) {
							if (GetCurPosX() < targetPos.x) {
								offsetX+=2;
								if (GetCurPosX() > targetPos.x ) {
									offsetX=targetPos.x - curPos.x;
								}
							} else {
								offsetX-=2;
								if (GetCurPosX() < targetPos.x ) {
									offsetX=targetPos.x - curPos.x;
								}
							}
						} else {
							this.ChangeState(STATE_NORMAL);
						}
					} else {
						// On arrival the pumpkin tries to grab a normal animal within 10 pixels,
						// and returns to normal if there is none.
						if (this.GetHijackCnt()<EnemyObj.HIJACK_MAXNUM) {
							// 捕獲できる動物を狙う
							int pos = GameMain.sceneControl.AnimalIndexNearestInRangeNormalState(GetCurPosX()-GameMain.sceneControl.house.draw_x, 10);
							if (pos >= 0) {
								GameMain.sceneControl.animal[pos].ChangeState(SceneAnimal.STATE_HIJACKING);
								hijackingId = GameMain.sceneControl.animal[pos].uid;
								this.ChangeState(STATE_ACTION);
								Sound.SetEf(42);
							} else {
								this.ChangeState(STATE_NORMAL);
							}
						} else {
							this.ChangeState(STATE_NORMAL);
						}
					}
				} else {
					this.ChangeState(STATE_NORMAL);
				}
				break;
			case STATE_ACTION:
				if (GetType() == TYPE_PUMPKIN) {
					if (hijackingId >= 0){
						int index = GameMain.sceneControl.GetAnimalIndexByUid(hijackingId);
						// On tick 10 the held animal is placed 80 pixels above the ground, forced
						// into STATE_HIJACKING and stopped. On later ticks it rises 10 pixels per
						// frame until its screen y is above curPos.y + 130. It is then stored with
						// PutHijack and deleted from the scene.
						if (tick == 10) {
							// 捕獲中の動物を持ち上げる
							if (index >= 0) {
								GameMain.sceneControl.animal[index].pos.y = - 80;
								if (GameMain.sceneControl.animal[index].state != SceneAnimal.STATE_HIJACKING) {
									GameMain.sceneControl.animal[index].ChangeState(SceneAnimal.STATE_HIJACKING);
								}
								GameMain.sceneControl.animal[index].moveVector.init();
							} else {
								// 消去された場合
								this.ChangeState(STATE_NORMAL);
								break;
							}
						} else if (tick > 10) {
							// 持ち上げた動物が一定の高さに達したら捕らえる
							index = GameMain.sceneControl.GetAnimalIndexByUid(hijackingId);
							if (index >= 0) {
								if ((GameMain.sceneControl.house.draw_y+GameMain.sceneControl.animal[index].pos.y) < this.curPos.y+130) {
									PutHijack(GameMain.sceneControl.animal[index].kind);
									// 捕らえたら、シーン上からは消去する
									GameMain.sceneControl.DeleteAnimalDirect(index);
								} else {
									GameMain.sceneControl.animal[index].pos.y -= 10;
								}
							} else {
								// 消去された場合
								this.ChangeState(STATE_NORMAL);
							}
						}
					} else {
						this.ChangeState(STATE_NORMAL);
					}
				} else {
					// Other types leave the action state once the current motion's MOTION_TICK has
					// passed.
					if (motionTick > MOTION_TICK[this.GetType()][this.motion]) {
						this.ChangeState(STATE_NORMAL);
					}
				}
				break;
			case STATE_DEAD:
				// ChangeState resets tick to 0 and Update increments it first, so the sequence
				// runs: sound at tick 1, effect at tick 5, rewards at tick 10, and removal once
				// tick passes MOTION_TICK[type][MOTION_END], which is 15.
				switch (tick) {
				case 1:
					MakeMonDeadSnd();
					break;
				case 5:
					// 消滅エフェクト
					Applet.AddEffectList(11, GetCurPosX(), 60+GetCurPosY(), 0, 0, 3);
					Sound.SetEf(GetType()==0 ? 38 : 39);
					break;
				case 10:
					// 獲得コイン処理
					switch(GetType()) {
						case TYPE_PUMPKIN:
							// 捕獲していたものを発射する
							if (hijackingId >= 0) {
								// A pumpkin first releases the animal it was lifting, then
								// respawns every captured kind as a flung animal around its own
								// position, converted to house-relative coordinates.
								int index = GameMain.sceneControl.GetAnimalIndexByUid(hijackingId);
								if (index >= 0) {
									// これを開放する
									GameMain.sceneControl.animal[index].ChangeState(SceneAnimal.STATE_START);
								}
							}
								
							for (int i=0; i<GetHijackCnt(); i++) {
								
								int vecy = -cons.FIX(ClbUtil.Rand_2(5,10));
								int vecx = cons.FIX(ClbUtil.Rand(30) - 15);
								GameMain.sceneControl.MakeAnimal(hijackAnimals[i], (GetCurPosX()  - GameMain.sceneControl.house.draw_x)+ ClbUtil.Rand(20)-10, 
										(GetCurPosY() - GameMain.sceneControl.house.draw_y)+60-ClbUtil.Rand(10), vecx, vecy);
							}
							
							// コインの生成
							if(GameMain.sceneControl.hurryUp == 0) {
								// Dead enemies drop coins only while hurry-up is off.
								GameMain.sceneControl.coin.CoinBombGenerate(GetCurPosX(), (GetCurPosY()+60)-GameMain.sceneControl.house.draw_y, GameData.MON_END_COIN[GetType()]);
							}
							break;
							
						case TYPE_EGG:
							if(GameMain.sceneControl.hurryUp == 0) {
								GameMain.sceneControl.coin.CoinBombGenerate(GetCurPosX(), (GetCurPosY()+60)-GameMain.sceneControl.house.draw_y, GameData.MON_END_COIN[GetType()]);
							}
							break;
							
						case TYPE_HONEYCOMB:
							if(GameMain.sceneControl.hurryUp == 0) {
								GameMain.sceneControl.coin.CoinBombGenerate(GetCurPosX(), (GetCurPosY()+60) - GameMain.sceneControl.house.draw_y, GameData.MON_END_COIN[GetType()]);
							}
							break;
					}
					
					break;
					
				default: 
					if (tick > MOTION_TICK[this.GetType()][this.motion]) {
						ret = 1;
					}
					break;
				}

				break;
			}
			
			return ret;
		}
	
		// enemyobj access
		public byte GetType() {
			return (byte)ClbUtil.GetUnpackValueCipher(Applet.testValue, this.type);
		}
		
		public void SetType(byte type) {
			this.type = ClbUtil.PackValueCipher(Applet.testValue, type);
		}
		
		public int GetHijackCnt() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, hijackCnt);
		}
		
		public void SetHijackCnt(int _hijackCnt) {
			this.hijackCnt = ClbUtil.PackValueCipher(Applet.testValue, _hijackCnt);
		}
		
		/**
		 * Hijack count and strength are floored at 0 when adjusted; the maximum strength is not.
		 */
		public void AddHijackCnt(int add) {
			int tmp = GetHijackCnt();
			SetHijackCnt((tmp+add) < 0 ? 0 : (tmp+add));
		}
		
		public int GetStrength() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, strength);
		}
		
		public void SetStrength(int _strength) {
			this.strength = ClbUtil.PackValueCipher(Applet.testValue, _strength);
		}
		
		public void AddStrength(int add) {
			int tmp = GetStrength();
			SetStrength((tmp+add) < 0 ? 0 : (tmp+add));
		}
		
		public int GetStrengthMax() {
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, strengthMax);
		}
		
		public void SetStrengthMax(int _strengthMax) {
			this.strengthMax = ClbUtil.PackValueCipher(Applet.testValue, _strengthMax);
		}
		
		public void AddStrengthMax(int add) {
			int tmp = GetStrengthMax();
			SetStrengthMax(tmp + add);
		}
	}
	
	/**
	 * Credits cnt animals of the given kind to the house and restarts house animation 1.
	 */
	public void AddAnimals(int type, int cnt) {
		if (type >= 7) {return;}
		
		strikeAnimals[type] += cnt;
		
		// 小屋のアニメの再生
		house.ChangeAniIndex(1);
	}
	
	// 小屋に入った動物の総数を取得
	public int GetCntStrikeAnimalTotal() {
		int ret = 0;
		
		for (int i=0; i<7; i++) {
			ret += strikeAnimals[i];
		}
						
		return ret;
	}
	
	public void MakeAnimals(int kind, int cnt) {
		for (int i=0; i<cnt; i++) {
			MakeAnimal(SceneAnimal.TYPE_NORMAL, kind);
		}
	}
	
	public void MakeBigAnimals(int kind, int cnt) {
		for (int i=0; i<cnt; i++) {
			MakeAnimal(SceneAnimal.TYPE_BIG, kind);
		}
	}
	
	public void MakeAnimal(int kind) {
		MakeAnimal(SceneAnimal.TYPE_NORMAL, kind);
	}
	
	/**
	 * Spawns one animal by a roll of Rand(100). Values 51..74 start left of -Graph.lcd_cw and fly
	 * right. Values above 75 start on the right and fly left. Other values, including exactly 75,
	 * drop from y ≈ -320 at x ±100..300. The velocity is written after Set because Set resets it.
	 */
	public void MakeAnimal(int index, int kind) {
		
		int random = ClbUtil.Rand(100);
		if (random > 50 && random < 75) {
			animal[animalCnt].Set(index, kind, -Graph.lcd_cw-ClbUtil.Rand_2(50, 80), -(5+ClbUtil.Rand(10)), ClbUtil.Rand(12)-(12-4), animalMakeCnt);
			animal[animalCnt].moveVector.x = cons.FIX(ClbUtil.Rand_2(30, 60));
			animal[animalCnt].moveVector.y = -cons.FIX(ClbUtil.Rand_2(8, 16));
		} else if (random > 75) {
			animal[animalCnt].Set(index, kind, Graph.lcd_cw+ClbUtil.Rand_2(50, 80), -(5+ClbUtil.Rand(10)), ClbUtil.Rand(12)-(12-4), animalMakeCnt);
			animal[animalCnt].moveVector.x = -cons.FIX(ClbUtil.Rand_2(30, 60));
			animal[animalCnt].moveVector.y = -cons.FIX(ClbUtil.Rand_2(8, 16));
		} else {
			int randItem = ClbUtil.Rand_2(100, 300);
			int itemY = -320-ClbUtil.Rand(20);
			if (ClbUtil.Rand(100) < 50) {
				randItem*=-1;
			}
			animal[animalCnt].Set(index, kind, randItem, itemY, ClbUtil.Rand(12)-(12-4), animalMakeCnt);
		}
		
		// The uid was taken from animalMakeCnt before this increment. Sorting afterwards keeps the
		// drawing order consistent.
		animalCnt++;
		animalMakeCnt++;
		
		SortAnimals();
	}
	
	public void MakeAnimal(int kind, int x, int y, int vecx, int vecy) {
		// Always a normal-type animal, launched with the given vector.
		animal[animalCnt].Set(kind, x, y, ClbUtil.Rand(12)-(12-4), animalMakeCnt, vecx, vecy);
		
		animalCnt++;
		animalMakeCnt++;
		
		SortAnimals();
	}
	
	public void MakeBombAnimal(int idx, int x, int y, int num) {
		// 座標指定で、動物の誕生
		for (int i=0; i<num; i++) {
			// Scatters num animals 15..30 pixels above the point with random throw vectors, then
			// jolts the falling objects. Unlike MakeAnimal this does not re-sort.
			animal[animalCnt].Set(idx, x+ClbUtil.Rand(20)-10, 
									y-ClbUtil.Rand_2(15, 30), 
								ClbUtil.Rand(12)-(12-4), animalMakeCnt, 
								cons.FIX(ClbUtil.Rand(60)-30), 
								-cons.FIX(ClbUtil.Rand_2(15, 30))
								);
			animalCnt++;
			animalMakeCnt++;
		}
		
		// 振動
		SceneShake();
	}
	
	/**
	 * Sends the damage motion to every falling object; ChangeMotion ignores it for objects that
	 * are still falling or disappearing.
	 */
	public void SceneShake() {
		// シーン敵を揺らす
		for (int i=0; i<sceneEnemyCnt; i++) {
			sceneEnemy[i].ChangeMotion(SceneEnemy.MOTION_DAMAGE);
		}
	}
	
	/**
	 * Snapshots every live animal and lets SimpleSortFSAndIndex produce a permutation keyed on
	 * draw_offset. Slots whose source index differs are then copied back from the snapshot, so
	 * Copy never reads a slot already overwritten.
	 */
	public void SortAnimals() {
		if (animalCnt < 2) {
			return;
		}
		
		int[] keys = new int[animalCnt];
		int index[] = new int[animalCnt];
		int temp[] = new int[animalCnt];
		for (int i=0; i<animalCnt; i++) {
			index[i] = i;
			
			keys[i] = animal[i].draw_offset;	// 表示用座標でしかソートせず
			temp[i] = keys[i];
			
			spareAnimal[i].Copy(animal[i]);
		}
		ClbUtil.SimpleSortFSAndIndex(keys, index, 0, animalCnt);
		
		for (int i=0; i<animalCnt; i++) {
			if (i!=index[i]) {
				animal[i].Copy(spareAnimal[index[i]]);
			}
		}
	}
	
	/**
	 * Swap-removes without re-sorting and ignores an index past the live range. Pumpkins call this
	 * from enemy.Update, after the animal loop of the same frame.
	 */
	public void DeleteAnimalDirect(int index) {
		if (index < animalCnt) {
			animal[index].Copy(animal[animalCnt-1]);
			animalCnt--;
		}
	}
	
	/**
	 * Removed animals are replaced by the last live one and their slot is rechecked. Sorting
	 * happens only when something was removed.
	 */
	public void Update() {
		boolean sort = false;
		
		// animal
		for (int i=0; i<animalCnt; i++) {
			if (animal[i].Update() > 0) {
				animal[i].Copy(animal[animalCnt-1]);
				i--;
				animalCnt--;
				sort = true;
			}
		}
		
		if (sort) {
			SortAnimals();
		}
		
		// particle
		coin.Update();

		// enemy
		enemy.Update();
		
		// シーン敵の更新
		SceneEnemyControl();
	}
	
	public void Paint(int bg_y) {
		// 背景のずれ幅を制限
		if (bg_y > 80) {
			// Clamps the background shift to -10..80, and the same shift is applied to every layer
			// drawn below.
			bg_y = 80;
		} else if (bg_y < -10) {
			bg_y = -10;
		}
		
		// 背景
		Graph.DrawImage(imgScene, sceneX, sceneY + bg_y, 0, 0, 0, 1, 2, 0, null);
		

		// house
		house.Paint(bg_y);
		
		// 敵：背後レイヤー
		enemy.Paint();

		// animal
		for (int i=0; i<animalCnt; i++) {
			// Skips animals whose kind or motion falls outside the ranges the drawing code
			// supports.
			if (animal[i].kind < 0 || animal[i].kind >= 7) {continue;}
			if (animal[i].motion < 0 || animal[i].motion >= 7) {continue;}
			
			calcVec.copy(animal[i].moveVector);
			ClbMath.NormalVector2D_fast(calcVec);
			ClbMath.VectorToDegree(calcVec);
			// The shared gPixelOp is reset for each animal so one animal's effect does not carry
			// over to the next.
			Applet.gPixelOp.kind = 0;
			if (animal[i].state == SceneAnimal.STATE_END) {
				if (animal[i].GetType() != SceneAnimal.TYPE_BIG) {
					// Ending normal animals fade by tick*50. Big ones take a tint that grows by 20
					// per tick and stops growing after 10 ticks.
					PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-animal[i].tick*50, -16777216L);
				} else {
					PixelOp.set(Applet.gPixelOp, 4, (animal[i].tick< 10 ? animal[i].tick : 10)*20, -65536L);
				}
			} else if (animal[i].state == SceneAnimal.STATE_HIJACKING) {
				// 捕獲
				Graph.DrawImageScale(GameMain.imgBlkEff_Up, house.draw_x+animal[i].pos.x, house.draw_y+animal[i].pos.y+animal[i].draw_offset - 60 + animal[i].tick%5*2 + bg_y, 0, 0, 0, 60, 60, 1, 1, 2, 0, null);
			}

			// Animals left of the house centre get facing flag 1 and the others 0.
			Applet.animalControl.DrawMotion(animal[i].GetType(), animal[i].kind, house.draw_x+animal[i].pos.x, house.draw_y+animal[i].pos.y+animal[i].draw_offset + bg_y, animal[i].motionTick, (animal[i].pos.x >= 0 ? 0 : 1), animal[i].motion, Applet.gPixelOp);
		}
		
		// 小屋
		Graph.DrawImage(Applet.imgHouseSign, house.draw_x+house.offset_x-20, house.draw_y+house.offset_y+15 + bg_y, 0, 0, 0, 1, 2, 0, null);
		// Shows the total number of animals credited to the house.
		Graph.DrawNum(Applet.imgNumberMoneyBlack, house.draw_x+house.offset_x-20, house.draw_y+house.offset_y+3 + bg_y, 0, GetCntStrikeAnimalTotal(), 1, 2, -2, false);
		// coin
		coin.Paint(bg_y);

		// 敵：シーン敵
		for (int i=0; i<sceneEnemyCnt; i++) {
			// Objects of an unknown type are skipped, and each remaining one shares its type's
			// animation container with its motion written in first.
			if (sceneEnemy[i].type < 0 || sceneEnemy[i].type >= SceneEnemy.TYPE_MAXNUM) {continue;}
			aniSceneEnemy[sceneEnemy[i].type].curWrapIndex = (byte)sceneEnemy[i].motion;
			KeyAniManager.Paint_OP_Container_Ani(aniSceneEnemy[sceneEnemy[i].type], sceneEnemy[i].motionTick, sceneEnemy[i].x+sceneEnemy[i].offset_x+sceneEnemy[i].shake_x, sceneEnemy[i].y+sceneEnemy[i].offset_y+sceneEnemy[i].shake_y + bg_y, 0, sceneEnemy[i].size, sceneEnemy[i].size, 0, 0, 0, 0, -16777216L);
		}	
		
	}
	
	// 敵の生成
	public void SceneEnemyCreate(int type) {
		// 最大数になれば生成せず
		if (sceneEnemyCnt >= SCENE_ENEMY_MAXNUM) {return;}
		
		// Marks the slots in use and starts at a random slot, stepping forward to the first free
		// one. The count is below SCENE_ENEMY_MAXNUM here, so at least one slot is free and the
		// four tries always find it. The object drops from 320 pixels above sceneY.
		byte[] map = new byte[SCENE_ENEMY_MAXNUM];
		ClbUtil.memset(map, 0, 0, map.length);
		
		// 使用中の配置場所を記録
		for (int i=0; i<sceneEnemyCnt; i++) {
			if (sceneEnemy[i].spaceIndex >= 0 && sceneEnemy[i].spaceIndex < sceneEnemy_posX.length) {
				map[sceneEnemy[i].spaceIndex] = 1;
			}
		}
		
		int simpleTryCnt = 0;
		int count = ClbUtil.Rand(SCENE_ENEMY_MAXNUM);
		while (simpleTryCnt < SCENE_ENEMY_MAXNUM) {
			if (map[count] == 0) {
				// ok
				break;
			}
			
			// 失敗なので、次の場所へ
			count++;
			count%=SCENE_ENEMY_MAXNUM;
			simpleTryCnt++;
		}
		
		int x = sceneEnemy_posX[count];
		int y = sceneY - 320;
		
		sceneEnemy[sceneEnemyCnt++].Set(x, y, type, count);
		
	}


	public void SceneEnemyControl() {
		// Result 2 swap-removes the object and rechecks the slot; result 1 plays the landing
		// sound.
		for (int i=0; i<sceneEnemyCnt; i++) {
			switch(sceneEnemy[i].Update()) {
			case 2:			// 消滅（終了）
				SceneEnemyDelete(i);
				i--;
				break;
			case 1: 		// 着地音
				Sound.SetEf(7);
				break;
			default:
				break;
			}
		}
	}

	public void SceneEnemyDelete(int index) {
		// The count is decremented first, so Copy reads the last live entry.
		sceneEnemyCnt--;
		sceneEnemy[index].Copy(sceneEnemy[sceneEnemyCnt]);
	}
	
	/**
	 * Starts from a gap of 1000, so animals 1000 or more pixels away are never chosen. On a tie
	 * the lower index wins.
	 */
	public int AnimalIndexNearest(int posX) {
		int ret = -1;
		
		int minSabun = (1000);
		
		// 全ての動物から、座標に近いものを取得
		for (int i=0; i<this.animalCnt; i++) {
			int sabun = cons.ABS(posX - this.animal[i].pos.x);
			
			if (sabun < minSabun) {
				minSabun = sabun;
				ret = i;
			}
		}
		
		return ret;
	}
	
	public int AnimalIndexNearestNormalState(int posX) {
		int ret = -1;
		
		int minSabun = (1000);
		
		// 通常状態の動物から、座標に近いものを取得（大玉は除く）
		for (int i=0; i<this.animalCnt; i++) {
			// Normal state means any state below 5 (idle, sleep, surprise, angry, happy). Big
			// animals are always excluded.
			if (this.animal[i].state >= 5 || this.animal[i].GetType() == SceneAnimal.TYPE_BIG) {continue;}
			
			int sabun = cons.ABS(posX - this.animal[i].pos.x);
			
			if (sabun < minSabun) {
				minSabun = sabun;
				ret = i;
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the nearest animal only if it is within range pixels of posX, otherwise -1.
	 */
	public int AnimalIndexNearestInRange(int posX, int range) {
		int ret = AnimalIndexNearest(posX);
		
		if (ret < 0) {return ret;}
		
		if (cons.ABS(posX - this.animal[ret].pos.x) > range) {return -1;}
		
		return ret;
	}
	
	
	public int AnimalIndexNearestInRangeNormalState(int posX, int range) {
		int ret = AnimalIndexNearestNormalState(posX);
		
		if (ret < 0) {return ret;}
		
		if (cons.ABS(posX - this.animal[ret].pos.x) > range) {return -1;}
		
		return ret;
	}
	
	
	/**
	 * Linear search by uid; returns -1 once the animal has been removed.
	 */
	public int GetAnimalIndexByUid(int uid) {
		int ret = -1;
		
		for (int i=0; i<this.animalCnt; i++) {
			if (this.animal[i].uid == uid) {
				return i;
			}
		}
		
		return ret;
	}
	
	public int GetAnimalSameState(int state) {
		int ret = 0;

		for (int i=0; i<this.animalCnt; i++) {
			if (this.animal[i].state == state) {
				ret++;
			}
		}
		
		return ret;
	}
	
	/**
	 * Counts the animals in the given state that have spent fewer than tickMax ticks in it.
	 */
	public int GetAnimalSameState(int state, int tickMax) {
		int ret = 0;

		for (int i=0; i<this.animalCnt; i++) {
			if (this.animal[i].state == state && this.animal[i].tick < tickMax)  {
				ret++;
			}
		}
		
		return ret;
	}

	
	// *******************************************
	// * event trigger
	// *******************************************
	
	public void MakeEventTrigger(int targetX, int targetY, int trigger, int hit, int type) {
		// The hit value is ignored, because each inner switch has only a default case. A normal
		// landing angers the sleeping or happy animals within 200 pixels in x; a big landing
		// angers all of them.
		switch(trigger) {
		case TRIGGER_ANIMAL_LANDING:
			if (type != SceneAnimal.TYPE_BIG) {
				switch(hit) {

				default:
					for (int i=0; i<animalCnt; i++) {
						if (cons.ABS(targetX - animal[i].pos.x) < 200) {
							// 近くの動物を怒らせる
							if (animal[i].state == SceneAnimal.STATE_SLEEP  || animal[i].state == SceneAnimal.STATE_HAPPY) {
								animal[i].ChangeState(SceneAnimal.STATE_ANGRY);
							}
						}
					}
					break;
				}
			} else {
				switch(hit) {
				
				default:
					for (int i=0; i<animalCnt; i++) {
						// 全ての動物を怒らせる
						if (animal[i].state == SceneAnimal.STATE_SLEEP  || animal[i].state == SceneAnimal.STATE_HAPPY) {
							animal[i].ChangeState(SceneAnimal.STATE_ANGRY);
						}
					}
					break;
				}
			}
			break;
			
		case TRIGGER_HURRYUP: 
			// Hurry-up forces normal animals to hop unless they are already hopping or ending,
			// ends every big animal, and kills every enemy. Pumpkins still release their captured
			// animals, while dead enemies drop no coins.
			this.hurryUp = 1;
			
			for (int i=0; i<animalCnt; i++) {
				// 動物を強制的に移動・終了させる
				if (animal[i].GetType() != SceneAnimal.TYPE_BIG) {
					if (animal[i].state != SceneAnimal.STATE_MOVE && animal[i].state != SceneAnimal.STATE_END) {
						animal[i].ChangeState(SceneAnimal.STATE_MOVE);
					}
				} else {
					if (animal[i].state != SceneAnimal.STATE_END) {
						animal[i].ChangeState(SceneAnimal.STATE_END);
					}
					
				}
			}
			
			// ChangeState does not remove enemies, so the count stays the same through this loop.
			for (int i=0; i<enemy.GetEnemyCnt(); i++) {
				if (enemy.enemy[i].state != EnemyObj.STATE_DEAD) {
					enemy.enemy[i].ChangeState(EnemyObj.STATE_DEAD);
				}
			}
			
			break;
			
		default:
			break;
		}
	}
	
	// *******************************************
	// * enemy
	// *******************************************
	public int CheckSceneEnemyInGame() {
		// Looks only at slot 0. If that object is waiting, a 50% roll makes it disappear and
		// returns its type; otherwise the result is -1.
		int ret = -1;
		
		if (sceneEnemyCnt > 0 && ClbUtil.Rand(100) < 50 && sceneEnemy[0].state == SceneEnemy.STATE_WAIT) {
			sceneEnemy[0].ChangeState(SceneEnemy.STATE_DISAPPEAR);
			ret = sceneEnemy[0].type;
		}
		
		return ret;
	}
}
