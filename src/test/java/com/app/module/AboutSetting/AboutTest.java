/*
 * Opens About on a connected app and checks the name, IP and version lines shown for the Living
 * room device.
 */
package com.app.module.AboutSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About shows the connected device and its versions. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsTheDevice() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_output");
		assertEquals("Device name: Living room", host.text("tv_deviceName"));
		assertEquals("IP address: 10.111.0.2", host.text("tv_deviceIP"));
		// startsWith is used because parsed version fields keep their zero padding, as ParserTest
		// shows for the 20-char software field.
		assertTrue(host.text("tv_deviceSoft").startsWith("Software: KY-SW 2.1.0"));
		assertTrue(host.text("tv_deviceHard").startsWith("Hardware: KY-HW 1.3"));
	}
}
