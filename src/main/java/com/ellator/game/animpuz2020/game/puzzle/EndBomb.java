/*
 * Runs the end-of-round bomb sequence as a state machine that Update advances once per frame,
 * returning 1 only in STATE_END. Each round picks three distinct board cells. While the mission's
 * remaining limit is positive, it installs one bomb every eight ticks, up to three. It waits for
 * the EndBombPart stars to finish flying in, detonates them one at a time, then hands the board to
 * the puzzle's fall processing, and starts another round if any limit is left. Paint draws each
 * part by its own state, plus a screen flash driven by bombEffectTick. State, step and both
 * counters are held packed through ClbUtil with Applet.testValue, so code must go through their
 * accessors.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class EndBomb {
    public EndBombPart[] bombPart = new EndBombPart[3]; // 폭탄파트
    /**
     * Caps bombs per round; it equals the three parts allocated in the constructor and the three
     * cells SetInstallPos always picks.
     */
    public static final int INSTALL_MAXNUM   = 3;
    /**
     * Like installCnt, step and state, the field holds the ClbUtil-packed form, so reading it
     * directly gives the wrong number; use the Get/Set/Add methods.
     */
    private int bombCnt;  // 설치 보유 폭탄 수  // 밀봉 보안암호화 필요
    private int installCnt; // 설치해야할 폭탄(초기화) 수  // 밀봉 보안암호화 필요
    private int step;   // 폭탄을 순차적으로 터트리기위한 설치된 폭탄 index
    private int state;  // 상태   // 밀봉 보안암호화 필요

    public int  stateTick;  // 상태동안의 시간
    /**
     * Counts install rounds; ChangeState adds one each time STATE_INSTALL is entered.
     */
    public int  loopCnt;
    public int bombEffectTick;	// tick
    public  int 	bombScoreAni;   // 스코어 애니

    public static final int STATE_PREPARE 	= 0;	// 준비하기
    public static final int STATE_INSTALL 	= 1;	// 설치하기
    public static final int STATE_PREPARE_BOMB = 2;	// 폭파준비
    public static final int STATE_BOMB 		= 3;	// 폭발하기 (개별폭발)
    public static final int STATE_FALL 		= 4;	// 블록이동하기
    public static final int STATE_FALL_END	= 5;
    public static final int STATE_END		= 6;

    public EndBomb(){
        for (int i = 0; i < 3; i++) {
            bombPart[i] = new EndBombPart();
        }
    }

    /**
     * Full reset. It is the only place bombEffectTick returns to 0, which restarts the flash in
     * Paint and the two timed sounds.
     */
    public void Init() {
        SetState(STATE_PREPARE);
        SetBombCnt(0);
        SetInstallCnt(0);
        SetStep(0);

        for (int i = 0; i < 3; i++) {
            bombPart[i].Init();
        }
        loopCnt = 0;
        bombEffectTick = 0;
    }

    // 폭탄 설치 초기화
    public void InitInstall() {
        // Called from ChangeState on entering STATE_INSTALL. It clears the parts from the previous
        // round before choosing new cells, so old indices cannot block the duplicate check in
        // SetInstallPos.
        SetInstallCnt(0);
        for (int i = 0; i < 3; i++) {
            bombPart[i].Init();
        }
        bombScoreAni = 0;
        SetInstallPos();
    }

    public int Update() { //폭탄설치스테이트
        stateTick++;

        // 점수에니용
        if (bombScoreAni > 0)
            bombScoreAni--;

        ++bombEffectTick; // 폭발 연출 프레임 카운트 (state에 따라 reset되지 않음)
        // The sounds key on exact tick values, so each plays once after Init.
        if(bombEffectTick == 3) Sound.SetEf(0);

        else if(bombEffectTick == 10) Sound.SetEf(29); // 전체폭발

        switch (GetState()) {
            case STATE_PREPARE: {
                if (stateTick > 20)
                    ChangeState(STATE_INSTALL);
                break;
            }
            case STATE_INSTALL: {
                // With stateTick starting at 1 after ChangeState, this fires on ticks 1, 9, 17,
                // and so on, spacing installs eight frames apart.
                if (stateTick % 8 == 1) {
                    // Each InstallBomb lowers the mission limit by one. A limit of 2 therefore
                    // installs two bombs, and the next firing tick moves on to detonation.
                    if (GameMain.gameMission.GetLimitCur() > 0 && GetInstallCnt() < INSTALL_MAXNUM) {
                        InstallBomb();
                        Sound.SetEf(8);
                    } else {
                        InstallEndBomb();
                        ChangeState(STATE_PREPARE_BOMB);
                    }
                }
                break;
            }
            case STATE_PREPARE_BOMB: {

                if (GetBombPartCnt_byState(EndBombPart.STATE_MOVE) == 0) { //폭탄이동이 다끝나면
                    if (stateTick > 15)
                        ChangeState(STATE_BOMB);
                } else {
                    // Holding stateTick back while any star is still moving makes the 15-tick wait
                    // below start only after every bomb has landed.
                    stateTick--;
                }

                break;
            }
            case STATE_BOMB: {

                // 8틱마다 하나씩 폭파, 모두 터지고 블록이 안정되면 낙하

                if (stateTick % 8 == 1) {
                    // Step was reset to 0 by ChangeState. With three bombs they go off on ticks 1,
                    // 9 and 17, and the fall check first runs on tick 25.
                    if (GetStep() < GetInstallCnt())
                        BlowupBomb();
                    else if (stateTick > 15 && GameMain.gamePuzzle.CheckAllBlockStateNormalOrDisappearInTick(5))
                        ChangeState(STATE_FALL);
                }

                break;
            }
            case STATE_FALL: {
                if (GameMain.gamePuzzle.GetProcState() == 0) {
                    if (GameMain.gameMission.GetLimitCur() > 0) {
                        ChangeState(STATE_PREPARE);
                        // Set after ChangeState, which zeroes stateTick. Starting from 10 means
                        // the next round installs after about 11 frames instead of 21.
                        stateTick = 10;
                    } else {
                        ChangeState(STATE_END);
                    }
                }
                break;
            }
            case STATE_END: {
                // Returns before the parts' Update loop, so parts are no longer advanced once the
                // sequence ends.
                return 1; // 엔드 마지막
            }
        }
        for (int i = 0; i < 3; i++) {
            bombPart[i].Update();
        }
        return 0;
    }

    public void Paint() {
        int x1, y1;
        int alpha = 0;
        for (int i = 0; i < 3; i++) {
            int bombState = bombPart[i].GetState();
            if (bombState == 0) continue;
            int index = bombPart[i].GetIndex();

            x1 = cons.UNFIX(bombPart[i].curvec.x);
            y1 = cons.UNFIX(bombPart[i].curvec.y);

            if (bombState == EndBombPart.STATE_READY) {  // 별모양
                // Pulses with the part's tick: (3 - |3 - tick|) * 80 gives 0 at tick 0, 240 at
                // tick 3, and 160 at tick 5.
                PixelOp.set(Applet.gPixelOp, 4, (3 - cons.ABS(3 - bombPart[i].tick)) * 80, -1);
                Graph.DrawImage(Applet.imgStarIcon, x1, y1, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
            }
            // 돌고 있을때
            else if (bombState == EndBombPart.STATE_MOVE) {
                Graph.DrawImageRotate(Applet.imgStarIcon, x1, y1, 0, 0, 0, 1, 1, bombPart[i].tick * 10, 0, 0, null);
            }
            // 설치완료 (빛나고 있을때)
            else if (bombState == EndBombPart.STATE_INSTALL) {
                Applet.gPixelOp.kind = 0;

                if (bombPart[i].tick < 10) {
                    // For ticks 0 to 9, alpha rises from 65 to 110 while the second value falls
                    // from 200 to 20. From tick 10 on, alpha stays at 100.
                    alpha = 100 + (bombPart[i].tick - 7) * 5;
                    PixelOp.set(Applet.gPixelOp, 4, (10 - bombPart[i].tick) * 20, -1);
                }
                else {
                    alpha = 100;
                }

                Graph.DrawImageScale(GameMain.imgBlockSpecialFrame, x1, y1, 0, 0, 0, alpha, alpha, 1, 1, 0, 0, Applet.gPixelOp);
                Graph.DrawImageScale(GameMain.imgBlockSpecialIcon, x1, y1, 0, bombPart[i].GetSpecial() - 1, 0, alpha, alpha, 1, 1, 0, 0, Applet.gPixelOp);
            }

            else if (bombState == EndBombPart.STATE_NORMAL) { // 폭탄설치할때마다 떨림
                // The jitter offsets are rerolled each frame in EndBombPart.Update, which makes
                // the bomb shake.
                x1 += bombPart[i].offset_x;
                y1 += bombPart[i].offset_y;
                Graph.DrawImage(GameMain.imgBlockSpecialIcon, x1, y1, 0, bombPart[i].GetSpecial() - 1, 0, 1, 1, 0, null);
            }
            // 폭발이 시작될때
            else if (bombState == EndBombPart.STATE_BOMB) {
                //폭파시작
                if(bombPart[i].tick < 18)
                    GameMain.gamePuzzle.DrawArrowBombLine(bombPart[i].GetSpecial(),index,bombPart[i].tick);

                // Fades over the last frames: at tick 18, alpha is 85 and the value passed is 100;
                // at tick 20 they are 55 and 0.
                if(bombPart[i].tick > 15) // 페이드아웃
                {
                    alpha = 100 - (bombPart[i].tick - 17) * 15;
                    PixelOp.set(Applet.gPixelOp, 1, (20 - bombPart[i].tick) * 50, 0xFF000000);
                }
                else alpha = 100;

                Graph.DrawImageScale(GameMain.imgBlockSpecialIcon, x1, y1, 0, bombPart[i].GetSpecial() - 1, 0, alpha, alpha, 1, 1, 0, 0, Applet.gPixelOp);
            }

        }

        // Runs for the first 70 frames after Init, independent of the state machine, so the flash
        // overlaps installing and detonation.
        if(bombEffectTick < 70) {

            Applet.gPixelOp.kind = 0;
            Applet.gPixelOp_2.kind = 0;

            // 난수만 소비하고 결과는 쓰지 않음
            if (bombEffectTick > 10 && bombEffectTick < 60) {
                ClbUtil.Rand(10);
                ClbUtil.Rand(10);
            }

            if (bombEffectTick >= 0 && bombEffectTick < 10) {	// 블랙 페이드 (점점 보이게)
                PixelOp.set(Applet.gPixelOp, 4, (10 - bombEffectTick) * 25, -1);
                PixelOp.set(Applet.gPixelOp_2, 1, bombEffectTick * 25, 0xFF000000);

            } else if (bombEffectTick > 60 && bombEffectTick <= 65) {   // 화이트 페이드
                PixelOp.set(Applet.gPixelOp, 4, (bombEffectTick - 60) * 10, -1);
            } else if (bombEffectTick > 65 && bombEffectTick < 70) {   // 블랙 페이드 아웃
                // At tick 66 this gives Graph.ALPHA_MAX - 50, dropping by 50 each frame through
                // tick 69.
                PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - (bombEffectTick - 65) * 50, 0xFF000000);
                PixelOp.set(Applet.gPixelOp_2, 1, Graph.ALPHA_MAX - (bombEffectTick - 65) * 50, 0xFF000000);
            }

            if (bombEffectTick > 5 )
            {
                // Animation frames start at 1 on tick 6, so the effect lags the counter by five
                // frames.
                KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight, bombEffectTick - 5, Graph.lcd_cw, 320, 0, 100,  100, 0, 0, 0, 0, 0xFF000000);
            }

        }

    }

    /**
     * Every transition zeroes both step and stateTick; callers that need another start tick must
     * set it afterwards, as STATE_FALL does.
     */
    public void ChangeState(int state) {
        SetState(state);
        SetStep(0);
        stateTick = 0;
        switch (state) {
            case STATE_INSTALL: {
                InitInstall();
                loopCnt++;
                break;
            }
            case STATE_FALL: {
                // Prepares the puzzle for falling: clears its cursor and match count, then
                // switches it to process state 5. STATE_FALL then waits for GetProcState to return
                // 0.
                GameMain.gamePuzzle.InitCursor();
                GameMain.gamePuzzle.matchCount = 0;
                GameMain.gamePuzzle.ChangeProcState(5);
                break;
            }
        }
    }

    // 폭탄 '설치' 위치 정해주기
    public void SetInstallPos() {
        int i, n, flag;
        n = 0;
        while(true) {
            // Draws two ClbUtil.Rand(8) values and combines them as first * 8 + second. Cells
            // failing any test below are simply redrawn.
            int index = ClbUtil.Rand(8) * 8 + ClbUtil.Rand(8); // index
            if (GameMain.gamePuzzle.block[index].special == 0
                    && GameMain.gamePuzzle.stickBlocks[index]==0
                    && GameMain.gamePuzzle.block[index].kind >= 0 && GameMain.gamePuzzle.block[index].kind < 7
                    && GameMain.gamePuzzle.block[index].fence == 0) {
                flag = 0;
                // Only the n parts already filled this call are compared, so a repeated cell is
                // rejected and drawn again.
                for (i = 0; i < n; i++) {
                    if (bombPart[i].GetIndex() == index) {
                        flag = 1;
                        break;
                    }
                }
                if (flag == 0) {
                    // When no match is found the loop leaves i equal to n, so this fills the next
                    // free part.
                    bombPart[i].SetIndex(index);
                    n++;
                }
            }
            if (n >= 3) break;
        }
    }

    //===========================================
    //==========게임에서 폭탄 설치하기==================
    //===========================================
    public void InstallBomb() {
        // The install count doubles as the next free part index. It stays below 3 because Update
        // checks INSTALL_MAXNUM first.
        int installIdx = GetInstallCnt();
        bombPart[installIdx].ChangeState(EndBombPart.STATE_READY);
        // Coins spawn at the bomb's starting star position, shifted up by the house's draw_y.
        CoinGenerate(cons.UNFIX(bombPart[installIdx].curvec.x), cons.UNFIX(bombPart[installIdx].curvec.y)-GameMain.sceneControl.house.draw_y, GameData.GetEndBombCoinCnt() );
        AddInstallCnt(1);
        AddBombCnt(1);
        GameMain.gameMission.AddLimitCur(-1);
        // 남은 횟수가 없는데 별 1개 점수에 못미치면 부족분 + 10점을 더해줌
        if(GameMain.gameMission.GetLimitCur() <= 0 && GameMain.gameMission.GetScore() < GameMain.gameMission.GetStarCnt_1()) {
            int etc_plusScore = GameMain.gameMission.GetStarCnt_1() - GameMain.gameMission.GetScore() + 10;
            GameMain.gameMission.AddScore(etc_plusScore);
        }
    }

    public void InstallEndBomb() {
    }

    public void BlowupBomb() {
        int rot = GetStep();
        // Detonates parts in install order; step counts how many have already been set off this
        // state.
        bombPart[rot].ChangeState(EndBombPart.STATE_BOMB);
        AddStep(1);
    }

    public void BlowupBombAll() {
        for (int i = 0; i < GetInstallCnt(); i++)
            bombPart[i].ChangeState(EndBombPart.STATE_BOMB);

        // Sets step to the install count so STATE_BOMB treats every bomb as already detonated.
        SetStep(GetInstallCnt());

    }

    public int GetBombPartCnt_byState(int state) {
        int n = 0;
        // Only installed parts are counted, so unused parts never delay STATE_PREPARE_BOMB.
        for (int i = 0; i < GetInstallCnt(); i++) {
            if (bombPart[i].GetState() == state)
                n++;
        }
        return n;
    }

    public void CoinGenerate(int x, int y, int coinCnt) {
        int xrand, yrand;
        for (int i = 0; i < coinCnt; i++) {
            // Each coin gets a random velocity: x from Rand_2(5, 15) and y negated from Rand_2(5,
            // 30).
            xrand = ClbUtil.Rand_2(5, 15);
            yrand = -ClbUtil.Rand_2(5, 30);
            GameMain.sceneControl.coin.CoinBombGenerate(x, y, xrand, yrand, 0, 0);
        }
    }


    public int GetBombCnt() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, bombCnt);
    }
    public void SetBombCnt(int value) {
        bombCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
    }
    public void AddBombCnt(int offset){
        SetBombCnt(GetBombCnt()+offset);
    }

    public int GetInstallCnt() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, installCnt);
    }
    public void SetInstallCnt(int value) {
        installCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public void AddInstallCnt(int offset){
        SetInstallCnt(GetInstallCnt()+offset);
    }

    public int GetState(){
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, state);
    }
    public void SetState(int value){
        state = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public int GetStep(){
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, step);
    }
    public void SetStep(int value){
        step = ClbUtil.PackValueCipher(Applet.testValue, value);
    }
    public void AddStep(int offset){
        SetStep(GetStep()+offset);
    }
}
