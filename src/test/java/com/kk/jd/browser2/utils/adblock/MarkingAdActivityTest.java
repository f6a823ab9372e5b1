package com.kk.jd.browser2.utils.adblock;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MarkingAdActivityTest {
    /** What raw/exec_mark_ad.js hands to mbrowser.addAdBlockRule for a touched element. */
    private static final String RULE = "{\"rule_type\":2,\"selector\":\"body > div:nth-child(2)\"}";
    private final JsObjectBrowser mbrowser = new JsObjectBrowser(null);

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.init(app);
        AdBlockManager.getInstance().init(app, null);
    }

    private static View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aMarkedAdIsListedWithItsSiteAndRemovedThere() {
        mbrowser.addAdBlockRule(RULE, "http://news.example.com/a.html");
        ListView list = Robolectric.buildActivity(MarkingAdActivity.class).setup().get().findViewById(R.id.mark_ad_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Site: example.com", ((TextView) row(list).findViewById(R.id.origin_site)).getText().toString());

        row(list).findViewById(R.id.remove).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("{\"common_rules\":[]}", mbrowser.getAdBlockRuleData());
    }

    /** A database left by a version 2 app: the rules table comes with the upgrade. */
    @Test
    public void marksAreKeptAfterAnUpgradeFromVersionTwo() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("mbrowser");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.setVersion(2);
        old.close();
        mbrowser.addAdBlockRule(RULE, "http://news.example.com/a.html");
        ListView list = Robolectric.buildActivity(MarkingAdActivity.class).setup().get().findViewById(R.id.mark_ad_list);
        assertEquals(1, list.getAdapter().getCount());
    }

    /** raw/inject_ad_sniffer.js reads selector, origin_host and rule_hash, and reports hits by hash. */
    @Test
    public void markingAgainKeepsOneRuleWhosePageHitsAreCounted() throws Exception {
        mbrowser.addAdBlockRule(RULE, "http://news.example.com/a.html");
        mbrowser.addAdBlockRule(RULE, "http://news.example.com/b.html");
        JSONArray rules = new JSONObject(mbrowser.getAdBlockRuleData()).getJSONArray("common_rules");
        assertEquals(1, rules.length());
        JSONObject rule = rules.getJSONObject(0);
        assertEquals("body > div:nth-child(2)", rule.getString("selector"));
        assertEquals("example.com", rule.getString("origin_host"));

        mbrowser.updateAdblockHitTimes(rule.getString("rule_hash"));
        ListView list = Robolectric.buildActivity(MarkingAdActivity.class).setup().get().findViewById(R.id.mark_ad_list);
        assertEquals("Hits: 1", ((TextView) row(list).findViewById(R.id.hit_times)).getText().toString());
    }
}
