package com.ellator.game.animpuz2020.game.puzzle;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.stVector2;

public class Game_Puzzle implements GameInterface {

    public class PuzzleBlk {
        public byte angry;
        public byte bChanged;
        public byte blockIndex;
        public int blockInfo;
        public int bouce_x;
        public int bouce_y;
        public int dis_param;
        public byte face;
        public int faceTick;
        public byte fence;
        public short kind;
        public int offset_x;
        public int offset_y;
        public int param;
        public byte special;
        public byte specialChk;
        public int specialTick;
        public byte state;
        public int tick;
        public int x;
        public int y;

        public PuzzleBlk() {}

        public PuzzleBlk(int x, int y) {
            SetXY(x, y);
        }

        public PuzzleBlk(int x, int y, int index) {
            SetXY(x, y, index);
        }

        public void SetXY(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void SetXY(int x, int y, int index) {
            this.x = x;
            this.y = y;
            blockIndex = (byte) index;
        }

        public void init() {
            bChanged = 0;
            offset_x = 0;
            offset_y = 0;
            blockInfo = 0;
            specialChk = 0;
            ChangeState(0);
        }

        public void InitAll() {
            init();
            ChangeSpecial(0, 0);
            ChangeFace(0, 0);
            fence = 0;
            angry = 0;
            dis_param = 0;
            param = 0;
            bouce_y = 0;
            bouce_x = 0;
        }

        public void Update(boolean bHold) {
            // offsets and bounce settle back toward zero unless held
            if (!bHold) {
                // Offsets decay by a quarter each update, e.g. 20, 15, 11, 8; integer division
                // truncates toward zero so they reach 0.
                int offset_x = this.offset_x;
                if (offset_x != 0) {
                    this.offset_x = offset_x * 3 / 4;
                }
                int offset_y = this.offset_y;
                if (offset_y != 0) {
                    this.offset_y = offset_y * 3 / 4;
                }
                // Bounce moves one unit toward zero per update.
                int bouce_y = this.bouce_y;
                if (bouce_y != 0) {
                    if (bouce_y > 0) {
                        this.bouce_y = bouce_y - 1;
                    } else if (bouce_y < 0) {
                        this.bouce_y = bouce_y + 1;
                    }
                }
                int bouce_x = this.bouce_x;
                if (bouce_x != 0) {
                    if (bouce_x > 0) {
                        this.bouce_x = bouce_x - 1;
                    } else if (bouce_x < 0) {
                        this.bouce_x = bouce_x + 1;
                    }
                }
            }
            int faceTick = this.faceTick;
            if (faceTick > 0) {
                this.faceTick = faceTick - 1;
                // The face reverts to neutral only at the moment the timer expires; a faceTick of
                // 0 means the face is held indefinitely.
                if (this.faceTick == 0) {
                    ChangeFace(0, 0);
                }
            }
            // a negative fence counts up and becomes an active fence
            byte fence = this.fence;
            if (fence < 0) {
                this.fence = (byte) (fence + 1);
                if (this.fence == 0) {
                    this.fence = 1;
                }
            }
            tick++;
            specialTick++;
            // Any exception from the shared game objects is swallowed so one block cannot stop the
            // frame update.
            try {
                switch (state) {
                    case 1:
                    case 2:
                    case 3:
                        if (tick > 10) {
                            ChangeState(0);
                        }
                        break;
                    case 4:
                        // Tick 5 of state 4 restores the spare copy saved by ChangeBlockOther,
                        // only if a swap actually happened.
                        if (tick == 5) {
                            if (bChanged != 0) {
                                Copy(GameMain.gamePuzzle.spareBlock[blockIndex]);
                            }
                            break;
                        }
                        if (tick > 10) {
                            ChangeState(0);
                        }
                        break;
                    case 5:
                        // On the first tick of state 5 a block holding a parked special (1..5) is
                        // not removed: it scores its fence or animal, is reset, and becomes that
                        // special block, restarting its specialTick at the current combo count.
                        if (tick == 1) {
                            if (special == 0 && this.specialChk > 0 && this.specialChk < 6) {
                                byte specialChk = this.specialChk;
                                // A fenced block loses only the fence here and counts for mission
                                // 9; unfenced blocks count for mission kind + 1.
                                if (this.fence != 0) {
                                    int missionIdx = GameMain.gameMission.CheckMission(9);
                                    if (missionIdx >= 0) {
                                        GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x,
                                                y + this.offset_y, GameMain.gameMission.GetMIssionPosX(missionIdx),
                                                GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, 9, 1, 0, 0);
                                    }
                                    if (GameMain.gameMission.CheckMissionIndex(9) >= 0) {
                                        GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 4);
                                    }
                                    this.fence = 0;
                                } else {
                                    // MakeAnimal is only called for kinds 0..6; the kind < 7 check
                                    // below also admits negative kinds, so kind -1 would query
                                    // mission 0.
                                    if (kind >= 0 && kind < 7) {
                                        GameMain.sceneControl.MakeAnimal(kind);
                                    }
                                    if (kind < 7) {
                                        int missionIdx = GameMain.gameMission.CheckMission(kind + 1);
                                        if (missionIdx >= 0) {
                                            GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x,
                                                    y + this.offset_y, GameMain.gameMission.GetMIssionPosX(missionIdx),
                                                    GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, kind + 1, 1, 0, 0);
                                        }
                                        if (GameMain.gameMission.CheckMissionIndex(kind + 1) >= 0) {
                                            GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 2);
                                        }
                                    }
                                }
                                init();
                                ChangeSpecial(specialChk, GameMain.gamePuzzle.comboCnt);
                                ChangeState(3);
                            }
                            break;
                        }
                        // After 5 ticks a fenced block survives with just its fence removed and a
                        // face for 40 ticks, while an unfenced one is emptied by setting kind to
                        // -1.
                        if (tick > 5) {
                            if (this.fence > 0) {
                                int missionIdx = GameMain.gameMission.CheckMission(9);
                                if (missionIdx >= 0) {
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x, y + this.offset_y,
                                            GameMain.gameMission.GetMIssionPosX(missionIdx),
                                            GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, 9, 1, 0, 0);
                                }
                                if (GameMain.gameMission.CheckMissionIndex(9) >= 0) {
                                    GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 4);
                                }
                                this.fence = 0;
                                ChangeState(0);
                                ChangeFace(1, 40);
                                break;
                            }
                            if (kind >= 0 && kind < 7) {
                                GameMain.sceneControl.MakeAnimal(kind);
                            }
                            if (kind < 7) {
                                int missionIdx = GameMain.gameMission.CheckMission(kind + 1);
                                if (missionIdx >= 0) {
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x, y + this.offset_y,
                                            GameMain.gameMission.GetMIssionPosX(missionIdx),
                                            GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, kind + 1, 1, 0, 0);
                                }
                                if (GameMain.gameMission.CheckMissionIndex(kind + 1) >= 0) {
                                    GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 2);
                                }
                            }
                            kind = -1;
                            init();
                        }
                        break;
                    case 6:
                        if (tick == 1) {
                            // Kind 10 rolls its future kind here on tick 1 and applies it on tick
                            // 5; the roll range is the new-block kind maximum clamped to 5..7, so
                            // Rand(7) gives a kind below 7 if Rand returns 0..max-1.
                            if (kind == 10) {
                                byte kindMax = GameData.GetNewBlockKindMax();
                                if (kindMax < 5) {
                                    kindMax = 5;
                                } else if (kindMax > 7) {
                                    kindMax = 7;
                                }
                                dis_param = ClbUtil.Rand(kindMax);
                                // Sound channel cycles 2..5 by block index, e.g. index 13 gives 13
                                // % 4 + 2 = 3.
                                Sound.SetEf(51, blockIndex % 4 + 2);
                                int missionIdx = GameMain.gameMission.CheckMission(10);
                                if (missionIdx >= 0) {
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x, y + this.offset_y,
                                            GameMain.gameMission.GetMIssionPosX(missionIdx),
                                            GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, 10, 1, 0, 0);
                                }
                                if (GameMain.gameMission.CheckMissionIndex(10) >= 0) {
                                    GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 2);
                                }
                            } else if (kind == 7) {
                                Sound.SetEf(52, blockIndex % 4 + 2);
                                int missionIdx = GameMain.gameMission.CheckMission(11);
                                if (missionIdx >= 0) {
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x, y + this.offset_y,
                                            GameMain.gameMission.GetMIssionPosX(missionIdx),
                                            GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, 11, 1, 0, 0);
                                }
                                if (GameMain.gameMission.CheckMissionIndex(11) >= 0) {
                                    GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 10);
                                }
                            }
                            // A special older than 60 ticks fires as an arrow and is cleared only
                            // if AddSpecialArrow accepts it; a fresh one is parked in specialChk
                            // instead.
                            if (special > 0 && special < 6) {
                                if (specialTick > 60) {
                                    if (GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(special, blockIndex)) {
                                        ChangeSpecial(0, 0);
                                    }
                                    break;
                                }
                                this.specialChk = special;
                                special = 0;
                            }
                            break;
                        }
                        // Tick 5 of state 6: kinds 8 and 9 raise events whose parameter is
                        // blockInfo only when it falls in range (2..10 for kind 8, 2..5 for kind
                        // 9), else 1; kind 10 turns into the kind rolled on tick 1 and returns to
                        // idle.
                        if (tick == 5) {
                            if (kind == 8) {
                                int blockInfo = this.blockInfo;
                                int eventParam = blockInfo > 1 && blockInfo <= 10 ? blockInfo : 1;
                                GameMain.SetEvent(4, x, y, eventParam, 0, 0, 0, 0);
                                break;
                            }
                            if (kind == 9) {
                                int blockInfo = this.blockInfo;
                                int eventParam = blockInfo > 1 && blockInfo <= 5 ? blockInfo : 1;
                                GameMain.SetEvent(3, x, y, eventParam, 0, 0, 0, 0);
                                break;
                            }
                            if (kind == 10) {
                                kind = (short) dis_param;
                                ChangeState(0);
                                ChangeFace(2, 60);
                            }
                            break;
                        }
                        if (tick > 10) {
                            kind = -1;
                            init();
                        }
                        break;
                    case 7:
                        // On tick 3 a pending special either fires as an arrow, when more than 60
                        // ticks have passed since it was set, or is moved into specialChk so state
                        // 5 can place it again.
                        if (tick == 3) {
                            if (special > 0 && special < 6) {
                                if (specialTick > 60) {
                                    if (GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(special, blockIndex)) {
                                        ChangeSpecial(0, 0);
                                    }
                                } else {
                                    this.specialChk = special;
                                    special = 0;
                                }
                            }
                            if (this.fence != 0) {
                                Sound.SetEf(50, blockIndex % 4 + 2);
                            }
                        }
                        if (tick > 6) {
                            // After 6 ticks plain kinds enter the clear state 5, while kinds 7, 8,
                            // 9 and 10 enter state 6 for their own effects.
                            if (kind != 8 && kind != 9 && kind != 10 && kind != 7) {
                                ChangeState(5);
                                break;
                            }
                            ChangeState(6);
                        }
                        break;
                    case 8:
                        if (tick != 1 && tick > 15) {
                            if (kind != 8 && kind != 9 && kind != 10) {
                                ChangeState(5);
                            } else {
                                ChangeState(6);
                            }
                        }
                        // shake for the first few ticks
                        if (tick < 5) {
                            this.offset_x = ClbUtil.Rand(10) - 5;
                            this.offset_y = ClbUtil.Rand(10) - 5;
                            break;
                        }
                        this.offset_x = 0;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {}
        }

        public void ChangeState(int newState) {
            state = (byte) newState;
            tick = 0;
            // Every state change restarts tick, and states 0,1,2,4,5,7,8 also set a face with its
            // own duration; state 5 shows face 3 when unfenced and face 1 when fenced.
            switch (newState) {
                case 0:
                    ChangeFace(0, 0);
                    break;
                case 1:
                case 2:
                case 4:
                    ChangeFace(4, 60);
                    break;
                case 5:
                    ChangeFace(fence == 0 ? 3 : 1, 30);
                    break;
                case 7:
                    ChangeFace(1, 30);
                    break;
                case 8:
                    ChangeFace(1, 30);
                    break;
                default:
                    break;
            }
            // State 7 marks dis_param as 1 on entry.
            if (newState == 7) {
                dis_param = 1;
            }
        }

        public void ChangeSpecial(int newSpecial, int specialTick) {
            special = (byte) newSpecial;
            this.specialTick = specialTick;
        }

        public void ChangeFace(int newFace, int faceTick) {
            face = (byte) newFace;
            this.faceTick = faceTick;
        }

        /**
         * The spare copy is taken only on the first change, so repeated changes still restore to
         * the block as it was before any of them. A null blk empties the slot.
         */
        public void ChangeBlockOther(PuzzleBlk blk, int offset_x, int offset_y) {
            // keep the original block once so it can be restored
            if (bChanged == 0) {
                bChanged = 1;
                GameMain.gamePuzzle.spareBlock[blockIndex].Copy(this);
            }
            if (blk == null) {
                kind = -1;
            } else {
                Copy(blk);
            }
            this.offset_x = offset_x;
            this.offset_y = offset_y;
            // A face duration of 1000 effectively holds the swap face until reset.
            ChangeFace(4, 1000);
        }

        public void ChangeBlockDirect(int newKind, int offset_x, int offset_y) {
            kind = (short) newKind;
            this.offset_x = offset_x;
            this.offset_y = offset_y;
        }

        public void ChangeBlockDirect(PuzzleBlk blk, int offset_x, int offset_y) {
            if (blk != null) {
                Copy(blk);
            }
            this.offset_x = offset_x;
            this.offset_y = offset_y;
        }

        public void ChangeBlockDirect(FloatBlk blk) {
            if (blk != null) {
                kind = blk.kind;
                special = blk.special;
                specialTick = blk.specialTick;
                specialChk = blk.specialChk;
                face = blk.face;
                faceTick = blk.faceTick;
                fence = blk.fence;
                angry = blk.angry;
                blockInfo = blk.blockInfo;
                dis_param = blk.dis_param;
                param = blk.param;
            }
        }

        /**
         * Restores the block saved by ChangeBlockOther and plays state 4; init clears bChanged so
         * the spare is not reused.
         */
        public void ResetBefore() {
            if (bChanged != 0) {
                Copy(GameMain.gamePuzzle.spareBlock[blockIndex]);
                init();
                ChangeState(4);
            }
        }

        /**
         * Accepts the change: the spare is dropped and the face lasts 10 more ticks.
         */
        public void ResetChanged() {
            if (bChanged != 0) {
                bChanged = 0;
                faceTick = 10;
            }
        }

        /**
         * Copies block content and state but never the grid position or blockIndex, so the copy
         * stays in its own cell.
         */
        public void Copy(PuzzleBlk blk) {
            kind = blk.kind;
            state = blk.state;
            tick = blk.tick;
            offset_x = blk.offset_x;
            offset_y = blk.offset_y;
            special = blk.special;
            specialTick = blk.specialTick;
            specialChk = blk.specialChk;
            face = blk.face;
            faceTick = blk.faceTick;
            fence = blk.fence;
            angry = blk.angry;
            blockInfo = blk.blockInfo;
            dis_param = blk.dis_param;
            param = blk.param;
        }

        /**
         * Like Copy, but offsets are copied only on request, letting the target keep its own slide
         * animation.
         */
        public void CopyEx(PuzzleBlk blk, boolean bCopyOffset) {
            kind = blk.kind;
            state = blk.state;
            tick = blk.tick;
            special = blk.special;
            specialTick = blk.specialTick;
            specialChk = blk.specialChk;
            face = blk.face;
            faceTick = blk.faceTick;
            fence = blk.fence;
            angry = blk.angry;
            blockInfo = blk.blockInfo;
            dis_param = blk.dis_param;
            param = blk.param;
            if (bCopyOffset) {
                offset_x = blk.offset_x;
                offset_y = blk.offset_y;
            }
        }
    }

    public class ItemManager {
        public int applyCnt;
        public byte blockIndex;
        public int blocksCnt;
        public byte kind;
        public int param;
        public byte state;
        public byte step;
        public int store;
        public int tick;
        public int[] blocks = new int[30];
        public int[] blocks_tick = new int[30];
        public int[] blocks_param = new int[30];
        public int[] blocks_param2 = new int[30];
        stVector2 calcVec = new stVector2();

        public void Init() {
            ChangeState(0);
            blocksCnt = 0;
            applyCnt = 0;
            store = 0;
            int[] blocks = this.blocks;
            ClbUtil.memset(blocks, 0, 0, blocks.length);
            int[] blocks_tick = this.blocks_tick;
            ClbUtil.memset(blocks_tick, 0, 0, blocks_tick.length);
            int[] blocks_param = this.blocks_param;
            ClbUtil.memset(blocks_param, 0, 0, blocks_param.length);
            int[] blocks_param2 = this.blocks_param2;
            ClbUtil.memset(blocks_param2, 0, 0, blocks_param2.length);
            GameMain.gamePuzzle.InitIdleHelp();
        }

        /**
         * Board indices assume an 8x8 grid of 64 blocks; param is a block kind for items 20 and 21
         * and a second block index for item 24.
         */
        public void SetItem(int itemKind, int index, int param) {
            int n = 0;
            ChangeState(0);
            Init();
            GameMain.gamePuzzle.InitCursor();
            this.kind = (byte) itemKind;
            blockIndex = (byte) index;
            this.param = param;
            byte kind = this.kind;
            if (kind != 4) {
                switch (kind) {
                    case 20:
                        for (; n < 64; n++) {
                            if (GameMain.gamePuzzle.block[n].kind == this.param
                                    && GameMain.gamePuzzle.block[n].kind >= 0 && GameMain.gamePuzzle.block[n].kind < 7) {
                                GameMain.gamePuzzle.block[n].ChangeFace(1, 100);
                                GameMain.gamePuzzle.block[n].offset_y -= 20;
                            }
                        }
                        break;
                    case 21:
                        for (; n < 64; n++) {
                            if (GameMain.gamePuzzle.block[n].kind == this.param
                                    && GameMain.gamePuzzle.block[n].fence == 0
                                    && GameMain.gamePuzzle.block[n].special == 0) {
                                GameMain.gamePuzzle.block[n].ChangeFace(1, 100);
                                GameMain.gamePuzzle.block[n].offset_y -= 20;
                            }
                        }
                        break;
                    case 22:
                        for (; n < 64; n++) {
                            if (GameMain.gamePuzzle.block[n].kind == 7) {
                                GameMain.gamePuzzle.block[n].offset_y -= 10;
                            }
                        }
                        break;
                    case 23:
                        if (GameMain.gamePuzzle.block[blockIndex].kind >= 0
                                && GameMain.gamePuzzle.block[blockIndex].kind < 7) {
                            GameMain.gamePuzzle.block[blockIndex].ChangeFace(1, 100);
                            GameMain.gamePuzzle.block[blockIndex].offset_y -= 20;
                        }
                        break;
                    case 24:
                        {
                            // remember both blocks and their positions, then clear them
                            blocksCnt = 2;
                            int[] blocks = this.blocks;
                            blocks[0] = index;
                            blocks[1] = param;
                            blocks[2] = GameMain.gamePuzzle.block[param].kind;
                            this.blocks[3] = GameMain.gamePuzzle.block[index].kind;
                            this.blocks[4] = GameMain.gamePuzzle.block[param].fence;
                            this.blocks[5] = GameMain.gamePuzzle.block[index].fence;
                            this.blocks[6] = GameMain.gamePuzzle.block[param].special;
                            this.blocks[7] = GameMain.gamePuzzle.block[index].special;
                            blocks_param[0] = GameMain.gamePuzzle.block[param].x;
                            blocks_param[1] = GameMain.gamePuzzle.block[index].x;
                            blocks_param[2] = GameMain.gamePuzzle.block[index].x;
                            blocks_param[3] = GameMain.gamePuzzle.block[param].x;
                            blocks_param2[0] = GameMain.gamePuzzle.block[param].y;
                            blocks_param2[1] = GameMain.gamePuzzle.block[index].y;
                            blocks_param2[2] = GameMain.gamePuzzle.block[index].y;
                            blocks_param2[3] = GameMain.gamePuzzle.block[param].y;
                            // Both cells are emptied after their data is saved; reading them after
                            // this point would see kind -1.
                            GameMain.gamePuzzle.block[index].kind = -1;
                            GameMain.gamePuzzle.block[index].init();
                            GameMain.gamePuzzle.block[param].kind = -1;
                            GameMain.gamePuzzle.block[param].init();
                            break;
                        }
                    default:
                        break;
                }
            } else {
                // pick two different random non-empty blocks
                blocksCnt = 2;
                int picked = 0;
                while (picked < blocksCnt) {
                    // Rand_2(8, 56) limits targets to the inner rows if it returns a value in that
                    // range. The loop runs until two distinct non-empty blocks are found, so a
                    // board with fewer than two would never end.
                    int target = ClbUtil.Rand_2(8, 56);
                    if (GameMain.gamePuzzle.block[target].kind < 0 || picked == 1 && this.blocks[0] == target) {
                        continue;
                    }
                    this.blocks[picked] = (byte) target;
                    blocks_tick[picked] = 0;
                    picked++;
                }
            }
        }

        public void ChangeState(int newState) {
            state = (byte) newState;
            tick = 0;
            step = 0;
        }

        public void LightingSmallBomb(int center) {
            // The small bomb hits the whole row and column of the center, e.g. center 19 covers
            // row 2 (16..23) and column 3 (3, 11, ..., 59); the center is visited twice.
            int row = center / 8;
            int n = 0;
            for (int col = 0; col < 8; col++) {
                int target = row * 8 + col;
                GameMain.gamePuzzle.CheckBlockItemApply(center, target);
                GameMain.gamePuzzle.block[target].blockInfo = 1;
                GameMain.gamePuzzle.block[target].ChangeFace(1, 60);
            }
            int col = center % 8;
            for (; n < 8; n++) {
                int target = n * 8 + col;
                GameMain.gamePuzzle.CheckBlockItemApply(center, target);
                GameMain.gamePuzzle.block[target].blockInfo = 1;
                GameMain.gamePuzzle.block[target].ChangeFace(1, 100);
            }
        }
    }
}
