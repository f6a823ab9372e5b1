package com.kk.jd.browser2.download.provider;

/**
 * The order of a DownloadQuery.query.
 */
public class QueryBuilder {
    String sortOrder;

    /** Newest download first. */
    public QueryBuilder sortByDefault() {
        sortOrder = "_id DESC";
        return this;
    }

    /** Largest value of the column first. */
    public QueryBuilder orderBy(String column) {
        // column goes into the SQL text unchanged and must name a column of the table.
        sortOrder = column + " DESC";
        return this;
    }
}
