/*
 * Rings the doorbell through a control line and follows it from the main screen's message dot and
 * prompt to the bell screen. There, stop must reach the device, clear the bell dot and switch the
 * stop button to its off drawable.
 */
package com.app.module.Notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.AppHost;
import com.app.welltech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doorbell rings on the main and bell screens; stop reaches the device. */
@RunWith(RobolectricTestRunner.class)
public class BellTest {

	@Test
	public void stopsTheRingingBell() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		View main = host.top().getWindow().getDecorView();
		AppHost.device("bell");
		assertTrue(host.waitUntil(() -> main.findViewById(R.id.iv_messagepoint).getVisibility() == View.VISIBLE, 3000));
		assertTrue(host.screenTexts().contains("Someone is at the door"));
		host.dialogButton("positive");

		host.tap("btn_message");
		host.tap("btn_bell");
		// On arrival, before any tap, the bell screen already shows the ring and a live stop
		// button.
		assertEquals(View.VISIBLE, host.find("iv_bellpoint").getVisibility());
		assertEquals(R.drawable.notice_bell_stop, host.background("btn_stopbell"));
		host.tap("btn_stopbell");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Living room: doorbell stopped"), 3000));
		assertTrue(host.waitUntil(() -> host.top().findViewById(R.id.iv_bellpoint).getVisibility() == View.GONE, 3000));
		assertEquals(R.drawable.notice_bell_stop_off, host.background("btn_stopbell"));
	}
}
