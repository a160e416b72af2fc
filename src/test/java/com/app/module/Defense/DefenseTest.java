/*
 * Raises an alarm from the device and follows it through the main screen, the alarm dialog and the
 * defense records. It then sends the password commands through command and checks each answer
 * toast. A second test builds DefenseListAdapter on its own to check that a recycled row is
 * cleared for an event without text.
 */
package com.app.module.Defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppHost;
import com.app.define.DefenseInfo;
import com.app.define.InfosApp;
import com.app.welltech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An alarm reaches the main screen and the records; the password commands and their answers. */
@RunWith(RobolectricTestRunner.class)
public class DefenseTest {

	@Test
	public void alarmRecordsAndPasswordCommands() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		// Kept so the main screen's dots can still be checked after other screens open over it.
		View main = host.top().getWindow().getDecorView();
		AppHost.device("alarm 1");
		assertTrue(host.waitUntil(() -> main.findViewById(R.id.iv_helppoint).getVisibility() == View.VISIBLE, 3000));
		assertTrue(host.screenTexts().contains("A defense alarm was raised"));
		host.dialogButton("positive");

		host.tap("layout_help");
		assertTrue(host.waitUntil(() -> host.find("Indoor alarm") != null, 3000));
		TextView event = (TextView) host.find("Indoor alarm");
		assertEquals(host.app().getResources().getColor(R.color.SOS_NOTE_ALA_C), event.getCurrentTextColor());
		assertTrue(host.screenTexts().contains("Living room"));

		// While the alarm is active btn_all fails, and btn_set with 111111 is answered as a wrong
		// password.
		command(host, "btn_all", "123456", "Failed: there is a fault");
		command(host, "btn_set", "111111", "Wrong password");
		host.tap("btn_set");
		// An empty entry is refused at once with a toast and needs no device answer, so there is
		// no wait before the check.
		host.type(null, "");
		host.dialogButton("positive");
		assertEquals("Please enter the password", host.latestToast());
		int shown = host.toastCount();
		host.tap("btn_set");
		host.type(null, "12*456");
		host.dialogButton("positive");
		// A keypad symbol in the entry must produce exactly one new toast.
		assertEquals(shown + 1, host.toastCount());
		// The right password on btn_alarm clears the records, so the list must empty within 3 s;
		// after that btn_all succeeds.
		command(host, "btn_alarm", "123456", "Done");
		ListView list = (ListView) host.find("lv_list");
		assertTrue(host.waitUntil(() -> list.getCount() == 0, 3000));
		command(host, "btn_all", "123456", "Done");

		host.tap("title_btn_left");
		// Back on the main screen the help icon turns to framework_help_allicon and the help dot
		// goes, while the music dot stays.
		assertTrue(host.waitUntil(() -> host.background("iv_help") == R.drawable.framework_help_allicon, 3000));
		assertEquals(View.GONE, main.findViewById(R.id.iv_helppoint).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_musicpoint).getVisibility());
	}

	@Test
	public void eventWithoutTextLeavesARecycledRowEmpty() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DefenseListAdapter adapter = new DefenseListAdapter(activity, (InfosApp) activity.getApplication());
		DefenseInfo indoor = new DefenseInfo();
		indoor.setEvent(1);
		DefenseInfo total = new DefenseInfo();
		total.setEvent(5);
		adapter.refreshData(java.util.Arrays.asList(indoor, total));
		View row = adapter.getView(0, null, null);
		assertEquals("Indoor alarm", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		// The row built for event 1 is reused for event 5, which has no text, so its text must be
		// empty rather than left as "Indoor alarm".
		adapter.getView(1, row, null);
		assertEquals("", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
	}

	/**
	 * Sends one password command: it counts the toasts, taps the button, types into the open
	 * dialog and confirms. It then waits up to 3 s for a new toast and checks its text; comparing
	 * counts makes a repeated toast text still count as new.
	 */
	private static void command(AppHost host, String button, String password, String toast) {
		int shown = host.toastCount();
		host.tap(button);
		host.type(null, password);
		host.dialogButton("positive");
		assertTrue(host.waitUntil(() -> host.toastCount() > shown, 3000));
		assertEquals(toast, host.latestToast());
	}
}
