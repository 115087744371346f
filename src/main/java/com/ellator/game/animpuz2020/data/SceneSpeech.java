/*
 * Holds one conversation scene loaded from a binary block: a table of line offsets pointing at
 * per-line character, face and text records, plus id-tagged element records, along with which line
 * is current and which characters take part. SetBinary frees the previous scene, reallocates the
 * fixed-size buffers with initStructure, parses the block, then resets progress with init; after
 * that SetLine, IncreaseLine and decLine move through the lines and the Cur accessors read the
 * current record. UpdateCamCmd advances a small queue of timed camera commands by one frame per
 * call, changing the camera, an animation layer or a character's view vector. CommandCheck runs
 * 15-byte speech commands in phases chosen by speechState. EndSpeech and Free release characters,
 * images and script code and reset the state.
 */
package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.ResourceManager;
import com.ellator.game.animpuz2020.lib.CameraView;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.ScriptCode_Base;
import com.ellator.game.animpuz2020.lib.ScriptCode_Obj;
import com.ellator.game.animpuz2020.lib.ScriptInstance;
import com.ellator.game.animpuz2020.lib.myImage;
import com.ellator.game.animpuz2020.lib.myViewRes;
import com.ellator.game.animpuz2020.lib.stVector3;

/**
 * Every field is public, so its state can be changed outside the methods below; an instance holds
 * one scene's data at a time, and SetBinary replaces it wholesale.
 */
public class SceneSpeech {

    //アニメ用カメラコマンドの命令種類
    public static final int CAMCMD_KIND_MOVING=0;//カメラの移動
    /**
     * UpdateCamCmd applies this kind only when the layer kind is 0, and then it changes
     * cameraView.rotate or move_rotate rather than a position; other layer kinds do nothing.
     */
    public static final int CAMCMD_KIND_SHAKE=1;//カメラの動き
    /**
     * With this kind the command fields change meaning: layer kind becomes cameraView.pixel_kind,
     * layer index carries the pixel amount, the whole work kind is the operation, and move is a
     * colour whose alpha byte is forced to 0xff.
     */
    public static final int CAMCMD_KIND_DIRECT_MOVE=2;//ベタ塗り画像のエフェクト
    //アニメ用カメラコマンドの最大数
    public static final int CAMCMD_LIST_MAXNUM=10;

    /**
     * シーンID
     */
    public short scene_id;
    public short speechDelay;

    //受け取りデータ（初期ロードデータ）
    public byte[] data;
    /**
     * Holds this.data.length narrowed to a short.
     */
    public short data_length;
    /**
     * Each row is one element record as built by SetBinary: a two-byte element id, one kind byte,
     * then the element's payload; stays null when the scene has no elements.
     */
    public byte[][] elem_arr;
    /**
     * Read from one signed byte, so only counts from 0 to 127 load any elements.
     */
    public short elem_id_total;

    /**
     * Set only by SetLineRange; the navigation methods below use line_cur and line_total, not this
     * range.
     */
    public short line_start;
    public short line_end;
    /**
     * Is -1 after init, meaning no line is selected yet; it can equal line_total after
     * IncreaseLine passes the last line, which is how StartSpeech reports the end.
     */
    public short line_cur;
    /**
     * Number of entries in the two-byte offset table at the start of data; set to 0 when loading
     * by resource id fails.
     */
    public short line_total;

    //会話中のキャラ
    public int[] characterList;
    /**
     * Number of valid entries at the front of characterList; every lookup scans only these.
     */
    public int characterCount;

    //現在の会話中のキャラ
    public int curSpeechChara;

    //前の会話中のキャラ
    public int lastValidSpeechChara;
    public int speechCharaFace;

    //会話中のモード
    public int speechMode;
    public boolean bSpeechWindow;
    /**
     * Set by CommandCheck in its negative-state phase once no command reports that it is still
     * running; cleared by init.
     */
    public boolean bSpeechDone;

    //会話中の一時的なコマンドデータ
    public byte[][] cmd_list;
    /**
     * Number of live buffers at the front of cmd_list; byte 1 of each buffer is the trigger
     * position that CommandCheck tests.
     */
    public int cmd_count;

    //スクリプト用のデータ
    public byte[][] byteData_list;
    public int byteData_count;

    //スクリプトによる１枚絵の表示データ・ソース
    public myViewRes[] directDraw_resList;
    public byte[][] directDraw_data;

    //スクリプトの命令リスト
    public ScriptInstance[] scriptInst_list;

    public int scriptInst_count;
    public short line_tick;

    //会話進行状態をを更新するフレームタイマー
    public short speechState_tick;

