/*
 * Plays a short coin sound through a SoundPool that is created on first use, and checks
 * Const.isCoinSound both when loading the sound and when playing it.
 */
package com.gallafen.hq.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.gallafen.hq.R;

public class AudioPlayer {

    private static SoundPool soundPool;
    private static int coinSound;

    public static void init(Context context) {
        // Loads only once, and only if the flag is already on; turning the flag on later requires
        // another init call.
        if (soundPool == null && Const.isCoinSound) {
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            coinSound = soundPool.load(context, R.raw.coin_sound, 1);
        }
    }

    public static void playCoin() {
        if (null != soundPool && Const.isCoinSound)
            soundPool.play(coinSound, 1f, 1f, 1, 0, 1f);
    }
}
