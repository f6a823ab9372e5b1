/*
 * Column list for ad_block_rule queries, naming all seven table columns.
 */
package com.kk.jd.browser2.utils.adblock;

public class BrowserDbDefine {
    public static final String[] AD_RULE_PROJECTION = {"_id", "rule_hash", "rule_data", "rule_type", "mark_times",
            "hit_times", "extra"};
}
