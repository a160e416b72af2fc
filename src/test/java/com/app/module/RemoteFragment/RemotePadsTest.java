/*
 * Visits the TV, music, box and DVD pads in turn. Each pad must show its label, and its OK key and
 * number key 9 must reach the device log under the pad's name. Back returns to the main fragment
 * each time; back again leaves the remote screen, and the title's right button opens the music
 * screen.
 */
package com.app.module.RemoteFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.module.FrameWork.ArrayFrameWorkActivity;
import com.app.module.MusicFragment.MusicMenuFragmentActivity;
import com.app.welltech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each IR pad shows its name, and its keys, on both pager pages, reach the device with the remote's type. */
@RunWith(RobolectricTestRunner.class)
public class RemotePadsTest {

	@Test
	public void padKeysReachTheDevice() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_remote");
		RemoteMenuFragmentActivity remote = (RemoteMenuFragmentActivity) host.top();
		// Columns: the button that opens the pad, the name in the log, the code key 9 sends on
		// that pad, and the label shown. Key 9 sends 29, 33 or 32 depending on the pad, while OK
		// sends 8 on all of them. The trailing newline in each match keeps key 8 from matching a
		// longer code.
		String[][] pads = {{"btn_tv", "TV", "29", "TV"}, {"btn_music", "music", "33", "Music"}, {"btn_box", "box", "32", "Box"}, {"btn_dvd", "DVD", "33", "DVD"}};
		for (String[] pad : pads) {
			host.tap(pad[0]);
			assertEquals(pad[3], host.text("tv_signal"));
			// Function page, then the number page; each key waits for the one before (shared frame).
			host.tap("OK");
			assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("remote " + pad[1] + " key 8\n"), 3000));
			host.tap("9");
			assertTrue(host.waitUntil(() -> AppHost.deviceLog().contains("remote " + pad[1] + " key " + pad[2] + "\n"), 3000));
			host.tap("title_btn_left");
			assertEquals("main", shown(remote));
		}
		host.tap("title_btn_left");
		assertTrue(host.top() instanceof ArrayFrameWorkActivity);
		host.tap("btn_remote");
		host.tap("title_btn_right");
		assertTrue(host.top() instanceof MusicMenuFragmentActivity);
	}

	static String shown(RemoteMenuFragmentActivity remote) {
		return remote.getSupportFragmentManager().findFragmentById(R.id.remotecenter_frame).getTag();
	}
}
