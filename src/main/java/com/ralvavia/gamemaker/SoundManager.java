/*
 * Wraps a SoundPool that plays up to four streams at once. initSounds must run before addSound,
 * which loads a resource and stores the pool's sound id under the caller's index.
 */
package com.ralvavia.gamemaker;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * The game's sound effects, loaded into a SoundPool under an index of the caller's choice.
 */
public class SoundManager {

	private SoundPool soundPool;
	private SparseIntArray soundPoolMap;
	private Context context;

	public void initSounds(Context context) {
		this.context = context;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new SparseIntArray();
	}

	public void addSound(int index, int resId) {
		// SoundPool loads asynchronously, so the stored id may not be playable yet; a repeated
		// index replaces the earlier id.
		soundPoolMap.put(index, soundPool.load(context, resId, 1));
	}

}
