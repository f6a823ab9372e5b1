package com.kk.jd.browser2.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Scanner;

/**
 * Screen, locale, clipboard and sharing helpers.
 */
public final class DisplayUtils {

    /**
     * Converts dp to whole pixels for the screen's density.
     */
    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10dp at density 1.75 gives 17.5, plus 0.5 is 18.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Side in pixels of a favicon thumbnail at this screen's density (24dp).
     */
    public static int getDensityBucket(Context context) {
        // 24dp at density 3 gives 72 pixels.
        return dipToPx(context, 24F);
    }

    /**
     * Whole text of a raw resource, read as UTF-8.
     */
    public static String readRawText(Context context, int rawId) {
        Scanner scanner = new Scanner(context.getResources().openRawResource(rawId), "UTF-8");
        try {
            // \A matches only at the input's start, so one token is the whole text; an empty
            // resource throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        } finally {
            scanner.close();
        }
    }

    /**
     * Offers a page's title and URL to other apps through an ACTION_SEND chooser.
     */
    public static void share(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The title also serves as the chooser's heading.
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Puts text on the clipboard and shows message as a toast.
     */
    public static void copyText(Context context, String text, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // No label; the clip carries only the text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Text of the clipboard's first item, or null when it holds none.
     */
    public static String getClipboardText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // An item without text, such as a bare URI, counts as empty.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * A download can start only while a network connection is up.
     */
    public static boolean canDownload(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives false; a network still connecting also gives false.
        return info != null && info.isConnected();
    }

    /**
     * Language code of the app's current locale, e.g. "zh" or "en".
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Chinese locales get the Chinese pages and the Baidu search engine.
     */
    public static boolean isChineseLocale(Context context) {
        // Only the language is compared, so zh_CN and zh_TW both count.
        return "zh".equals(getLanguage(context));
    }
}
