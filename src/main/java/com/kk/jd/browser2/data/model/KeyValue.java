/*
 * Immutable pair of two strings, a key and its value, fixed at construction since no setters
 * exist.
 */
package com.kk.jd.browser2.data.model;

public final class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
