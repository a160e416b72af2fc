/*
 * Checks the MP3 pad against a three-track list: the status fields on opening, a track picked from
 * the list with its row highlighted and its lyric line, and the play time running. It then checks
 * the play, next, mode and back keys, each confirmed by waiting for the screen to follow the
 * device.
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

/** The MP3 status, the track list and the keys. */
@RunWith(RobolectricTestRunner.class)
public class MusicMp3Test {

	@Test
	public void playsTheTrackTappedAndFollowsTheKeys() {
		AppHost.resetDevice();
		AppHost host = new AppHost().startConnected();
		host.tap("btn_music");
		assertEquals("Track 1/3", host.text("btn_markleft"));
		assertEquals("Paused", host.text("tv_radiomark"));
		assertEquals("Play all", host.text("btn_markright1"));
		assertEquals("Morning Song", host.text("tv_soundname"));

		host.tap("btn_soundlist");
		host.tap("2. River Waltz");
		assertTrue(host.waitUntil(() -> "Playing".equals(host.text("tv_radiomark")), 3000));
		assertTrue(AppHost.deviceLog().contains("MP3 track 2 River Waltz"));
		assertEquals("Track 2/3", host.text("btn_markleft"));
		// The label's parent is the whole list row, and the row's background carries the highlight
		// colour.
		View row = (View) host.find("2. River Waltz").getParent();
		int highlight = host.app().getResources().getColor(R.color.list_bg_color);
		assertEquals(highlight, ((ColorDrawable) row.getBackground()).getColor());
		host.tap("btn_soundlist");
		assertEquals("La la River Waltz", host.text("tv_soundcontent"));
		assertTrue(host.waitUntil(() -> "00:02".equals(host.text("tv_soundtime")), 4000));

		host.tap("btn_play_play");
		assertTrue(host.waitUntil(() -> "Paused".equals(host.text("tv_radiomark")), 3000));
		host.tap("btn_play_next");
		assertTrue(host.waitUntil(() -> "Night Drive".equals(host.text("tv_soundname")), 3000));
		// Next resets the time to 00:00 even though the track was paused.
		assertEquals("00:00", host.text("tv_soundtime"));
		host.tap("btn_markright1");
		assertTrue(host.waitUntil(() -> "Repeat all".equals(host.text("btn_markright1")), 3000));
		// Back from track 3 lands on track 2 again.
		host.tap("btn_play_back");
		assertTrue(host.waitUntil(() -> "Track 2/3".equals(host.text("btn_markleft")), 3000));
	}
}
