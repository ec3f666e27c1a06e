/*
 * Checks the background-music and SMS bridges of ActivityMain. A looping asset track goes through
 * play, pause, resume, rewind and stop with its volume kept, and a missing asset leaves nothing
 * playing. One text message is sent and one fails.
 */
package com.tencent.qqnbguc.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

public class MusicSmsTest extends EngineTestBase {

	@Test
	public void backgroundMusicPlaysPausesAndStops() {
		// Gives every media source a 60-second duration so the player can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		// The volume is set before any track exists and is still reported as 0.5 after playing.
		ActivityMain.setBackgroundMusicVolume(0.5f);
		ActivityMain.playBackgroundMusic("music.mp3", true);
		assertTrue(ActivityMain.isBackgroundMusicPlaying());
		ActivityMain.pauseBackgroundMusic();
		assertFalse(ActivityMain.isBackgroundMusicPlaying());
		ActivityMain.resumeBackgroundMusic();
		ActivityMain.rewindBackgroundMusic();
		assertTrue(ActivityMain.isBackgroundMusicPlaying());
		assertEquals(0.5f, ActivityMain.getBackgroundMusicVolume(), 0);
		ActivityMain.stopBackgroundMusic();
		assertFalse(ActivityMain.isBackgroundMusicPlaying());
		// none.mp3 cannot be opened, so playMP3 logs the error, releases its player and leaves
		// nothing playing.
		ActivityMain.playBackgroundMusic("none.mp3", true);
		assertFalse(ActivityMain.isBackgroundMusicPlaying());
	}

	@Test
	public void smsIsSentAndEmptyNumberFails() {
		ActivityMain.sendSmsMessage("10086", "hello");
		assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("hello", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals(MySmsManager.STATUS_SENT, ActivityMain.getSmsStatus());
		// sendTextMessage throws on an empty destination address, which MySmsManager.start records
		// as STATUS_FAILED.
		ActivityMain.sendSmsMessage("", "hello");
		assertEquals(MySmsManager.STATUS_FAILED, ActivityMain.getSmsStatus());
	}
}
