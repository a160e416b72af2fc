/*
 * Builds the title bar from only a context, then checks which drawable resource the right button's
 * background was created from, read through Robolectric's shadow of that drawable.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.app.welltech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The title bar built in code has no tag, and shows the remote button as an untagged layout does. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

	@Test
	public void buildsWithoutATag() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TitleBarView bar = new TitleBarView(activity);
		// getCreatedFromResId gives the resource id the drawable was loaded from.
		assertEquals(R.drawable.title_bar_main_remoteright,
				Shadows.shadowOf(bar.findViewById(R.id.title_btn_right).getBackground()).getCreatedFromResId());
	}
}
