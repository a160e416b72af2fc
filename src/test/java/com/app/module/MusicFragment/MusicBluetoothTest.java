/*
 * Opens the Bluetooth pad on a connected device and checks its state label and keys. Play moves
 * the label from Connected to Playing, and next and previous must each reach the device log before
 * the following tap.
 */
package com.app.module.MusicFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Bluetooth state and its keys. */
@RunWith(RobolectricTestRunner.class)
public class MusicBluetoothTest {

	@Test
	public void showsTheStateAndSendsTheKeys() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_music");
		host.tap("layout_menu_bluetooth");
		assertEquals("Connected", host.text("tv_radiomark"));
		host.tap("btn_play_play");
		assertTrue(host.waitUntil(() -> "Playing".equals(host.text("tv_radiomark")), 3000));
		// The keys share one command array, so each waits for the one before to go out.
		host.tap("btn_play_next");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Bluetooth next"), 3000));
		host.tap("btn_play_back");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Bluetooth previous"), 3000));
		// A second play brings Playing back to Connected, so play toggles rather than only
		// starting.
		host.tap("btn_play_play");
		assertTrue(host.waitUntil(() -> "Connected".equals(host.text("tv_radiomark")), 3000));
	}
}
