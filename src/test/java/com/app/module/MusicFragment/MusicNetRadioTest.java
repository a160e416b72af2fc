/*
 * Opens the net radio pad and starts a station by tapping its list entry. It then checks that next
 * moves playback to the following station and shifts the row highlight, that play stops it, and
 * that back returns to the previous station and starts it again.
 */
package com.app.module.MusicFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.app.AppHost;
import com.app.welltech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The net radio state, its list and keys. */
@RunWith(RobolectricTestRunner.class)
public class MusicNetRadioTest {

	@Test
	public void playsTheStationTappedAndFollowsTheKeys() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_music");
		host.tap("layout_menu_netradio");
		assertEquals("Stopped", host.text("tv_radiomark"));
		host.tap("2. World News");
		assertTrue(host.waitUntil(() -> "Playing".equals(host.text("tv_radiomark")), 3000));
		assertTrue(AppHost.deviceLog().contains("net radio 2 World News playing"));
		host.tap("btn_play_next");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("net radio 3 Classic Hits playing"), 3000));
		View row = (View) host.find("3. Classic Hits").getParent();
		int highlight = host.app().getResources().getColor(R.color.list_bg_color);
		assertTrue(host.waitUntil(() -> ((ColorDrawable) row.getBackground()).getColor() == highlight, 3000));
		host.tap("btn_play_play");
		assertTrue(host.waitUntil(() -> "Stopped".equals(host.text("tv_radiomark")), 3000));
		host.tap("btn_play_back");
		// split gives three pieces when the line occurs twice and more log follows it. The first
		// occurrence is the earlier tap on station 2; the second comes from back.
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().split("net radio 2 World News playing").length == 3, 3000));
	}
}
