/*
 * Defines integer ids for the game's resources and nothing else: every member is a public static
 * final int, grouped by name prefix, with snd_, voc_ and bgm_ for sounds, a_ for animations, i_
 * for images, and file_ or f_ for data files. The groups reuse the same numbers, for example
 * snd_big_sting, f_global_scr and i_pz_ui_icon_dia are all 0, so an id only has meaning together
 * with the group it was taken from. Java copies compile-time int constants into every class that
 * reads them, so after changing a value here, all code that uses it must be recompiled, or it
 * keeps the old number.
 */
package com.ellator.game.animpuz2020;

//リソースパッケージから
public final class Rid{
	/**
	 * The file_src_ ids form the unbroken run 400 to 408. The same numbers are used by
	 * i_album_bottom through i_album_month_num and, at 400 and 401, by voc_readgy and voc_go. A
	 * search by value therefore finds matches in unrelated groups.
	 */
	public static final int file_src_word		= 400;
	public static final int file_src_popup      = 401;
	public static final int file_src_etc		= 402;
	public static final int file_src_etc2		= 403;
	public static final int file_src_gameitem 	= 404;
	public static final int file_src_gift_from  = 405;
	public static final int file_src_works_name = 406;
	public static final int file_src_works_cnt  = 407;
	public static final int file_src_mainmenu   = 408;

	/**
	 * These two ids equal i_board_cheker (200) and i_board_ui_top (201). As with the other file_
	 * ids, they are told apart from images only by the group in which they are used.
	 */
	public static final int file_game_explain 		 = 200;
	public static final int file_game_network 		 = 201;

	/**
	 * This is the only negative value in the class, so it cannot equal any id defined here. Every
	 * other constant is zero or greater.
	 */
	public static final int Resource_End	 			= -1;

	/**
	 * The f_ ids are small indexes 0 to 2, and they overlap the first sound and image ids.
	 */
	public static final int f_global_scr				= 0;//スクリプトファイル
	public static final int f_anipack     				= 1;//ゲーム優先素材パック
	public static final int f_objscript					= 2;//ゲーム優先素材パック内のスクリプト

	/**
	 * The tutorial file ids 2000 to 2004 share their numbers with i_dog_base through i_dog_angry.
	 * Their order is base, cray, box, trap, stone. This is not the order that the scene ids below
	 * use for box, trap and stone.
	 */
	public static final int file_tut_base  				= 2000;
	public static final int file_tut_cray  				= 2001;
	public static final int file_tut_box   				= 2002;
	public static final int file_tut_trap  				= 2003;
	public static final int file_tut_stone 				= 2004;

	//サウンド
	public static final int snd_big_sting			=0;
	/**
	 * From snd_big_sting at 0 up to bgm_game_2 at 55, the sound, animal-voice and music ids form
	 * one unbroken run, with each number used once. The only sound-side ids outside this run are
	 * voc_readgy and voc_go. A new sound placed after the run starts at 56.
	 */
	public static final int snd_bottle_opener		=1;
	public static final int snd_btn_move			=2;
	public static final int snd_btn_out				=3;
	public static final int snd_btn_select			=4;
	public static final int snd_btn_select2			=5;
	public static final int snd_bugle_charge		=6;
	public static final int snd_card_duck			=7;
	public static final int snd_card_up				=8;
	public static final int snd_congratutation		=9;
	public static final int snd_eff_bless_down		=10;
	public static final int snd_eff_bless_up		=11;
	public static final int snd_eff_bomb			=12;
	public static final int snd_eff_cleanup			=13;
	public static final int snd_eff_coin_crash		=14;
	public static final int snd_eff_emergency		=15;
	public static final int snd_eff_first_score		=16;
	public static final int snd_game_popup			=17;
	public static final int snd_laser_burst			=18;
	public static final int snd_laser_short			=19;
	public static final int snd_mission_start		=20;
	public static final int snd_ppuck				=21;
	public static final int snd_result_lose			=22;
	public static final int snd_short_move			=23;
	public static final int snd_slot_good			=24;
	public static final int snd_slot_rotate			=25;
	public static final int snd_slot_slow			=26;
	public static final int snd_sword_cut			=27;
	public static final int snd_sword_cut2			=28;
	/**
	 * The snd_ names run in alphabetical order only from 0 to 31. From snd_mon_damage1 at 32
	 * onward, new ids were appended in declaration order, so the number of a later entry cannot be
	 * found by sorting the names.
	 */
	public static final int snd_warning 	 		=29;
	public static final int snd_water_drip  		=30;
	public static final int snd_weap_phaser 		=31;
	public static final int snd_mon_damage1 		=32;
	public static final int snd_mon_damage2 		=33;
	public static final int snd_mon_damage3 		=34;
	public static final int snd_mon_up              =35;
	public static final int snd_splatter1           =36;
	public static final int snd_splatter2           =37;
	public static final int snd_strike1             =38;
	public static final int snd_strike2             =39;
	public static final int snd_gain                =40;
	public static final int snd_stack               =41;
	public static final int snd_bbung               =42;

	/**
	 * voc_readgy (400) and voc_go (401) sit far above the 0 to 55 run and above SND_MAXNUMBER.
	 * They share their values with file_src_word and file_src_popup.
	 */
	public static final int voc_readgy       		=400;
	public static final int voc_go          		=401;
	/**
	 * The animal voices at 43 to 49 follow the order pig, cat, monky, koala, rabbit, dog, hamster.
	 * The a_am_ and i_am_*_normal runs use the same order, so the index inside one of these runs
	 * picks the same animal in the others. For example, dog is at index 5 in each: 48, 10805 and
	 * 605.
	 */
	public static final int voc_animal_pig          =43;
	public static final int voc_animal_cat          =44;
	public static final int voc_animal_monky        =45;
	public static final int voc_animal_koala        =46;
	public static final int voc_animal_rabbit       =47;
	public static final int voc_animal_dog          =48;
	public static final int voc_animal_hamster      =49;

	/**
	 * Ids 50 to 52 continue the sound run directly after the animal voices, in the order steal,
	 * box, stone.
	 */
	public static final int snd_eff_steal_brake 	=50;
	public static final int snd_eff_box_brake 		=51;
	public static final int snd_eff_stone_brake		=52;

	/**
	 * The three music ids at 53 to 55 are the last members of the unbroken sound run.
	 */
	public static final int bgm_intro        	   	=53;
	public static final int bgm_game_1        	 	=54;
	public static final int bgm_game_2        	 	=55;

	/**
	 * The value 58 is three above the highest id in the sound run (55). No constant in this class
	 * uses 56 or 57, and voc_readgy and voc_go (400 and 401) lie above 58.
	 */
	public static final int SND_MAXNUMBER   		=58;

	/**
	 * The a_ animation ids are grouped in blocks that start on multiples of 200 from 10000. The
	 * blocks are 10000 for titles, 10200 for a button, 10400 for effects, 10600 for scenes, 10800
	 * for animals, 11000 for blocks, 11200 for the reward box, 11400 for monster effects and 11600
	 * for targets. a_lightning opens the 10400 block, whose fourteen members 10400 to 10413 are
	 * declared in several places further down.
	 */
	public static final int a_lightning				=10400;
	/**
	 * The 10600 block holds the house at 10600, then trap, box and stone at 10601 to 10603.
	 */
	public static final int a_house  			    =10600;
	public static final int a_scene_trap			=10601;
	public static final int a_scene_box 			=10602;
	public static final int a_scene_stone      		=10603;

