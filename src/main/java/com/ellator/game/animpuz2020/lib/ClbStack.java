/*
 * Fixed-capacity last-in-first-out stack of objects. Push silently drops an item when the stack is
 * full, and Pop and Peek return null when it is empty. PeekIndex counts from the bottom (0) and
 * returns null above the top.
 */
package com.ellator.game.animpuz2020.lib;

public class ClbStack{
	/**
	 * -1 when empty, so GetCount is topIndex+1.
	 */
	public int     topIndex;
	public int     itemMaxNum;
	public Object  items[];

	public ClbStack(int maxNum){
		itemMaxNum = maxNum;
		topIndex   = -1;
		items       = new Object[maxNum];
	}
	public void Push(Object pItem){
		if(topIndex+1 == itemMaxNum){
			return;
		}else{
			topIndex++;
			items[topIndex] = pItem;
		}
	}
	public Object Pop(){
		if(topIndex < 0) return null;
		return items[topIndex--];
	}
	public Object Peek(){
		if(topIndex < 0){
			return null;
		}
		else{
			return items[topIndex];
		}
	}
	public Object PeekIndex(int index){
		if(index <= topIndex) return items[index];
		else return null;
	}
	public int GetCount(){
		return topIndex+1;
	}
	public boolean Empty(){
		if(topIndex < 0) return true;
		else return false;
	}
	public boolean Full(){
		if(topIndex+1 == itemMaxNum){
			return true;
		}
		else{
			return false;
		}
	}
}
