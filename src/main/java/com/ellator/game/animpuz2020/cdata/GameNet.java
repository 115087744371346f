package com.ellator.game.animpuz2020.cdata;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.GameNetConnect;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.Graph;

/**
 * Purchases and the network message screens, opened over the active screen (Canvas_Menu routes
 * them here): 80 while a purchase or connection is under way, 83 a notice that any key closes, 84
 * a notice after which the program ends. The texts are LanguageGlobal.STR_SRC_NET[STR_NET_*].
 */
public class GameNet {
	// the purchase under way, filled by GameNetConnect.BuySet
	public String payCodeId;
	public String bp_pay_name;
	public float pay_money;
	public String bp_pay_money;
	public int storeKind;
	public int storeSub;
	public int storeParam;
	public int storeParam2;
	public int buyResult;
	public int payCount;
	// the shop tab and row a diamond purchase came from (SkillBox.BuyLink)
	public int cashBuyKind;
	public int cashBuyIndex;

	GameNetConnect netConnect = new GameNetConnect();

	// the STR_NET_* message shown and the screen showing it
	int msgIndex;
	int screenId;

	/**
	 * Buys with real money (only diamonds: kind 1, type 0, index of the pack) through the store;
	 * the purchasing screen stays until the store's answer comes through SetMessage.
	 */
	public boolean Link(int kind, int type, int index, int param) {
		// The purchasing screen opens before the store call, so an answer that comes through
		// SetMessage replaces it instead of being covered by it.
		SetMessage(LanguageGlobal.STR_NET_PURCHASE_ING, 0);
		return netConnect.BuyLink(this, kind, type, index, param);
	}

	// buys goods of the given shop kind with diamonds or coins, at once
	public boolean CashBuyApply(int kind, int index, int chiper) {
		// spins (the shop's spin tab) are no GameNetConnect kind: paid in coins here
		if (kind == SkillBox.CASH_TAP_SLOT) {
			// Coins go down by the spin pack's price and spins go up by its count; then save slot
			// 3 (hero) is written.
			CharacterManager.defaultHeroData.AddCoinCnt(-SkillBox.CASH_SPIN_MONEY[index]);
			CharacterManager.defaultHeroData.AddSpinCnt(SkillBox.CASH_SPIN_CNT[index]);
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			return false;
		}
		return netConnect.CashBuyApply(this, kind, index, chiper);
	}

	/**
	 * Shows message msgIndex (LanguageGlobal.STR_NET_*) in place of the network screen open now;
	 * STR_NET_NONE only closes it. param is not used.
	 */
	public void SetMessage(int msgIndex, int param) {
		int activeId = Applet.getActiveCanvasId();
		// Only one network screen is open at a time. The one shown closes before the next opens,
		// also when the message is STR_NET_NONE.
		if (activeId == 80 || activeId == 83 || activeId == 84)
			Applet.postScreenBackDirect();

		this.msgIndex = msgIndex;
		if (msgIndex == LanguageGlobal.STR_NET_NONE)
			return;

		if (msgIndex == LanguageGlobal.STR_NET_PURCHASE_ING || msgIndex == LanguageGlobal.STR_NET_CONNECTING)
			screenId = 80;
		else if (msgIndex == LanguageGlobal.STR_NET_NO_LICENSE || msgIndex == LanguageGlobal.STR_NET_PROGRAM_EXIT
				|| msgIndex == LanguageGlobal.STR_NET_CHEAT_DISCOVERY)
			screenId = 84;
		else
			screenId = 83;

		// Draw reads the wrapped text from set 1; set 0 is restored for the other screens.
		ClbTextData.SetTextIndex(1);
		ClbTextData.WordWrapingPage(LanguageGlobal.STR_SRC_NET[msgIndex], 400, 200, cons.TEXT_GAP_NORMAL, 1);
		ClbTextData.SetTextIndex(0);
		// msgIndex goes along as the screen's param.
		Applet.changeNextScreenDirect(screenId, 1, 0, msgIndex, false);
	}

	// the screens only wait: for a key, or for the next SetMessage
	public void Run() {
	}

	public void InputProcess(int keyInput) {
		if (screenId == 80) {
			// the back key gives up waiting
			if (Applet.KeyPressCheck(17))
				SetMessage(LanguageGlobal.STR_NET_CANCEL_CONNECT, 0);
		}
		else if (Applet.KeyPressCheck(16) || Applet.KeyPressCheck(17)) {
			Applet.postScreenBackDirect();
			// screenId still holds 84 here, since only SetMessage changes it.
			if (screenId == 84)
				Applet.postCloseApplet();
		}
	}

	public void Draw() {
		// The waiting screen is a single centred outlined line with no box.
		if (screenId == 80) {
			Applet.DrawOutlineString(Graph.lcd_cw, Graph.lcd_ch, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
					LanguageGlobal.STR_SRC_NET[msgIndex], 2);
			return;
		}

		// a notice box with its close button, as SkillBox draws its messages
		ClbTextData.SetTextIndex(1);
		// With 2 lines the height is 72: the box is 600 by 102, and the text starts at lcd_ch - 36
		// + 15.
		int height = ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL;
		Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, height + 30, 1, 1, 0, 8, 220, null);
		Graph.SetColor(0xff000000);
		ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_ch - (height >> 1) + 15, 1, 1, cons.TEXT_GAP_NORMAL, -1);
		ClbTextData.SetTextIndex(0);
	}
}