	/**
	 * Here the language variants sit next to the base id: _en is +1, _jp is +2 and _zh is +3. This
	 * group spells Japanese as _jp, while the i_ groups use _ja, so a search for one suffix misses
	 * the other.
	 */
	public static final int a_title 		 		=10000;//タイトル
	public static final int a_title_en 		 	    =10001;//タイトル
	public static final int a_title_jp 		 	    =10002;//タイトル
	public static final int a_title_zh 		 	    =10003;//タイトル


	public static final int a_btn_clr				=10200;
	/**
	 * a_levelup takes 10402 inside the effect block, between a_clear at 10401 and a_rotate_light
	 * at 10403.
	 */
	public static final int a_levelup				=10402;

	//動物
	public static final int a_am_pig				=10800;
	/**
	 * The small animals take 10800 to 10806, and each big animal is its small counterpart plus 7.
	 * For example, a_am_rabbit is 10804, so a_am_big_rabbit is 10804 + 7 = 10811. a_am_coala is
	 * the koala that the voice and image groups spell koala.
	 */
	public static final int a_am_cat				=10801;
	public static final int a_am_monky				=10802;
	public static final int a_am_coala				=10803;
	public static final int a_am_rabbit				=10804;
	public static final int a_am_dog				=10805;
	public static final int a_am_hamster			=10806;

	public static final int a_am_big_pig			=10807;
	public static final int a_am_big_cat			=10808;
	public static final int a_am_big_monky			=10809;
	public static final int a_am_big_coala			=10810;
	public static final int a_am_big_rabbit			=10811;
	public static final int a_am_big_dog			=10812;
	public static final int a_am_big_hamster		=10813;

	//エフェクト
	public static final int a_lightbeam				=10404;
	/**
	 * a_clear is 10401, the second member of the effect block that a_lightning opens.
	 */
	public static final int a_clear					=10401;

	public static final int a_rotate_light			=10403;

	/**
	 * The stage result pair takes 10405 and 10406. Its Chinese variants below are at +7 (10412 and
	 * 10413), not next to the base ids.
	 */
	public static final int a_stage_clear			=10405;
	public static final int a_stage_fail			=10406;

	/**
	 * a_stage_clear_zh and a_stage_fail_zh are the two highest ids in the 10400 block.
	 */
	public static final int a_stage_clear_zh		=10412;
	public static final int a_stage_fail_zh			=10413;

	public static final int a_eff_win				=10407;
	public static final int a_eff_lose				=10408;

	/**
	 * These three, from 10409 to 10411, fill the effect block up to the Chinese stage pair.
	 */
	public static final int a_eff_good_circle		=10409;
	public static final int a_gather_light			=10410;
	public static final int a_expand_light			=10411;

	//ブロック
	public static final int a_blk_eff_trap			=11000;
	/**
	 * The block effects run trap, stone, box from 11000 to 11002. This is the same order as
	 * i_blk_eff_trap, i_blk_eff_stone and i_blk_eff_box at 614 to 616.
	 */
	public static final int a_blk_eff_stone			=11001;
	public static final int a_blk_eff_box			=11002;

	//問題用戦利品箱リソース
	public static final int a_reward_box			=11200;

	//モンスターエフェクト
	public static final int a_mon_egg			    =11400;
	/**
	 * The monster animations start with the egg at 11400, followed by pumpkin, honeycomb, bell and
	 * four crist_obj frames up to 11407. The matching i_mon_ images are in a different order
	 * (i_mon_pumpkin 3408, i_mon_egg 3410), so no single offset turns one group into the other.
	 */
	public static final int a_mon_pumpkin  			=11401;
	public static final int a_mon_honeycomb  		=11402;
	public static final int a_mon_crist_bell  		=11403;
	public static final int a_mon_crist_obj  		=11404;
	public static final int a_mon_crist_obj_2  		=11405;
	public static final int a_mon_crist_obj_3  		=11406;
	public static final int a_mon_crist_obj_4  		=11407;

	//ターゲット・爆発エフェクト
	public static final int a_eff_target_001		=11600;
	/**
	 * The first three ids here line up with i_eff_target_001_01, i_eff_target_002_01 and
	 * img_eff_explosion_002_01 at a constant difference of 9800. For example, 11601 - 9800 = 1801.
	 * For a_eff_bomb_03, the same difference lands on i_scene_lightexp (1803).
	 */
	public static final int a_eff_target_002		=11601;
	public static final int a_eff_explosion_002		=11602;
	public static final int a_eff_bomb_03			=11603;

	//インターフェース
	public static final int i_pz_ui_icon_dia    	=0;
	/**
	 * The i_ ids from 0 to 56 form one unbroken run, even though they are declared at many places
	 * in the class, down to the network popups at the end. Any new image in this range has to
	 * avoid all of them. 57 is the first number above the run that no i_ constant uses.
	 */
	public static final int i_icon_dia_mid      	=1;
	public static final int i_icon_dia_sm        	=2;

	public static final int i_pz_icon_star        	=3;
	/**
	 * The Chinese variant of the clear bonus is at 43, not next to 4. The same holds for
	 * i_preitem_icon_1 (22, zh 39) and i_prepare_inner (27, zh 42). Each localized image must be
	 * picked by its own constant rather than by arithmetic on the base id.
	 */
	public static final int i_result_clearbonus    	=4;
	public static final int i_result_clearbonus_zh 	=43;

	public static final int i_lock_icon_sm        	=6;

	public static final int i_card_mark        		=5;

	public static final int i_turorial_arrow_north  =8;

	public static final int i_txt_btn_comm       	=9;
	/**
	 * The button text variants are 9 for the base, 10 for _en, 40 for _ja and 41 for _zh. The _en
	 * id is +1, but _ja and _zh are +31 and +32, so no one offset reaches all of them.
	 */
	public static final int i_txt_btn_comm_en      	=10;
	public static final int i_txt_btn_comm_ja      	=40;
	public static final int i_txt_btn_comm_zh      	=41;

	/**
	 * Ids 11 to 15 are consecutive, and 16 to 20 are filled by the entergame popup pair and the
	 * stage selection images declared elsewhere.
	 */
	public static final int i_pz_ui_topboard       =11;
	public static final int i_title_bandbar        =12;
	public static final int i_wood_common_listbar   =13;
	public static final int i_popup_messagebox      =14;
	public static final int i_popup_messagebox_obj  =15;

	/**
	 * The prepare screen images take 21 to 26. Their Chinese variant i_preitem_icon_1_zh is at 39,
	 * outside this block.
	 */
	public static final int i_popup_prepare         =21;
	public static final int i_preitem_icon_1        =22;
	public static final int i_preitem_icon_1_zh     =39;
	public static final int i_prepare_btn           =23;
	public static final int i_item_check_circle     =24;
	public static final int i_item_check_num        =25;
	public static final int i_game_mission_num      =26;

	/**
	 * Ids 28 to 30 follow i_prepare_inner at 27 in the low run.
	 */
	public static final int i_result_gage       	=28;
	public static final int i_result_star       	=29;
	public static final int i_result_inner         	=30;

	public static final int i_popup_gamemenu		=31;
	public static final int i_gamemenu_bar			=32;
	public static final int i_mgame_bonus_mark		=38;
	public static final int i_mgame_select_rect     =18;
	public static final int i_num_btn_stage			=19;
	public static final int i_num_stage_level		=20;

