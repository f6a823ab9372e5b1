/*
 * Plain holder for one ad rule's hit count, source site, source URL and rule hash, with a getter
 * and setter for each field; it does not touch the database.
 */
package com.kk.jd.browser2.utils.adblock;

public class AdRuleItem {
    /**
     * hit_times and rule_hash carry the same names as ad_block_rule columns.
     */
    private int hit_times;
    private String origin_site;
    private String origin_url;
    private String rule_hash;

    public int getHit_times() {
        return hit_times;
    }

    public String getOrigin_site() {
        return origin_site;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public String getRule_hash() {
        return rule_hash;
    }

    public void setHit_times(int hit_times) {
        this.hit_times = hit_times;
    }

    public void setOrigin_site(String origin_site) {
        this.origin_site = origin_site;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public void setRule_hash(String rule_hash) {
        this.rule_hash = rule_hash;
    }
}
