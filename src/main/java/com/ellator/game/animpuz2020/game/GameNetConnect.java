/*
 * Handles in-app purchases and currency exchanges for the default hero. BuySet records which
 * product and slot are being bought in the shared GameNet object. BuyLink opens the platform
 * purchase dialog with those values. CashBuyApply turns a kind, slot and amount into diamond,
 * coin, ticket or item changes and saves the hero. BuyApplyByProductid maps a store product id
 * back to its slot and applies it.
 */
package com.ellator.game.animpuz2020.game;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.GameNet;
import com.ellator.game.animpuz2020.data.CharacterManager;

import java.util.ArrayList;

public class GameNetConnect {
	public static String GAME_VERSION = "v1.0";
	public static String RankGameTypeName ="Animal_Puzzle_2017";
	public static String RankTelecomName = "GOOGLE";/*구글로*/
	public static String TeleComName ="GOOGLE";
	public static String AppID ="Animal_Puzzle_2020";
	/**
	 * Built once when the class loads from the two fields above, giving
	 * "Animal_Puzzle_2020GOOGLE".
	 */
	public static String GameTypeName = AppID+TeleComName;

	public static int bander_kind=1;/*기본 반더타입은 1이다*/
	
	/*구매아이템의 종류*/
	public static final short BUY_KIND_DIA=0;
	public static final short BUY_KIND_COIN=1;
	public static final short BUY_KIND_TICKET=2;
	public static final short BUY_KIND_BOOSTER=3;
	public static final short BUY_KIND_GAMEITEM=4;
	
	public static String ACTUAL_BUY_MENT = "";
	/**
	 * Store product ids; the index of each id is also the index into SkillBox.CASH_DIA_NAME,
	 * CASH_DIA_MONEY and CASH_DIA_CNT.
	 */
	public static final String PAYMENT_ID_CHIP[]={"001","002","003","004","005"};
	public static String ONE_KEY="";
	
	/**
	 * Only buyType 0 is accepted; any other value posts message 10 and returns false. buyIndex
	 * must be within PAYMENT_ID_CHIP.
	 */
	public boolean BuySet(GameNet obj, int buyKind, int buyType, int buyIndex, int param){
		//결제 아이디완료를 갱신처리한다.
		Applet.gameNet.payCount=0;
		
		if(buyType!=0){
			obj.SetMessage(10, 0);
			return false;
		}
		
		obj.payCodeId = PAYMENT_ID_CHIP[buyIndex];
		obj.bp_pay_name = SkillBox.CASH_DIA_NAME[buyIndex];
		obj.pay_money = SkillBox.CASH_DIA_MONEY[Applet.language][buyIndex];

		// The price is kept both as a number and as a string copy for display.
		obj.bp_pay_money = "";
		obj.bp_pay_money += ""+obj.pay_money;
		
		// These stored fields are what the one-argument CashBuyApply reads later, so BuySet must
		// run before it.
		obj.storeKind = buyKind;
		obj.storeSub = buyType;
		obj.storeParam = buyIndex;
		obj.storeParam2 = param;
		
		return true;
	}
	public boolean BuyLink(GameNet obj, int buyKind, int buyType, int buyIndex, int param){
		
		/*매개변수 정보들을 세팅한다*/
		if(BuySet(obj, buyKind, buyType, buyIndex, param)==false)return false;
		// Reset before the dialog opens so a result from an earlier purchase is not read for this
		// one.
		obj.buyResult=0;
		
		Applet.mainApp.IAP_popPurchaseDlg(obj.payCodeId,obj.bp_pay_name,buyType,buyIndex,obj.pay_money);

		Applet.netManager.adControl.TrackingPurchaseStart(obj.pay_money, obj.bp_pay_name, obj.payCodeId);/*구매 Tracking*/
		
		return true;
	}
	
