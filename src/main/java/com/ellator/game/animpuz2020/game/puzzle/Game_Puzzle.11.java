package com.ellator.game.animpuz2020.game.puzzle;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;

public class Game_Puzzle implements GameInterface{

    public class FloatBlk{
        public short kind;
        public byte state;
        public int tick;
        public byte special;    // 블럭에 위치해있는 특수블럭
        public int specialTick; // 특수블럭상태 틱
        public byte specialChk;

        public int x;
        public int y;

        public byte fence;          // 방어벽
        public byte angry;          // 화남 유무
        public int faceTick;        // 표정 틱
        public byte face;           // Face 의 표정

        public int dis_param;

        public int blockInfo;       // 첩복이블럭 정보.

        public int param;           // special Block Param

        /**
         * fightInfo is stored as blockInfo. The special tick and the state tick both restart at 0,
         * and face and faceTick keep their old values.
         */
        public void Set(int kind, int x, int y, int special, int fence, int angry, int SpecialCheck, int fightInfo) {
            this.kind = (short)kind;
            this.x = x;
            this.y = y;
            this.fence = (byte)fence;
            this.angry = (byte)angry;
            this.specialChk = (byte)SpecialCheck;
            this.blockInfo = fightInfo;
            ChangeSpecial(special, 0);
            ChangeState(0);
        }

        public void Set(PuzzleBlk src) {
            // A null src leaves every field as it was.
            if (null != src) {
                kind = src.kind;
                state = src.state;
                tick = src.tick;
                special = src.special;
                specialTick = src.specialTick;
                specialChk = src.specialChk;
                x = src.x;
                y = src.y;
                face = src.face;
                faceTick = src.faceTick;
                fence = src.fence;
                angry = src.angry;
                blockInfo = src.blockInfo;
                dis_param = src.dis_param;
                param = src.param;
                // The fence is already copied above, so this line changes nothing; any fence
                // value, zero included, comes across from src.
                if (0 != src.fence) { fence = src.fence; }
            }
        }

        /**
         * Every state change restarts tick at 0 so each state counts its own frames.
         */
        public void ChangeState(int state) {
            this.state = (byte)state;
            this.tick = 0;
        }

        public void ChangeState(int state, int tick) {
            this.state = (byte)state;
            this.tick = tick;
        }

        public void ChangeSpecial(int special) {
            this.special = (byte)special;
            this.specialTick = 0;
        }

        public void ChangeSpecial(int special, int specialTick) {
            this.special = (byte)special;
            this.specialTick = specialTick;
        }

        public void ChangeFace(int face, int faceTick) {
            this.face = (byte)face;
            this.faceTick = faceTick;
        }

        /**
         * A partial copy: face, faceTick, blockInfo, dis_param and param are left as they were.
         */
        public void Copy(FloatBlk src) {
            kind = src.kind;
            state = src.state;
            tick = src.tick;
            special = src.special;
            specialTick = src.specialTick;
            specialChk = src.specialChk;
            x = src.x;
            y = src.y;
            fence = src.fence;
            angry = src.angry;
        }
    }

    public class MatchBlocks{

        /**
         * Cell indices on the 8-wide board, 0..63, with row = index/8 and column = index%8; index
         * 19 is row 2, column 3.
         */
        public byte[] blocksIndex = new byte[64]; // 연결된 블록들의 인덱스(같은 블록일지라도)들.
        public short[] blocksKind = new short[64]; // 연결된 블록들의 타입들.

        public byte blockCount;
        public byte state;
        public int tick;
        public byte role;
        public int roleParam;
        public short blockKind; // 기존의 연결된 블록들 타입
        public byte comboCnt;
        public int score;       //  연결된 블록들에 따른 점수

        public int cx;
        public int cy;

        public void init(){
            blockCount= 0;
            state= 0;
            tick= 0;
            comboCnt= 0;
            score= 0;
            role= 0;
            roleParam= 0;
        }

        public void AddScore(int score){
            this.score+=score;
        }

        public void AddBlock(int index){
            blocksIndex[blockCount++]= (byte)index;
        }
        public void AddBlocks(byte[] blockindex, int count){
            // Appends after the existing entries; blockCount plus count must stay within 64 and
            // within the byte range of blockCount.
            System.arraycopy(blockindex, 0, blocksIndex, blockCount, count);
            for(int i=0,chk=0;i<count;i++){
                // Only the kind of the first count entries of blocksIndex is checked, starting at
                // slot 0 rather than at the old blockCount, and blocksKind is refilled from slot
                // 0, so on a non-empty group the kinds describe the earliest blocks, not the ones
                // just appended.
                if(GameMain.gamePuzzle.block[blocksIndex[i]].kind < 7
                        || GameMain.gamePuzzle.block[blocksIndex[i]].kind == 7
                        || GameMain.gamePuzzle.block[blocksIndex[i]].kind == 10) {
                    // blocksKind keeps only kinds below 7, 7 and 10, packed from the front, so it
                    // can hold fewer entries than blockCount.
                    blocksKind[chk++] = GameMain.gamePuzzle.block[blocksIndex[i]].kind;
                }
            }
            this.blockCount+= count;
        }