    //会話がただの立ち絵状態にした後にフレームを数えるタイマー
    public int speechDone_tick;


    //スクリプト用の基本タイマー
    public int tick;


    //会話ウィンドウの種類
    public int windowType;

    //会話進行状態ををコントロールするための変数
    public int speechState;

    public short waitTime;

    //会話の中身
    public String speechWord;
    /**
     * Position reached in the current text; CommandCheck compares it with each command's trigger
     * byte, and SkipSpeechDone moves it to a page boundary or to speechWordLen.
     */
    public short speechWordPos;
    public short speechWordLen;
    /**
     * Offset in data of the current line's record, taken from the offset table by SetLine: byte 0
     * is the character, byte 1 the face, byte 2 the text length, then the text bytes.
     */
    public short line_point;


    //画像オブジェクト
    public myImage imgBottomUi;
    public myImage imgBtnTutorial;


    public int script_ccur;

    //視点オブジェクト
    public CameraView cameraView;
    public int cameraPixelLayer;

    /**
     * One position per animation layer, indexed directly by a command's layer index, so that index
     * must be 0 to 9.
     */
    public stVector3[] vector3_layer;
    public stVector3[] vector3_layer_offset;

    /**
     * Indexed by a character's slot in characterList, not by its id.
     */
    public stVector3[] vector3_character;
    public stVector3[] vector3_character_offset;

    /**
     * Live commands occupy slots 0 to camCmdCount - 1 of the parallel camCmd arrays; AddCamCmd
     * appends and UpdateCamCmd compacts.
     */
    public int camCmdCount;
    public byte[] camCmdKind    = new byte[CAMCMD_LIST_MAXNUM];
    public byte[] camCmd_layerKind    = new byte[CAMCMD_LIST_MAXNUM];
    public short[] camCmd_layerIndex    = new short[CAMCMD_LIST_MAXNUM];
    public byte[] camCmd_workKind    = new byte[CAMCMD_LIST_MAXNUM];
    /**
     * Stored as a signed byte, so a frame count above 127 wraps negative and the command is
     * dropped on its first update without taking effect.
     */
    public byte[] camCmd_frame      = new byte[CAMCMD_LIST_MAXNUM];
    public int[] camCmd_move       = new int[CAMCMD_LIST_MAXNUM];


    //====================================================================================================

    //シーンのコンストラクタ
    public SceneSpeech() {
        initStructure();
    }

    //パラメータの初期化ルーチン
    public void initStructure() {

        //会話中に登場するキャラクターのリスト
        characterCount = 0;
        characterList = new int[10];

        //会話中のコマンド一時データ
        cmd_list = new byte[30][];

        //コマンドのバイトデータ領域確保
        for (int i = 0; i < 30; i++) {
            // Each command buffer is a fixed 15 bytes, and CommandDelete copies exactly 15 bytes
            // between buffers, so the two sizes must stay the same.
            cmd_list[i] = new byte[15];
        }

        //スクリプトからの描画データ
        byteData_list = new byte[30][];

        //スクリプトによる１枚絵の画像インスタンス
        directDraw_resList = new myViewRes[10];

        //スクリプトによる１枚絵（小絵）のデータ・ソース
        directDraw_data = new byte[10][];

        //スクリプトの命令リスト
        scriptInst_list = new ScriptInstance[5];

        //視点オブジェクトの構築
        cameraView = new CameraView();

        //各アニメレイヤーの視点（カメラ）
        vector3_layer = new stVector3[10];
        vector3_layer_offset = new stVector3[10];

        for(int i=0;i<10;i++){
            // Layers start at z 1000 and characters at z 500 below; CamInit resets to the same
            // values, so both places must change together.
            vector3_layer[i] = new stVector3(0,0, 1000);
            vector3_layer_offset[i] = new stVector3();
        }

        //各登場キャラの視点（カメラ）
        vector3_character = new stVector3[10];
        vector3_character_offset = new stVector3[10];

        for(int i=0;i<10;i++){
            vector3_character[i] = new stVector3(0,0, 500);
            vector3_character_offset[i] = new stVector3();
        }

    }
    /**
     * Resets progress, timers and the camera for a fresh run of the loaded scene without touching
     * data, elem_arr or the allocated buffers; SetBinary and EndSpeech both call it.
     */
    public void init() {

        bSpeechDone = false;
        cmd_count = 0;
        speechState = 0;
        waitTime = 0;
        speechDelay = 0;
        // -1 so that no line is current until SetLine is called.
        line_cur = -1;
        characterCount = 0;
        // EndSpeech overwrites this with -1 right after calling init.
        speechMode = 0;

        scriptInst_count = 0;
        line_tick = 0;
        speechState_tick = 0;
        speechDone_tick = 0;

        //スクリプト用の基本タイマー
        tick = 0;

        cameraPixelLayer = 10;

        // Also discards all queued camera commands and restores every layer and character vector.
        CamInit();

    }

