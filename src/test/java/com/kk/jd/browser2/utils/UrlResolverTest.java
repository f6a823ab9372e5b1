/*
 * Checks that UrlResolver turns typed addresses into full URLs and returns null for text meant as
 * a search.
 */
package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlResolverTest {

	@Test
	public void addressesResolveToFullUrlsAndWordsAreLeftForASearch() {
		UrlResolver resolver = new UrlResolver(Robolectric.buildActivity(Activity.class).get());
		assertEquals("http://example.com/a", resolver.resolve(" example.com/a "));
		assertEquals("https://x.org/p?q=1#part2", resolver.resolve("https://x.org/p?q=1#part2"));
		assertNull(resolver.resolve("two words"));
		assertNull(resolver.resolve("weather"));
	}
}
