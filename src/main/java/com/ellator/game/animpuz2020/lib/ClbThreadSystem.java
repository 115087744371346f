/*
 * Static registry of ClbThread objects in slots sized by init, with the main thread in slot 0.
 * init must run before start or any slot lookup. start launches a thread and derives the shared
 * TICK_PER_SECOND from its callTime, which the tick and second converters then use; changeCallTime
 * updates both. Slot numbers at or above the size given to init are ignored.
 */
package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Thread_Main;

public class ClbThreadSystem{
	static ClbThread   pClbThread[];
	static int thread_maxNumber = -1;
	static public int TICK_PER_SECOND;

	public static final int CLBTHREAD_MAIN    = 0;

	public static final int CLBTHREAD_NETWORK = 1;

	public static final int CLBTHREAD_MAXNUM  = 2;

	public static void init(int maxthreadnum){
		pClbThread                = new ClbThread[maxthreadnum];
		thread_maxNumber = maxthreadnum;
	}
	public static void start(int threadNo, ClbThread pClbthread){
		if(threadNo >= thread_maxNumber){
			return;
		}
		if(pClbthread == null) return;
		if(pClbthread.callTime > 0){
			// 1000/callTime, so a 33 ms period gives 30 ticks per second. The value is shared, so
			// the last thread started with a positive callTime sets it.
			TICK_PER_SECOND = 1000/pClbthread.callTime;
		}
		pClbThread[threadNo] = pClbthread;
		pClbThread[threadNo].Play();
	}
	public static void stop(int threadNo){
		if(threadNo >= thread_maxNumber){
			return;
		}
		if(pClbThread[threadNo] == null) return;
		pClbThread[threadNo].Stop();
	}
	public static void stopAll(){
		for(int i = 0; i < thread_maxNumber; i++) stop(i);
	}
	public static void pause(int threadNo){
		if(threadNo >= thread_maxNumber){
			return;
		}
		if(pClbThread[threadNo] == null) return;
		pClbThread[threadNo].Pause();
	}
	public static void resume(int threadNo){
		if(threadNo >= thread_maxNumber){
			return;
		}
		if(pClbThread[threadNo] == null) return;
		pClbThread[threadNo].Resume();
	}
	public static void changeCallTime( int threadNo, int calltime ){
		if(threadNo >= thread_maxNumber){
			return;
		}
		if(pClbThread[threadNo] == null) return;
		pClbThread[threadNo].ChangeCallTime(calltime);
		
		// A calltime of 0 throws ArithmeticException here, after the thread has already taken the
		// new value.
		TICK_PER_SECOND = 1000/calltime;
	}
	/**
	 * threadNo is only range-checked; an out-of-range slot returns 1.
	 */
	public static int GetTickBySecond(int threadNo, int second) {
		if(threadNo >= thread_maxNumber){
			return 1;
		}
		int sec = second * TICK_PER_SECOND;
		return sec;
	}
	public static int GetTickBySecond(int second){
		int sec = second * TICK_PER_SECOND;
		return sec;
	}
	/**
	 * Integer division truncates, so 59 ticks at 30 per second gives 1. Throws while
	 * TICK_PER_SECOND is still 0.
	 */
	public static int GetSecondByTick(int tick){
		int sec = tick / TICK_PER_SECOND;
		return sec;
	}
	public static long GetMilliSeccondBytick(int threadNo){
		long time;
		time = pClbThread[threadNo].callTime;
		return time;
	}
	/**
	 * Only slot 0 is read, as a Thread_Main; every other slot gives 0.
	 */
	public static long GetGapTime(int threadNo) {
		if(threadNo == CLBTHREAD_MAIN){
			return ((Thread_Main)pClbThread[threadNo]).gapTime;
		}
		return 0;
	}
}
