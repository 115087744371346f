/*
 * Holds one on-screen character's display state around an optional loaded StandingChara, whose
 * Paint_StandCharacter draws it: position, facing, visibility, a pixel effect with an optional
 * per-frame ramp, an emoticon timer and outfit values. Scenario commands arrive two ways.
 * CommandApply takes a byte record whose elapsed-frame counter lives in the caller's array, and
 * returns 1 while the effect should keep going. SetScriptCommand sets the start state at once and
 * queues timed effects in a two-slot list, which Run advances every frame through
 * UpdateScriptCommand. The Draw methods paint only when draw_state is not negative and a stand
 * character is loaded.
 */
package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.StandingChara;

public class GameChar {

// ゲーム内で表示するときの位置など
	public int   draw_x, draw_y;
	/**
	 * Side the character stands on: 0 puts it at x 180, 2 at Graph.lcd_w - 180, 1 at Graph.lcd_cw;
	 * -1 after a reset.
	 */
	public byte  draw_dir;
	/**
	 * Negative hides the character in every Draw method; 0 shows it.
	 */
	public byte  draw_state;
	public int   tick;
	public byte  gameCha_kind;			/* 属する勢力 */	
	
// 特殊効果
	public byte  pixel_kind; 
	/**
	 * Strength of the pixel effect, changed step by step by fades, flashes and the pixelIncVal
	 * ramp.
	 */
	public int   pixel_value;
	/**
	 * Every colour the commands set is ORed with 0xff000000, so its top byte is always set.
	 */
	public long  pixel_color;
	
// 特殊効果の段階変化
	public byte  pixelIncCnt;
	public int   pixelIncVal;

	// イモティコン
	public byte  imot_kind;				// イモティコンの種類
	/**
	 * A positive value counts down one per Run; a negative value is moved toward zero only by
	 * InitSpeechLine.
	 */
	public short imot_time;	
	public byte  imot_motion;
	
// キャラクタの表情、衣装を変えるときに
	public byte  m_style;				/* 着せかえパターンの識別数値 */
	public byte  m_skin;
	public short cloth_strip;			/* 脱衣パターン */
	public short cloth_strip_param;		/* 脱衣パラメータ */

//
	public int scriptCmd[][] = new int[2][4];
	public int scriptCmdCnt;

//  カレントキャラクタデータ上の情報
	public StandingChara charData;		/* 立ち絵ポインタ */
	public short char_res_id;			/* 立ち絵リソースID */
	public short cha_kind;				/* キャラクタ種類ID */
	/**
	 * Set only for ids below 1; for other ids it keeps its earlier value, 0 on a fresh object.
	 */
	public short cha_kind_same;			/* 同一キャラクタとして扱う種類ID */
	
// キャラクタ個別の情報
	public GameCharInfo charInfo;


	 /**
	  * SetCharacterKind runs before init, so init's draw_state of -1 overrides the 0 it sets and a
	  * new character starts hidden. Only ids below 1 get a GameCharInfo_Hero; for other ids
	  * charInfo stays null.
	  */
	 public GameChar(int char_id)
	{
		SetCharacterKind( char_id );
		init();
		if (char_id < 1) {
			charInfo = new GameCharInfo_Hero();
		}
	}

	 /**
	  * Resets position, effects, emoticon and the queue, and releases any stand character, but
	  * keeps the kind, style and skin fields set by SetCharacterKind.
	  */
	 public void init()
	{
		tick = 0;	
		draw_x = 0;
		draw_y = 0; 
		draw_dir = -1;
		draw_state = -1;
		pixel_kind = 0;
		pixel_value = 0;
		pixel_color = 0xff000000;
		pixelIncCnt = -1;
		pixelIncVal = 0;
		
		imot_time = 0;
		imot_kind = -1;
		imot_motion = -1;
		
		cloth_strip = 0;
		cloth_strip_param = 0;

		if (charData != null) {
			Free_StandChara();
		}
		scriptCmdCnt = 0;
	}
	
