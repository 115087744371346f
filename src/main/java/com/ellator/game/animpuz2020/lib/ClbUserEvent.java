/*
 * Mutable event record holding an id, four int parameters, a delay and an attached object, filled
 * by SetEvent or copied from another event. Copy copies the pData reference, so both events then
 * share one object.
 */
package com.ellator.game.animpuz2020.lib;

public class ClbUserEvent{

	public int    eventId;
	public int    param1;
	public int    param2;
	public int    param3;
	public int    param4;
	public int    delayTime;
	public Object pData;

	public ClbUserEvent(){
	}
	public void SetEvent(int eventid, int param1_, int param2_, int param3_, int param4_, int delaytime_, Object pdata_){
		eventId   = eventid;
		param1    = param1_;
		param2    = param2_;
		param3    = param3_;
		param4    = param4_;
		delayTime = delaytime_;
		pData     = pdata_;
	}
	public void Copy(ClbUserEvent pevent){
		eventId   = pevent.eventId;
		param1    = pevent.param1;
		param2    = pevent.param2;
		param3    = pevent.param3;
		param4    = pevent.param4;
		delayTime = pevent.delayTime;
		pData     = pevent.pData;
	}
}
