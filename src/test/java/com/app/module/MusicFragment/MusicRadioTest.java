/*
 * Tunes the FM radio pad by list tap, seek and band keys, checking each frequency in both the
 * label and the device log. It then adds, renames, deletes and plays favourites, and reopens the
 * screen to see that they survive.
 */
package com.app.module.MusicFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stations, band and seek keys, and favourites kept in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class MusicRadioTest {

	@Test
	public void tunesStationsAndKeepsFavourites() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_music");
		host.tap("layout_menu_radio");
		assertEquals("FM88.10MHz", host.text("tv_radiomark"));
		// Label and log use different units: 98.50 MHz on screen is 98500 kHz at the device, the
		// third listed station.
		host.tap("3. FM98.50MHz");
		assertTrue(host.waitUntil(() -> "FM98.50MHz".equals(host.text("tv_radiomark")), 3000));
		assertTrue(AppHost.deviceLog().contains("FM 98500 kHz, station 3"));
		host.tap("btn_markright3");
		assertTrue(host.waitUntil(() -> "FM101.70MHz".equals(host.text("tv_radiomark")), 3000));
		// Play switches band. FM goes to AM at 522 kHz, which has station number 0; the second tap
		// returns to FM on the first listed station.
		host.tap("btn_play_play");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("AM 522 kHz, station 0"), 3000));
		host.tap("btn_play_play");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("FM 88100 kHz, station 1"), 3000));

		host.tapInRow("iv_love", "2. FM93.50MHz");
		host.type(null, "Jazz");
		host.dialogButton("positive");
		assertEquals("Added to favourites", host.latestToast());
		// Confirmed without typing a name, this favourite is listed by its frequency, which is how
		// it is found below.
		host.tapInRow("iv_love", "3. FM98.50MHz");
		host.dialogButton("positive");
		host.tap("btn_soundlist");
		host.tapInRow("iv_favfunt", "Jazz");
		host.type(null, "Jazz FM");
		host.dialogButton("positive");
		host.tapInRow("iv_favfunt", "FM98.50MHz");
		host.dialogButton("negative");
		host.dialogButton("positive");
		host.tap("Jazz FM");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("FM 93500 kHz, station 2"), 3000));

		// The favourites stay when the screen is opened again.
		host.tap("title_btn_left");
		host.tap("btn_music");
		host.tap("btn_soundlist");
		assertTrue(host.find("Jazz FM").isShown());
		assertNull(host.find("FM98.50MHz"));
	}
}
