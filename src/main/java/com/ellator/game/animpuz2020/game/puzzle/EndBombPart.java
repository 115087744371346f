/*
 * Animates one end bomb. It starts as a star at the mission's first star position, flies toward a
 * board block, lands, shakes, then explodes and applies its special item effect to that block.
 * EndBomb drives it by calling ChangeState and calling Update once per frame; Paint reads state,
 * tick, curvec and the offsets. State, index and special are held packed through ClbUtil and must
 * be accessed through their methods.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.ClbMath;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.stVector2;

public class EndBombPart {
    private int state;
    private int index;
    private int special;

    public static final int STATE_NONE	= 0;
    public static final int STATE_READY	= 1;
    public static final int STATE_MOVE 	= 2;
    public static final int STATE_INSTALL = 3;
    public static final int STATE_NORMAL = 4;
    public static final int STATE_BOMB 	= 5;

    public int tick;
    public stVector2 curvec = new stVector2();
    public stVector2 targetpos = new stVector2();
    public int force;

    public int offset_x;
    public int offset_y;

    public void Init() {
        ChangeState(STATE_NONE);
        // Every part carries special 3. It selects the icon frame in EndBomb.Paint and is the item
        // passed to ItemApply.
        SetSpecial(3);
    }

    public void ChangeState(int state) {
        SetState(state);
        tick = 0;
        // Entering any state restarts the tick and clears jitter, so timings in Update count from
        // the transition.
        offset_y = offset_x = 0;
        switch (state) {
            case STATE_NONE:
                break;
            case STATE_READY:  // 폭탄 별이 모임
                // SetIndex must have run before this state, because the block position is looked
                // up by the stored index.
                int startx = GameMain.gameMission.GetStarPosX(0);
                int starty = GameMain.gameMission.GetStarPosY(0);
                int array_x = GameMain.gamePuzzle.block[GetIndex()].x ;
                int array_y = GameMain.gamePuzzle.block[GetIndex()].y ;

                curvec.x = cons.FIX(startx);
                curvec.y = cons.FIX(starty);

                // Positions are kept in cons.FIX units, and the distance check in Update converts
                // them back with UNFIX.
                targetpos.x = cons.FIX(array_x);
                targetpos.y = cons.FIX(array_y);
                force = 25;
                break;
        }
    }

    public void Update() {
        tick++;

        switch (GetState()) {
            case EndBombPart.STATE_NONE:
                break;
            case EndBombPart.STATE_READY:  // 폭탄 별이 모임
                // Tick is incremented first, so the star holds for frames 1 to 5 and starts moving
                // on frame 6.
                if (tick > 5) ChangeState(EndBombPart.STATE_MOVE);
                break;
            case EndBombPart.STATE_MOVE: // 폭탄 별이 회전
                // 끝장소로 이동
                if (ClbMath.Distance2D(cons.UNFIX(curvec.x), cons.UNFIX(curvec.y), cons.UNFIX(targetpos.x), cons.UNFIX(targetpos.y)) < 20) {
                    if (curvec.x == targetpos.x && curvec.y == targetpos.y) {
                        curvec.copy(targetpos);

                        ChangeState(EndBombPart.STATE_INSTALL);
                        Sound.SetEf(8);
                    } else {
                        curvec.x = targetpos.x;
                        curvec.y = targetpos.y;
                    }
                    break;
                }
                stVector2 vec = new stVector2();
                vec.x = targetpos.x - curvec.x;
                vec.y = targetpos.y - curvec.y;
                // The star steps toward the target along a normalized direction scaled by force,
                // so speed is constant rather than easing in.
                ClbMath.NormalVector2D_fast(vec);
                curvec.x += vec.x * force;
                curvec.y += vec.y * force;
                break;
            case EndBombPart.STATE_INSTALL:
                if(tick==2) Sound.SetEf(31);
                else if (tick > 10) ChangeState(EndBombPart.STATE_NORMAL);
                break;
            case EndBombPart.STATE_NORMAL: //폭탄설치할때마다 미세하게 떨림 발생
                // Rerolled every frame, giving a small random shake around the block.
                offset_x = ClbUtil.Rand(6) - 3;
                offset_y = ClbUtil.Rand(6) - 3;
                break;
            case EndBombPart.STATE_BOMB: // 폭파시작
                if(tick==1)
                    Sound.SetEf(18);
                else if(tick==2)
                    Sound.SetEf(12);
                else if(tick==10)
                    GameMain.gamePuzzle.ItemApply(GetSpecial(), GetIndex());

                if (tick > 20) ChangeState(EndBombPart.STATE_NONE);
                break;
        }

    }


    public int GetState() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, state);
    }
    public void SetState(int value) {
        state = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public int GetIndex() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, index);
    }
    public void SetIndex(int value) {
        index = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public int GetSpecial(){
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, special);
    }
    public void SetSpecial(int value) {
        special = ClbUtil.PackValueCipher(Applet.testValue, value);
    }
}