	/**
	 * The in-play images from 200 to 231 form one unbroken run spread over several groups in this
	 * class. They start with i_board_cheker at 200 and end with i_coin_scene at 231. The first
	 * free id after them in this range is 232.
	 */
	public static final int i_gameitem_popup		=217;
	public static final int i_playeff_lighting		=211;
	public static final int i_playeff_lightspot		=210;
	public static final int i_playeff_lightcircle	=209;
	public static final int i_playeff_blackhole		=208;
	public static final int i_playeff_blue_up		=207;
	public static final int i_playeff_bubble		=218;
	//UIタイル
	public static final int i_icon_gallery				=1200;
	/**
	 * With i_icon_gallery at 1200, i_icon_complete at 1201, i_item_obj at 1210 and
	 * i_icon_complete_zh at 1211, the 1200 block is unbroken from 1200 to 1211.
	 */
	public static final int i_cursor_finger				=1202;
	public static final int i_star_icon_yellow			=1203;
	public static final int i_rank_icon_1				=1204;
	public static final int i_icon_question_balloon  	=1205;
	public static final int i_icon_sale  				=1206;
	public static final int i_item_popup  				=1207;
	public static final int i_item_gold  				=1208;
	public static final int i_item_flower  				=1209;

	/**
	 * The text images 1400 to 1402 make up the whole 1400 block in this class.
	 */
	public static final int i_txt_skip  			=1400;
	public static final int i_ttxt_gift  			=1401;
	public static final int i_ttxt_rank  			=1402;

	//ブロックエフェクト
	public static final int i_blk_eff_trap  		=614;
	/**
	 * The block effect images 614 to 616 lie inside the unbroken 600 to 619 run. That run also
	 * holds the animal faces, the block tiles and the board stick parts.
	 */
	public static final int i_blk_eff_stone  		=615;
	public static final int i_blk_eff_box  			=616;

	/**
	 * Both arrows belong to the unbroken 4400 to 4425 run, which is declared out of order across
	 * the class. The last id in that run is 4425, i_profile_rect_small.
	 */
	public static final int i_arrow_horz_yellow     =4403;
	public static final int i_arrow_left_light_sm   =4416;

	//ボタン
	public static final int i_btn_return  			=1000;
	/**
	 * The buttons take 1000 to 1007 consecutively, and no other i_ id in this class falls in that
	 * range.
	 */
	public static final int i_btn_shop_plus  		=1001;
	public static final int i_btn_comm	  			=1002;
	public static final int i_btn_flower  			=1003;
	public static final int i_btn_small_x 			=1004;
	public static final int i_btn_back	  			=1005;
	public static final int i_btn_skip	  			=1006;
	public static final int i_btn_reward  			=1007;

	//UIプレイ系タイル
	public static final int i_map_treasurebox2_lock  	=1611;
	/**
	 * The ids 3408 to 3418 continue directly after the large animal images at 3400 to 3407, making
	 * one unbroken run from 3400 to 3418.
	 */
	public static final int i_mon_icon_pumpkin			=3409;//モンスターエフェクト
	public static final int i_mon_egg  					=3410;//卵エフェクト
	public static final int i_mon_honeycomb  			=3411;
	public static final int i_attack_mon  				=3412;

	/**
	 * The bell, decoration and four crist_obj images take 3413 to 3418, the top of the 3400 run.
	 */
	public static final int i_mon_crist_bell  			=3413;
	public static final int i_mon_crist_deco  			=3414;
	public static final int i_mon_crist_obj  			=3415;
	public static final int i_mon_crist_obj_2  			=3416;
	public static final int i_mon_crist_obj_3  			=3417;
	public static final int i_mon_crist_obj_4  			=3418;

	public static final int i_screen_edge_shadow 	    =4407;
	public static final int i_popup_warn  			   	=4408;

	public static final int i_shell_rect  			   	=4402;
	/**
	 * i_option_popup is the first id of the 4400 run. Its neighbours 4401 to 4425 are scattered
	 * through the rest of this group.
	 */
	public static final int i_option_popup			    =4400;
	public static final int i_ui_option_frame 			=4401;
	public static final int i_key_rock						 			=4405;

	public static final int i_speech_next_mark  		=4409;

	public static final int i_common_interface 			=4404;
	public static final int i_mode_bottom 				=4406;
	public static final int i_board_scene_obj 			=202;
	public static final int i_block_select				=213;
	public static final int i_block_bomb_dir 			=214;
	/**
	 * The effect images from 1600 to 1614 are unbroken when read together with the block just
	 * below. i_map_treasurebox2_lock, declared further up, holds 1611 inside the same run.
	 */
	public static final int i_eff_gather_light    		=1612;
	public static final int i_eff_good_circle			=1613;
	public static final int i_txt_eff_stars				=1614;
	public static final int i_eff_lightbeam				=1610;
	public static final int i_light_line_horz 			=4411;
	public static final int i_screen_shadow_virt 		=4410;
	public static final int i_order_dot 				=4413;
	public static final int i_eff_shock_1 		 		=1607;
	public static final int i_eff_lightning_1    		=1606;
	public static final int i_mark_ball_sm    			=4415;

	/**
	 * These six, from 1600 to 1605, open the 1600 effect run that continues up to i_txt_eff_stars
	 * at 1614.
	 */
	public static final int i_eff_light_paticle_largy	=1600;
	public static final int i_eff_light_paticle_middle	=1601;
	public static final int i_eff_spatter_star			=1602;
	public static final int i_eff_spot_light_red		=1603;
	public static final int i_eff_dirty_1				=1604;
	public static final int i_eff_hax_frame_red			=1605;

	public static final int i_display_line_notice   	=4414;

	/**
	 * i_board_stick_part and i_board_stick_corner take 617 and 618. i_blk_eff_cray at 619 closes
	 * the 600 run.
	 */
	public static final int i_board_stick_part 			=617;
	public static final int i_board_stick_corner 		=618;
	public static final int i_eff_backlight 			=1608;
	public static final int i_eff_tear 					=1609;
	public static final int i_ui_chip_frame_menu		=4417;
	public static final int i_clear_stage_baloon		=4418;
	public static final int i_speech_balloon 			=4419;

	/**
	 * Ids 4420 to 4425 are the last members of the 4400 run.
	 */
	public static final int i_finger_icon 				=4420;
	public static final int i_blk_eff_cray				=619;
	public static final int i_ui_pannel_upper 			=4412;

	public static final int i_speaker_eff_circle 		=4421;
	public static final int i_flower_1 					=4422;
	public static final int i_board_mainmenu 			=4423;
	public static final int i_baloon_green 				=4424;
	public static final int i_profile_rect_small 		=4425;

	public static final int i_block_rect_frame 			=7;

	/**
	 * The large animal images at 3400 to 3406 put rabbit at offset 3 and koala at offset 4. The
	 * a_am_, voc_animal_ and i_am_*_normal runs put koala before rabbit, so an index shared with
	 * those runs gives the wrong animal here.
	 */
	public static final int i_animal_largy_pig 			=3400;
	public static final int i_animal_largy_cat 			=3401;
	public static final int i_animal_largy_monky 		=3402;
	public static final int i_animal_largy_rabbit 		=3403;
	public static final int i_animal_largy_koala 		=3404;
	public static final int i_animal_largy_dog 			=3405;
	public static final int i_animal_largy_hamster 		=3406;
	public static final int i_animal_sleep_z            =3407;

