/*
 * Holds one flying effect that carries a gain from a start point to a target: its kind, five
 * parameters, a state with a tick counter, a speed value and fixed-point position and direction
 * vectors. The kind and the parameters are stored in the form ClbUtil's pack helpers produce with
 * Applet.testValue, so they must be read and written only through the accessors, while the manager
 * drives the public motion fields directly.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.stVector2;

public class MoveApplyEffect {
	 private byte kind;			//種類
	 private short value[] = new short[5];		//値

	 public byte state;
	 public int state_tick;
	 public int force;
	  public stVector2 curvec = new stVector2();
	  public stVector2 targetpos = new stVector2();
	  public stVector2 moveVec = new stVector2();
	  public stVector2 beforeVec = new stVector2();
	  public stVector2 calcVec = new stVector2();

	  public void init(){
		  ClbUtil.PackCipherShortArrayMemset(Applet.testValue,value,0,0, value.length);
		  this.ChangeState(0);
	  }
	  public void ChangeState(int set){
		  state = (byte)set;
		  state_tick = 0;
	  }


	  public void Copy(MoveApplyEffect st){
		  this.kind = st.kind;
		  // The array is copied element by element, so each effect keeps its own buffer when the
		  // manager copies one slot over another.
		  System.arraycopy(st.value,0,this.value,0,this.value.length);

			 this.state = st.state;
			 this.state_tick = st.state_tick;
			 this.force = st.force;
			  this.curvec.copy(st.curvec);
			  this.targetpos.copy(st.targetpos);
			  this.moveVec.copy(st.moveVec);
			  this.beforeVec.copy(st.beforeVec);
			  this.calcVec.copy(st.calcVec);
	  }

		public byte GetKind(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue,kind);
		}
		public void SetKind(byte v){
			kind = ClbUtil.PackValueCipher(Applet.testValue,v);
		}
		public short GetValue(int no){
			return ClbUtil.GetUnpackCipherByShortArrayIndex(Applet.testValue,value,no);
		}
		public void SetValue(int no, short v){
			ClbUtil.SetPackCipherByShortArrayIndex(Applet.testValue,value,no,v);
		}
		public void AddValue(int no, short v){
			// The sum is computed as an int and then cast to short, so it wraps: 32767 plus 1 is
			// stored as -32768.
			SetValue(no, (short) (GetValue(no)+v));
		}
}
