/*
 * Keeps at most one MediaPlayer for an asset track. playMP3 releases the old one first, and the
 * stored volume is applied to each new track and, when changed, to the current one.
 */
package com.tencent.qqnbguc.uc;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

/**
 * Plays one background track from the assets; the volume is kept for the next track.
 */
public class BackgroundPlayer {

	private MediaPlayer player = null;

	private float volume = 1.0f;

	public void playMP3(String name, boolean loop, AssetManager assets) {
		stopAndDestroyMP3();
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor fd = assets.openFd(name);
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			mp.setLooping(loop);
			mp.setVolume(volume, volume);
			mp.prepare();
			mp.start();
			// Assigned only after start succeeds, so a failed track leaves player null and
			// isMP3Playing false.
			player = mp;
		} catch (Exception e) {
			Debug.log("playMP3 " + name + " failed: " + e);
			// The failed player never became the field, so it is released here.
			mp.release();
		}
	}

	public void stopAndDestroyMP3() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void pauseMP3() {
		if (player != null)
			player.pause();
	}

	public void resumeMP3() {
		if (player != null)
			player.start();
	}

	public void seekToMP3(int ms) {
		if (player != null)
			player.seekTo(ms);
	}

	public boolean isMP3Playing() {
		return player != null && player.isPlaying();
	}

	public float getVolumMp3() {
		return volume;
	}

	public void volumeSetMP3(float v) {
		volume = v;
		if (player != null)
			player.setVolume(v, v);
	}
}
