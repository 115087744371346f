/*
 * Declares the calls GameMain makes on its active game. They cover level setup, resource load and
 * free by step, per-frame update and paint, keys and touches, and a proc and step state pair. They
 * also cover save, load and delete of files, and the chip, bet and mission gauge counters.
 */
package com.ellator.game.animpuz2020.cdata;

/**
 * One puzzle game as GameMain drives it (GameMain.curGame); Game_Puzzle is the only one.
 */
public interface GameInterface {
	boolean InitSetting(int level);
	void GameStart();
	boolean LoadResource(int gameStep);
	boolean FreeResource(int nStep);

	void Update();
	void Paint();
	void DrawEffect();
	void DrawTutorial(int state, int sub_num, int numbering);

	boolean InputProcess(int buttonState);
	int CheckButton(int key, int CurState);
	void SetTouch(int idx);
	boolean TouchClick(int ax, int ay);
	boolean TouchDrag(int ax, int ay);
	boolean TouchRelease(int ax, int ay);

	int GetProcState();
	void ChangeProcState(int procstate);
	void UpdateProcState();
	int GetStepState();
	void SetStepState(int state, int sub_num, int addflag);

	boolean SaveFile(int no, int mode, int param);
	boolean LoadFile(int no, int mode, int param);
	boolean DeleteFile(int no, int mode, int param);

	/**
	 * Chip counts are long, while the mission gauge is an int that is set from a short.
	 */
	long GetChipCount_Game();
	void SetChipCount_Game(long cur);
	void AddChipCount_Game(long add);
	void ApplyAddChipCount();
	long GetCurChip_Game();
	void SetCurChip_Game(long cur);
	void AddCurChip_Game(long add);
	void ApplyBettingUp();
	int GetMissionGageCnt_Game();
	int GetMissionGageMaxCnt_Game();
	void SetMissionGageCnt_Game(short cur);
	void AddMissionGageCnt_Game(int add);
}
