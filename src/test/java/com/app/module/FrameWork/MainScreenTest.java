/*
 * Checks the connected main screen: the music dot is shown, the help and message dots are hidden,
 * and the help icon is the disarmed one. It also checks that the music and output buttons open
 * their screens and that title_btn_left returns. The last check compares identity, so returning
 * must bring back the first main screen instance, not a new one.
 */
package com.app.module.FrameWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.AppHost;
import com.app.module.AboutSetting.AboutActivity;
import com.app.module.MusicFragment.MusicMenuFragmentActivity;
import com.app.welltech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's dots and help icon follow the device, and its buttons open the screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void showsTheDeviceStateAndOpensTheScreens() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		// The cast requires startConnected to leave ArrayFrameWorkActivity on top; otherwise it
		// throws.
		ArrayFrameWorkActivity main = (ArrayFrameWorkActivity) host.top();
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_musicpoint).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.iv_helppoint).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.iv_messagepoint).getVisibility());
		// The Living room is disarmed: funtMark bit 8 alone.
		assertEquals(R.drawable.framework_help_homeicon, host.background("iv_help"));

		host.tap("btn_music");
		assertTrue(host.top() instanceof MusicMenuFragmentActivity);
		host.tap("title_btn_left");
		host.tap("btn_output");
		assertTrue(host.top() instanceof AboutActivity);
		host.tap("title_btn_left");
		assertTrue(host.top() == main);
	}
}