        public void ChangeState(int state){
            this.state=(byte)state;
            this.tick= 0;
        }
        public void ChangeState(int state, int tick){
            this.state=(byte)state;
            this.tick= tick;
        }

        /**
         * Runs once per frame. State 1 lasts until tick reaches 3 and then moves to 3; state 3
         * lasts 3 more frames and then returns to 0. It returns 1 only on that last step, and
         * state 2 never ends here.
         */
        public int Update(){
            tick++;
            switch (state){
                case 2:break;
                case 1:
                    if(tick>2){
                        ChangeState(3);
                    }
                    break;
                case 3:
                    if(tick>2){
                        ChangeState(0);
                        return 1;
                    }
                    break;
            }
            return 0;
        }

        public void Copy(MatchBlocks src) {
            // Copies the full 64 slots rather than blockCount entries, so stale entries beyond the
            // count come across too.
            System.arraycopy(src.blocksIndex, 0, this.blocksIndex, 0, blocksIndex.length);
            System.arraycopy(src.blocksKind, 0, this.blocksKind, 0, blocksKind.length);
            this.blockCount = src.blockCount;
            this.state = src.state;
            this.tick = src.tick;
            this.role = src.role;
            this.roleParam = src.roleParam;
            this.blockKind = src.blockKind;
            this.comboCnt = src.comboCnt;
            this.score = src.score;
            this.cx = src.cx;
            this.cy = src.cy;
        }
    }

    public class SpecialArrow{
        public static final byte STATE_NONE = 0;
        public static final byte STATE_INSTALL = 1;
        public static final byte STATE_READY = 2;
        public static final byte STATE_BOMB = 3;

        public byte kind;
        public byte state;
        public byte index;
        public int tick;

        public void Set(int kind, int index){
            this.kind= (byte)kind;
            this.index= (byte)index;
            ChangeState(STATE_INSTALL);
        }

        /**
         * Entering STATE_BOMB plays effect 18 for kinds 3 and 4 and effect 19 for every other
         * kind, once per entry.
         */
        public void ChangeState(int state){
            this.state= (byte)state;
            this.tick= 0;
            if(this.state==STATE_BOMB){
                if(this.kind==3 ||
                        this.kind==4)
                    Sound.SetEf(18);
                else
                    Sound.SetEf(19);

            }
        }

        /**
         * INSTALL moves to READY after 8 frames. READY waits here until something outside sets
         * BOMB. BOMB applies the item on frame 10 and returns to NONE on frame 16.
         */
        public void Update(){
            tick++;
            switch (state){
                case STATE_INSTALL:
                    if(tick>7){
                        ChangeState(STATE_READY);
                    }
                    break;
                case STATE_READY: break;
                case STATE_BOMB:
                    if(tick==10){
                        // Runs only on the exact tick 10, so the item is applied once per bomb.
                        GameMain.gamePuzzle.ItemApply(kind,index);
                    }
                    if(tick>15){
                        ChangeState(STATE_NONE);
                    }
                    break;
            }
        }
    }

    public class SameBlocks{
        public byte[] blocksIndex= new byte[64]; // 연결된 블록들의 인덱스(같은 블록일지라도)
        public byte blockCount;
        public byte realBreakCnt; // 터져나갈 블록 갯수. ( blockCount - 불가블록(보석블록)수
        public short blockKind; // 기존의 연결된 블록들 타입
        public int cx;
        public int cy;

        public byte direction;

        /**
         * cx and cy at -100 mark a group with no position yet; blockKind -1 means no kind has been
         * recorded.
         */
        public void Init(){
            blockKind= -1;
            blockCount= 0;
            realBreakCnt= 0;
            direction= 0; // 기본은 무.
            cy=-100;
            cx=-100;
        }

        public void AddBlock(int index){
            blocksIndex[blockCount++]= (byte)index;
        }
        /**
         * Keeps only indices 0..63 whose block kind is 0..6, 7 or 10. blockKind ends up as the
         * kind of the last block kept, and entries add to the existing count without clearing it.
         */
        public void SetBlocks(byte[] blockindex, int count, int direction){
            for(int i=0;i<count;i++){
                if(blockindex[i] >=0 && blockindex[i]<64) {
                    if ((GameMain.gamePuzzle.block[blockindex[i]].kind >=0 && GameMain.gamePuzzle.block[blockindex[i]].kind < 7)
                            || GameMain.gamePuzzle.block[blockindex[i]].kind==7
                            || GameMain.gamePuzzle.block[blockindex[i]].kind==10) {
                        blocksIndex[blockCount++] = blockindex[i];
                        this.blockKind = GameMain.gamePuzzle.block[blockindex[i]].kind;
                    }
                }
            }
            this.direction= (byte)direction;
        }

