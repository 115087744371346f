/*
 * Holds one script step as public fields, plus a tick counter that gates key input. Run advances
 * tick by one per call, and KeyProcess accepts a nonzero key only once tick has reached 5.
 */
package com.ellator.game.animpuz2020.data;

public class GameScript {
	public static final int STORYMODE_SCRIPT = 0;
	public static final int STORYMODE_ENDING = 1;
	
	public static final int TUT_INIT_START = 10;

    	
	public int script_kind;
	public int scene_kind;
	public int scene_id;

	public int scene_clip_x;
	public int scene_clip_y;
	public int scene_clip_width;
	public int scene_clip_height;
	public String str_data;

	public int char_kind;
	public int char_face;
	public int char_draw_kind;
	public int char_motion;
	public int char_dir;

	public int scriptMode; 
	public String speechStr; 

	public int script_store; 
	public int line_start; 
	public int line_end; 
	public int tick; 

	public int script_param; 
	public int script_param2; 
	public int script_param3; 

	/**
	 * Resets only scriptMode; tick is left as it is, so a reused object keeps its input gate open.
	 */
	public void init() {
		scriptMode = 0 ;


	}

	public boolean Free() {
		// Resets scriptMode and str_data only, and always returns true.
		scriptMode = 0 ;
		str_data = "";

		return true;
	}

	public boolean KeyProcess(int keyCode) {
		// A keyCode of 0 is rejected first. Since tick starts at 0 on a new object, KeyProcess
		// returns true only after the fifth Run call.
		if( keyCode == 0 ) return false;

		// accept input only after the script has run a few ticks
		if( tick >= 5 ) {
			return true;
		}

		return false;
	}

	public int Run() {
		// Returns 0 on every call.
		tick ++;

		return 0;
	}

	public void Draw() {

	}

	public boolean Set(int kind, int p1, int p2, int p3 ) {

		return true;
	}

}