	/**
	 * Forwards storeSub as the kind, storeParam as the slot and storeParam2 as the amount.
	 */
	public boolean CashBuyApply(GameNet obj){
		return CashBuyApply(obj, obj.storeSub, obj.storeParam, obj.storeParam2);
	}
	/**
	 * Every path ends at the final return false. Slots out of range break out without changing
	 * anything.
	 */
	public boolean CashBuyApply(GameNet obj, int buyKind, int buyType, int amount){
		switch(buyKind){
			case GameNetConnect.BUY_KIND_DIA:
				/*다이아 구매시*/
				if(buyType<0 || buyType>=SkillBox.CASH_DIA_MAXNUM)break;
				
				CharacterManager.defaultHeroData.AddDiaCnt(SkillBox.CASH_DIA_CNT[buyType]);/*아이템 카운트 증가*/
				Applet.SaveFile(3, CharacterManager.defaultHeroIndex,0);/*현재 플레이하는 주인공 정보저장*/
				break;
			case GameNetConnect.BUY_KIND_COIN:
				if(buyType<0 || buyType>=SkillBox.CASH_COIN_MAXNUM)break;
				
				// A coin pack is paid in diamonds: CASH_COIN_MONEY diamonds are taken and
				// CASH_COIN_CNT coins are added.
				CharacterManager.defaultHeroData.AddDiaCnt(-SkillBox.CASH_COIN_MONEY[buyType]);
				CharacterManager.defaultHeroData.AddCoinCnt(SkillBox.CASH_COIN_CNT[buyType]);
				Applet.SaveFile(3, CharacterManager.defaultHeroIndex,0);/*현재 플레이하는 주인공 정보저장*/
				
				break;
			case GameNetConnect.BUY_KIND_TICKET:
				// The ticket count is set to 5 rather than increased, and the free-charge timer is
				// restarted.
				CharacterManager.defaultHeroData.SetTicketCnt(5);
				CharacterManager.defaultHeroData.AddDiaCnt(-SkillBox.CASH_TICKET_MONEY);
				Applet.SaveFile(3, CharacterManager.defaultHeroIndex,0);/*현재 플레이하는 주인공 정보저장*/
				Applet.freeCharge.ChangeState(0);/*free차지리셋*/
				break;
			case GameNetConnect.BUY_KIND_BOOSTER:
				/*부스터 구매시*/
				if(buyType<0 || buyType>SkillBox.CASH_GAMEITEM_MAXNUM)break;
				
				// Slot values up to CASH_GAMEITEM_MAXNUM pass the check. A slot equal to it is
				// charged in coins, any lower slot in diamonds. amount picks the price row.
				if(buyType<SkillBox.CASH_GAMEITEM_MAXNUM){
					CharacterManager.defaultHeroData.AddDiaCnt(-SkillBox.CASH_BOOSTER_MONEY[amount][buyType]); /*사용금액 조정*/
				}
				else{
					CharacterManager.defaultHeroData.AddCoinCnt(-SkillBox.CASH_BOOSTER_MONEY[amount][buyType]); /*사용금액 조정*/
				}
				
				// amount also names which booster receives the CASH_GAMITEM_CNT count.
				CharacterManager.defaultHeroData.AddPreItemCnt(amount, SkillBox.CASH_GAMITEM_CNT[buyType]);/*부스터 아이템카운트 증가,['param']부스터가 사용갯수로 들어있다*/
				Applet.SaveFile(3, CharacterManager.defaultHeroIndex,0);/*현재 플레이하는 주인공 정보저장*/
				break;
			case GameNetConnect.BUY_KIND_GAMEITEM:
				/*게임아이템 구매시*/
				if(buyType<0 || buyType> SkillBox.CASH_GAMEITEM_MAXNUM)break;
				
				if(buyType< SkillBox.CASH_GAMEITEM_MAXNUM){
					CharacterManager.defaultHeroData.AddDiaCnt(-SkillBox.CASH_GAMEITEM_MONEY[amount][buyType]);/*사용금액 조정*/
				}
				else{
					CharacterManager.defaultHeroData.AddCoinCnt(-SkillBox.CASH_GAMEITEM_MONEY[amount][buyType]);/*사용금액 조정*/
				}
				
				// Same pricing as boosters, but the count goes to in-game play items.
				CharacterManager.defaultHeroData.AddPlayItemCnt(amount, SkillBox.CASH_GAMITEM_CNT[buyType]);/*아이템함수증가,['param']아이템갯수로 들어있다*/
				Applet.SaveFile(3, CharacterManager.defaultHeroIndex,0);/*현재 플레이하는 주인공 정보저장*/
			break;
		}
		
		return false;
	}
	
	public boolean BuyApplyByProductid(String productId){/*Return the Result Value*/
		//상품아이템에 따라 진행
		Applet.gameNet.payCount=0;
		
		for(int i=0;i<PAYMENT_ID_CHIP.length;i++){
			if(productId.equals(PAYMENT_ID_CHIP[i])){
				// BuySet stores 0 in storeSub and i in storeParam, so CashBuyApply takes the
				// diamond branch; for example, "003" gives i = 2 and adds CASH_DIA_CNT[2]
				// diamonds.
				BuySet(Applet.gameNet, 1, 0, i,0);
				CashBuyApply(Applet.gameNet);
				return true;
			}
		}
		
		// Reached only when no id matched, because a match returns above.
		Applet.netManager.adControl.TrackingPurchaseFinish(Applet.gameNet.pay_money, Applet.gameNet.bp_pay_name, Applet.gameNet.payCodeId);/*구매 Tracking*/
		
		return false;
	}
	/**
	 * Builds a new list with the product ids in array order.
	 */
	public static ArrayList<String> GetAllInappName(){
		ArrayList<String> list = new ArrayList<String>();
		for(int i=0;i<PAYMENT_ID_CHIP.length;i++){
			list.add(PAYMENT_ID_CHIP[i]);
		}
		
		return list;
	}
	/**
	 * Always returns 0.0f.
	 */
	public float CheckPurchaseMoney(int purchase_kind, int purchase_sub, int purchase_param){
		float result=0.0f;
		
		return result;
	}
}