        public void ChangeBlocksState(int state){
            // 블록들 상태바꾸기
            for(int i=0;i<blockCount;i++){
                GameMain.gamePuzzle.block[blocksIndex[i]].ChangeState(state);
            }
            // State 7 also clears the back block under each cell.
            if(state==7){
                for(int i=0;i<blockCount;i++){
                    GameMain.gamePuzzle.SetBackBlockChange(blocksIndex[i], 0);
                }
            }
        }

        /**
         * With no blocks it returns early and cx, cy stay unchanged. Otherwise the result is the
         * mean block position plus the given offset: blocks at x 10 and 30 with offset 5 give cx
         * 20 + 5 = 25. Indices outside 0..63 are skipped but still count in the divisor.
         */
        public void SetXY(int cx, int cy){
            if(blockCount<=0) return;
            int maxx=0;
            int maxy=0;
            for(int i=0;i<blockCount;i++){
                if(blocksIndex[i]>=0 && blocksIndex[i]<64){
                    maxx+= GameMain.gamePuzzle.block[blocksIndex[i]].x;
                    maxy+= GameMain.gamePuzzle.block[blocksIndex[i]].y;
                }
            }

            //center
            this.cx=maxx/blockCount+cx;
            this.cy=maxy/blockCount+cy;
        }
        /**
         * Returns the position inside blocksIndex, not the board index. 0 picks the greatest row,
         * 2 the smallest row, 1 the smallest column and 3 the greatest column. Ties keep the first
         * one found, and an empty group or unknown direction gives 0.
         */
        public int GetMostIndex_byDirect(int direction){
            int maxV=-1, maxIndex=0;
            int minV=100, minIndex=0;
            switch (direction){
                case 0: // row가 큰블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]/8>maxV){
                            maxV=blocksIndex[i]/8;
                            maxIndex=i;
                        }
                    }
                    return maxIndex;
                case 2: // row가 작은블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]/8<minV){
                            minV=blocksIndex[i]/8;
                            minIndex=i;
                        }
                    }
                    return minIndex;
                case 1: // col이 작은블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]%8<minV){
                            minV=blocksIndex[i]%8;
                            minIndex=i;
                        }
                    }
                    return minIndex;
                case 3: // col이 큰블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]%8>maxV){
                            maxV=blocksIndex[i]%8;
                            maxIndex=i;
                        }
                    }
                    return maxIndex;
            }
            return 0;
        }

    }
    public class VariousBlocks{
        public static final byte STATE_NONE= 0;
        public static final byte STATE_START= 1;
        public static final byte STATE_NORMAL= 2;
        public static final byte STATE_OUT= 3;

        public byte[] blocksIndex= new byte[64]; // 연결된 블록들의 인덱스(같은 블록일지라도)
        public byte blockCount;
        public int score; // 받은 점수
        public byte state; // 상태
        public int tick;
        public int cx;
        public int cy;

        /**
         * Only the value 1 deletes back blocks; any other value leaves them.
         */
        public byte backDelete; // 백블럭도 삭제 .. 1이면 Delete

        public void Init() {
            blockCount = 0;
            score = 0;
            cy = -100;
            cx = -100;
            ChangeState(STATE_NONE);
        }

        public void ChangeState(int state) {
            this.state = (byte) state;
            this.tick = 0;
        }

        public void AddScore(int plusScore) {
            this.score += plusScore;
        }

        /**
         * Filters like SameBlocks.SetBlocks, appending to the current count, and then starts the
         * group in STATE_START.
         */
        public void SetBlocks(byte[] blockindex, int count, int backDelete) {
            for (int i = 0; i < count; i++) {
                if (blockindex[i] >= 0 && blockindex[i] < 64) {
                    if ((GameMain.gamePuzzle.block[blockindex[i]].kind >= 0 && GameMain.gamePuzzle.block[blockindex[i]].kind < 7)
                            || GameMain.gamePuzzle.block[blockindex[i]].kind == 7
                            || GameMain.gamePuzzle.block[blockindex[i]].kind == 10) {
                        blocksIndex[blockCount++] = blockindex[i];
                    }
                }
            }
            this.backDelete= (byte)backDelete;
            ChangeState(STATE_START);
        }
        /**
         * Blocks of kind 7 and above or with any fence score nothing: 5 blocks with one gem and
         * one fenced block score 3 times the base score.
         */
        public void CalcScore(){
            // 보석블록은 점수에서 빼야한다.
            score=0;
            int cnt=blockCount;
            for(int i=0;i<blockCount;i++){
                if(GameMain.gamePuzzle.block[blocksIndex[i]].kind>=7
                        || GameMain.gamePuzzle.block[blocksIndex[i]].fence>0){
                    cnt--;
                }
            }
            this.score+= cnt*GameData.GetBlockBaseScore();
        }
        public void BlocksBomb(){
            for(int i=0;i<blockCount;i++){
                GameMain.gamePuzzle.block[blocksIndex[i]].ChangeState(7);
            }

            // 백블럭도 함께 삭제
            if(backDelete == 1) {
                for (int i = 0; i < blockCount; i++) {
                    GameMain.gamePuzzle.SetBackBlockChange(blocksIndex[i], 0);
                }
            }
        }

        /**
         * Takes the next free matchBlock slot and advances matchBlockCnt, so it must run once per
         * group.
         */
        public void SetMatchBlock(){
            Game_Puzzle.MatchBlocks matchBlocks= GameMain.gamePuzzle.matchBlock[GameMain.gamePuzzle.matchBlockCnt];
            matchBlocks.init();
            matchBlocks.AddBlocks(blocksIndex,blockCount);
            matchBlocks.role= 0;
            matchBlocks.blockKind= -1;
            matchBlocks.comboCnt= 0;
            matchBlocks.cx= this.cx;
            matchBlocks.cy= this.cy;
            matchBlocks.score= this.score;
            matchBlocks.ChangeState(1,0);
            GameMain.gamePuzzle.matchBlockCnt++;
        }

        public void ApplyMatchScore() {
            int addScore = this.score;
            // In super mode the score shown and the score added are both multiplied.
            if(GameMain.gamePuzzle.superMode>0){
                addScore *= GameData.GetMissionOverScoreMulty();
            }
            GameMain.gameMission.AddScore(addScore);
            GameMain.gameEvent.Set(0, 5, this.cx, this.cy - 50, addScore, 0, 0, 0, 0);
        }

        /**
         * STATE_START does all of its work on the first frame. It must score before BlocksBomb and
         * SetMatchBlock, because CalcScore reads the kind and fence of the blocks. It returns 1
         * after tick 11, and any other state returns 1 at once.
         */
        public int Update() {
            tick++;
            switch (state) {
                case STATE_START: // 블록들 존재 및 상태 전환
                    if(tick==1){
                        CalcScore();
                        BlocksBomb();
                        SetMatchBlock();
                        ApplyMatchScore();

                        // Clearing the count keeps later SetXY calls on this group from moving cx
                        // and cy, so the score popup stays in place.
                        blockCount= 0;
                    }else if(tick>10){
                        ChangeState(STATE_NONE);
                        return 1;
                    }
                    break;
                default:
                    return 1;
            }
            return 0;
        }

        public void SetXY(int x, int y){
            if(blockCount<=0) return;
            int maxx=0;
            int maxy=0;
            for(int i=0;i<blockCount;i++){
                if(blocksIndex[i]>=0 && blocksIndex[i]<64) {
                    maxx+= GameMain.gamePuzzle.block[blocksIndex[i]].x;
                    maxy+= GameMain.gamePuzzle.block[blocksIndex[i]].y;
                }
            }
            //center
            this.cx=maxx/blockCount+x;
            this.cy=maxy/blockCount+y;
        }
        public int GetMostIndex_byDirect(int direction){
            int maxV=-1, maxIndex=0;
            int minV=100, minIndex=0;
            switch (direction){
                case 0: // row가 큰블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]/8>maxV){
                            maxV=blocksIndex[i]/8;
                            maxIndex=i;
                        }
                    }
                    return maxIndex;
                case 2: // row가 작은블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]/8<minV){
                            minV=blocksIndex[i]/8;
                            minIndex=i;
                        }
                    }
                    return minIndex;
                case 1: // col이 작은블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]%8<minV){
                            minV=blocksIndex[i]%8;
                            minIndex=i;
                        }
                    }
                    return minIndex;
                case 3: // col이 큰블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]%8>maxV){
                            maxV=blocksIndex[i]%8;
                            maxIndex=i;
                        }
                    }
                    return maxIndex;
            }
            return 0;
        }
        /**
         * backDelete is not copied and keeps its old value.
         */
        public void Copy(VariousBlocks src){
            this.blockCount = src.blockCount;
            this.score= src.score;
            this.state= src.state;
            this.tick= src.tick;
            this.cx= src.cx;
            this.cy= src.cy;
            System.arraycopy(src.blocksIndex, 0, this.blocksIndex, 0, blocksIndex.length);
        }
    }

}