    //カメラオブジェクトの初期化ルーチン
    public void CamInit(){

        // cameraView.init runs first, and the assignments after it then fix the fields this class
        // uses regardless of what init left in them.
        cameraView.init();

        // Dropping the count is enough to discard pending commands; stale slot values are
        // unreachable because every loop stops at camCmdCount.
        camCmdCount = 0;

        cameraView.visible = 0;
        // x and y start at Graph.lcd_cw and Graph.lcd_ch, while z and all three shake offsets
        // start at 0.
        cameraView.x= Graph.lcd_cw;
        cameraView.y= Graph.lcd_ch;
        cameraView.z=0;
        cameraView.move_z=0;
        cameraView.move_y=0;
        cameraView.move_x=0;

        for(int i=0;i<10;i++){
            vector3_layer[i].init(0,0,1000);
            vector3_layer_offset[i].init();
        }

        for(int i=0;i<10;i++){
            vector3_character[i].init(0,0,500);
            vector3_character_offset[i].init();
        }

    }

    /*
    カメラコマンドの追加
     */
    public void AddCamCmd(int cmdKind, int layerKind, int layerIndex, int camCmdWorkKind, int setFrame, int workMove){

        // When all ten slots are full the new command is discarded without notice.
        if(camCmdCount >= CAMCMD_LIST_MAXNUM)return;

        // All six arrays are written at the same index so one command's fields stay together;
        // kind, layer kind, work kind and frame are narrowed to bytes and the layer index to a
        // short.
        camCmdKind[camCmdCount]		= (byte) cmdKind;
        camCmd_layerKind[camCmdCount]	= (byte) layerKind;
        camCmd_layerIndex[camCmdCount] 	= (short) layerIndex;
        camCmd_workKind[camCmdCount]	= (byte) camCmdWorkKind;
        camCmd_frame[camCmdCount]		= (byte) setFrame;
        camCmd_move[camCmdCount]		= workMove;

        camCmdCount++;

    }