	/**
	 * In this group the values are not in declaration order. The playfield images jump among 200,
	 * 201, 223, 613, 212 and 215, so the next free number has to be looked up across the whole 200
	 * to 231 run.
	 */
	public static final int i_board_cheker 				=200;
	public static final int i_board_ui_top 				=201;
	public static final int i_board_turn_gage 			=223;
	public static final int i_blk_clay 					=613;
	public static final int i_game_item_1 				=212;
	public static final int i_pz_special_frame 			=215;
	public static final int i_pz_special_horz 			=216;
	public static final int i_play_house_sign 			=222;
	public static final int i_playtxt_combo_1 			=203;
	public static final int i_coin_scene 				=231;

	/**
	 * The target ids take 1800 and 1801 and i_scene_lightexp takes 1803. The 1802 between them is
	 * declared below under the img_ prefix, not i_.
	 */
	public static final int i_eff_target_001_01 		=1800;
	public static final int i_eff_target_002_01 		=1801;
	public static final int i_scene_lightexp 			=1803;

	public static final int img_eff_explosion_002_01    =1802;

	public static final int i_game_missionclear 		=219;
	/**
	 * The no-match text is at 220 with _en at 221, while _ja and _zh are at 224 and 225. As with
	 * the button texts, the variants are not a fixed offset from the base id.
	 */
	public static final int i_txt_nomatch 				=220;
	public static final int i_txt_nomatch_en 			=221;
	public static final int i_txt_nomatch_ja 			=224;
	public static final int i_txt_nomatch_zh 			=225;
	public static final int i_txt_ready 				=204;
	public static final int i_txt_success 				=205;
	public static final int i_txt_fail 					=206;
	public static final int i_blk_jewel 						=610;
	/**
	 * i_logo_company (5400) and i_use_degree_icon (5401) are the only ids in the 5400 block.
	 */
	public static final int i_logo_company 				=5400;
	/**
	 * The Chinese variants 226 to 230 follow the order of i_game_missionclear, i_playtxt_combo_1,
	 * i_txt_ready, i_txt_success and i_txt_fail. Those base ids are 219, 203, 204, 205 and 206, so
	 * again no common offset exists.
	 */
	public static final int i_game_missionclear_zh 		=226;
	public static final int i_playtxt_combo_1_zh 		=227;
	public static final int i_txt_ready_zh 				=228;
	public static final int i_txt_success_zh 			=229;
	public static final int i_txt_fail_zh 				=230;
//作品関連
	public static final int i_works_gage 				=36;
	public static final int i_works_gage_frame 			=37;
	public static final int i_ow_reward_popup 			=56;

	/**
	 * The scene images run box, trap, stone at 800 to 802. a_scene_trap, a_scene_box and
	 * a_scene_stone use the order trap, box, stone, so the two groups cannot be matched by index.
	 */
	public static final int i_scene_box 				=800;
	public static final int i_scene_trap 				=801;
	public static final int i_scene_stone 				=802;

	/**
	 * The board scenes take 803 to 814. The unsuffixed id counts as the first, so i_board_scene_n
	 * equals 802 + n. For example, i_board_scene_7 = 802 + 7 = 809.
	 */
	public static final int i_board_scene 				=803;
	public static final int i_board_scene_2 			=804;
	public static final int i_board_scene_3 			=805;
	public static final int i_board_scene_4 			=806;
	public static final int i_board_scene_5 			=807;
	public static final int i_board_scene_6 			=808;
	public static final int i_board_scene_7 			=809;
	public static final int i_board_scene_8 			=810;
	public static final int i_board_scene_9 			=811;
	public static final int i_board_scene_10 			=812;
	public static final int i_board_scene_11 			=813;
	public static final int i_board_scene_12 			=814;

	/**
	 * i_prepare_inner is 27 and its Chinese variant is 42, both inside the low run.
	 */
	public static final int i_prepare_inner 			=27;
	public static final int i_prepare_inner_zh 			=42;
	/**
	 * The completion icon is 1201 and its Chinese variant is 1211, ten apart, with other 1200
	 * block images in between.
	 */
	public static final int i_icon_complete 			=1201;
	public static final int i_icon_complete_zh 			=1211;

//big pig
	public static final int i_pig_big_base 				=2610;
	/**
	 * Each animal body set keeps the same offsets from its base. They are 0 base, 1 sleep, 2
	 * surprise, 3 happy, 4 angry, 5 body, 6 tail, 7 body_base, 8 hand_left and 9 hand_right. For
	 * most animals the big set starts 10 above the small set, as with pig at 2600 and big pig at
	 * 2610.
	 */
	public static final int i_pig_big_sleep 			=2611;
	public static final int i_pig_big_surprise 			=2612;
	public static final int i_pig_big_happy 			=2613;
	public static final int i_pig_big_angry 			=2614;
	public static final int i_pig_big_body 				=2615;
	public static final int i_pig_big_tail 				=2616;
	public static final int i_pig_big_body_base 		=2617;
	public static final int i_pig_big_hand_left 		=2618;
	public static final int i_pig_big_hand_right 		=2619;

	/**
	 * The big dog set is 2010 to 2019, ten above the small dog at 2000.
	 */
	public static final int i_dog_big_base 				=2010;
	public static final int i_dog_big_sleep 			=2011;
	public static final int i_dog_big_surprise 			=2012;
	public static final int i_dog_big_happy 			=2013;
	public static final int i_dog_big_angry 			=2014;
	public static final int i_dog_big_body 				=2015;
	public static final int i_dog_big_tail 				=2016;
	public static final int i_dog_big_body_base 		=2017;
	public static final int i_dog_big_hand_left 		=2018;
	public static final int i_dog_big_hand_right 		=2019;

	/**
	 * The small hamster set uses eleven slots, 3000 to 3010, with body2 at offset 10. The big
	 * hamster therefore starts at 3011, so big equals small plus 11 rather than plus 10. For
	 * example, i_hamster_happy 3003 + 11 = 3014 = i_hamster_big_happy.
	 */
	public static final int i_hamster_big_base 			=3011;
	public static final int i_hamster_big_sleep 		=3012;
	public static final int i_hamster_big_surprise 		=3013;
	public static final int i_hamster_big_happy 		=3014;
	public static final int i_hamster_big_angry 		  	=3015;
	public static final int i_hamster_big_body 			=3016;
	public static final int i_hamster_big_tail 			=3017;
	public static final int i_hamster_big_body_base 	=3018;
	public static final int i_hamster_big_hand_left 	=3019;
	public static final int i_hamster_big_hand_right 	=3020;
	public static final int i_hamster_big_body2 		=3021;

