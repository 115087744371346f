package com.ellator.game.animpuz2020;

import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;

/**
 * Free ticket recharge: while the player holds fewer than 5 tickets, one more is due every
 * SkillBox.FREE_CHARGY_TIME. timeCnt is the clock time the next one is due, and it is saved (slot
 * 4), so the tickets due while the game was closed come all at once (SkillBox.FreeChargingApply).
 */
public class FreeCharge {
	// 0 idle, 1 counting down to timeCnt
	int state;
	long timeCnt;

	public int GetState() {
		return state;
	}

	public long GetTimeCnt() {
		return timeCnt;
	}

	// 1 starts the count from now; 0 stops it (tickets full, or a refill was bought)
	public void ChangeState(int state) {
		this.state = state;
		// timeCnt is 0 while idle. Saving on every change lets a restart resume the same due time.
		timeCnt = (state == 1) ? Applet.skillBox.FreeChargingTime() : 0;
		Applet.SaveFile(4, 0, 0);
	}

	/** Once a frame: starts the count when a ticket is missing and grants the tickets due. */
	public void Update() {
		int ticket = CharacterManager.defaultHeroData.GetTicketCnt();
		if (state == 0) {
			if (ticket < 5)
				ChangeState(1);
		}
		else if (ticket >= 5) {
			ChangeState(0);
		}
		else if (ClbUtil.CurrentTimeMs() >= timeCnt) {
			Applet.skillBox.FreeChargingApply();
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			// The count restarts from now only if tickets are still below 5; otherwise it goes
			// idle until one is spent.
			ChangeState(CharacterManager.defaultHeroData.GetTicketCnt() < 5 ? 1 : 0);
		}
	}

	// save slot 4
	public void SaveData() {
		ClbRms.writeByte(state);
		ClbRms.writeLong(timeCnt);
	}

	/**
	 * Reads must stay in SaveData's order and widths: a byte, then a long.
	 */
	public void LoadData() {
		state = ClbRms.readByte();
		timeCnt = ClbRms.readLong();
	}
}
