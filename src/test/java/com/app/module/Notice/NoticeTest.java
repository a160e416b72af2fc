/*
 * Sends notices from the living room's app to the bedroom: first a fixed text, then a typed one
 * after the empty-text and no-room checks. It then opens the bedroom's notice list, where both
 * must appear along with the sender's room. Leaving that list must mark them read at the device
 * and clear the main screen's message dot.
 */
package com.app.module.Notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.app.AppHost;
import com.app.module.FrameWork.ArrayFrameWorkActivity;
import com.app.welltech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fixed and a typed notice reach the other room, whose list shows them; leaving marks them read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void noticesReachTheOtherRoom() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_message");
		// Only the bedroom's log gets the fixed notice; the check after the typed notice confirms
		// the sender's own room got neither.
		host.tap("btn_msg1");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Bedroom: notice from room 0: Dinner is ready"), 3000));

		host.tap("btn_definemsg");
		host.tap("btn_send");
		assertEquals("Please enter a message", host.latestToast());
		host.type("et_input", "See you at six");
		host.tap("btn_send");
		assertEquals("Please choose a room", host.latestToast());
		// The sender's own room cannot be ticked.
		assertFalse(row(host, "Living room").findViewById(R.id.cb_select).isEnabled());
		host.tapInRow("cb_select", "Bedroom");
		host.tap("btn_send");
		assertEquals("Notice sent", host.latestToast());
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Bedroom: notice from room 0: See you at six"), 3000));
		assertTrue(!AppHost.deviceLog().contains("Living room: notice from"));

		host.tap("btn_msg");
		host.tap("title_layout_middle");
		host.tap("Bedroom");
		assertTrue(host.waitUntil(() -> host.find("See you at six") != null && host.find("Dinner is ready") != null, 6000));
		assertTrue(host.screenTexts().contains("Living room"));
		assertEquals(View.VISIBLE, host.find("iv_noticepoint").getVisibility());

		host.tap("title_btn_left");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("Bedroom: notices read"), 3000));
		assertTrue(host.top() instanceof ArrayFrameWorkActivity);
		View main = host.top().getWindow().getDecorView();
		assertTrue(host.waitUntil(() -> main.findViewById(R.id.iv_messagepoint).getVisibility() == View.GONE, 3000));
	}

	/**
	 * Searches only the rows currently laid out in the list. A missing room fails the test with
	 * the room's name in the message.
	 */
	private static View row(AppHost host, String roomName) {
		ViewGroup list = (ViewGroup) host.find("lv_list");
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (AppHost.texts(row).contains(roomName)) {
				return row;
			}
		}
		throw new AssertionError("no row " + roomName);
	}
}
