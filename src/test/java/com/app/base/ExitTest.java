/*
 * Drives the two-press back exit of a connected app and checks the disconnect, the closed screens,
 * the exit status, the stopped service and that no heartbeat followed. Exit is intercepted only
 * after the first back, which must show the toast and leave the app running.
 */
package com.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.service.ReceiveSocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back twice disconnects, closes the screens, stops the service and ends the process. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	/**
	 * Written from the exit callback and read by the waiting test thread; volatile makes the write
	 * visible to the wait.
	 */
	private static volatile Integer exitStatus;

	@Test
	@SuppressWarnings("removal")
	public void backTwiceExits() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.back();
		assertEquals("Press back again to exit", host.latestToast());
		// The app ends its process with System.exit; the test JVM keeps going and records it.
		AppHost.interceptExit(status -> exitStatus = status);
		try {
			host.back();
			// The second back starts the exit, and the device must log the disconnect within 3 s.
			assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Living room: disconnected"), 3000));
			assertNull(host.top());
			assertTrue(host.waitUntil(() -> exitStatus != null, 5000));
			assertEquals(0, (int) exitStatus);
			// The heartbeat stopped with the screens: none came after the disconnect.
			assertTrue(!AppHost.deviceLog().contains("0x50 from a phone that does not hold it"));
			assertTrue(!ReceiveSocketService.isRun);
		} finally {
			// Cleared in finally so the exit interception never outlasts the test, even when an
			// assertion fails.
			System.setSecurityManager(null);
		}
	}
}
