/*
 * Starts the app without the connected shortcut and lets the search and connect run. It then
 * silences the device so that no volume status arrives, and taps mute, the play tool, a treble
 * drag and off twice. The app's volume status must still be null after all of them.
 */
package com.app.module.MusicFragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.define.InfosApp;
import com.app.module.FrameWork.ArrayFrameWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Music before the device's first volume status: mute, off and on, and the treble bar wait for it. */
@RunWith(RobolectricTestRunner.class)
public class MusicBeforeStatusTest {

	@Test
	public void volumeControlsWaitForTheStatus() throws InterruptedException {
		AppHost.resetDevice();
		AppHost host = new AppHost().start();
		InfosApp app = (InfosApp) host.app();
		// Two devices must be listed before the timed sleeps below start counting.
		assertTrue(host.waitUntil(() -> app.getDevices() != null && app.getDevices().size() == 2, 5000));
		// The start search ends and the connect goes out; the device answers it, then goes quiet
		// before the controller-online frame that would bring its status.
		Thread.sleep(2500);
		host.pump();
		Thread.sleep(600);
		AppHost.device("quiet 4");
		assertTrue(host.waitForScreen(ArrayFrameWorkActivity.class, 3000));
		host.tap("btn_music");
		host.tap("layout_menu_mute");
		host.tap("iv_play_tool");
		host.drag("seekbar_vol_high", 3);
		host.tap("layout_menu_off");
		host.tap("layout_menu_off");
		assertNull(app.getVolumeStatusInfo());
	}
}