	/**
	 * The koala sets hold body_2 at offset 7, where the other animals hold body_base. Code that
	 * builds part ids from offsets gets the body_2 image for koala.
	 */
	public static final int i_coala_big_base 			=3210;
	public static final int i_coala_big_sleep 			=3211;
	public static final int i_coala_big_surprise 		=3212;
	public static final int i_coala_big_happy 			=3213;
	public static final int i_coala_big_angry 			=3214;
	public static final int i_coala_big_body 			=3215;
	public static final int i_coala_big_tail 			=3216;
	public static final int i_coala_big_body_2 			=3217;
	public static final int i_coala_big_hand_left 		=3218;
	public static final int i_coala_big_hand_right 		=3219;

//big rabbit
	public static final int i_rabbit_big_base 			=2810;
	/**
	 * As a worked example, the rabbit base is 2800, the big set adds 10 and happy is offset 3, so
	 * i_rabbit_big_happy = 2800 + 10 + 3 = 2813.
	 */
	public static final int i_rabbit_big_sleep 			=2811;
	public static final int i_rabbit_big_surprise 		=2812;
	public static final int i_rabbit_big_happy 			=2813;
	public static final int i_rabbit_big_angry 			=2814;
	public static final int i_rabbit_big_body 			=2815;
	public static final int i_rabbit_big_tail 			=2816;
	public static final int i_rabbit_big_body_base 		=2817;
	public static final int i_rabbit_big_hand_left 		=2818;
	public static final int i_rabbit_big_hand_right 	=2819;



//big monkey
	public static final int i_monky_big_base 			=2410;
	/**
	 * The big monkey set is 2410 to 2419.
	 */
	public static final int i_monky_big_sleep 			=2411;
	public static final int i_monky_big_surprise 		=2412;
	public static final int i_monky_big_happy 			=2413;
	public static final int i_monky_big_angry 			=2414;
	public static final int i_monky_big_body 			=2415;
	public static final int i_monky_big_tail 			=2416;
	public static final int i_monky_big_body_base 		=2417;
	public static final int i_monky_big_hand_left 		=2418;
	public static final int i_monky_big_hand_right 		=2419;


	/**
	 * The small cat set, 2200 to 2209, is declared before its big counterpart at 2210, unlike the
	 * other animals, whose big sets come first in this class.
	 */
	public static final int i_cat_base 					=2200;
	public static final int i_cat_sleep 				=2201;
	public static final int i_cat_surprise 				=2202;
	public static final int i_cat_happy 				=2203;
	public static final int i_cat_angry 				=2204;
	public static final int i_cat_body 					=2205;
	public static final int i_cat_tail 					=2206;
	public static final int i_cat_body_base 			=2207;
	public static final int i_cat_hand_left 			=2208;
	public static final int i_cat_hand_right 			=2209;
//big cat
	public static final int i_cat_big_base 				=2210;
	/**
	 * Big cat parts take 2211 to 2219, following i_cat_big_base.
	 */
	public static final int i_cat_big_sleep 			=2211;
	public static final int i_cat_big_surprise 			=2212;
	public static final int i_cat_big_happy 			=2213;
	public static final int i_cat_big_angry 			=2214;
	public static final int i_cat_big_body 				=2215;
	public static final int i_cat_big_tail 				=2216;
	public static final int i_cat_big_body_base 		=2217;
	public static final int i_cat_big_hand_left 		=2218;
	public static final int i_cat_big_hand_right 		=2219;



//mini_hamster
	public static final int i_hamster_base 				=3000;
	/**
	 * The small hamster occupies 3000 to 3010, with the extra body2 at 3010 pushing the big set to
	 * 3011.
	 */
	public static final int i_hamster_sleep 			=3001;
	public static final int i_hamster_surprise 			=3002;
	public static final int i_hamster_happy 			=3003;
	public static final int i_hamster_angry 			=3004;
	public static final int i_hamster_body 				=3005;
	public static final int i_hamster_tail 				=3006;
	public static final int i_hamster_body_base 		=3007;
	public static final int i_hamster_hand_left 		=3008;
	public static final int i_hamster_hand_right 		=3009;
	public static final int i_hamster_body2 			=3010;

//mini_pig
	public static final int i_pig_base 					=2600;
	/**
	 * The animal body blocks start 200 apart: dog 2000, cat 2200, monky 2400, pig 2600, rabbit
	 * 2800, hamster 3000 and coala 3200. So each animal owns 200 numbers, of which it uses at most
	 * 22.
	 */
	public static final int i_pig_sleep 				=2601;
	public static final int i_pig_surprise 				=2602;
	public static final int i_pig_happy 				=2603;
	public static final int i_pig_angry 				=2604;
	public static final int i_pig_body 					=2605;
	public static final int i_pig_tail 					=2606;
	public static final int i_pig_body_base 			=2607;
	public static final int i_pig_hand_left 			=2608;
	public static final int i_pig_hand_right 			=2609;

//mini_rabbit
	public static final int i_rabbit_base 				=2800;
	public static final int i_rabbit_sleep 				=2801;
	public static final int i_rabbit_surprise 			=2802;
	public static final int i_rabbit_happy 				=2803;
	public static final int i_rabbit_angry 				=2804;
	public static final int i_rabbit_body 				=2805;
	public static final int i_rabbit_tail 				=2806;
	public static final int i_rabbit_body_base 			=2807;
	public static final int i_rabbit_hand_left 			=2808;
	public static final int i_rabbit_hand_right 		=2809;

//mini_coala
	public static final int i_coala_base 				=3200;
	/**
	 * The small koala set is 3200 to 3209, with body_2 at 3207.
	 */
	public static final int i_coala_sleep 				=3201;
	public static final int i_coala_surprise 			=3202;
	public static final int i_coala_happy 				=3203;
	public static final int i_coala_angry 				=3204;
	public static final int i_coala_body 				=3205;
	public static final int i_coala_tail 				=3206;
	public static final int i_coala_body_2 				=3207;
	public static final int i_coala_hand_left 			=3208;
	public static final int i_coala_hand_right 			=3209;

//mini_monky
	public static final int i_monky_base 	=2400;
	/**
	 * The small monkey set is 2400 to 2409.
	 */
	public static final int i_monky_sleep 	=2401;
	public static final int i_monky_surprise=2402;
	public static final int i_monky_happy 	=2403;
	public static final int i_monky_angry 	=2404;
	public static final int i_monky_body 	=2405;
	public static final int i_monky_tail 	=2406;
	public static final int i_monky_body_base 	=2407;
	public static final int i_monky_hand_left 	=2408;
	public static final int i_monky_hand_right 	=2409;

//mini_dog
	public static final int i_dog_base 			=2000;
	/**
	 * The small dog set is 2000 to 2009. Its numbers are shared with file_tut_base through
	 * file_tut_stone in the file group.
	 */
	public static final int i_dog_sleep 		=2001;
	public static final int i_dog_surprise 		=2002;
	public static final int i_dog_happy 		=2003;
	public static final int i_dog_angry 		=2004;
	public static final int i_dog_body 			=2005;
	public static final int i_dog_tail 			=2006;
	public static final int i_dog_body_base 	=2007;
	public static final int i_dog_hand_left 	=2008;
	public static final int i_dog_hand_right 	=2009;


	/**
	 * The block tiles are stone 608, flower 609, jewel 610, trap 611, box 612 and clay 613. The
	 * declarations here are not in numeric order.
	 */
	public static final int i_blk_flower 		=609;
	public static final int i_blk_stone 		=608;
	public static final int i_blk_trap 			=611;
	public static final int i_blk_box 			=612;

	//ゲーム内ムービーなど
	public static final int i_am_koala_normal   		=603;
	/**
	 * The normal animal faces take 600 to 606 in the order pig, cat, monkey, koala, rabbit, dog,
	 * hamster, the same order as the a_am_ run. i_am_icon_pig at 607 follows them.
	 */
	public static final int i_am_monkey_normal  		=602;
	public static final int i_am_pig_normal				=600;
	public static final int i_am_cat_normal				=601;
	public static final int i_am_rabbit_normal			=604;
	public static final int i_am_dog_normal				=605;
	public static final int i_am_hamster_normal			=606;
	public static final int i_am_icon_pig				=607;

	public static final int i_use_degree_icon			=5401;

