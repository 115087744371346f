/*
 * Base thread that carries a period in callTime, pause and exit flags, and user data. Play clears
 * the flags and starts the thread, which Java allows only once per Thread object. Stop sets bExit
 * and then waits until run returns, retrying join after any interruption.
 */
package com.ellator.game.animpuz2020.lib;

public abstract class ClbThread extends Thread{
	public int callTime;
	public boolean bExit;
	public boolean bPause;
	public boolean bLoop;
	public Object  pUserData;

	public ClbThread(Object pUsr, int calltime, boolean bloop){
		pUserData = pUsr;
		callTime  = calltime;
		bLoop     = bloop;
	}
	public void Pause(){ bPause = true; }
	public void Resume(){ bPause = false; }
	public void ChangeCallTime(int calltime){ callTime = calltime; }
	public void Stop(){
		bExit = true;
		while(true){
			try{
				this.join();
				return;
			}catch(Exception e){
			}
		}
	}
	public void Play(){
		bPause = false;
		bExit  = false;
		start();
	}
}
