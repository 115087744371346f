/*
 * Holds a sound's SoundPool sample id (-1 when not loaded) and its list index.
 */
package com.ellator.game.animpuz2020.lib;

public class ClbSoundClip {
    public int clip;
    public short index;
    public short param;
    public short bLoad;
}