	/**
	 * The album images fill 400 to 422 without a gap. i_album_bottom at 400 and the other members
	 * are declared in several places below.
	 */
	public static final int i_album_sel_top				=401;
	public static final int i_album_sel_title			=402;

	public static final int i_mon_pumpkin			  	=3408;
	public static final int i_pressanikey			  	=5201;
	/**
	 * The slot machine images take 4800 to 4807 consecutively.
	 */
	public static final int i_slot_body					=4800;
	public static final int i_slot_leber				=4801;
	public static final int i_slot_leber_arrow			=4802;
	public static final int i_slot_light_spot			=4803;
	public static final int i_slot_spin_round			=4804;
	public static final int i_slot_btn_getspins			=4805;
	public static final int i_slot_icon_box				=4806;
	public static final int i_slot_gain_frame			=4807;
	/**
	 * The title screen images take 5200 to 5203: back 5200, press key 5201, logo 5202 and
	 * character 5203. i_slidebar_virt is alone in the 5600 block.
	 */
	public static final int i_logo						=5202;
	public static final int i_title_back				=5200;
	public static final int i_title_char				=5203;
	public static final int i_slidebar_virt				=5600;


	public static final int i_item_obj					=1210;

	public static final int i_album_sel_name			=403;
	public static final int i_album_sel_num				=405;
	public static final int i_album_largy_num			=406;

	public static final int i_album_week_name			=407;
	public static final int i_album_month_num			=408;
	public static final int i_album_month_name_mid 		=409;
	public static final int i_album_bottom				=400;

	/**
	 * i_calendar_month01 holds 414, between the picture frame at 413 and the first localized album
	 * image at 415.
	 */
	public static final int i_calendar_month01			=414;
	public static final int i_album_middle_num 			= 410;

	public static final int i_album_week_short		= 412;

	public static final int i_album_picture_frame	= 413;

	public static final int i_album_sel_month_1		= 411;

	public static final int i_album_month_name 		= 404;

	/**
	 * The localized album images are appended at 415 to 422, after all base album ids. For
	 * example, i_album_week_short is 412, its _ja is 415 and its _zh is 417, so the variants must
	 * be named, not computed.
	 */
	public static final int i_album_week_short_ja 	= 415;
	public static final int i_album_week_name_ja  	= 416;

	public static final int i_album_week_short_zh  	= 417;
	public static final int i_album_week_name_zh  	= 418;

	public static final int i_album_month_name_zh  	= 419;
	public static final int i_album_month_name_mid_zh = 420;
	public static final int i_album_sel_month_1_ja   = 421;
	public static final int i_album_sel_month_1_zh   = 422;

	/**
	 * i_medal_scene_1 takes 50 in the low i_ run, between i_rankup_up at 49 and i_popup_social at
	 * 51.
	 */
	public static final int i_medal_scene_1			= 50;

	//数字
	public static final int i_number_yellow_small		=4200;
	/**
	 * The number images fill 4200 to 4215. The money variants are i_number_money 4205, _black
	 * 4210, _ja 4213 and _zh 4214.
	 */
	public static final int i_number_chip_middle		=4201;
	public static final int i_number_combo				=4202;
	public static final int i_number_combo_2			=4203;
	public static final int i_number_play_turn			=4204;
	public static final int i_number_money				=4205;
	public static final int i_number_game_score			=4206;
	public static final int i_number_scope				=4207;
	public static final int i_number_chip_small			=4208;
	public static final int i_number_yellow_aura		=4209;
	public static final int i_number_money_black		=4210;
	public static final int i_number_gamescore			=4211;
	public static final int i_number_sale				=4212;
	public static final int i_number_money_ja			=4213;
	public static final int i_number_money_zh			=4214;
	public static final int i_number_mon_cnt			=4215;

