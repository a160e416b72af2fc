/*
 * Takes one connected session through a manual switch from Living room to Bedroom, a device that
 * goes silent, and a manual reconnect. The device list marks the current device with
 * list_bg_color, and the title shows the connected device's name and temperature. The device log
 * is read in slices so that only events after a chosen point count.
 */
package com.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.define.InfosApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device list switches devices; heartbeat; a silent device is lost and taken again. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSwitchTest {

	@Test
	public void switchesLosesAndReconnects() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		InfosApp app = (InfosApp) host.app();
		host.tap("btn_music");
		host.tap("title_layout_middle");
		assertTrue(host.screenTexts().containsAll(java.util.Arrays.asList("Living room", "Bedroom")));
		int marked = host.app().getResources().getColor(com.app.welltech.R.color.list_bg_color);
		// The current device's row, Living room, must carry the marked background.
		assertEquals(marked, ((android.graphics.drawable.ColorDrawable) host.find("Living room").getBackground()).getColor());
		// The 60 s search goes out just before the switch: its answers come before the disconnect's.
		com.app.Dal.SendCommandDal.sendSearchDevice();
		host.tap("Bedroom");
		assertTrue(host.waitUntil(() -> "Bedroom".equals(host.text("title_tv_name")) && "22°C".equals(host.text("title_tv_temper")), 5000));
		String log = AppHost.deviceLog();
		// indexOf gives -1 if the disconnect was never logged, and substring then throws, so this
		// line also requires the disconnect.
		String afterSwitch = log.substring(log.indexOf("Living room: disconnected"));
		assertTrue(!afterSwitch.contains("Living room: connect"));
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Bedroom: heartbeat"), 3000));

		AppHost.device("quiet 7");
		// Seven seconds of silence must be enough for the app to drop the device within the 8 s
		// wait.
		assertTrue(host.waitUntil(() -> "No device connected".equals(host.text("title_tv_name")), 8000));
		assertNull(app.getCurrDevice());
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("quiet over"), 5000));
		int over = AppHost.deviceLog().indexOf("quiet over");
		host.waitFor(2500);
		// For 2.5 s after the silence ends no heartbeat appears, so the app does not take the
		// device back on its own; the user has to pick it again.
		assertTrue(!AppHost.deviceLog().substring(over).contains("heartbeat"));

		host.tap("title_layout_middle");
		host.tap("Living room");
		assertTrue(host.waitUntil(() -> "Living room".equals(host.text("title_tv_name")), 5000));
		assertEquals("10.111.0.2", app.getCurrDevice().getIpAddress());
	}

}
