/*
 * Groups attribute resource identifiers into fixed int arrays that can be passed wherever a
 * styleable attribute set is expected. The class has no methods or instance state, only these
 * static final arrays.
 */
package com.kk.jd.browser2;

public final class StyleableAttrs {
    public static final int[] STYLEABLE_ATTRS_1 = {2130772025, 2130772026};
    public static final int[] STYLEABLE_ATTRS_10 = {2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995};
    public static final int[] STYLEABLE_ATTRS_2 = {2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};
    /**
     * Unlike the other arrays, this one starts with two ids from a much lower range, and it
     * repeats 2130771985, which also appears in STYLEABLE_ATTRS_2.
     */
    public static final int[] STYLEABLE_ATTRS_3 = {16842948, 16842964, 2130771985, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
    public static final int[] STYLEABLE_ATTRS_4 = {2130772005, 2130772006, 2130772007, 2130772008};
    public static final int[] STYLEABLE_ATTRS_5 = {2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019};
    public static final int[] STYLEABLE_ATTRS_6 = {2130772020, 2130772021, 2130772022, 2130772023, 2130772024};
    public static final int[] STYLEABLE_ATTRS_9 = {2130771980};
}