	//アルバム画像（080と265は値が入れ替わっている）
	public static final int i_picture_001 				=3600;
	/**
	 * The album pictures cover 3600 to 3964, with each value used once, 365 entries in all. For
	 * every picture but 080 and 265, i_picture_n equals 3600 + n - 1. For example, i_picture_150 =
	 * 3600 + 149 = 3749.
	 */
	public static final int i_picture_002 				=3601;
	public static final int i_picture_003 				=3602;
	public static final int i_picture_004 				=3603;
	public static final int i_picture_005 				=3604;
	public static final int i_picture_006 				=3605;
	public static final int i_picture_007 				=3606;
	public static final int i_picture_008 				=3607;
	public static final int i_picture_009 				=3608;
	public static final int i_picture_010 				=3609;
	public static final int i_picture_011 				=3610;
	public static final int i_picture_012 				=3611;
	public static final int i_picture_013 				=3612;
	public static final int i_picture_014 				=3613;
	public static final int i_picture_015 				=3614;
	public static final int i_picture_016 				=3615;
	public static final int i_picture_017 				=3616;
	public static final int i_picture_018 				=3617;
	public static final int i_picture_019 				=3618;
	public static final int i_picture_020 				=3619;
	public static final int i_picture_021 				=3620;
	public static final int i_picture_022 				=3621;
	public static final int i_picture_023 				=3622;
	public static final int i_picture_024 				=3623;
	public static final int i_picture_025 				=3624;
	public static final int i_picture_026 				=3625;
	public static final int i_picture_027 				=3626;
	public static final int i_picture_028 				=3627;
	public static final int i_picture_029 				=3628;
	public static final int i_picture_030 				=3629;
	public static final int i_picture_031 				=3630;
	public static final int i_picture_032 				=3631;
	public static final int i_picture_033 				=3632;
	public static final int i_picture_034 				=3633;
	public static final int i_picture_035 				=3634;
	public static final int i_picture_036 				=3635;
	public static final int i_picture_037 				=3636;
	public static final int i_picture_038 				=3637;
	public static final int i_picture_039 				=3638;
	public static final int i_picture_040 				=3639;
	public static final int i_picture_041 				=3640;
	public static final int i_picture_042 				=3641;
	public static final int i_picture_043 				=3642;
	public static final int i_picture_044 				=3643;
	public static final int i_picture_045 				=3644;
	public static final int i_picture_046 				=3645;
	public static final int i_picture_047 				=3646;
	public static final int i_picture_048 				=3647;
	public static final int i_picture_049 				=3648;
	public static final int i_picture_050 				=3649;
	public static final int i_picture_051 				=3650;
	public static final int i_picture_052 				=3651;
	public static final int i_picture_053 				=3652;
	public static final int i_picture_054 				=3653;
	public static final int i_picture_055 				=3654;
	public static final int i_picture_056 				=3655;
	public static final int i_picture_057 				=3656;
	public static final int i_picture_058 				=3657;
	public static final int i_picture_059 				=3658;
	public static final int i_picture_060 				=3659;
	public static final int i_picture_061 				=3660;
	public static final int i_picture_062 				=3661;
	public static final int i_picture_063 				=3662;
	public static final int i_picture_064 				=3663;
	public static final int i_picture_065 				=3664;
	public static final int i_picture_066 				=3665;
	public static final int i_picture_067 				=3666;
	public static final int i_picture_068 				=3667;
	public static final int i_picture_069 				=3668;
	public static final int i_picture_070 				=3669;
	public static final int i_picture_071 				=3670;
	public static final int i_picture_072 				=3671;
	public static final int i_picture_073 				=3672;
	public static final int i_picture_074 				=3673;
	public static final int i_picture_075 				=3674;
	public static final int i_picture_076 				=3675;
	public static final int i_picture_077 				=3676;
	public static final int i_picture_078 				=3677;
	public static final int i_picture_079 				=3678;
	/**
	 * Here 3864 is the value that 3600 + n - 1 gives for n = 265, so arithmetic on the index
	 * returns picture 265's constant when 080 is wanted.
	 */
	public static final int i_picture_080 				=3864;
	public static final int i_picture_081 				=3680;
	public static final int i_picture_082 				=3681;
	public static final int i_picture_083 				=3682;
	public static final int i_picture_084 				=3683;
	public static final int i_picture_085 				=3684;
	public static final int i_picture_086 				=3685;
	public static final int i_picture_087 				=3686;
	public static final int i_picture_088 				=3687;
	public static final int i_picture_089 				=3688;
	public static final int i_picture_090 				=3689;
	public static final int i_picture_091 				=3690;
	public static final int i_picture_092 				=3691;
	public static final int i_picture_093 				=3692;
	public static final int i_picture_094 				=3693;
	public static final int i_picture_095 				=3694;
	public static final int i_picture_096 				=3695;
	public static final int i_picture_097 				=3696;
	public static final int i_picture_098 				=3697;
	public static final int i_picture_099 				=3698;
	public static final int i_picture_100 				=3699;
	public static final int i_picture_101 				=3700;
	public static final int i_picture_102 				=3701;
	public static final int i_picture_103 				=3702;
	public static final int i_picture_104 				=3703;
	public static final int i_picture_105 				=3704;
	public static final int i_picture_106 				=3705;
	public static final int i_picture_107 				=3706;
	public static final int i_picture_108 				=3707;
	public static final int i_picture_109 				=3708;
	public static final int i_picture_110 				=3709;
	public static final int i_picture_111 				=3710;
	public static final int i_picture_112 				=3711;
	public static final int i_picture_113 				=3712;
	public static final int i_picture_114 				=3713;
	public static final int i_picture_115 				=3714;
	public static final int i_picture_116 				=3715;
	public static final int i_picture_117 				=3716;
	public static final int i_picture_118 				=3717;
	public static final int i_picture_119 				=3718;
	public static final int i_picture_120 				=3719;
	public static final int i_picture_121 				=3720;
	public static final int i_picture_122 				=3721;
	public static final int i_picture_123 				=3722;
	public static final int i_picture_124 				=3723;
	public static final int i_picture_125 				=3724;
	public static final int i_picture_126 				=3725;
	public static final int i_picture_127 				=3726;
	public static final int i_picture_128 				=3727;
	public static final int i_picture_129 				=3728;
	public static final int i_picture_130 				=3729;
	public static final int i_picture_131 				=3730;
	public static final int i_picture_132 				=3731;
	public static final int i_picture_133 				=3732;
	public static final int i_picture_134 				=3733;
	public static final int i_picture_135 				=3734;
	public static final int i_picture_136 				=3735;
	public static final int i_picture_137 				=3736;
	public static final int i_picture_138 				=3737;
	public static final int i_picture_139 				=3738;
	public static final int i_picture_140 				=3739;
	public static final int i_picture_141 				=3740;
	public static final int i_picture_142 				=3741;
	public static final int i_picture_143 				=3742;
	public static final int i_picture_144 				=3743;
	public static final int i_picture_145 				=3744;
	public static final int i_picture_146 				=3745;
	public static final int i_picture_147 				=3746;
	public static final int i_picture_148 				=3747;
	public static final int i_picture_149 				=3748;
	public static final int i_picture_150 				=3749;
	public static final int i_picture_151 				=3750;
	public static final int i_picture_152 				=3751;
	public static final int i_picture_153 				=3752;
	public static final int i_picture_154 				=3753;
	public static final int i_picture_155 				=3754;
	public static final int i_picture_156 				=3755;
	public static final int i_picture_157 				=3756;
	public static final int i_picture_158 				=3757;
	public static final int i_picture_159 				=3758;
	public static final int i_picture_160 				=3759;
	public static final int i_picture_161 				=3760;
	public static final int i_picture_162 				=3761;
	public static final int i_picture_163 				=3762;
	public static final int i_picture_164 				=3763;
	public static final int i_picture_165 				=3764;
	public static final int i_picture_166 				=3765;
	public static final int i_picture_167 				=3766;
	public static final int i_picture_168 				=3767;
	public static final int i_picture_169 				=3768;
	public static final int i_picture_170 				=3769;
	public static final int i_picture_171 				=3770;
	public static final int i_picture_172 				=3771;
	public static final int i_picture_173 				=3772;
	public static final int i_picture_174 				=3773;
	public static final int i_picture_175 				=3774;
	public static final int i_picture_176 				=3775;
	public static final int i_picture_177 				=3776;
	public static final int i_picture_178 				=3777;
	public static final int i_picture_179 				=3778;
	public static final int i_picture_180 				=3779;
	public static final int i_picture_181 				=3780;
	public static final int i_picture_182 				=3781;
	public static final int i_picture_183 				=3782;
	public static final int i_picture_184 				=3783;
	public static final int i_picture_185 				=3784;
	public static final int i_picture_186 				=3785;
	public static final int i_picture_187 				=3786;
	public static final int i_picture_188 				=3787;
	public static final int i_picture_189 				=3788;
	public static final int i_picture_190 				=3789;
	public static final int i_picture_191 				=3790;
	public static final int i_picture_192 				=3791;
	public static final int i_picture_193 				=3792;
	public static final int i_picture_194 				=3793;
	public static final int i_picture_195 				=3794;
	public static final int i_picture_196 				=3795;
	public static final int i_picture_197 				=3796;
	public static final int i_picture_198 				=3797;
	public static final int i_picture_199 				=3798;
	public static final int i_picture_200 				=3799;
	public static final int i_picture_201 				=3800;
	public static final int i_picture_202 				=3801;
	public static final int i_picture_203 				=3802;
	public static final int i_picture_204 				=3803;
	public static final int i_picture_205 				=3804;
	public static final int i_picture_206 				=3805;
	public static final int i_picture_207 				=3806;
	public static final int i_picture_208 				=3807;
	public static final int i_picture_209 				=3808;
	public static final int i_picture_210 				=3809;
	public static final int i_picture_211 				=3810;
	public static final int i_picture_212 				=3811;
	public static final int i_picture_213 				=3812;
	public static final int i_picture_214 				=3813;
	public static final int i_picture_215 				=3814;
	public static final int i_picture_216 				=3815;
	public static final int i_picture_217 				=3816;
	public static final int i_picture_218 				=3817;
	public static final int i_picture_219 				=3818;
	public static final int i_picture_220 				=3819;
	public static final int i_picture_221 				=3820;
	public static final int i_picture_222 				=3821;
	public static final int i_picture_223 				=3822;
	public static final int i_picture_224 				=3823;
	public static final int i_picture_225 				=3824;
	public static final int i_picture_226 				=3825;
	public static final int i_picture_227 				=3826;
	public static final int i_picture_228 				=3827;
	public static final int i_picture_229 				=3828;
	public static final int i_picture_230 				=3829;
	public static final int i_picture_231 				=3830;
	public static final int i_picture_232 				=3831;
	public static final int i_picture_233 				=3832;
	public static final int i_picture_234 				=3833;
	public static final int i_picture_235 				=3834;
	public static final int i_picture_236 				=3835;
	public static final int i_picture_237 				=3836;
	public static final int i_picture_238 				=3837;
	public static final int i_picture_239 				=3838;
	public static final int i_picture_240 				=3839;
	public static final int i_picture_241 				=3840;
	public static final int i_picture_242 				=3841;
	public static final int i_picture_243 				=3842;
	public static final int i_picture_244 				=3843;
	public static final int i_picture_245 				=3844;
	public static final int i_picture_246 				=3845;
	public static final int i_picture_247 				=3846;
	public static final int i_picture_248 				=3847;
	public static final int i_picture_249 				=3848;
	public static final int i_picture_250 				=3849;
	public static final int i_picture_251 				=3850;
	public static final int i_picture_252 				=3851;
	public static final int i_picture_253 				=3852;
	public static final int i_picture_254 				=3853;
	public static final int i_picture_255 				=3854;
	public static final int i_picture_256 				=3855;
	public static final int i_picture_257 				=3856;
	public static final int i_picture_258 				=3857;
	public static final int i_picture_259 				=3858;
	public static final int i_picture_260 				=3859;
	public static final int i_picture_261 				=3860;
	public static final int i_picture_262 				=3861;
	public static final int i_picture_263 				=3862;
	public static final int i_picture_264 				=3863;
	/**
	 * 3679 is the value that 3600 + n - 1 gives for n = 80. It is the counterpart of i_picture_080
	 * above.
	 */
	public static final int i_picture_265 				=3679;
	public static final int i_picture_266 				=3865;
	public static final int i_picture_267 				=3866;
	public static final int i_picture_268 				=3867;
	public static final int i_picture_269 				=3868;
	public static final int i_picture_270 				=3869;
	public static final int i_picture_271 				=3870;
	public static final int i_picture_272 				=3871;
	public static final int i_picture_273 				=3872;
	public static final int i_picture_274 				=3873;
	public static final int i_picture_275 				=3874;
	public static final int i_picture_276 				=3875;
	public static final int i_picture_277 				=3876;
	public static final int i_picture_278 				=3877;
	public static final int i_picture_279 				=3878;
	public static final int i_picture_280 				=3879;
	public static final int i_picture_281 				=3880;
	public static final int i_picture_282 				=3881;
	public static final int i_picture_283 				=3882;
	public static final int i_picture_284 				=3883;
	public static final int i_picture_285 				=3884;
	public static final int i_picture_286 				=3885;
	public static final int i_picture_287 				=3886;
	public static final int i_picture_288 				=3887;
	public static final int i_picture_289 				=3888;
	public static final int i_picture_290 				=3889;
	public static final int i_picture_291 				=3890;
	public static final int i_picture_292 				=3891;
	public static final int i_picture_293 				=3892;
	public static final int i_picture_294 				=3893;
	public static final int i_picture_295 				=3894;
	public static final int i_picture_296 				=3895;
	public static final int i_picture_297 				=3896;
	public static final int i_picture_298 				=3897;
	public static final int i_picture_299 				=3898;
	public static final int i_picture_300 				=3899;
	public static final int i_picture_301 				=3900;
	public static final int i_picture_302 				=3901;
	public static final int i_picture_303 				=3902;
	public static final int i_picture_304 				=3903;
	public static final int i_picture_305 				=3904;
	public static final int i_picture_306 				=3905;
	public static final int i_picture_307 				=3906;
	public static final int i_picture_308 				=3907;
	public static final int i_picture_309 				=3908;
	public static final int i_picture_310 				=3909;
	public static final int i_picture_311 				=3910;
	public static final int i_picture_312 				=3911;
	public static final int i_picture_313 				=3912;
	public static final int i_picture_314 				=3913;
	public static final int i_picture_315 				=3914;
	public static final int i_picture_316 				=3915;
	public static final int i_picture_317 				=3916;
	public static final int i_picture_318 				=3917;
	public static final int i_picture_319 				=3918;
	public static final int i_picture_320 				=3919;
	public static final int i_picture_321 				=3920;
	public static final int i_picture_322 				=3921;
	public static final int i_picture_323 				=3922;
	public static final int i_picture_324 				=3923;
	public static final int i_picture_325 				=3924;
	public static final int i_picture_326 				=3925;
	public static final int i_picture_327 				=3926;
	public static final int i_picture_328 				=3927;
	public static final int i_picture_329 				=3928;
	public static final int i_picture_330 				=3929;
	public static final int i_picture_331 				=3930;
	public static final int i_picture_332 				=3931;
	public static final int i_picture_333 				=3932;
	public static final int i_picture_334 				=3933;
	public static final int i_picture_335 				=3934;
	public static final int i_picture_336 				=3935;
	public static final int i_picture_337 				=3936;
	public static final int i_picture_338 				=3937;
	public static final int i_picture_339 				=3938;
	public static final int i_picture_340 				=3939;
	public static final int i_picture_341 				=3940;
	public static final int i_picture_342 				=3941;
	public static final int i_picture_343 				=3942;
	public static final int i_picture_344 				=3943;
	public static final int i_picture_345 				=3944;
	public static final int i_picture_346 				=3945;
	public static final int i_picture_347 				=3946;
	public static final int i_picture_348 				=3947;
	public static final int i_picture_349 				=3948;
	public static final int i_picture_350 				=3949;
	public static final int i_picture_351 				=3950;
	public static final int i_picture_352 				=3951;
	public static final int i_picture_353 				=3952;
	public static final int i_picture_354 				=3953;
	public static final int i_picture_355 				=3954;
	public static final int i_picture_356 				=3955;
	public static final int i_picture_357 				=3956;
	public static final int i_picture_358 				=3957;
	public static final int i_picture_359 				=3958;
	public static final int i_picture_360 				=3959;
	public static final int i_picture_361 				=3960;
	public static final int i_picture_362 				=3961;
	public static final int i_picture_363 				=3962;
	public static final int i_picture_364 				=3963;
	public static final int i_picture_365 				=3964;

//------game Network
	public static final int i_popup_mainmenu			= 34;//mainmenu
	/**
	 * The main menu popup is 34, with _ja at 44 and _zh at 45. This group uses _ja where the title
	 * animations use _jp.
	 */
	public static final int i_popup_mainmenu_ja			= 44;//mainmenu
	public static final int i_popup_mainmenu_zh			= 45;//mainmenu

