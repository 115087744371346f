/*
 * Holds a game save as a map from section names to lists of numbers, wrapped in a versioned JSON
 * envelope. SetSavedataByGamedata copies the running game's static state into the map one section
 * at a time. toString and toBytes wrap the map with a version, a time and a description, and the
 * result is stored in shared preferences or in a Play Games snapshot. Loading runs the other way:
 * a constructor or loadFromJson unwraps the envelope, then ApplyGameBySavedata writes each list
 * back into the game and saves the local files. The order of values inside each section is the
 * contract between the writer and the reader.
 */
package com.ellator.game.animpuz2020.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbSound;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedGameData {
    /**
     * loadFromJson rejects any envelope whose "version" is not exactly this text.
     */
    private static final String SERIAL_VERSION = "1.0";
    private static final String TAG = "SavedGame";
    private static final String SNAPSHOT_NAME = "SavedGame";

    /**
     * These are positions in SAVE_IDX_NAME, and SAVE_IDX_MAXNUM is its length, 8.
     * ApplyGameBySavedata loops over 0..7 and switches on these values.
     */
    public static final int SAVE_IDX_OPTION = 0;
    public static final int SAVE_IDX_GAMEDATA = 1;
    public static final int SAVE_IDX_CIPHER = 2;
    public static final int SAVE_IDX_HERO_INFO = 3;
    public static final int SAVE_IDX_WORKS = 4;
    public static final int SAVE_IDX_ENTERBONUS = 5;
    public static final int SAVE_IDX_SLOT = 6;
    public static final int SAVE_IDX_ADS = 7;
    public static final int SAVE_IDX_MAXNUM = 8;

    /**
     * These are the keys of the map, and also the JSON property names inside "data". Renaming one
     * makes older saves lose that section silently.
     */
    public static String[] SAVE_IDX_NAME = {"option", "gamedata", "cipher", "hero_info", "works", "enter", "slot", "ads"};

    /**
     * After a load the values are whatever Jackson built from JSON arrays: lists of Integer, or
     * Long for values too large for an int.
     */
    Map<String, Object> savedata;

    public SavedGameData() {
        savedata = new HashMap<String, Object>();
    }

    /**
     * A missing key reads as "", which leaves the map empty.
     */
    public SavedGameData(SharedPreferences sharedPref, String PREFERENCE_KEY) {
        String raw = sharedPref.getString(PREFERENCE_KEY, "");
        savedata = new HashMap<String, Object>();
        loadFromJson(raw);
    }

    public SavedGameData(String raw) {
        savedata = new HashMap<String, Object>();
        if (raw == null) return;
        loadFromJson(raw);
    }

    public SavedGameData(byte[] raw) {
        savedata = new HashMap<String, Object>();
        if (raw == null) return;
        // Decodes with the platform default charset, the same charset toBytes uses to encode.
        loadFromJson(new String(raw));
    }

    /**
     * The map is cleared first, so blank input leaves an empty save. A missing "version" or "data"
     * key raises JSONException, which is logged and leaves the map empty. A version mismatch or a
     * Jackson failure is caught by the second handler and rethrown as a RuntimeException that
     * carries the raw text.
     */
    public void loadFromJson(String raw) {
        zero();

        if (raw == null || raw.trim().equals(""))
            return;

        try {
            JSONObject json = new JSONObject(raw);
            String formatVersion = json.getString("version");
            if (!formatVersion.equals(SERIAL_VERSION))
                throw new RuntimeException("Unexpected loot format "
                        + formatVersion);

            ObjectMapper mapper = new ObjectMapper();
            // "data" holds a JSON string that itself contains JSON: toString stores the map with
            // writeValueAsString, so it has to be parsed a second time here.
            String dataString = json.getString("data");
            Map<String, Object> data = mapper.readValue(dataString,
                    new TypeReference<Map<String, Object>>() {
                    });

            // Replaces the map with the one Jackson built, not a copy of it.
            savedata = data;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Save data has a syntax error: " + raw, e);
            savedata.clear();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Save data has an invalid number in it: "
                    + raw, e);
        }
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            ObjectMapper mapper = new ObjectMapper();
            json.put("version", SERIAL_VERSION);
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            json.put("time", dateformat.format(new Date(System.currentTimeMillis())));
            json.put("scription", Applet.savedGame.CurSavedGameDescription());
            json.put("data", mapper.writeValueAsString(savedata));
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error converting save data to JSON.", e);
        }
    }

    public byte[] toBytes() {
        return this.toString().getBytes();
    }

    /**
     * Returns false on an empty map without touching the game. Each section is applied on its own.
     * A missing key skips it. An exception inside a section keeps the values already set before
     * the failure, then moves on to the next section.
     */
    public boolean ApplyGameBySavedata(){
        if(isZero())
            return false;

        Object listOfobj;
        String[] strTmp = new String[1];
        int listsize = 0;
        int idx = 0;
        int idx2 = 0;

        for(int i = 0; i<SAVE_IDX_MAXNUM; i++) {
            listOfobj = savedata.get(SAVE_IDX_NAME[i]);
            if(listOfobj == null) continue;

            switch (i)
            {
                // This case relies on idx still being 0 from its declaration, since it is the
                // first section. Every later case resets idx itself.
                case SAVE_IDX_OPTION:{
                    try {
                        List<Integer> list = (List) listOfobj;
                        // The order is sound volume, BGM volume, vibration, refresh index, the
                        // same order SetSavedataByGamedata writes.
                        if(list != null && list.size() > 0) {
                            Applet.soundVolume = list.get(idx);
                            idx++;
                            Applet.bgmVolume = list.get(idx);
                            idx++;
                            ClbSound.setVibration(list.get(idx));
                            idx++;
                            Applet.refreshIndex = list.get(idx);
                            idx++;
                        }
                    } catch (Exception ex) {
                        strTmp = ex.toString().split(":");
                    }
                    break;
                }

                case SAVE_IDX_GAMEDATA:{
                    try {
                        idx = 0;
                        List<Integer> list = (List) listOfobj;
                        int listsize1 = list.size();

                        for(idx=0; idx<listsize1; idx++) {
                            // Jackson returns Integer, so the value is unboxed and then narrowed
                            // to a byte. The values were written from a byte array, so they fit. A
                            // list longer than the target array throws
                            // ArrayIndexOutOfBoundsException after the earlier bytes are stored.
                            Applet.gameData[idx] = (byte)(int)list.get(idx);
                        }
                    } catch (Exception ex) {
                        strTmp = ex.toString().split(":");
                    }
                    break;
                }

                case SAVE_IDX_CIPHER:{
                    try {
                        idx = 0;
                        List<Integer> list = (List) listOfobj;
                        int listsize1 = list.size();
                        for(idx=0; idx<listsize1; idx++) {
                            Applet.cData[idx] = (byte)(int)list.get(idx);
                        }
                    } catch (Exception ex) {
                        strTmp = ex.toString().split(":");
                    }
                    break;
                }

                case SAVE_IDX_HERO_INFO:{
                    try {
                        idx = 0;
                        List<Integer> list = (List) listOfobj;

                        // The hero list has 9 single values and then five blocks. With these
                        // counts it totals 9 + 365×3 + 3 + 5 = 1112 entries, and a shorter list
                        // fails partway.
                        CharacterManager.defaultHeroData.SetDiaCnt(list.get(idx));
                        idx++;
                        CharacterManager.defaultHeroData.SetCoinCnt(list.get(idx));
                        idx++;
                        CharacterManager.defaultHeroData.SetTicketCnt(list.get(idx));
                        idx++;
                        // the stored value may come back as Integer or Long, so it is parsed from its text
                        CharacterManager.defaultHeroData.SetAnimalCnt(Long.parseLong(String.valueOf(list.get(idx))));
                        idx++;
                        CharacterManager.defaultHeroData.SetPreItemUseCnt(list.get(idx));
                        idx++;
                        CharacterManager.defaultHeroData.SetGameItemUseCnt(list.get(idx));
                        idx++;
                        CharacterManager.defaultHeroData.SetSpinCnt(list.get(idx));
                        idx++;
                        CharacterManager.defaultHeroData.SetDailyFreeSpin((byte)(int)list.get(idx));
                        idx++;
                        // The daily spin time goes through the same text parse as the animal
                        // count, because it is written as a Long.
                        CharacterManager.defaultHeroData.SetDailySpinTime(Long.parseLong(String.valueOf(list.get(idx))));
                        idx++;

                        // The star block covers offsets 9..373, the score block 374..738 and the
                        // proc block 739..1103. The pre-item counts sit at 1104..1106 and the
                        // play-item counts at 1107..1111.
                        for(idx2 = 0; idx2<365; idx2++) {
                            CharacterManager.defaultHeroData.SetStarStory(idx2,(byte)(int)list.get(idx));
                            idx++;
                        }
                        for(idx2 = 0; idx2<365; idx2++) {
                            // Scores are passed on unboxed, not narrowed to a byte like the other
                            // story blocks.
                            CharacterManager.defaultHeroData.SetScoreStory(idx2,list.get(idx));
                            idx++;
                        }
                        for(idx2 = 0; idx2<365; idx2++) {
                            CharacterManager.defaultHeroData.SetProcStory(idx2,(byte)(int)list.get(idx));
                            idx++;
                        }
                        for(idx2 = 0; idx2<3; idx2++) {
                            CharacterManager.defaultHeroData.SetPreItemCnt(idx2,(byte)(int)list.get(idx));
                            idx++;
                        }
                        for(idx2 = 0; idx2<5; idx2++) {
                            CharacterManager.defaultHeroData.SetPlayItemCnt(idx2,(byte)(int)list.get(idx));
                            idx++;
                        }
                    } catch (Exception ex) {
                        strTmp = ex.toString().split(":");
                    }
                    break;
                }

                case SAVE_IDX_WORKS:{
                    try {
                        idx = 0;
                        List<Integer> list = (List) listOfobj;
                        listsize = list.size();
                        for(idx=0; idx<listsize; idx++) {
                            // These are copied element by element with the same bounds behaviour
                            // as gamedata.
                            Applet.works.worksStep[idx] = (byte)(int)list.get(idx);
                        }
                    } catch (Exception ex) {
                        strTmp = ex.toString().split(":");
                    }
                    break;
                }

                case SAVE_IDX_ENTERBONUS:{
                    try {
                        idx = 0;
                        List<Integer> list = (List) listOfobj;

                        // The order is last month, last day, days (narrowed to a short), then
                        // total days.
                        Applet.enterBonus.SetLastMonth((byte)(int)list.get(idx));
                        idx++;
                        Applet.enterBonus.SetLastDay((byte)(int)list.get(idx));
                        idx++;
                        Applet.enterBonus.SetDays((short)(int)list.get(idx));
                        idx++;
                        Applet.enterBonus.SetTotalDays((int)list.get(idx));
                        idx++;
                    } catch (Exception ex) {
                        strTmp = ex.toString().split(":");
                    }
                    break;
                }

                case SAVE_IDX_SLOT:{
                    try {
                        idx = 0;
                        List<Integer> list = (List) listOfobj;

                        // Only the last month and day are stored for the daily spin.
                        Applet.dailySpin.SetLastMonth((byte)(int)list.get(idx));
                        idx++;
                        Applet.dailySpin.SetLastDay((byte)(int)list.get(idx));
                        idx++;
                    } catch (Exception ex) {
                        strTmp = ex.toString().split(":");
                    }
                    break;
                }

                case SAVE_IDX_ADS:{
                    try {
                        idx = 0;
                        List<Integer> list = (List) listOfobj;

                        // The order is total video reward count, then the daily count.
                        Applet.netManager.adControl.adGame.SetVideoRewardTotalCnt((int)list.get(idx));
                        idx++;
                        Applet.netManager.adControl.adGame.SetVideoDayRewardCnt((int)list.get(idx));
                        idx++;
                    } catch (Exception ex) {
                        strTmp = ex.toString().split(":");
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Writes the applied state to the local files 0 through 13, with file 5 written after 6
        // and 7. This runs whenever the map is non-empty, even if every section was skipped or
        // failed.
        Applet.SaveFile(0, 0, 0);
        Applet.SaveFile(1, 0, 0);
        Applet.SaveFile(2, 0, 0);
        Applet.SaveFile(3, 0, 0);
        Applet.SaveFile(4, 0, 0);
        Applet.SaveFile(6, 0, 0);
        Applet.SaveFile(7, 0, 0);
        Applet.SaveFile(5, 0, 0);
        Applet.SaveFile(8, 0, 0);

        Applet.SaveFile(9, 0, 0);
        Applet.SaveFile(10, 0, 0);
        Applet.SaveFile(11, 0, 0);
        Applet.SaveFile(12, 0, 0);
        Applet.SaveFile(13, 0, 0);

        Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[5]);

        return true;
    }

    /**
     * Clears the map and rebuilds all eight sections, so its result never mixes in an earlier
     * load. It always returns true.
     */
    public boolean SetSavedataByGamedata(){
        zero();
        // One scratch list is reused for every section, so each section is stored as a clone.
        // Without the clone, the following clear() would empty the list already placed in the map.
        List list = new ArrayList();
        list.clear();

        list.add(Applet.soundVolume);
        list.add(Applet.bgmVolume);
        list.add(ClbSound.getVibration());
        list.add(Applet.refreshIndex);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_OPTION], ((ArrayList<Integer>) list).clone());
        list.clear();

        // The bytes go in boxed as Byte. Jackson writes them as plain numbers, which come back as
        // Integer, hence the (int) casts in ApplyGameBySavedata.
        PutArrayInList(list, Applet.gameData);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_GAMEDATA], ((ArrayList<Integer>) list).clone());
        list.clear();

        PutArrayInList(list, Applet.cData);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_CIPHER], ((ArrayList<Integer>) list).clone());
        list.clear();

        list.add(CharacterManager.defaultHeroData.GetDiaCnt());
        list.add(CharacterManager.defaultHeroData.GetCoinCnt());
        list.add(CharacterManager.defaultHeroData.GetTicketCnt());
        // Multiplying by 1L boxes the value as a Long whatever the getter returns, which is what
        // ApplyGameBySavedata's Long.parseLong path expects.
        list.add(1L * CharacterManager.defaultHeroData.GetAnimalCnt());
        list.add(CharacterManager.defaultHeroData.GetPreItemUseCnt());
        list.add(CharacterManager.defaultHeroData.GetGameItemUseCnt());
        list.add(CharacterManager.defaultHeroData.GetSpinCnt());
        list.add(CharacterManager.defaultHeroData.GetDailyFreeSpin());
        list.add(1L * CharacterManager.defaultHeroData.GetDailySpinTime());
        // The three 365-entry blocks and the item counts follow the exact offsets
        // ApplyGameBySavedata reads.
        for(int idx = 0; idx<365; idx++) {
            list.add(CharacterManager.defaultHeroData.GetStarStory(idx));
        }
        for(int idx = 0; idx<365; idx++) {
            list.add(CharacterManager.defaultHeroData.GetScoreStory(idx));
        }
        for(int idx = 0; idx<365; idx++) {
            list.add(CharacterManager.defaultHeroData.GetProcStory(idx));
        }
        for(int idx = 0; idx<3; idx++) {
            list.add(CharacterManager.defaultHeroData.GetPreItemCnt(idx));
        }
        for(int idx = 0; idx<5; idx++) {
            list.add(CharacterManager.defaultHeroData.GetPlayItemCnt(idx));
        }
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_HERO_INFO], ((ArrayList<Integer>) list).clone());
        list.clear();

        PutArrayInList(list, Applet.works.worksStep);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_WORKS], ((ArrayList<Integer>) list).clone());
        list.clear();

        list.add(Applet.enterBonus.GetLastMonth());
        list.add(Applet.enterBonus.GetLastDay());
        list.add(Applet.enterBonus.GetDays());
        list.add(Applet.enterBonus.GetTotalDays());
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_ENTERBONUS], ((ArrayList<Integer>) list).clone());
        list.clear();

        list.add(Applet.dailySpin.GetLastMonth());
        list.add(Applet.dailySpin.GetLastDay());
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_SLOT], ((ArrayList<Integer>) list).clone());
        list.clear();

        list.add(Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt());
        list.add(Applet.netManager.adControl.adGame.GetVideoDayRewardCnt());
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_ADS], ((ArrayList<Integer>) list).clone());

        return true;
    }

    public void zero() {
        savedata.clear();
    }

    public boolean isZero() {
        return savedata.keySet().size() == 0;
    }

    /**
     * A null or empty array adds nothing, so that section is stored as an empty list, and applying
     * it later loops zero times. The overloads differ only in the boxed type they add.
     */
    public void PutArrayInList(List list, byte[] arr){
        if(list == null || arr == null || arr.length == 0) return;
        for(byte p : arr) list.add(p);
    }

    public void PutArrayInList(List list, short[] arr){
        if(list == null || arr == null || arr.length == 0) return;
        for(short p : arr) list.add(p);
    }

    public void PutArrayInList(List list, int[] arr){
        if(list == null || arr == null || arr.length == 0) return;
        for(int p : arr) list.add(p);
    }

    /**
     * Both the preferences file and the key inside it are named by TAG.
     */
    public boolean SaveSharedPreference(){
        return SaveSharedPreference(Applet.mainApp.getSharedPreferences(TAG, Context.MODE_PRIVATE), TAG);
    }

    public boolean SaveSharedPreference(SharedPreferences sharedPref, String PREFERENCE_KEY){
        if(sharedPref == null) return false;
        // Fewer than two sections counts as nothing to save, and returns false with nothing
        // written. After SetSavedataByGamedata there are eight.
        if(savedata == null || savedata.size() < 2) return false;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREFERENCE_KEY, toString());
        // apply() writes asynchronously, so the toast can appear before the data reaches disk.
        // DeleteSharedPreference uses the blocking commit().
        editor.apply();
        Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[7]);
        return true;
    }

    public String LoadSharedPreference(){
        return LoadSharedPreference(Applet.mainApp.getSharedPreferences(TAG, Context.MODE_PRIVATE), TAG);
    }

    public String LoadSharedPreference(SharedPreferences sharedPref, String PREFERENCE_KEY){
        if(sharedPref == null) return "";
        // Returns "" when nothing is stored, which the constructors treat as an empty save.
        return sharedPref.getString(PREFERENCE_KEY, "");
    }

    public boolean DeleteSharedPreference(){
        return DeleteSharedPreference(Applet.mainApp.getSharedPreferences(TAG, Context.MODE_PRIVATE), TAG);
    }

    public boolean DeleteSharedPreference(SharedPreferences sharedPref, String PREFERENCE_KEY){
        if(sharedPref == null) return false;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(PREFERENCE_KEY);
        editor.commit();
        return true;
    }

    public boolean IsSharedPreference(){
        return IsSharedPreference(Applet.mainApp.getSharedPreferences(TAG, Context.MODE_PRIVATE), TAG);
    }

    public boolean IsSharedPreference(SharedPreferences sharedPref, String PREFERENCE_KEY){
        if(sharedPref == null) return false;
        String raw = sharedPref.getString(PREFERENCE_KEY, "");
        // Fewer than two characters cannot hold a JSON object, so such a value counts as no save.
        if(raw == null || raw.length() < 2) return false;

        return true;
    }

    /**
     * Reads only the envelope's "time" field without decoding the data. A missing save, a missing
     * field or unparsable text all give "".
     */
    public String GetSavedTimeByShared(){
        String raw = LoadSharedPreference();
        if(raw == null || raw.length() < 2) return "";
        try {
            JSONObject json = new JSONObject(raw);
            return json.getString("time");
        } catch (JSONException | NumberFormatException exception) {
            return "";
        }
    }

    public String GetSavedScriptionByShared(){
        String raw = LoadSharedPreference();
        if(raw == null || raw.length() < 2) return "";
        try {
            JSONObject json = new JSONObject(raw);
            return json.getString("scription");
        } catch (JSONException | NumberFormatException exception) {
            return "";
        }
    }

    /**
     * Takes a snapshot of the running game into this object and stores it both in the shared
     * preferences and as the cloud save. Each store shows its own toast.
     */
    public void SaveSavedGameAll(){
        SetSavedataByGamedata();
        SaveSharedPreference();

        // The bytes are taken before the asynchronous open, so changes made to this object later
        // do not reach the cloud copy.
        final byte[] data = toBytes();
        final SnapshotsClient client = PlayGames.getSnapshotsClient(Applet.mainApp);
        // Passing true creates the snapshot if it is missing. A failed open or a missing result
        // ends silently, after the local save and its toast have already happened.
        client.open(SNAPSHOT_NAME, true).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) return;
            Snapshot snapshot = task.getResult().getData();
            if (snapshot == null) return;
            // Replaces the snapshot's contents with the new bytes; the description comes from the
            // current hero's star total.
            snapshot.getSnapshotContents().writeBytes(data);
            SnapshotMetadataChange change = new SnapshotMetadataChange.Builder()
                    .setDescription(CurSavedGameDescription()).build();
            client.commitAndClose(snapshot, change).addOnCompleteListener(done -> {
                if (done.isSuccessful())
                    Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_SAVE_FINISH_CLOUD]);
            });
        });
    }

    /** Applies the cloud save to the running game; without one nothing changes. */
    public void LoadSavedGameByCloud(){
        final SnapshotsClient client = PlayGames.getSnapshotsClient(Applet.mainApp);
        // Passing false means no snapshot is created. Without an existing one, the task fails and
        // nothing happens.
        client.open(SNAPSHOT_NAME, false).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) return;
            Snapshot snapshot = task.getResult().getData();
            if (snapshot == null) return;
            byte[] raw = null;
            try {
                raw = snapshot.getSnapshotContents().readFully();
            } catch (IOException e) {
                Log.e(TAG, "Cloud save could not be read", e);
            } finally {
                // The snapshot is discarded in finally, so it is closed even when reading fails.
                client.discardAndClose(snapshot);
            }
            // Null bytes from a failed read give an empty save, so ApplyGameBySavedata returns
            // false and the game is left as it is. A version mismatch throws from inside this
            // listener.
            new SavedGameData(raw).ApplyGameBySavedata();
        });
    }

    public void LoadSavedGameByPreference(){
        // Without a stored save this gets "", an empty map, and changes nothing.
        new SavedGameData(LoadSharedPreference()).ApplyGameBySavedata();
    }

    /** The progress shown with a save: the total stars of the current hero. */
    public String CurSavedGameDescription(){
        // The hero's total star count is put into the format string from LanguageGlobal.
        return String.format(LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_GAME_SAVE_CONTENT],
                CharacterManager.defaultHeroData.GetStarCntTotal());
    }
}
