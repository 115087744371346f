package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.GameChar;

/**
 * A character object: draws CharacterManager's character character_id with the motion, face
 * and clothes set on this object. Whether it shows is up to the character (its draw_state),
 * since loading never sets visible here.
 */
public class DrawObj_Cha extends DrawObj {
	public int character_id;
	public byte flip;
	public byte motion_index;
	public byte face_index;
	public byte cloth_index;
	public byte accesory_index;
	public byte effect_index;

	public DrawObj_Cha(int charaIndex) {
		objKind = 1;
		character_id = charaIndex;
	}

	@Override
	public void paint_xy(int x, int y, PixelOp pixel) {
		GameChar gameChar = CharacterManager.GetGameCharByIndex(character_id);
		// A character that isn't loaded draws nothing.
		if (gameChar == null || gameChar.charData == null) return;
		StandingChara chara = gameChar.charData;
		// The StandingChara is shared by everything that draws this character, so this object's
		// motion, face, clothes and flip are written into it on every paint. They overwrite
		// whatever was set before.
		chara.curMotion = motion_index;
		chara.curFace = face_index;
		chara.curCloth = cloth_index;
		chara.curAccesory = accesory_index;
		chara.curEffect = effect_index;
		chara.flip = flip;
		PixelOp op = getPixel(pixel);
		gameChar.Draw_xy(this.x + x, this.y + y, op.kind, op.value, op.color);
	}
}
