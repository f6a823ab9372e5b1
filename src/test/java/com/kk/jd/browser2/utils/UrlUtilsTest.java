/*
 * Checks how UrlUtils tells addresses from search text and how it builds and reads search URLs,
 * with the chosen engine saved through AppUtils. Robolectric gives each test fresh preferences, so
 * an engine saved in one test does not reach another.
 */
package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void addressesOpenAndOtherTextIsSearched() {
        // Bare domains, a host with a port, and URLs with http, file or javascript schemes all
        // count as addresses, with or without surrounding spaces.
        for (String address : new String[] {"example.com", " www.example.com/a?b=1 ", "127.0.0.1:8080/page",
                "http://localhost/x", "file:///data/x.html", "javascript:alert(1)"}) {
            assertFalse(address, UrlUtils.isSearchQuery(address));
        }
        // Text with a space, a single word or a number such as 3.14 is searched, even when one of
        // its words looks like a domain.
        for (String words : new String[] {"two words", "hello", "3.14", "what is example.com"}) {
            assertTrue(words, UrlUtils.isSearchQuery(words));
        }
    }

    @Test
    public void searchGoesToTheSavedEngineOrTheFirstListedOne() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing saved the result is a Google URL; the query is trimmed and its space
        // encoded as %20.
        assertEquals("https://www.google.com/search?q=kk%20browser", UrlUtils.toSearchUrl(context, " kk browser "));
        AppUtils.saveSearchEngine(context, "bing");
        // The & is percent-encoded as %26 so it stays inside the query, and getSearchKeyword
        // decodes it back; text that is no search URL comes back as given.
        assertEquals("https://www.bing.com/search?q=a%26b", UrlUtils.toSearchUrl(context, "a&b"));
        assertEquals("a&b", UrlUtils.getSearchKeyword("https://www.bing.com/search?q=a%26b"));
        assertEquals("two words", UrlUtils.getSearchKeyword("two words"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLocaleSearchesBaidu() {
        Context context = RuntimeEnvironment.getApplication();
        // The Chinese locale wins over the saved bing engine, and the query is encoded as UTF-8,
        // three bytes for each of its two characters.
        AppUtils.saveSearchEngine(context, "bing");
        assertEquals("http://m.baidu.com/s?from=1000923v&word=%E7%99%BE%E5%BA%A6",
                UrlUtils.toSearchUrl(context, "百度"));
    }
}
