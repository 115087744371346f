/*
 * Describes one reward as a kind, a parameter and an amount, checks it against fixed per-kind
 * limits, credits it to the default hero's counters and formats it as text. Apply chains through
 * its overloads to the three-argument form, which validates with CheckAvailable, adds the amount,
 * optionally saves the hero file and optionally posts a notice built by ToString. CheckAvailable
 * and ToString are static so a caller can check or label a reward without an instance.
 */
package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.Graph;

public class M_Compensation {

    /**
     * Reward kinds; COMPENSATION_MAXNUMBER is the number of kinds, one past the last.
     */
    public static final byte COMPENSATION_DIA = 0;
    public static final byte COMPENSATION_COIN = 1;
    public static final byte COMPENSATION_TICKET = 2;
    // 인벤토리용 아이템
    public static final byte COMPENSATION_ITEM = 3;
    // 사전 사용 아이템
    public static final byte COMPENSATION_BOOSTER = 4;
    public static final byte COMPENSATION_SPIN = 5;
    public static final byte COMPENSATION_MAXNUMBER = 6;


    public byte		kind;
    /**
     * For item and booster kinds this picks the SkillBox name entry and the hero's item counter;
     * other kinds ignore it. Set narrows it to a byte.
     */
    public byte		param;
    public int		value;


    // 보상
    public void Set(int _kind, int _param, int _value)
    {
        kind = (byte)_kind;
        param = (byte)_param;
        value = _value;
    }

    /**
     * Both defaults are true, so a plain Apply posts the notice and saves.
     */
    public void Apply()
    {
        Apply(true);
    }

    public void Apply(boolean bTicker)
    {
        Apply(bTicker, true);
    }

    public void Apply(boolean bTicker, boolean bSave)
    {
        // A reward outside its limits is dropped silently: nothing is credited, saved or
        // announced.
        if(!CheckAvailable(kind, param, value)) return;

        if(kind == COMPENSATION_DIA)
        {
            CharacterManager.defaultHeroData.AddDiaCnt(value);
            // Each branch saves the same hero file right after crediting; passing bSave false
            // leaves saving to the caller.
            if(bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        }
        else if(kind == COMPENSATION_COIN)
        {
            CharacterManager.defaultHeroData.AddCoinCnt(value);
            if(bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        }
        else if(kind == COMPENSATION_TICKET)
        {
            CharacterManager.defaultHeroData.AddTicketCnt(value);
            if(bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        }
        else if(kind == COMPENSATION_ITEM)
        {
            CharacterManager.defaultHeroData.AddPlayItemCnt(param, value);
            if(bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        }
        else if(kind == COMPENSATION_BOOSTER)
        {
            CharacterManager.defaultHeroData.AddPreItemCnt(param, value);
            if(bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        }
        else if(kind == COMPENSATION_SPIN)
        {
            CharacterManager.defaultHeroData.AddSpinCnt(value);
            if(bSave) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        }

        // The notice passes flag 1, so it carries the gain word.
        if(bTicker) Applet.AddNoticeString(ToString(1), 2);
    }

    public String ToString(int flag)
    {
        return ToString(kind, param, value, flag);
    }

    /**
     * Currency kinds give the amount through ConvertNumberDotString followed by the resource word,
     * item kinds put the item name before the amount and unit word, and any other kind gives the
     * word for nothing; only bGain equal to 1 appends the gain word.
     */
    public static String ToString(int kind, int param, int value, int bGain)
    {
        String strInfo = "";
        if(kind == COMPENSATION_DIA) strInfo = Applet.ConvertNumberDotString(value) + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_DIA];
        else if(kind == COMPENSATION_COIN) strInfo = Applet.ConvertNumberDotString(value) + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_COIN];
        else if(kind == COMPENSATION_TICKET) strInfo = Applet.ConvertNumberDotString(value) + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_TICKET];
        else if(kind == COMPENSATION_ITEM) strInfo = SkillBox.playItem_name[param] + " " + value + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT];
        else if(kind == COMPENSATION_BOOSTER) strInfo = SkillBox.preItem_name[param] + " " + value + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT];
        else if(kind == COMPENSATION_SPIN) strInfo = Applet.ConvertNumberDotString(value) + " " + LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN];
        else strInfo = "" + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_NOTING];

        if(bGain == 1) strInfo += " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN];

        return strInfo;
    }

    public void Draw(int x, int y, int w, int h, int color)
    {
        // Flag 0 leaves out the gain word.
        String value_str = ToString(0);
        Graph.SetColor(color);
        ClbTextData.DrawString_Simple(value_str, x, y, w, h);
    }

    public static boolean CheckAvailable(int kind, int param, int value)
    {
        // Starts false, so any kind without a branch below is rejected.
        boolean bCheck = false;
        if(kind == COMPENSATION_DIA)
        {
            // Limits are diamonds 1 to 1000, coins 1 to 10000, tickets 1 to 100, spins 1 to 10,
            // items 1 to 10 with param 0 to 4, and boosters 1 to 10 with param 0 to 2; 20000 coins
            // fails, so Apply does nothing.
            if(value > 0 && value <= 1000) bCheck = true;
            else bCheck = false;
        }
        else if(kind == COMPENSATION_COIN)
        {
            if(value > 0 && value <= 10000) bCheck = true;
            else bCheck = false;
        }
        else if(kind == COMPENSATION_TICKET)
        {
            if(value > 0 && value <= 100) bCheck = true;
            else bCheck = false;
        }
        else if(kind == COMPENSATION_SPIN)
        {
            if(value > 0 && value <= 10) bCheck = true;
            else bCheck = false;
        }
        else if(kind == COMPENSATION_ITEM)
        {
            if(value > 0 && value <= 10 && param >= 0 && param < 5) bCheck = true;
            else bCheck = false;
        }
        else if(kind == COMPENSATION_BOOSTER)
        {
            if(value > 0 && value <= 10 && param >= 0 && param < 3) bCheck = true;
            else bCheck = false;
        }
        else if(kind == COMPENSATION_SPIN)
        {
            if(value > 0 && value <= 10) bCheck = true;
            else bCheck = false;
        }

        return bCheck;
    }
}
