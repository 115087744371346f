package com.ellator.game.animpuz2020.canvas;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.game.Game_Popup;
import com.ellator.game.animpuz2020.lib.CanvasData;
import com.ellator.game.animpuz2020.lib.ClbCanvas;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;

/**
 * Screens 40 (confirm, two choices) and 41 (notice, one button) over the active screen. Game_Popup
 * draws them and handles their keys; warnKind, the param the popup was opened with, picks the
 * text and what confirming does.
 */
public class Canvas_Popup extends ClbCanvas {
	public int warnKind;
	public int menuSelect;
	public String popupString;
	// the title of the box (DrawPopupWarn), the one the other warning popups use
	public int title_kind = 8;

	@Override
	public boolean screenChange(int screenId, int loadingMakeBg, int changeType) {
		this.screenId = screenId;
		warnKind = changeType;
		changeRunState(1);
		// Game_Popup.screenChange fills popupString, so it must run before the text below is
		// wrapped.
		Game_Popup.screenChange(this, screenId, warnKind);

		// Game_Popup.paint draws the text from text set 1
		ClbTextData.SetTextIndex(1);
		// The text index is shared state, so set 0 is restored right after wrapping into set 1.
		ClbTextData.WordWrapingPage(popupString, 400, 200, cons.TEXT_GAP_NORMAL, 1);
		ClbTextData.SetTextIndex(0);
		return true;
	}

	// the popup has no images of its own
	@Override
	public boolean loadResource(int screen_custom, int changeType_custom) {
		return true;
	}

	@Override
	public boolean freeResource(int screen_custom, int changeType_custom) {
		return true;
	}

	@Override
	public void update() {
		tick++;
		// Only the fade advances here; the popup acts on input alone.
		UpdateFade();
	}

	@Override
	public void paint(CanvasData drawData) {
		// dims the screen below, as the menu's overlay screens do
		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		Game_Popup.paint(this);
	}

	@Override
	public boolean inputProcess() {
		if (Applet.keyInput == 0)
			return false;
		// no key while the popup opens or closes
		if (runState != 0) {
			Applet.KeyPressReset();
			return true;
		}
		return Game_Popup.inputProcess(this);
	}

	@Override
	public void TouchSetting(int value, int param) {
		// the buttons sit under the box (Game_Popup.paint), where SkillBox puts its close button
		ClbTextData.SetTextIndex(1);
		// With 3 wrapped lines the height is 3 * 36 = 108, so the buttons sit at lcd_ch + (108 +
		// 175) / 2 = lcd_ch + 141.
		int height = ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL;
		ClbTextData.SetTextIndex(0);
		TouchScreen.TouchSetting(screenId, Graph.lcd_ch + ((height + 175) >> 1));
	}

	@Override
	public boolean TouchClick(int ax, int ay) {
		// A touch counts as handled only once the fade is over.
		return runState == 0;
	}

	@Override
	public boolean TouchDrag(int ax, int ay) {
		return runState == 0;
	}

	@Override
	public boolean TouchRelease(int ax, int ay) {
		// A release always reports handled, even during a fade.
		return true;
	}

	public void changeNextScreenBack() {
		Applet.postScreenBack();
	}

	public void changeNextScreenPush(int id, int keep, int loadingMakeBg, int param) {
		Applet.postScreenPush(id, keep, loadingMakeBg, param);
	}
}
