/*
 * Drives ScriptEngine directly with hand-built script codes and instances. It checks local
 * counters, choice and popup input, case jumps, message text, standing-character opcodes and
 * forced speech. objectCode parses a record into a ScriptCode_Obj, and instance wraps a code in a
 * ScriptInstance with initOffset applied; ScriptObjectProc then runs it one call at a time. Keys
 * are forced through Applet.KeyForceApply and cleared with KeyPressReset, so the number of
 * ScriptCanvasProc calls made while a key is held matters.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.SceneSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {
	ScriptEngine engine;

	@Before
	public void setUp() {
		Applet.context = Robolectric.buildActivity(Activity.class).setup().get();
		// Key state is held statically on Applet, so it is cleared before each test.
		Applet.KeyPressReset();
		engine = new ScriptEngine();
	}

	static ScriptCode_Obj objectCode(int id, byte[] record) {
		ScriptCode_Obj code = new ScriptCode_Obj();
		ScriptCode_Obj.SetScriptCodeObj(record, 0, code);
		// The id is written after parsing, so the caller's id is the one the code carries.
		code.id = (short) id;
		return code;
	}

	static ScriptInstance instance(ScriptCode_Base code) {
		ScriptInstance instance = new ScriptInstance(code);
		ScriptInstance.initOffset(instance);
		return instance;
	}

	@Test
	public void eachScriptKeepsItsOwnLocalsAndEachInstanceItsOwnPlace() {
		// one local counter and one user function; main at 1 adds 1 to the local and stops, and
		// resumes through a jump back to 1
		ScriptCode_Obj counting = objectCode(1, new byte[] { 1, 0, 1, 1, 0x58, 1, 0, 0, 0, 8, 0,
				0x53, 0x10, 0x00, 0x00, 0x53, 0x50, 0x01, 0x00, 0 });
		// one local counter; main at 1 sets it to 50
		ScriptCode_Obj setting = objectCode(2, new byte[] { 1, 0, 0, 1, 0, 0, 0, 7, 0,
				0x53, 0x10, 0x02, 0x00, 0x01, 50, 0x53, 0 });
		ScriptInstance first = instance(counting);
		ScriptInstance other = instance(setting);
		ScriptInstance second = instance(counting);

		engine.ScriptObjectProc(first);
		// The user function's code lands in funcCodes at nFuncMaxNum_Global, the slot right after
		// the global ones.
		assertEquals(0x58, engine.funcCodes[engine.nFuncMaxNum_Global][0]);
		engine.ScriptObjectProc(other);
		// Locals sit in mCounts from nCntNum_Global on, a range shared by whichever script runs.
		assertEquals(50, engine.mCounts[engine.nCntNum_Global]);
		engine.ScriptObjectProc(first);
		// The result is 2, not 51: first's local value of 1 is restored when it runs again, so
		// other's 50 did not leak in.
		assertEquals(2, engine.mCounts[engine.nCntNum_Global]);

		// a second instance of the same code starts at its own main position
		engine.ScriptObjectProc(second);
		// Locals belong to the code, not the instance: second sees the 2 left by first and makes
		// it 3, while its main offset is its own.
		assertEquals(3, engine.mCounts[engine.nCntNum_Global]);
		assertEquals(5, second.codeOffset_main);
	}

	@Test
	public void aConfirmedChoiceOrPopupRunsItsTargetAndNothingIsChosenBeforeAMove() {
		ScriptCode_Canvas code = new ScriptCode_Canvas();
		code.id = 3;
		code.script_kind = 2;
		code.codeMainPos = 1;
		// main stops at once; 2 sets counter 20 to 7, 8 sets counter 21 to 9
		code.scriptCode = new byte[] { 0x53, 0x53, 0x10, 0x02, 20, 0x01, 7, 0x53, 0x10, 0x02, 21, 0x01, 9, 0x53 };
		ScriptInstanceCanvas canvas = new ScriptInstanceCanvas(code);
		canvas.scriptRunType = 4;
		// Two choices target code positions 2 and 8, and counter 11 at -1 means none is picked
		// yet.
		engine.scriptChooseCount = 2;
		engine.chooseScriptOutPos[0] = 2;
		engine.chooseScriptOutPos[1] = 8;
		engine.setCounter(11, -1);

		Applet.KeyForceApply(16);
		engine.ScriptCanvasProc(canvas);
		// Key 16 before any move leaves scriptRunType at 4, so nothing is chosen.
		assertEquals(4, canvas.scriptRunType);

		Applet.KeyPressReset();
		Applet.KeyForceApply(13);
		// Key 13 is held over two calls, which leaves counter 11 at choice 1.
		engine.ScriptCanvasProc(canvas);
		engine.ScriptCanvasProc(canvas);
		assertEquals(1, engine.getCounter(11));
		Applet.KeyPressReset();
		Applet.KeyForceApply(16);
		// Key 16, then a call with no key, runs choice 1's target at position 8.
		engine.ScriptCanvasProc(canvas);
		Applet.KeyPressReset();
		engine.ScriptCanvasProc(canvas);
		assertEquals(9, engine.getCounter(21));

		// Run type 5 behaves the same way: key 14 from -1 picks choice 0, whose target at position
		// 2 sets counter 20.
		canvas.scriptRunType = 5;
		engine.setCounter(11, -1);
		Applet.KeyForceApply(14);
		engine.ScriptCanvasProc(canvas);
		Applet.KeyPressReset();
		Applet.KeyForceApply(16);
		engine.ScriptCanvasProc(canvas);
		Applet.KeyPressReset();
		engine.ScriptCanvasProc(canvas);
		assertEquals(7, engine.getCounter(20));
	}

	@Test
	public void caseJumpsToTheEntryThatMatchesCounter11AmongThree() {
		// Jump targets are absolute positions in the code array: the case table spans 5 to 17, so
		// 18 is the next instruction. Counter 11 = 2 selects 18, and a result of 99 would mean the
		// wrong entry or the default was taken.
		engine.runScript(new byte[] {
			0x10, 0x02, 11, 0x01, 2,							// counter 11 = 2
			0x52, 3, 0, 24, 0, 1, 24, 0, 2, 18, 0, 24, 0,		// case 0, 1 -> 24, 2 -> 18, else 24
			0x10, 0x02, 20, 0x01, 3, 0x5A,						// 18: counter 20 = 3, end
			0x10, 0x02, 20, 0x01, 99, 0x5A,						// 24: counter 20 = 99, end
		}, 0, 1);
		assertEquals(3, engine.getCounter(20));
	}

	@Test
	public void aMessageSkipsItsCounterReferencesAndAnAppendFollowsTheLastMessage() {
		// The second message's 6 bytes are four characters and two reference bytes, and it
		// replaces the first message rather than adding to it.
		engine.runScript(new byte[] {
			0x63, 8, 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
			0x63, 6, 'x', 'y', '%', 's', 5, 0,
			0x5A,
		}, 0, 1);
		// With bMsgFlg set, the next message is appended to the last one; msgString is
		// zero-terminated, hence strlen.
		engine.bMsgFlg = true;
		engine.runScript(new byte[] { 0x63, 1, 'z', 0x5A }, 0, 1);
		// The text "xyz" shows that neither the first message nor the reference bytes ended up in
		// it.
		assertEquals("xyz", new String(engine.msgString, 0, ClbUtil.strlen(engine.msgString)));
	}

	@Test
	public void standingCharacterOpcodesSetTheTickAndTakeTheSlotsOwnCharacter() {
		StandingChara edited = new StandingChara();
		StandingChara held = new StandingChara();
		engine.curStandChara = edited;
		// DrawObj_Cha(5) ties slot 3 to CharacterManager.character[5], whose charData is what 0xBB
		// takes.
		engine.mDrawObj[3] = new DrawObj_Cha(5);
		CharacterManager.character[5].charData = held;

		engine.runScript(new byte[] {
			(byte) 0xBA, 0, 0, 0, 0x33, 0x01, 42,	// tick of the standing character = 42
			(byte) 0xBB, 3,							// take slot 3's character
			0x5A,
		}, 0, 1);
		// The tick goes to the standing character that was current before 0xBB swapped it out.
		assertEquals(42, edited.tick);
		assertSame(held, engine.curStandChara);
	}

	@Test
	public void aForcedSpeechRunsOnAfterItsEditAnimationIsReleased() {
		// Loading id 10400 gives the engine an edit animation for SetFileSpeechObj to release.
		assertTrue(engine.LoadAniObj(10400));
		engine.fileSpeechObjKind = 1;
		SceneSpeech speech = new SceneSpeech();
		speech.data = new byte[4];
		speech.line_total = 2;
		// line_cur is 1, below line_total 2.
		speech.line_cur = 1;
		engine.SetFileSpeechObj(speech);
		assertNull(engine.curEditAniContainer);

		ScriptCode_Base code = new ScriptCode_Base();
		code.codeMainPos = 1;
		code.scriptCode = new byte[] { 0x53, 0x53 };
		// One run of a script that stops at once is enough to raise bForceSpeechLine.
		engine.ScriptObjectProc(instance(code));
		assertTrue(engine.bForceSpeechLine);
	}
}
