package com.app.module.FrameWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3 without a device: the search screen searches again and returns to its retry state. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

	@Test
	public void searchAgainWithNoAnswerReturnsToRetry() {
		AppHost host = new AppHost().start();
		assertTrue(host.waitForScreen(SearchActivity.class, 8000));
		SearchActivity search = (SearchActivity) host.top();

		host.tap("tv_research");
		assertEquals("Searching", search.tv_search.getText().toString());
		assertEquals(View.GONE, search.tv_research.getVisibility());

		assertTrue(host.waitUntil(() -> search.tv_research.getVisibility() == View.VISIBLE, 8000));
		assertEquals("No device found", search.tv_search.getText().toString());
		assertTrue(host.top() instanceof SearchActivity);
	}
}
