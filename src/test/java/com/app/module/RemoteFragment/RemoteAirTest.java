/*
 * Opens the air conditioner pad while it is off, when the mode keys are disabled and no
 * temperature shows. It then turns the unit on, changes mode, fan and temperature, and turns it
 * off again. Each step waits for the device's state to come back before checking the label, which
 * keys are enabled, and which mode and fan buttons show their pressed drawables.
 */
package com.app.module.RemoteFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.welltech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The air conditioner's screen follows the device's 0x4F; its keys change that state. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAirTest {

	@Test
	public void keysChangeTheAirConditioner() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_remote");
		host.tap("btn_air");
		assertFalse(host.find("btn_left1").isEnabled());
		assertEquals("", host.text("tv_temper"));

		host.tap("btn_bottom6");
		// Turning the unit on shows 26°C, with left2 and right1 pressed, before any other key is
		// tapped.
		assertTrue(host.waitUntil(() -> "26°C".equals(host.text("tv_temper")), 3000));
		assertTrue(host.find("btn_left1").isEnabled());
		assertEquals(R.drawable.remote_air_left2_pre, host.background("btn_left2"));
		assertEquals(R.drawable.remote_air_right1_pre, host.background("btn_right1"));

		host.tap("btn_left5");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("air on, heat, auto fan"), 3000));
		host.tap("btn_right4");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("air on, heat, low"), 3000));
		host.tap("btn_bottom2");
		assertTrue(host.waitUntil(() -> "27°C".equals(host.text("tv_temper")), 3000));
		assertEquals(R.drawable.remote_air_left5_pre, host.background("btn_left5"));
		assertEquals(R.drawable.remote_air_right4_pre, host.background("btn_right4"));

		host.tap("btn_bottom6");
		assertTrue(host.waitUntil(() -> "".equals(host.text("tv_temper")), 3000));
		assertFalse(host.find("btn_left5").isEnabled());
	}
}
