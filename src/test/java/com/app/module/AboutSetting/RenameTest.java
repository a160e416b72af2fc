/*
 * Renames the connected room through About's setting screen. An empty name shows a toast and keeps
 * the setting screen; a real name returns to About, reaches the device exactly once and comes back
 * in the app's version info.
 */
package com.app.module.AboutSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.define.InfosApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Renaming the room from About; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
public class RenameTest {

	@Test
	public void renamesTheRoom() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_output");
		host.tap("tv_deviceName");
		assertTrue(host.top() instanceof SettingActivity);
		// Empties the name field so that the confirm sees an empty name.
		host.tap("iv_del");
		host.tap("title_btn_right");
		assertEquals("Please enter a name", host.latestToast());
		assertTrue(host.top() instanceof SettingActivity);

		host.type("et_name", "Study");
		host.tap("title_btn_right");
		assertTrue(host.top() instanceof AboutActivity);
		assertEquals("Device name: Study", host.text("tv_deviceName"));
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Study: room renamed"), 3000));
		assertTrue(host.waitUntil(() -> "Study".equals(((InfosApp) host.app()).getVersionInfo().getRoomName()), 3000));
		// The number of pieces from split minus one counts the "renamed" entries, and exactly one
		// rename may reach the device.
		assertEquals(1, AppHost.deviceLog().split("renamed").length - 1);
	}
}