    /*
    カメラアルゴリズム・コマンド処理
    workKindの一の位：0=加算 1=揺れ 2=代入、十の位：0=x 1=y 2=z
     */
    public void UpdateCamCmd(){

        // Walks every live command: a finished one (frame below 0) is removed, others count down
        // one frame and apply their effect. A command added with frame 3 applies on four calls, as
        // the frame reaches 2, 1, 0 and -1, and is removed on the fifth.
        for(int i=0;i<camCmdCount;i++){

            if(camCmd_frame[i] < 0){

                //終了したコマンドを末尾のコマンドで置き換える
                camCmdCount--;
                // Removal moves the last command into the freed slot instead of shifting, so it
                // takes constant time but does not keep the order of commands.
                camCmdKind[i]		= (byte) camCmdKind[camCmdCount];
                camCmd_layerKind[i]	= (byte) camCmd_layerKind[camCmdCount];
                camCmd_layerIndex[i]= (short) camCmd_layerIndex[camCmdCount];
                camCmd_workKind[i]	= (byte) camCmd_workKind[camCmdCount];
                camCmd_frame[i]		= (byte) camCmd_frame[camCmdCount];
                camCmd_move[i]		= (int) camCmd_move[camCmdCount];

                // Slot i now holds the moved-in command, which has not run this frame, so the
                // index steps back to examine it on the next pass.
                i--;

            }
            else{
                //進捗の確認
                camCmd_frame[i]--;

                // The frame has already been counted down at this point, so the parity checks
                // below see the new value.
                switch(camCmdKind[i]){
                    //カメラの移動
                    case CAMCMD_KIND_MOVING:
                        // Layer kind selects the target: 0 the camera itself, 1 the animation
                        // layer named by layer index, 2 the character whose id is in layer index.
                        switch(camCmd_layerKind[i]){
                            //カメラ本体
                            case 0:
                                // The ones digit of work kind picks the operation (0 add, 1 shake,
                                // 2 set) and the tens digit picks the axis (0 x, 1 y, 2 z); for
                                // example 21 shakes z and 2 sets x.
                                switch(camCmd_workKind[i] % 10){
                                    case 0:
                                        switch(camCmd_workKind[i] / 10){
                                            case 0:
                                                cameraView.x += camCmd_move[i];
                                                break;
                                            case 1:
                                                cameraView.y += camCmd_move[i];
                                                break;
                                            case 2:
                                                cameraView.z += camCmd_move[i];
                                                break;
                                        }
                                        break;
                                    case 1:
                                        switch(camCmd_workKind[i] / 10){
                                            case 0:
                                                // Shake alternates sign by frame: even frames give
                                                // +move and odd frames -move; Java's remainder keeps
                                                // the sign, so the final frame -1 also gives -move.
                                                // It writes move_x rather than x, leaving the base
                                                // position alone.
                                                cameraView.move_x = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                                break;
                                            case 1:
                                                cameraView.move_y = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                                break;
                                            case 2:
                                                cameraView.move_z = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                                break;
                                        }
                                        break;
                                    case 2:
                                        switch(camCmd_workKind[i] / 10){
                                            case 0:
                                                cameraView.x = camCmd_move[i];
                                                break;
                                            case 1:
                                                cameraView.y = camCmd_move[i];
                                                break;
                                            case 2:
                                                cameraView.z = camCmd_move[i];
                                                break;
                                        }
                                        break;
                                }
                                break;
                            //アニメレイヤー
                            case 1:
                                switch(camCmd_workKind[i] % 10){
                                    case 0:
                                        switch(camCmd_workKind[i] / 10){
                                            case 0:
                                                // Layer vectors are indexed by camCmd_layerIndex,
                                                // so the command moves the layer it names.
                                                vector3_layer[camCmd_layerIndex[i]].x += camCmd_move[i];
                                                break;
                                            case 1:
                                                vector3_layer[camCmd_layerIndex[i]].y += camCmd_move[i];
                                                break;
                                            case 2:
                                                vector3_layer[camCmd_layerIndex[i]].z += camCmd_move[i];
                                                break;
                                        }
                                        break;
                                    case 1:
                                        switch(camCmd_workKind[i] / 10){
                                            case 0:
                                                // A layer's shake goes to its offset vector, so the
                                                // base position in vector3_layer keeps the values
                                                // set by add and set commands.
                                                vector3_layer_offset[camCmd_layerIndex[i]].x = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                                break;
                                            case 1:
                                                vector3_layer_offset[camCmd_layerIndex[i]].y = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                                break;
                                            case 2:
                                                vector3_layer_offset[camCmd_layerIndex[i]].z = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                                break;
                                        }
                                        break;
                                    case 2:
                                        switch(camCmd_workKind[i] / 10){
                                            case 0:
                                                vector3_layer[camCmd_layerIndex[i]].x = camCmd_move[i];
                                                break;
                                            case 1:
                                                vector3_layer[camCmd_layerIndex[i]].y = camCmd_move[i];
                                                break;
                                            case 2:
                                                vector3_layer[camCmd_layerIndex[i]].z = camCmd_move[i];
                                                break;
                                        }
                                        break;
                                }
                                break;
                            //登場キャラ
                            case 2:
                                // Here the layer index holds a character id, mapped to that
                                // character's slot in characterList; for a character not yet added
                                // the command does nothing this frame, while its frame count still
                                // runs down.
                                int listIndex = CheckCharaListIndex(camCmd_layerIndex[i]);
                                if(listIndex < 0)break;

                                switch(camCmd_workKind[i] % 10){
                                    case 0:
                                        switch(camCmd_workKind[i] / 10){
                                            case 0:
                                                vector3_character[listIndex].x += camCmd_move[i];
                                                break;
                                            case 1:
                                                vector3_character[listIndex].y += camCmd_move[i];
                                                break;
                                            case 2:
                                                vector3_character[listIndex].z += camCmd_move[i];
                                                break;
                                        }
                                        break;
                                    case 1:
                                        switch(camCmd_workKind[i] / 10){
                                            case 0:
                                                vector3_character_offset[listIndex].x = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                                break;
                                            case 1:
                                                vector3_character_offset[listIndex].y = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                                break;
                                            case 2:
                                                vector3_character_offset[listIndex].z = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                                break;
                                        }
                                        break;
                                    case 2:
                                        switch(camCmd_workKind[i] / 10){
                                            case 0:
                                                vector3_character[listIndex].x = camCmd_move[i];
                                                break;
                                            case 1:
                                                vector3_character[listIndex].y = camCmd_move[i];
                                                break;
                                            case 2:
                                                vector3_character[listIndex].z = camCmd_move[i];
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }

                        break;

                    //カメラの動き
                    case CAMCMD_KIND_SHAKE:
                        switch(camCmd_layerKind[i]){
                            case 0:
                                switch(camCmd_workKind[i] % 10){
                                    case 0:
                                        // Only the ones digit is used here, so any tens digit
                                        // gives the same rotation operation.
                                        cameraView.rotate += camCmd_move[i];
                                        break;
                                    case 1:
                                        cameraView.move_rotate = camCmd_frame[i] % 2 == 0 ? camCmd_move[i] : -camCmd_move[i];
                                        break;
                                    case 2:
                                        cameraView.rotate = camCmd_move[i];
                                        break;
                                }
                                break;
                        }

                        break;
                    case CAMCMD_KIND_DIRECT_MOVE:
                        // Every frame of the command sets the pixel kind from the layer kind,
                        // before the work-kind operation below.
                        cameraView.pixel_kind = camCmd_layerKind[i];

                        // The whole work kind is the operation code and the layer index carries
                        // the amount; values other than 0, 1 and 2 change no pixel value but still
                        // set the kind and colour.
                        switch(camCmd_workKind[i]){
                            case 0:
                                cameraView.pixel_value += camCmd_layerIndex[i];
                                break;
                            case 1:

                                // Odd frames set the amount and even frames clear it; with frame 3
                                // the values after countdown are 2, 1, 0 and -1, giving 0, amount,
                                // 0, 0, since -1 % 2 is -1 in Java.
                                if(camCmd_frame[i] % 2 == 1){
                                    cameraView.move_pixelVal = camCmd_layerIndex[i];
                                }
                                else{
                                    cameraView.move_pixelVal = 0;
                                }
                                if((int)camCmd_frame[i] == 0){
                                    cameraView.move_pixelVal = 0;
                                }

                                break;
                            case 2:
                                cameraView.pixel_value = camCmd_layerIndex[i];
                                break;
                        }

                        // The move value is taken as an RGB colour and OR-ed with 0xff000000 to
                        // make it opaque; for example 0x336699 becomes 0xff336699.
                        cameraView.pixel_color = 0xff000000 | camCmd_move[i];

                        break;
                }


            }
        }
    }

    /*
     * 登場キャラクターが重複しないように管理するルーチン
     */
    public boolean CheckAddChara(int chara) {

        // Returns false and adds nothing when the id is already listed; otherwise appends it and
        // returns true. Only entries below characterCount are checked.
        for (int i = 0; i < characterCount; i++) {
            if (characterList[i] == chara) {
                return false;
            }
        }

        // The id is narrowed to a byte before storage, so only ids from 0 to 127 compare equal to
        // the original id in later lookups.
        characterList[characterCount] = (byte) chara;
        characterCount++;

        return true;

    }

    /*
     * 登場キャラクターが既に追加済みか確認するルーチン
     */
    public boolean CheckCharaAdded(int chara) {
        // Linear scan of the first characterCount entries.
        for (int i = 0; i < characterCount; i++) {
            if (characterList[i] == chara) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the slot of the first matching id, which is the index used for vector3_character, or
     * -1 when the id is absent.
     */
    public int CheckCharaListIndex(int chara) {
        int result = -1;
        for (int i = 0; i < characterCount; i++) {
            if (characterList[i] == chara) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Frees and reinitialises each listed character through CharacterManager, optionally frees the
     * scene, then resets state; the character loop must run before init, because init sets
     * characterCount to 0.
     */
    public void EndSpeech(boolean bCharacterFree) {

        //登場キャラの初期化
        for (int i = 0; i < characterCount; i++) {
            CharacterManager.FreeData(characterList[i]);
            CharacterManager.InitData(characterList[i]);
        }

        //シーンを解放
        if(bCharacterFree)	Free(true);

        //ここは初期化ルーチン
        init();

        // Set after init, which would otherwise leave it at 0; -1 marks that no speech is running.
        speechMode = -1;

    }

    /*---------------------------------------
    会話開始時のキャラ初期化
	---------------------------------------*/
    public void InitSpeechChar() {

        for (int i = 0; i < characterCount; i++) {

            // Each id in characterList is used directly as an index into
            // CharacterManager.character.
            CharacterManager.character[characterList[i]].InitSpeechLine();

        }

    }

    //会話が始まるかどうかの判定
    public boolean StartSpeech() {

        // Reports whether line_cur still lies inside the line table: true at -1 after init, false
        // once IncreaseLine moves past the last line.
        boolean result = false;


        //会話シーンの場合
        result = (line_cur < line_total);

        return result;

    }

    //会話進行シーンの静的なアニメーションタイマー
    public int Run(){
        // Only advances the script base timer; the return value is always 0.
        tick++;

        return 0;
    }

    //描画ルーチン
    public void Draw(){

        if(speechMode < 0){
        }

    }

    public void DrawDirect(byte[] byteData) {

        // Hands the whole byte block to the script runner held by Applet.
        Applet.script.runScript(byteData,0,1);

    }

    ////////////////////////////////////
    // リソースIDからのシーンデータ読み込み
    ////////////////////////////////////
    public boolean LoadBinary(int loadResId){

        // On a failed load line_total is set to 0, so SetLine rejects every line, and false is
        // returned.
        byte[] loadBytes = ClbLoader.LoadData_RegFile(loadResId);
        if(loadBytes == null){

            line_total = 0x00;
            return false;
        }
        else{
            return LoadBinary(loadBytes);
        }
    }

    public boolean LoadBinary(byte[] loadData){

        // Returns true even when loadData is null, in which case the current scene is left as it
        // was.
        if(loadData != null)	SetBinary(loadData);
        return true;
    }

    //バイナリデータをシーンに埋め込むルーチン
    public boolean SetBinary(byte[] data) {

        // Order matters: Free releases old resources and nulls the buffers, initStructure
        // allocates them again, parsing fills data and elem_arr, and init resets progress last.
        int dataEnd;

        //シーンの初期化
        Free(true);

        //シーンの作成
        initStructure();

        //NOTE 各種の情報抽出
        int writeIndex = 0;

        // The first short counts the bytes after it up to the end of the line block, the
        // line_total short included; with a value of 10, dataEnd is 12 and data receives bytes 4
        // to 11, 8 bytes in all.
        dataEnd = writeIndex + ClbUtil.readShort(data,writeIndex) + 2;
        writeIndex += 2;
        line_total = ClbUtil.readShort(data,writeIndex); writeIndex += 2;

        //会話データ本体のコピー
        this.data = new byte[dataEnd - writeIndex];
        // The copied block begins with line_total two-byte offsets, one per line, followed by the
        // line records they point to; offsets count from the start of this copy.
        System.arraycopy(data,writeIndex,this.data,0,this.data.length);
        data_length = (short) this.data.length;
        writeIndex += data_length;

        // The count is read from the source array, because the element records follow the line
        // block there.
        elem_id_total = (short) data[writeIndex]; writeIndex++;

        if(elem_id_total > 0){
            elem_arr = new byte[elem_id_total][];

            for(int i=0;i<elem_id_total;i++){
                // Each element in the source is id (2 bytes), kind (1 byte), payload size (2
                // bytes) and the payload; the size field is not kept in the stored record.
                int elemID = ClbUtil.readShort(data,writeIndex); writeIndex+=2;
                int elemKind = data[writeIndex]; writeIndex++;
                int elemSize = ClbUtil.readShort(data,writeIndex); writeIndex += 2;

                //先頭3バイト：要素ID(2)と種類(1)
                elem_arr[i] = new byte[elemSize + 3];
                ClbUtil.writeShort_Sign((short)elemID,elem_arr[i],0);
                elem_arr[i][2] = (byte) elemKind;

                System.arraycopy(data,writeIndex,elem_arr[i],3,elemSize);
                writeIndex += elemSize;

            }



        }

        //シーンの初期化
        init();

        return true;
    }

    //シーンの解放ルーチン
    public void Free(boolean bClearStrParam) {

        // A null cmd_list means the scene is already freed, so a second call returns at once,
        // skipping Graph.ResetClip as well.
        if(cmd_list==null)return;

        data=null;
        elem_arr=null;
        cmd_list=null;
        byteData_list=null;

        //スクリプトによる１枚絵の表示データ・ソース
        for(int i=0;i<10;i++){
            if(directDraw_resList[i]!=null){
                // Each image resource is released through the loader with
                // ResourceManager.imgResHashTable before its reference is dropped.
                ClbLoader.DeleteMyViewResource(directDraw_resList[i], ResourceManager.imgResHashTable);
                directDraw_resList[i] = null;
            }

            if(directDraw_data[i]!=null){
                directDraw_data[i] = null;

            }

        }

        directDraw_resList = null;
        directDraw_data = null;

        //スクリプト命令の解放
        for(int i=0;i<5;i++){
            if(scriptInst_list[i]!=null){
                ScriptCode_Base scriptCode_base = scriptInst_list[i].scriptCode;

                // Script code of kind 0 is released through ScriptCode_Base and any other kind
                // through ScriptCode_Obj.
                if(scriptCode_base.script_kind == 0)	ScriptCode_Base.FreeScriptCodeObj(scriptCode_base);
                else	ScriptCode_Obj.FreeScriptCodeObj(scriptCode_base);

                scriptInst_list[i].scriptCode = null;
                scriptInst_list[i] = null;
            }
        }

        scriptInst_list = null;

        //キャラクターデータの解放
        if(bClearStrParam){
            // With the flag set, every character's data is freed, not only the characters in
            // characterList.
            CharacterManager.FreeDataAllCharacter();
        }

        //クリップ初期化
        Graph.ResetClip();

    }

    /**
     * Moves the text on by one skip: with no pages or on the last page it shows all text and sets
     * speechState to -1 so CommandCheck runs its final phase; otherwise it jumps to the next
     * page's start or turns the page.
     */
    public void SkipSpeechDone(){

        if(ClbTextData.GetTotalPage()==0){
            speechWordPos = speechWordLen;
            speechState = -1;
            speechState_tick = 0;
        }
        else if(ClbTextData.GetCurPage() == ClbTextData.GetTotalPage() - 1){
            speechWordPos = speechWordLen;
            speechState = -1;
            speechState_tick = 0;
        }
        else if(ClbTextData.GetCurPage() < ClbTextData.GetTotalPage() - 1){
            // The entry at index (page + 1) times lines per page is compared with speechWordPos as
            // a text position; with 3 lines per page on page 0 it reads entry 3. The first skip
            // jumps to that position and a second skip calls NextPage.
            if(speechWordPos < ClbTextData.parsingTxt[ClbTextData.curTextIndex][(ClbTextData.GetCurPage() + 1) * ClbTextData.GetOnePageLineNum()]){
                speechWordPos = ClbTextData.parsingTxt[ClbTextData.curTextIndex][(ClbTextData.GetCurPage() + 1) * ClbTextData.GetOnePageLineNum()];
            }
            else{
                ClbTextData.NextPage();
            }
        }

    }

    //範囲設定
    public void SetLineRange(int lineStart, int lineEnd) {
        // Negative arguments pick defaults, start 0 and end line_total; other values are stored as
        // given with no check against line_total.
        if (lineStart < 0){
            this.line_start = 0;
        }
        else{
            this.line_start = (short)lineStart;
        }


        if (lineEnd < 0){
            this.line_end = line_total;
        }
        else{
            this.line_end = (short)lineEnd;
        }

    }

    //会話の設定メソッド
    public boolean SetLine(int line) {

        // Lines outside 0 to line_total - 1 are rejected with no change to line_cur or line_point.
        if (line >= line_total || line < 0){
            return false;
        }

        line_cur = (short)line;
        this.line_point = ClbUtil.readShort(data, this.line_cur << 1);

        // The result of StartSpeech is not used here.
        StartSpeech();

        return true;
    }

    //会話インクリメントメソッドー
    public void IncreaseLine() {

        if (line_cur < line_total) {
            line_cur = (short)(line_cur + 1);
            SetLine(line_cur);
        }

    }

    public void decLine() {
        if (line_cur > 0) {
            line_cur = (short)(line_cur - 1);
            SetLine(line_cur);
        }
    }

    //キャラクターの情報
    public int CurCharaByIine() {
        // Masking with 0xff reads the byte as 0 to 255 instead of as a signed value.
        return ((int) this.data[line_point]) & 0x000000ff;
    }

    //表情の情報
    public int CurFaceByIine() {
        return ((int) this.data[line_point + 1]) & 0x000000ff;
    }

    //文字列の情報
    public String CurStringByLine() {
        // The text length is the signed byte after the face byte, and the bytes are decoded with
        // the platform default charset; any exception, such as a negative length or a range past
        // the data, leaves the empty string.
        String result = "";
        try {
            result = new String(this.data,
                    this.line_point + 3, ((int) this.data[line_point + 2]));
        } catch (Exception e) {
        }

        return result;
    }

    public int CurLine() {
        return (int)this.line_cur;
    }

    public int TotalLine() {
        return (int)this.line_total;
    }

    public byte[] GetStartElementData(int elemID){
        // Linear search by the id in each record's first two bytes; returns the whole record with
        // its three header bytes, or null when no element matches or none were loaded.
        for(int i=0;i<elem_id_total;i++){
            // The two-byte id in the header is compared with elemID.
            if(ClbUtil.readShort(elem_arr[i],0) == elemID)return elem_arr[i];
        }


        return null;
    }

    //=====================================================
    // NOTE : スクリプト実行ルーチン
    //=====================================================
    //スクリプト命令の登録
    public void SetScriptCommand(int commandKind, int appendix_01_int, int appendix_01, int appendix_02, int appendix_03, int appendix_04) {
    }

    /*-------------------------------
    コマンドの削除
    -------------------------------*/
    public void CommandDelete(int curNo)
    {
        // Deleting the last entry, or an index past it, only shortens the count; otherwise each
        // later buffer's 15 bytes are copied one slot down, so the buffer objects stay in place
        // and the last one becomes free for reuse.
        if (curNo >= cmd_count - 1 )
                cmd_count--;
        else{
            cmd_count--;
            for (int i = curNo; i < cmd_count; ++i)
                System.arraycopy(cmd_list[i+1], 0,cmd_list[i], 0 ,15);

        }
        // Keeps the count from going negative when called on an empty list.
        if (cmd_count < 0) cmd_count = 0;
    }

    //コマンドの実効確認
    public int CommandCheck() {
        // speechState picks the phase: 0 runs commands with trigger 0, a positive state runs
        // commands whose trigger the text has reached, and a negative state runs every command.
        // CommandApply returns above 0 for still running, 0 for done, -1 to end the scene, -2 to
        // delete and stop this pass, -3 to end speech.
        if (speechState == 0) {

            boolean bLoop = false;

            for(int i=0;i<cmd_count;i++){
                // A trigger byte of 0 marks a command that runs before the text phase.
                if(cmd_list[i][1] == 0){
                    int ret = CommandApply(cmd_list[i]);
                    if(ret>0){
                        // A command that is still running stops the scan and sets bLoop, so
                        // speechState stays 0 and the same commands are tried again on the next
                        // call.
                        i=cmd_count;
                        bLoop=true;
                    }
                    else{
                        if(ret==0){

                            CommandDelete(i);
                            // CommandDelete moved the next command into slot i, so the index steps
                            // back to process it.
                            i--;
                        }
                        else{
                            //戻し値が-1の場合　シーン終了
                            if (ret == -1) {

                                EndSpeech(true);

                                return -1;

                            }
                            else if(ret==-2)
                            {
                                CommandDelete(i);
                                return 0;
                            }
                            else if(ret==-3)
                            {
                                EndSpeech(true);
                                return 0;
                            }
                        }
                    }
                }
            }

            //全ての命令が実行されていたら次の
            if (!bLoop) {
                // The state moves to the text phase, with its timer reset, only when no command is
                // still running.
                speechState = 1;
                speechState_tick = 0;
            }
        } else if (speechState > 0) {

            for (int i = 0; i < cmd_count; i++) {
                // Commands with a trigger of 0 or less are left to the other phases.
                if (cmd_list[i][1] <= 0) {
                } else {

                    // A command fires once speechWordPos reaches its trigger; a trigger of 12
                    // waits until speechWordPos is 12 or more.
                    if (speechWordPos >= cmd_list[i][1]) {
                        int ret = CommandApply(cmd_list[i]);
                        // A positive return keeps the command for later calls; unlike phase 0 it
                        // does not stop the scan.
                        if (ret <= 0) {
                            if (ret == 0) {
                                CommandDelete(i);
                                i--;
                            } else {
                                //戻し値が-1の場合　シーン終了
                                if (ret == -1) {

                                    EndSpeech(true);

                                    return -1;

                                }
                                else if(ret==-2)
                                {
                                    CommandDelete(i);
                                    return 0;
                                }
                                else if(ret==-3)
                                {
                                    EndSpeech(true);
                                    return 0;
                                }
                            }
                        }
                    }

                }
            }

        } else {
            int commandProcessingCount = 0;
            for (int i = 0; i < this.cmd_count; i++) {
                // In this phase every remaining command runs on each call, whatever its trigger.
                int ret = CommandApply(this.cmd_list[i]);
                if (ret > 0) {
                    commandProcessingCount++;
                } else {
                    if (ret == 0) {
                        CommandDelete(i);
                        i--;
                    } else {
                        if (ret == -1) {

                            EndSpeech(true);

                            return -1;

                        }
                        else if(ret==-2)
                        {
                            CommandDelete(i);
                            return 0;
                        }
                        else if(ret==-3)
                        {
                            EndSpeech(true);
                            // In this phase -3 returns -1 to the caller, while the other two
                            // phases return 0 for it.
                            return -1;
                        }
                    }
                }
            }

            //処理命令がない場合
            if(commandProcessingCount==0){
                // Speech is marked done once a call finds no command still running, which includes
                // an empty list.
                bSpeechDone = true;
            }

        }

        return 0;
    }

    /*---------------------------------------
    命令の実行
    ---------------------------------------*/
    public int CommandApply(byte[] data) {
        // CommandCheck reads this value as the command's status; a return of 0 makes each command
        // count as finished, and it is then deleted.
        return 0;
    }

    //キーコントロール（コントロールした内容をシーンが受け取るように）
    public int KeyControl(int touch_result) {
        // Any non-zero input gives 1 and 0 gives 0.
        if (touch_result==0)
            return 0;
        else
            return 1;
    }

}
