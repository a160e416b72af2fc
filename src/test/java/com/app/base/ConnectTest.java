/*
 * Starts the app with a saved last-device IP and checks that, after the search finds both devices,
 * it connects to that device alone and keeps the saved IP. The order matters: reset the devices,
 * save the IP before start, hold the code dialog open until the search ends, then back out.
 */
package com.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.define.InfosApp;
import com.app.module.FrameWork.ArrayFrameWorkActivity;
import com.app.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app finds both devices and connects to the one used last. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

	@Test
	public void connectsToTheLastUsedDevice() {
		AppHost.resetDevice();
		// Saved before start so that it is already stored when the app picks a device after the
		// search.
		new SharedUtil(RuntimeEnvironment.getApplication()).setLastDeviceIP("10.111.0.3");
		AppHost host = new AppHost().start();
		// The code dialog is open while the search ends; backing out of it goes on to connect.
		host.tap("iv_setting");
		host.waitFor(3500);
		host.back();
		assertTrue(host.describe(), host.waitForScreen(ArrayFrameWorkActivity.class, 10000));
		InfosApp app = (InfosApp) host.app();
		assertEquals(2, app.getDevices().size());
		assertEquals("Bedroom", app.getCurrDevice().getRoomName());
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Bedroom: controller online"), 5000));
		assertTrue(AppHost.deviceLog().contains("Bedroom: connect accepted"));
		// The other device must never have received a connect.
		assertTrue(!AppHost.deviceLog().contains("Living room: connect"));
		assertEquals("10.111.0.3", new SharedUtil(host.app()).getLastDeviceIP());
	}
}
