/*
 * Enters 12 in the system code dialog during the start and checks that it is stored both in
 * SharedUtil and in the app. It then checks that later search frames carry it and that an empty
 * entry or one with a keypad symbol is refused without changing it.
 */
package com.app.module.FrameWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.define.InfosApp;
import com.app.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system code dialog; the stand-in is on code 0 and ignores frames with another. */
@RunWith(RobolectricTestRunner.class)
public class SystemCodeTest {

	@Test
	public void codeIsStoredAndSentAndAnEmptyEntryIsRefused() {
		AppHost.resetDevice();
		// The start searches go unanswered, however long the dialog takes.
		AppHost.device("quiet 5");
		AppHost host = new AppHost().start();
		host.tap("iv_setting");
		host.type(null, "12");
		host.dialogButton("positive");
		assertEquals(12, new SharedUtil(host.app()).getSystemCode());
		assertEquals(12, ((InfosApp) host.app()).getSystemCode());

		assertTrue(host.waitForScreen(SearchActivity.class, 8000));
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("quiet over"), 8000));
		host.tap("tv_research");
		// The device log proves the new search went out with code 12.
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("frames with system code 12 ignored"), 3000));
		assertTrue(host.waitUntil(() -> ((SearchActivity) host.top()).tv_research.isShown(), 8000));
		host.tap("title_btn_left");
		host.type(null, "");
		host.dialogButton("positive");
		assertEquals("Please enter the system code", host.latestToast());
		host.tap("title_btn_left");
		host.type(null, "1*");
		host.dialogButton("positive");
		// The refused "1*" leaves the stored code at 12.
		assertEquals(12, new SharedUtil(host.app()).getSystemCode());
	}
}
