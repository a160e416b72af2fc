/*
 * Walks the music screen through a source change, off and on, and a freshly opened screen, then
 * volume, mute, treble and bass. Each step is checked against both the device log and the app's
 * volume status. The static helper shown, which the AUX test also uses, names the current source
 * by the tag of the fragment in the centre frame.
 */
package com.app.module.MusicFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.AppHost;
import com.app.define.InfosApp;
import com.app.welltech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sources, off and on, volume, mute, treble and bass. */
@RunWith(RobolectricTestRunner.class)
public class MusicSourcesTest {

	@Test
	public void sourcesAndVolumeFollowTheDevice() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		InfosApp app = (InfosApp) host.app();
		host.tap("btn_music");
		MusicMenuFragmentActivity music = (MusicMenuFragmentActivity) host.top();
		assertEquals("mp3", shown(music));
		// Opening the screen shows the MP3 pad without sending any source to the device.
		assertTrue(!AppHost.deviceLog().contains("source"));

		host.tap("layout_menu_radio");
		assertEquals("radio", shown(music));
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Living room: source radio"), 3000));

		host.tap("layout_menu_off");
		assertEquals(View.GONE, music.center_frame.getVisibility());
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("source off"), 3000));
		// "On" brings back the device's last source, and the screen follows its 0x48.
		host.tap("layout_menu_off");
		assertTrue(host.waitUntil(() -> MusicMenuFragmentActivity.currMenuBtnStatus == 3, 3000));
		assertEquals(View.VISIBLE, music.center_frame.getVisibility());
		assertEquals(R.drawable.music_menu_netradio_nor, host.background("iv_menu_netradio"));
		// split counts the occurrences: two "source radio" lines, one from the pick above and one
		// from "on" restoring it.
		assertEquals(2, AppHost.deviceLog().split("source radio").length - 1);

		// A new music screen opens on the device's source without sending one.
		host.tap("title_btn_left");
		host.tap("btn_music");
		MusicMenuFragmentActivity again = (MusicMenuFragmentActivity) host.top();
		assertEquals("radio", shown(again));
		// Three source lines in all (radio, off, radio), so reopening the screen sent none.
		assertEquals(3, AppHost.deviceLog().split("source").length - 1);

		host.drag("seekbar_sound", 20);
		assertTrue(host.waitUntil(() -> app.getVolumeStatusInfo().getVolume() == 20, 3000));
		host.tap("layout_menu_mute");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("volume 20 muted"), 3000));
		// Mute sets bit 7 over the level: 0x80 | 20 is 148, while the bar checked next still shows
		// 20.
		assertTrue(host.waitUntil(() -> (app.getVolumeStatusInfo().getVolume() & 0xFF) == (0x80 | 20), 3000));
		assertEquals(20, ((SeekBar) again.findViewById(R.id.seekbar_sound)).getProgress());

		host.tap("iv_play_tool");
		// Bar progress maps to dB counting up from -14: progress 20 is 6 dB, as the log shows.
		host.drag("seekbar_vol_high", 20);
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("treble 6 dB"), 3000));
		// Odd dB values go down to the step of 2: progress 3 is -11 dB, sent as -12.
		host.drag("seekbar_vol_low", 3);
		assertTrue(host.waitUntil(() -> app.getVolumeStatusInfo().getUnderVolume() == -12, 3000));
		assertEquals("-12dB", ((TextView) host.find("tv_low")).getText().toString());
	}

	static String shown(MusicMenuFragmentActivity music) {
		return music.getSupportFragmentManager().findFragmentById(R.id.center_frame).getTag();
	}
}
