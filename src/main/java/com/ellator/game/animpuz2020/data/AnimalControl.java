/*
 * Keeps one animation container per motion for a normal animal set and a big animal set, plus one
 * extra image, all loaded and released together. LoadResource must run before any motion or draw
 * call, since those index the arrays directly. Each overload without a size flag forwards 0, which
 * selects the normal set; only a flag of exactly 1 selects the big set. Draw paints at a tick the
 * caller supplies, while DrawUpdate advances the container's own tick by one per call and
 * ChangeMotion resets that tick to 0.
 */
package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.AniContainer;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class AnimalControl {
	static public final int MOTION_IDLE = 0;
	static public final int MOTION_SLEEP = 1;
	static public final int MOTION_SURPRISE = 2;
	static public final int MOTION_ANGRY = 3;
	static public final int MOTION_HAPPY = 4;
	static public final int MOTION_LANDING = 5;
	static public final int MOTION_JUMP = 6;
	static public final int MOTION_MAXNUM = 7;
	
	public AniContainer[] aniAnimal;
	public AniContainer[] aniBigAnimal;
	public myImage imgZZZ;

	public int[] motion = new int[MOTION_MAXNUM];
	public int[] motionTick = new int[MOTION_MAXNUM];
	
	public void Inititalize()
	{
		
	}
	
	public int Update(int tick)
	{
		for (int i = 0; i < MOTION_MAXNUM; i++)
		{
		}
		return 0;
	}
	
	public boolean LoadResource()
	{
		// Loading is skipped while aniAnimal is set, so repeated calls keep the existing
		// containers; FreeResource nulls it so a later call loads again.
		if (aniAnimal == null)
		{
			aniAnimal = new AniContainer[MOTION_MAXNUM];
			aniBigAnimal = new AniContainer[MOTION_MAXNUM];
	
			// resource ids: small animals from 10800, big animals from 10807
			for (int i = 0; i < MOTION_MAXNUM; i++)
			{
				aniAnimal[i] = ClbLoader.CreateAniContainer(10800 + i);
				aniBigAnimal[i] = ClbLoader.CreateAniContainer(10807 + i);
			}
			imgZZZ = ClbLoader.CreateImage(3407, 0, 0);
		}
		return true;
	}
	
	public boolean FreeResource()
	{
		// Both sets are released slot by slot before the arrays are dropped, leaving aniAnimal
		// null as the sign that nothing is loaded.
		for (int i = 0; i < MOTION_MAXNUM; i++)
		{
			cons.SAFE_DELETE_ANICONTAINER(aniAnimal[i]);
			aniAnimal[i] = null;

			cons.SAFE_DELETE_ANICONTAINER(aniBigAnimal[i]);
			aniBigAnimal[i] = null;
		}
		aniAnimal = null;
		aniBigAnimal = null;

		cons.SAFE_DELETE_IMAGE(imgZZZ);
		imgZZZ = null;

		return true;
	}
	
	public void ChangeMotion(int kindOfAnimal, int wrapIndex, int tick)
	{
		ChangeMotion(0, kindOfAnimal, wrapIndex, tick);
	}
	
	public void ChangeMotion(int useBigAniImage, int kindOfAnimal, int wrapIndex, int tick)
	{
		// The remainder keeps the slot within 0 to 6, so for example kindOfAnimal 9 selects slot
		// 2.
		int index = kindOfAnimal%MOTION_MAXNUM;
		if (useBigAniImage != 1)
		{
			// The wrap index is narrowed to a byte, so 200 is stored as -56.
			aniAnimal[index].curWrapIndex = (byte)wrapIndex;
			aniAnimal[index].tick = 0;
		}
		else
		{
			aniBigAnimal[index].curWrapIndex = (byte)wrapIndex;
			aniBigAnimal[index].tick = 0;
		}
	}
	
	public void DrawMotion(int kindOfAnimal, int tar_x, int tar_y, int tick, int a, int wrapIndex, PixelOp op)
	{ 
		DrawMotion(0, kindOfAnimal, tar_x, tar_y, tick, a, wrapIndex, op);
	}

	public void DrawMotion(int useBigAniImage, int kindOfAnimal, int tar_x, int tar_y, int tick, int a, int wrapIndex, PixelOp op)
	{ 
		// Unlike ChangeMotion, kindOfAnimal is used without a remainder here, so it must already
		// be 0 to 6, and the container's tick is left unchanged.
		if (useBigAniImage != 1)
			aniAnimal[kindOfAnimal].curWrapIndex = (byte)wrapIndex;
		else
			aniBigAnimal[kindOfAnimal].curWrapIndex = (byte)wrapIndex;

		Draw(useBigAniImage, kindOfAnimal, tar_x, tar_y, tick, a, op);
	}
	
	public void Draw(int kindOfAnimal, int tar_x, int tar_y, int tick, int a, PixelOp op)
	{ 
		Draw(0, kindOfAnimal, tar_x, tar_y, tick, a, op);
	}

	public void Draw(int useBigAniImage, int kindOfAnimal, int tar_x, int tar_y, int tick, int a, PixelOp op)
	{
		// The caller's tick is passed straight through, so the container's stored tick is neither
		// read nor advanced.
		if (useBigAniImage != 1)
			KeyAniManager.Paint_OP_Container_Ani(aniAnimal[kindOfAnimal], tick, tar_x, tar_y, 0, 100, 100, 0, a, op);
		else
			KeyAniManager.Paint_OP_Container_Ani(aniBigAnimal[kindOfAnimal], tick, tar_x, tar_y, 0, 100, 100, 0, a, op);
	}
	
	public void DrawMotionUpdate(int kindOfAnimal, int tar_x, int tar_y, int a, int wrapIndex, PixelOp op)
	{ 
		DrawMotionUpdate(0, kindOfAnimal, tar_x, tar_y, a, wrapIndex, op);
	}

	public void DrawMotionUpdate(int useBigAniImage, int kindOfAnimal, int tar_x, int tar_y, int a, int wrapIndex, PixelOp op)
	{ 
		if (useBigAniImage != 1)
			aniAnimal[kindOfAnimal].curWrapIndex = (byte)wrapIndex;
		else
			aniBigAnimal[kindOfAnimal].curWrapIndex = (byte)wrapIndex;

		DrawUpdate(useBigAniImage, kindOfAnimal, tar_x, tar_y, a, op);
	}
	
	public void DrawUpdate(int kindOfAnimal, int tar_x, int tar_y, int a, PixelOp op)
	{ 
		DrawUpdate(0, kindOfAnimal, tar_x, tar_y, a, op);
	}

	public void DrawUpdate(int useBigAniImage, int kindOfAnimal, int tar_x, int tar_y, int a, PixelOp op)
	{
		if (useBigAniImage != 1)
		{
			// The pre-increment means the first paint after ChangeMotion uses tick 1, not 0.
			++aniAnimal[kindOfAnimal].tick;
			KeyAniManager.Paint_OP_Container_Ani(aniAnimal[kindOfAnimal], aniAnimal[kindOfAnimal].tick, tar_x, tar_y, 0, 100, 100, 0, a, op);
		}
		else
		{
			++aniBigAnimal[kindOfAnimal].tick;
			KeyAniManager.Paint_OP_Container_Ani(aniBigAnimal[kindOfAnimal], aniBigAnimal[kindOfAnimal].tick, tar_x, tar_y, 0, 100, 100, 0, a, op);
		}
		
	}
	
}
