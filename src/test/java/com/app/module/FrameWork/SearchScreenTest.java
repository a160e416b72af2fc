/*
 * Takes the search screen through three retries. With system code 12 the search gets no answer,
 * with code 0 and a held device the connect is refused, and with the device free again the app
 * reaches the main screen. The saved code and the device state set before each retry decide its
 * outcome, so the steps must stay in this order.
 */
package com.app.module.FrameWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.AppHost;
import com.app.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search again with no answer returns to retry; with the right code it connects. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

	@Test
	public void searchAgainRetriesThenConnects() {
		AppHost.resetDevice();
		// Code 12 is stored before start; the devices ignore frames sent with code 12, as
		// SystemCodeTest shows, so every search here goes unanswered.
		new SharedUtil(RuntimeEnvironment.getApplication()).setSystemCode(12);
		AppHost host = new AppHost().start();
		// A keypad symbol typed while the search ends is refused, and the start goes on.
		host.tap("iv_setting");
		host.waitFor(3500);
		// The keypad symbol makes the entry invalid, so the code stays 12 and the start still
		// reaches the search screen.
		host.type(null, "1#");
		host.dialogButton("positive");
		assertEquals("Please enter the system code", host.latestToast());
		assertTrue(host.waitForScreen(SearchActivity.class, 8000));
		SearchActivity search = (SearchActivity) host.top();

		host.tap("tv_research");
		// While searching, the text reads "Searching" and the retry is hidden; after 8 s at most
		// with no answer, both change.
		assertEquals("Searching", search.tv_search.getText().toString());
		assertEquals(View.GONE, search.tv_research.getVisibility());
		assertTrue(host.waitUntil(() -> search.tv_research.getVisibility() == View.VISIBLE, 8000));
		assertEquals("No device found", search.tv_search.getText().toString());

		// title_btn_left opens the code dialog, and 0 is the code the devices answer to.
		host.tap("title_btn_left");
		host.type(null, "0");
		host.dialogButton("positive");
		// Another phone holds the devices: the connect is refused and the retry state comes back.
		AppHost.device("hold");
		host.tap("tv_research");
		assertTrue(host.waitUntil(() -> search.tv_research.isShown(), 8000));
		assertEquals("The device is in use by another phone", host.latestToast());
		// Clearing the hold lets the third retry connect.
		AppHost.resetDevice();
		host.tap("tv_research");
		assertTrue(host.describe(), host.waitForScreen(ArrayFrameWorkActivity.class, 10000));
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Living room: connect accepted"), 3000));
	}
}