	 /**
	  * Same resets as init; used when the character leaves or a different picture is loaded, so
	  * callers lose the position and visibility as well.
	  */
	 public void Free()
	{
		tick = 0;
		draw_y = 0; 
		draw_x = 0;
		draw_dir = -1;
		draw_state = -1;
		pixel_kind = 0;
		pixel_value = 0;
		pixel_color = 0xff000000;
		pixelIncCnt = -1;
		pixelIncVal = 0;
		
		imot_time = 0;
		imot_kind = -1;
		imot_motion = -1;
		
		cloth_strip = 0;
		cloth_strip_param = 0;
		
		if (charData != null) {
			Free_StandChara();
		}
		scriptCmdCnt = 0;
	}

/**
 * Returns false when nothing is loaded, so it can be called twice without harm; clearing
 * char_res_id keeps it in step with charData.
 */
public boolean Free_StandChara()
{
	if( charData == null ) return false;
	
	cons.SAFE_DELETE_STANDINGCHARA( charData );
	charData = null;
	char_res_id = 0;
	return true;
}

/**
 * Style and skin are looked up from the new kind each time, while gameCha_kind and cha_kind_same
 * change only for ids below 1.
 */
public void SetCharacterKind(int char_id)
{
	cha_kind = (short)char_id;
	if( char_id < 1 ){
		gameCha_kind = 0;
		cha_kind_same = (short)char_id;
	}

	draw_state = 0;
	m_style = (byte)CharacterManager.GetCharacterStyle( cha_kind );
	m_skin = (byte)CharacterManager.GetCharacterSkin( cha_kind );
}

/**
 * Returns 0 when the same picture is already loaded, 1 after a new load and -1 when creation
 * fails.
 */
public int Load_StandChara(int richa_id)
{
	// もし同じキャラクターであれば読み込み無し
	if (charData != null) {
		// Reuse also needs a non-null wrapList; a matching id without it is freed and loaded
		// again.
		if (charData.id == richa_id && charData.wrapList != null) return 0;	// 同じキャラクター

		// 違うキャラクタを読み込むのでFREEが必要
		Free();
	}
	
	// When this fails after Free ran, charData stays null and the Draw and Change methods do
	// nothing.
	StandingChara chara = ClbLoader.CreateStandingCharacter(richa_id);			// 引数には立ち絵リソースIDを入れること
	if (chara == null) {
		return -1;
	}
	
	charData = chara;
	char_res_id = (short)richa_id;
	return 1;
}

/**
 * A positive emoticon timer is cut off at a new speech line, while a negative one moves one step
 * toward zero per line.
 */
public void InitSpeechLine()
{
	if (imot_time > 0) {
		imot_time = 0;
	} else if (imot_time < 0) {
		imot_time ++;
	}
}

/**
 * Queued script commands are stepped before the pixel ramp, so a ramp and a queued fade both move
 * pixel_value in the same frame.
 */
public void Run()
{
	tick ++ ;
	if (scriptCmdCnt>0) {
		UpdateScriptCommand();
	}

	// The count is decremented before the add; starting at 3 it adds pixelIncVal four times (3, 2,
	// 1, 0) and stops at -1.
	if (pixelIncCnt >= 0) {
		pixelIncCnt --;
		pixel_value += pixelIncVal;
	}

	if (imot_time > 0) {		/* イモティコンのタイマーは限り有り */
		imot_time --;
	}
}

/**
 * Advances the frame that the Draw methods pass to Paint_StandCharacter; it needs a loaded
 * charData.
 */
public void UpdateStandCharacter()
{
	charData.tick++;
}

public void Draw()
{
	if( draw_state < 0 ) return;
	if( charData == null ) return;

	// Scale 100,100 with the stored pixel effect; the emoticon position below adds the picture's
	// move and offset so it follows shakes and slides.
	charData.Paint_StandCharacter( charData.tick, draw_x, draw_y, 0 , 100, 100, 0, 0, pixel_kind, pixel_value, pixel_color );	

// イモティコン表示
	DrawImoticon( draw_x+charData.move_x+charData.offset_x, draw_y+charData.move_y+charData.offset_y, 100, 100 );
}

/**
 * x and y are added on top of draw_x and draw_y, which suits drawing inside a moved parent.
 */
public void Draw_xy( int x, int y )
{
	if( draw_state < 0 ) return;
	if( charData == null ) return;

	charData.Paint_StandCharacter( charData.tick, x+draw_x, y+draw_y, 0 , 100, 100, 0, 0, pixel_kind, pixel_value, pixel_color );
// イモティコン表示
	DrawImoticon( x+draw_x+charData.move_x+charData.offset_x, y+draw_y+charData.move_y+charData.offset_y, 100, 100 );
}

/**
 * Overrides the pixel effect for this one draw without changing the stored fields.
 */
public void Draw_xy( int x, int y, int pk, int pv, long pc )
{
	if( draw_state < 0 ) return;
	if( charData == null ) return;
	
	charData.Paint_StandCharacter( charData.tick, x+draw_x, y+draw_y, 0 , 100, 100, 0, 0, pk, pv, pc );	
// イモティコン表示
	DrawImoticon( x+draw_x+charData.move_x+charData.offset_x, y+draw_y+charData.move_y+charData.offset_y, 100, 100 );
}

/**
 * Ignores draw_x and draw_y and draws at exactly x, y, though the visibility check still applies.
 */
public void Draw_direct( int x, int y )
{
	if( draw_state < 0 ) return;
	if( charData == null ) return;
	
	charData.Paint_StandCharacter( charData.tick, x, y, 0 , 100, 100, 0, 0, pixel_kind, pixel_value, pixel_color );	
// イモティコン表示
	DrawImoticon( x+charData.move_x+charData.offset_x, y+charData.move_y+charData.offset_y, 100, 100 );
}

/**
 * sx and sy go both to the picture and to the emoticon, so both scale together.
 */
public void Draw_direct_scale( int x, int y, int sx, int sy )
{
	if( draw_state < 0 ) return;
	if( charData == null ) return;
	
	charData.Paint_StandCharacter( charData.tick, x, y, 0 , sx, sy, 0, 0, pixel_kind, pixel_value, pixel_color );	
// イモティコン表示
	DrawImoticon( x+charData.move_x+charData.offset_x, y+charData.move_y+charData.offset_y, sx, sy );
}

public void Draw_direct( int x, int y, int pk, int pv, long pc )
{
	if( draw_state < 0 ) return;
	if( charData == null ) return;
	
	charData.Paint_StandCharacter( charData.tick, x, y, 0 , 100, 100, 0, 0, pk, pv, pc );	
// イモティコン表示
	DrawImoticon( x+charData.move_x+charData.offset_x, y+charData.move_y+charData.offset_y, 100, 100 );
}

public void Draw_direct_scale( int x, int y, int sx, int sy, int pk, int pv, long pc )
{
	if( draw_state < 0 ) return;
	if( charData == null ) return;
	
	charData.Paint_StandCharacter( charData.tick, x, y, 0 , sx, sy, 0, 0, pk, pv, pc );	
// イモティコン表示
	DrawImoticon( x+charData.move_x+charData.offset_x, y+charData.move_y+charData.offset_y, sx, sy );
}

public void DrawImoticon( int ix, int iy, int sx, int sy )
{
}

// シナリオコマンドを適用する。p[14]は経過フレーム数、継続中は1を返す
public int CommandApply(byte p[])
{
	// Increments p[14] in place, so calling again with the same array advances the effect one
	// frame. The result is 1 while it should be called again and 0 when done; p[0] picks the
	// command and p[3] onward holds its arguments.
	int result = 0;
    p[14] ++;
	switch(p[0]) {
	case 3:				/* 出現（画面外から走ってくる） */
		draw_state = 0;
		// The first frame sets the start point; from the left, -140 moves by 80 to -60, 20, 100
		// and reaches exactly 180 on frame 5.
		if (p[14] <= 1) {
			draw_dir = p[3];
			if (draw_dir == 0) {
				draw_x = -140;
			} else if (draw_dir == 2) {
				draw_x = Graph.lcd_w - 180+320;
			} else if (draw_dir==1) {
				draw_x = (short)Graph.lcd_cw;
			}
		} else {
			if (draw_dir==0) {
				draw_x += 80; if (draw_x>180) { draw_x = 180; }
			} else if (draw_dir==2) {
				// From the right the start is Graph.lcd_w + 140, and four steps of 80 land it on
				// Graph.lcd_w - 180.
				draw_x -= 80; if (draw_x<Graph.lcd_w-180) { draw_x = (short)(Graph.lcd_w-180); }
			}
		}
		// Frames 1 to 4 return 1 and frame 5 returns 0, matching the frame on which the slide
		// reaches its place.
		result = (p[14] >= 5) ? 0 : 1;
		break;
		
	case 4:					/* 離れていく */
		if (draw_dir==0) {
			draw_x -= 80; if (draw_x<-(180+120)) { draw_x = -(180+120); }
		} else if (draw_dir==2) {
			draw_x += 80; if (draw_x>Graph.lcd_w+(180+120)) { draw_x = (short)(Graph.lcd_w+(180+120)); }
		}
		// Returns 1 for frames 1 to 3; on frame 4 the character is hidden, wherever the slide has
		// reached.
		if (p[14]<4) result = 1;
		else {
			draw_state = -1;
		}
		break;
		
	case 5:					/* 徐々に姿を表す */
		draw_state = 0;
		if (p[14]<=1) {
			draw_dir = p[3];
			if (draw_dir==0) {
				draw_x = 180;
			} else if (draw_dir==2) {
				draw_x = (short)(Graph.lcd_w - 180);
			} else if (draw_dir==1) {
				draw_x = (short)Graph.lcd_cw;
			}
			pixel_kind = 1;
			pixel_value = 0;
			pixel_color = 0xff000000;
		}
		// Also added on frame 1, so the value runs 32, 64, ... 256 on frame 8, where the effect is
		// switched off.
		pixel_value += 32;
		if (p[14]<8) result = 1;
		else {
			pixel_kind = 0;
		}
		break;
		
	case 6:				/* 徐々に見えなくなる */
		if (p[14]<=1) {
			pixel_kind = 1;
			pixel_value = Graph.ALPHA_MAX;
			pixel_color = 0xff000000;
		}
		// Starting from Graph.ALPHA_MAX, eight frames take off 256 in total before the character
		// is hidden and moved off screen.
		pixel_value -= 32;
		if (p[14]<8) result = 1;
		else { draw_state = -1; pixel_kind = 0;pixel_value=0;pixel_color=0xff000000;
			if (draw_dir==0) draw_x = -300;
			else draw_x = (short)(Graph.lcd_w+300);
		}
		break;
		
	case 7:					/* その場に立たせる */
		draw_state = 0;
		draw_dir = p[3];
		if (draw_dir==0) {
			draw_x = 180;
		} else if (draw_dir==2) {
			draw_x = (short)(Graph.lcd_w-180);
		} else if (draw_dir==1) {
			draw_x = (short)Graph.lcd_cw;
		}
		break;
		
	// Both facing 0 and 1 send the hidden character off the left side.
	case 8:					/* 立っていたのをなかったことに  */
		draw_state = -1;
		if (draw_dir==0) {
			draw_x = -(180+120);
		} else if (draw_dir==2) {
			draw_x = (short)(Graph.lcd_w+(180+120));
		} else if (draw_dir==1) {
			draw_x = -(180+120);
		}
		break;
		
	case 9:						/* 姿を消す（立ち絵を解放） */
		Free();
		break;
		
	case 10:
		// The result is whatever ChangeMotion returns, which is 0, so a motion change never holds
		// the script.
		result = ChangeMotion( p[3], this.cha_kind, 0 );			/* キャラクタのモーションやポーズ */
		break;
	case 11:
		result = ChangeFace(p[3]);					/* キャラクタ表情 */
		break;
	case 12:
		result = ChangeCloth(p[3]);					/* キャラクタ服装 */
		break;
	case 14:								/* 左右反転 */
		if (charData != null) {
			charData.flip = p[3];
		}
		break;
	case 15:
		result = ChangeAccesory(ClbUtil.readInt_Sign(p, 3));					/* キャラクタアクセサリー */
		break;
	case 13:
		result = ChangeEffect(p[3]);					/* キャラクタエフェクト */
		break;
	case 26:
		// Reads two signed shorts, from offsets 3 and 5 of the record.
		result = ChangeClothStrip(ClbUtil.readShort_Sign(p, 3), 
		ClbUtil.readShort_Sign(p, 5) );	/* キャラクタ脱衣設定 */
		break;
	case 16:
		result = ChangeLayerBase(ClbUtil.readShort_Sign(p, 3));			/* ベースレイヤー */
		break;
	case 17:
		result = ChangeLayerBetween(ClbUtil.readShort_Sign(p, 3));					/* 中間レイヤー */
		break;
	case 18:
		result = ChangeLayerAfterFace(ClbUtil.readShort_Sign( p, 3 ) );					/* 表情の後のレイヤー */
		break;
	case 19:	
	{
		/* 横揺れ */
		if (charData != null) {
			int move = 0;
			if (p[14] < p[4]) {
				// The sign flips each frame and the shift doubles the amplitude; with p[3] = 3,
				// frame 1 gives -6 and frame 2 gives +6, until p[14] reaches p[4], when the offset
				// is cleared.
				move = ((p[14]%2)==0) ? (int)(p[3]) : -(p[3]);
				charData.offset_x = (move<<1);
				result = 1;
			} else {
				charData.offset_x = 0;
			}
		}
	}
		break;
	case 20:
	{
		/* 縦揺れ */
		if (charData != null) {
			int move = 0;
			if (p[14]<p[4]) {
				move = ((p[14]%2)==0) ? (int)(p[3]) : -(p[3]);
				charData.offset_y = (move<<1);
				result = 1;
			} else {
				charData.offset_y = 0;
			}
		}
	}
		break;
	case 21:
		// Moves p[3] per frame for p[4] frames, so p[3] = 10 and p[4] = 5 shifts move_x by 50.
		if (charData != null && p[14]<=p[4]) {
			charData.move_x += (int)p[3];
			result = 1;
		}
		break;
	case 22:
		if (charData != null && p[14]<=p[4]) {
			charData.move_y += (int)p[3];
			result = 1;
		}
		break;
	case 23:
		{
			/* 色変え */
			if (p[14]<=1) {
				// Frame 1 sets the effect kind and the colour from the int at offset 4.
				pixel_kind = (byte)p[3];
				pixel_value = 0;
				pixel_color = ClbUtil.readInt_Sign(p, 4) | 0xff000000; 
			}
			if (p[14]<8) {
				// Rises and falls over seven frames: 40, 80, 120, 160, 120, 80, 40, then frame 8
				// clears the effect.
				pixel_value = (4-cons.ABS(p[14]-4)) * 40;
				result = 1;
			} else {
				pixel_kind = 0;
				pixel_value = 0;
				pixel_color = 0xff000000;
			}
		}
		break;
	case 24:
		{
			// A zero step count in p[6] sets the value at once; otherwise the short at offset 4
			// becomes the per-frame step that Run applies p[6] + 1 times.
			if (p[6]==0) {
				pixel_kind = (byte)p[3];
				pixel_value = ClbUtil.readShort_Sign(p, 4);
				pixel_color = ClbUtil.readInt_Sign(p, 7) | 0xff000000;
			} else {
				pixel_kind = (byte)p[3];
				pixelIncVal = ClbUtil.readShort_Sign(p, 4);
				pixelIncCnt = (byte)p[6];
				pixel_color = ClbUtil.readInt_Sign(p, 7) | 0xff000000;
			}
		}
		break;
	case 25:
		imot_kind = (byte)p[3];
		imot_time = (short)ClbUtil.readShort_Sign(p, 4);
		imot_motion = (byte)p[6];
		// A duration of 0 means 300 Run frames.
		if (imot_time==0) imot_time = 300;
		break;
	}
	return result;
}

/**
 * Each entry's counter is advanced before it is acted on. A finished entry is removed with
 * DeleteScriptCmd(i--): the last entry moves into slot i, and the decrement makes the loop look at
 * that slot again.
 */
public void UpdateScriptCommand()
{
	int i=0;
	for (i=0; i<scriptCmdCnt; i++) {
		scriptCmd[i][3] ++;
		switch(scriptCmd[i][0]) {
		case 3:				/* 出現（画面外から走ってくる） */
			if (draw_dir==0) {
				draw_x += 80; 
				if (draw_x>180) { draw_x = 180; }
			} else if (draw_dir==2) {
				draw_x -= 80; 
				if (draw_x<Graph.lcd_w-180) { draw_x = (short)(Graph.lcd_w-180); }
			}
			// The entry stays for counts 1 to 5 and is removed on the sixth update.
			if (scriptCmd[i][3]<6) continue;
			DeleteScriptCmd(i--);
			continue;
			
		case 4:					/* 離れていく */
			if (draw_dir==0) {
				draw_x -= 80; if (draw_x<-(180+120)) { draw_x = -(180+120); }
			} else if (draw_dir==2) {
				draw_x += 80; if (draw_x>Graph.lcd_w+(180+120)) { draw_x = (short)(Graph.lcd_w+(180+120)); }
			}
			if (scriptCmd[i][3]<4) continue;
			// After four updates the character is hidden, whatever draw_x has reached.
			draw_state = -1;
			DeleteScriptCmd(i--);
			continue;
			
		case 5:					/* 徐々に姿を表す */
			// With SetScriptCommand starting at 0, four updates give 64, 128, 192 and 256, then
			// the effect kind is cleared.
			pixel_value += 64;
			if (scriptCmd[i][3]<4) continue;
			pixel_kind = 0;
			DeleteScriptCmd(i--);
			continue;
			
		case 6:				/* 徐々に見えなくなる */
			pixel_value -= 64;
			if (scriptCmd[i][3]<4) continue;
			draw_state = -1;
			pixel_kind = 0;pixel_value=0;pixel_color=0xff000000;
			if (draw_dir==0) draw_x = -300;
			else draw_x = (short)(Graph.lcd_w+300);
			DeleteScriptCmd(i--);
			continue;

		case 19:	
			{
				/* 横揺れ */
				if (scriptCmd[i][3] < scriptCmd[i][2]) {
					// Unlike CommandApply, the amplitude is used as is, without doubling, and it
					// alternates until the counter reaches the stored duration.
					charData.offset_x = ((scriptCmd[i][3]%2)==0) ? scriptCmd[i][1] : -scriptCmd[i][1];
				} else {
					charData.offset_x = 0;
					DeleteScriptCmd(i--);
				}
			}
			break;
		case 20:
			{
				/* 縦揺れ */
				if (scriptCmd[i][3]<scriptCmd[i][2]) {
					charData.offset_y = ((scriptCmd[i][3]%2)==0) ? scriptCmd[i][1] : -scriptCmd[i][1];
				} else {
					charData.offset_y = 0;
					DeleteScriptCmd(i--);
				}
			}
			break;
		case 21:
			// Applies the step on counts 1 up to and including the duration, so duration 5 moves
			// five times.
			if (scriptCmd[i][3]<=scriptCmd[i][2]) {
				int mv = scriptCmd[i][1];
				charData.move_x += mv;
				continue;
			}
			DeleteScriptCmd(i--);
			continue;
			
		case 22:
			if (scriptCmd[i][3]<=scriptCmd[i][2]) {
				int mv = scriptCmd[i][1];
				charData.move_y += mv;
				continue;
			}
			DeleteScriptCmd(i--);
			continue;
			
		case 23:
			if (scriptCmd[i][3] < 4) {
				// A three-frame flash: 80, 160, 80, then the effect is cleared on the fourth
				// update.
				pixel_value = (2-cons.ABS(scriptCmd[i][3]-2)) * 80;
				continue;
			}
			pixel_kind = 0;
			pixel_value = 0;
			pixel_color = 0xff000000;
			DeleteScriptCmd(i--);
			continue;
		}
	}
}

/**
 * Returns 1 for commands that queue a timed effect (3, 4, 5, 6 and 19 to 23) and 0 for those
 * applied at once. value is a duration or colour and color is used only by 24.
 */
public int SetScriptCommand(int cmd, int param, int value, int color)
{
	switch (cmd) {
	case 3:					/* 出現 */
		draw_state = 0;
		draw_dir = (byte)param;
		if (draw_dir==0) {
			// Starts 300 off screen, and UpdateScriptCommand then slides it in by 80 per frame,
			// reaching its standing place at 180 in six frames.
			draw_x = -300;
		} else if (draw_dir==2) {
			draw_x = (short)(Graph.lcd_w + 300);
		} else if (draw_dir==1) {
			draw_x = (short)Graph.lcd_cw;
		}
		AddScriptCmd( cmd, param, 0 );
		return 1;
		
	case 4:				/* 退場 */
		AddScriptCmd( cmd, param, 0 );
		return 1;
		
	case 5:				/* 徐々に姿を表す */
		draw_state = 0;
		draw_dir = (byte)param;
		if (draw_dir==0) {
			draw_x = 180;
		} else if (draw_dir==2) {
			draw_x = (short)(Graph.lcd_w - 180);
		} else if (draw_dir==1) {
			draw_x = (short)Graph.lcd_cw;
		}
		pixel_kind = 1;
		pixel_value = 0;
		pixel_color = 0xff000000;
		AddScriptCmd(cmd, param, 0);
		return 1;
		
	case 6:			/* 徐々に見えなくなる */
		AddScriptCmd(cmd, param, 0);
		return 1;
		
	case 10:
		ChangeMotion(param, this.cha_kind, 0);			/* キャラクタのモーションやポーズ */
		break;
	case 7:		/* その場に立たせる */
		draw_state = 0;
		draw_dir = (byte)param;
		if (draw_dir==0) {
			draw_x = 180;
		} else if (draw_dir==2) {
			draw_x = (short)(Graph.lcd_w-180);
		} else if (draw_dir==1) {
			draw_x = (short)Graph.lcd_cw;
		}
		break;
		
	case 8:				/* 立っていたのをなかったことに  */
		draw_state = -1;
		if (draw_dir==0) {
			draw_x = -300;
		} else if (draw_dir==2) {
			draw_x = (short)(Graph.lcd_w+300);
		} else if (draw_dir==1) {
			draw_x = -300;
		}
		break;
		
	case 9:					/* 姿を消す（立ち絵を解放） */
		Free();
		break;

	case 11:
		ChangeFace(param);					/* キャラクタ表情 */
		break;
	case 12:
		ChangeCloth(param);					/* キャラクタ服装 */
		break;
	case 13:
		ChangeEffect(param);					/* キャラクタエフェクト */
		break;
	case 15:
		ChangeAccesory(param); 
		break;	/* キャラクタアクセサリー */
	case 16:
		ChangeLayerBase(param);			/* ベースレイヤー */
		break;
	case 17:
		ChangeLayerBetween(param);					/* 中間レイヤー */
		break;
	case 18:
		ChangeLayerAfterFace(param);
		break;	/* 表情の後のレイヤー */
	case 14:			/* 左右反転 */
		if (charData != null) charData.flip = (byte)param;
		break;
	case 19:
	case 20:
	case 21:
	case 22:			/* 揺れ・移動 */
		// Still returns 1 when nothing is loaded, although nothing is queued then.
		if (charData != null) {
			AddScriptCmd(cmd, param, value);
		}
		return 1;
	case 23:			/* 色変え */
		pixel_kind = (byte)param;
		pixel_value = 0;
		// The queued entry keeps value as its size, but case 23 in UpdateScriptCommand does not
		// read it.
		pixel_color = value | 0xff000000;
		AddScriptCmd(cmd, param, value);
		return 1;
	case 24:
		pixel_kind = (byte)param;
		pixel_value = value;
		pixel_color = color | 0xff000000;
		break;
	}
	return 0;
}

/**
 * The queue holds two entries; a third is ignored without any signal, and the counter starts at 0
 * so the first update sees 1.
 */
public void AddScriptCmd(int cmd, int param, int size)
{
	if (scriptCmdCnt>=2) return;
	scriptCmd[scriptCmdCnt][0] = cmd;
	scriptCmd[scriptCmdCnt][1] = param;
	scriptCmd[scriptCmdCnt][2] = size;
	scriptCmd[scriptCmdCnt][3] = 0;
	scriptCmdCnt ++;
}

/**
 * Removal swaps in the last entry, so queue order is not kept; an index past the end leaves the
 * queue unchanged.
 */
public void DeleteScriptCmd(int i)
{
	if (i==scriptCmdCnt-1) {
		scriptCmdCnt --;
		return;
	}
	if (i<scriptCmdCnt-1) {
		// 末尾のコマンドを空いた位置へ移す
		scriptCmd[i][0] = scriptCmd[scriptCmdCnt-1][0];
		scriptCmd[i][1] = scriptCmd[scriptCmdCnt-1][1];
		scriptCmd[i][2] = scriptCmd[scriptCmdCnt-1][2];
		scriptCmd[i][3] = scriptCmd[scriptCmdCnt-1][3];
		scriptCmdCnt --;
	}
}
	
/**
 * Stores the values on this object rather than on charData, but only while a picture is loaded; it
 * always returns 0.
 */
public int ChangeClothStrip(int param1, int param2)
{
	if (charData==null) {
		return 0;
	}
	cloth_strip = (short)param1;
	cloth_strip_param = (short)param2;
	return 0;
}

public int ChangeMotion(int param, int kind, int inversion)
{
	int richa_id = CharacterManager.CheckMotionChangeResource(param, kind, inversion);
	if( richa_id >= 0 ){

		// A resource index of 0 or more is offset by 20000 to get the stand picture id, so 5 loads
		// 20005. A different id goes through Free, which hides the character and resets its
		// position.
		richa_id += 20000;
		Load_StandChara(richa_id);
	}
	if (charData == null) {
		return 0;
	}
	
	// The motion is converted to the character's own numbering, and the tick is reset so the new
	// motion plays from its first frame.
	int local_mt = CharacterManager.Motion_WorldToLocal( kind, param );
	charData.curMotion = (byte)local_mt;
	charData.tick = 0;
	return 0;
}

/**
 * This setter and the ones below do nothing when no picture is loaded, and all return 0.
 */
public int ChangeFace(int param)
{
	if (charData==null) {
		return 0;
	}
	charData.curFace = (byte)param;
	return 0;
}

public int ChangeCloth(int param)
{
	if (charData==null) {
		return 0;
	}
	charData.curCloth = (byte)param;
	return 0;
}

public int ChangeAccesory(int param)
{
	if (charData==null) {
		return 0;
	}
	charData.curAccesory = (byte)param;
	return 0;
}

public int ChangeEffect(int param)
{
	if (charData==null) {
		return 0;
	}
	charData.curEffect = (byte)param;
	return 0;
}

public int ChangeLayerBase(int param)
{
	if (charData==null) {
		return 0;
	}
	charData.curBase = (short)param;
	return 0;
}

public int ChangeLayerBetween(int param)
{
	if (charData==null) {
		return 0;
	}
	charData.curBetween = (short)param;
	return 0;
}

public int ChangeLayerAfterFace(int param)
{
	if (charData==null) {
		return 0;
	}
	charData.curAfterFace = (short)param;
	return 0;
}

/**
 * Same effect as command 14, for callers outside the scenario path.
 */
public int ChangeFlip(int param)
{
	if (charData==null) {
		return 0;
	}
	charData.flip = (byte)param;
	return 0;
}

/**
 * The getters return 0 when no picture is loaded, which cannot be told apart from a real value of
 * 0.
 */
public int GetCurMotion()
{
	if (charData==null) {
		return 0;
	}
	return charData.curMotion;
	
}
public int GetCurFace()
{
	if (charData==null) {
		return 0;
	}
	return charData.curFace;
	
}
public int GetCurCloth()
{
	if (charData==null) {
		return 0;
	}
	return charData.curCloth;
	
}
public int GetCurAccesory()
{
	if (charData==null) {
		return 0;
	}
	return charData.curAccesory;
	
}
public int GetCurEffect()
{
	if (charData==null) {
		return 0;
	}
	return charData.curEffect;
	
}
public int GetCurFlip()
{
	if (charData==null) {
		return 0;
	}
	return charData.flip;
}
}
