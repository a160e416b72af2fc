/*
 * Rings the alarm clock through a control line, dismisses the main screen's prompt and opens the
 * clock screen. That screen must show the alarm time and both buttons live. Snooze and then stop
 * each reach the device, and the buttons' drawables follow the state the device reports back.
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

/** The ringing alarm clock shows its time; snooze and stop reach the device and the screen follows. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

	@Test
	public void snoozesAndStopsTheAlarmClock() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		View main = host.top().getWindow().getDecorView();
		AppHost.device("clock");
		assertTrue(host.waitUntil(() -> main.findViewById(R.id.iv_messagepoint).getVisibility() == View.VISIBLE, 3000));
		assertTrue(host.screenTexts().contains("The alarm clock is ringing"));
		host.dialogButton("positive");

		host.tap("btn_message");
		host.tap("btn_clock");
		// 07:30 is the alarm time the device reports, not the current time.
		assertEquals("07:30", host.text("tv_time"));
		assertEquals(View.VISIBLE, host.find("iv_clockpoint").getVisibility());
		assertEquals(R.drawable.notice_clock_minute, host.background("btn_minute"));
		host.tap("btn_minute");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("alarm clock snoozes"), 3000));
		// Snoozing, the device answers state 3: stop stays on, snooze goes off.
		assertTrue(host.waitUntil(() -> host.background("btn_stopclock") == R.drawable.notice_clock_over, 3000));
		assertEquals(R.drawable.notice_clock_minute_off, host.background("btn_minute"));
		// Stop is still accepted while snoozing, and afterwards both buttons show their off
		// drawables.
		host.tap("btn_stopclock");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("alarm clock stopped"), 3000));
		assertTrue(host.waitUntil(() -> host.background("btn_stopclock") == R.drawable.notice_clock_over_off, 3000));
	}
}
