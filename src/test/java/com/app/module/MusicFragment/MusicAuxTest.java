/*
 * Drives the music screen's two AUX inputs against the device. The fragment in the centre frame
 * must match the player type each input reports, and pad keys must reach the device log tagged
 * with that input and type. A control line then changes AUX1's type while it is open, and the pad
 * must switch without a tap.
 */
package com.app.module.MusicFragment;

import static com.app.module.MusicFragment.MusicSourcesTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AUX inputs show the pad of the player plugged in, and its keys reach the device. */
@RunWith(RobolectricTestRunner.class)
public class MusicAuxTest {

	@Test
	public void padsFollowTheAuxTypes() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_music");
		MusicMenuFragmentActivity music = (MusicMenuFragmentActivity) host.top();
		host.tap("layout_menu_cd1");
		assertEquals("cd", shown(music));
		// The pad key labelled 7 goes out as key code 10, not 7, as the expected log line shows.
		host.tap("7");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("AUX1 CD key 10"), 3000));
		host.tap("layout_menu_cd2");
		assertEquals("dvd", shown(music));
		host.tap("btn_up");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("AUX2 DVD key 16"), 3000));

		host.tap("layout_menu_cd1");
		// In "aux 1 2" the last number picks the player type: the assertions expect 2 to bring up
		// the sat pad and 3 the tv pad.
		AppHost.device("aux 1 2");
		assertTrue(host.waitUntil(() -> "sat".equals(shown(music)), 3000));
		host.tap("VOL+");
		assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("AUX1 SAT key 0"), 3000));
		AppHost.device("aux 1 3");
		assertTrue(host.waitUntil(() -> "tv".equals(shown(music)), 3000));
	}
}
