/*
 * Fixed queue of up to ten preallocated user events, kept in sending order. eventCount holds the
 * index of the last event (-1 when empty), so getUserEventCount returns one less than the number
 * held. A full queue drops new events, and deleting shifts later events down by copying. init must
 * run first.
 */
package com.ellator.game.animpuz2020.lib;

public class ClbUserEventSystem{
   private static final int USER_EVENT_MAX = 10;

   static ClbUserEvent   userEvent[];
   static int            eventCount;

	public static void init(){
		eventCount = -1;
		
		userEvent = new ClbUserEvent[USER_EVENT_MAX];
		for(int i = 0; i < USER_EVENT_MAX; i++){
			userEvent[i] = new ClbUserEvent();
		}
	}
	public static void sendUserEvent(int eventid, int param1, int param2, int param3, int param4, int delaytime, Object pdata){
	  if(eventCount+1 == USER_EVENT_MAX) return;
	  eventCount++;
	  userEvent[eventCount].SetEvent(eventid,param1,param2, param3, param4, delaytime, pdata);
	}
	public static int getUserEventCount(){
		return eventCount;
	}
	public static ClbUserEvent getUserEvent(int index){
	    // Returns the live slot, which a later delete or send can overwrite.
	    if(index > eventCount) return null;
		return userEvent[index];
	}
	public static void deleteUserEvent(int index){
		if(index == eventCount) --eventCount;
		else if(index < eventCount){
			while(index < eventCount){
				userEvent[index].Copy(userEvent[index+1]);
				index++;
			}
			eventCount--;
		}
	}
}
