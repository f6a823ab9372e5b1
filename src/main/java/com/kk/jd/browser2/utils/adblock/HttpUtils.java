/*
 * Static helpers for URL and HTTP header strings: reading Content-Type and Content-Disposition
 * values, decoding query strings, trimming a host to its main domain, and naming downloaded files.
 * makeDownloadFileName chains several of them, trying the header name first, then the URL's last
 * path segment, then a URL hash plus a suffix from mimeType2Suffix. parseMainDomainByUrl and
 * url2FavIconUrl take the host out with Uri and pass it to getMainDomain.
 */
package com.kk.jd.browser2.utils.adblock;

import android.net.Uri;

import java.net.URLDecoder;
import java.util.Dictionary;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpUtils {

    public static final Pattern ACCEPTED_URI_SCHEMA = Pattern
            .compile("(?i)((?:http|https|file|m|rl):\\/\\/|(?:inline|data|about|javascript|x|rl|app):|(?:.*:.*@))(.*)");

    public static final Pattern HOST_DOMAIN = Pattern
            .compile("^[0-9a-zA-Z]+[0-9a-zA-Z\\.-]*\\.[0-9a-zA-Z]{2,4}$");

    private static Pattern fileNamePattern = Pattern
            .compile("filename=\"?([-\\u2e80-\\ufffd_a-z0-9A-Z\\. ]*)\"?");

    /**
     * A '?' after the first character selects '&', e.g. ("a?x=1", "y=2") gives "a?x=1&y=2";
     * appendStr is added without encoding.
     */
    public static String appendParam(String orgUrl, String appendStr) {
        if (orgUrl.indexOf('?') > 0) {
            return orgUrl + "&" + appendStr;
        } else {
            return orgUrl + "?" + appendStr;
        }
    }

    /**
     * For example, "text/html; charset=utf-8" gives "utf-8"; the result is null when the marker is
     * absent or starts the string, and any later parameters stay in the result.
     */
    public static String extractCharset(String contentType) {
        int i = contentType.indexOf("charset=");
        return i > 0 ? contentType.substring(i + 8) : null;
    }

    public static String extractFileNameByContentDisposition(
            String contentDisposition) {
        Matcher m = fileNamePattern.matcher(contentDisposition);
        if (m.find()) {
            return m.group(1);
        } else {
            return null;
        }
    }

    /**
     * Cuts at the first ';', e.g. "text/html; charset=utf-8" gives "text/html"; with no ';' the
     * value comes back unchanged.
     */
    public static String extractMimeType(String contentType) {
        int i = contentType.indexOf(';');
        return i > 0 ? contentType.substring(0, i) : contentType;
    }

    /**
     * '+' becomes a space before splitting on '&' and URL-decoding; a part without '=' maps to "",
     * and a repeated key keeps its last value, so "a=1&b&a=2" puts a=2 and b="". A decoding error
     * stops parsing but keeps the pairs already put.
     */
    public static void extractQuery(String query, Dictionary result) {
        while (true) {
            try {
                StringTokenizer e = new StringTokenizer(query.replace('+', ' '),
                        "&");

                while (e.hasMoreTokens()) {
                    String nextToken = e.nextToken();
                    int pos = nextToken.indexOf('=');
                    if (pos < 0) {
                        String key = URLDecoder.decode(nextToken);
                        result.put(key, "");
                    } else {
                        String key = URLDecoder.decode(nextToken.substring(0,
                                pos));
                        String value = URLDecoder.decode(nextToken
                                .substring(pos + 1));
                        result.put(key, value);
                    }
                }
            } catch (Exception ignored) {
            }
            return;
        }
    }
    /**
     * 获取主域名：去掉第一个点及其之前的部分，如 www.example.com 返回 example.com；
     * 只有一个点或没有点时直接返回<br />
     *
     * @param url 域名
     * @return 主域名
     */
    public static String getMainDomain(String url){
        int lastDot = url.lastIndexOf('.');
        int firstDot = url.indexOf('.');
        // Also taken when there is no dot, since both indexes are then -1.
        if(firstDot == lastDot) {
            //直接返回主域名,针对可直接访问的域名,如:myhost.com
            return url.trim();
        }
        if(lastDot > firstDot) {
            //直接返回主域名
            return url.substring(firstDot + 1).trim();
        }
        return url.trim();
    }

    public static String makeDownloadFileName(String url,
            String contentDisposition, String mimeType) {
        String fileName = null;
        if (contentDisposition != null) {
            fileName = extractFileNameByContentDisposition(contentDisposition);
        }

        // The last path segment counts only when it has a '.' after its first character:
        // "/app.apk" gives "app.apk", while "/get" falls through to the hash name.
        if (fileName == null) {
            Uri uri = Uri.parse(url);
            fileName = uri.getLastPathSegment();
            if (fileName != null && fileName.indexOf(".") <= 0) {
                fileName = null;
            }
        }

        if (fileName == null) {
            fileName = url2UniquefileName(url) + mimeType2Suffix(mimeType);
        }

        int i = fileName.indexOf('?');
        while (i > 0) {
            fileName = fileName.substring(0, i);
            i = fileName.indexOf('?');
        }

        return fileName;
    }

    /**
     * Substring checks run in a fixed order and the first hit wins, so "application/json;
     * charset=utf-8" gives ".json"; an unknown type gives "" and null throws.
     */
    public static String mimeType2Suffix(String mimeType) {
        return mimeType.indexOf("image/png") >= 0 ? ".png"
                : (mimeType.indexOf("image/jpeg") >= 0 ? ".jpg"
                        : (mimeType.indexOf("/json") >= 0 ? ".json"
                                : (mimeType.indexOf("text/html") >= 0 ? ".html"
                                        : mimeType
                                                .indexOf("text/javascript") >= 0
                                                || mimeType
                                                        .indexOf("application/x-javascript") >= 0 ? ".js"
                                                : (mimeType
                                                        .indexOf("application/vnd.android.package-archive") >= 0 ? ".apk"
                                                        : (mimeType
                                                                .indexOf("application/octet-stream") >= 0 ? ".bin"
                                                                : (mimeType
                                                                        .indexOf("video/x-flv") >= 0 ? ".flv"
                                                                        : ""))))));
    }

    /**
     * Returns null when the URL has no host.
     */
    public static String parseMainDomainByUrl(String url){
        String host = Uri.parse(url).getHost();
        return host == null ? null : HttpUtils.getMainDomain(host);
    }

    public static String url2FavIconUrl(String url) {
        String result = url;
        if (url != null) {
            Uri uri = Uri.parse(url);
            String domain = uri.getHost();
            if (domain != null) {
                result = "http://" + getMainDomain(domain) + "/favicon.png";
            }
        }
        return result;
    }

    public static String url2UniquefileName(String url) {
        if (url == null) {
            throw new IllegalStateException("url can not be null");
        } else {
            return Math.abs(url.hashCode()) + "";
        }
    }

    /**
     * Char codes 47 and 46 are '/' and '.'; a suffix is added only when no '.' follows the last
     * '/', e.g. ".../b.zip" gives "b.zip" and ".../get" with "image/jpeg" gives "get.jpg".
     */
    public static String url2fileName(String url, String mimeType) {
        if (url == null) {
            throw new IllegalStateException("url can not be null");
        } else {
            String fileName = null;
            int i = url.lastIndexOf(47);
            int j = url.lastIndexOf(46);
            if (j > i) {
                fileName = url.substring(i + 1, url.length());
            } else {
                fileName = url.substring(i + 1, url.length())
                        + mimeType2Suffix(mimeType);
            }

            return fileName;
        }
    }

}