	/**
	 * i_wood_common_popup is 35, right after the main menu popup in the low run.
	 */
	public static final int i_wood_common_popup		= 35;

	public static final int i_fb_info_rect			= 47;//FB
	public static final int i_fb_btn_login			= 46;//FBログイン
	public static final int i_game_after_item_popup	= 33;//アイテムポップアップ
	/**
	 * The entergame popup pair takes 16 and 17, between i_popup_messagebox_obj at 15 and
	 * i_mgame_select_rect at 18.
	 */
	public static final int i_entergame_popup	   	= 16;
	public static final int i_entergame_popup_obj  	= 17;

	/**
	 * The social popup pair takes 51 and 52, next to i_medal_scene_1 at 50.
	 */
	public static final int i_popup_social		   = 51;
	public static final int i_popup_social_obj	   = 52;

	/**
	 * The rank-up pair is 48 and 49, directly above the Facebook images at 46 and 47.
	 */
	public static final int i_popup_rankup 		   = 48;
	public static final int i_rankup_up 	   	   = 49;

	/**
	 * Ids 53, 54 and 55 here, with i_ow_reward_popup at 56, close the low i_ run from 0 to 56.
	 */
	public static final int i_reward_popup 		   = 55;


	public static final int i_popup_rewardpng	   = 53;


	public static final int i_result_dungeon_hskill= 54;


}
