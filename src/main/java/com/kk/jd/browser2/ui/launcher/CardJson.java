/*
 * Converts launcher start-page cards between JSON text and StartPageItem objects, and loads a
 * card's thumbnail image from the app's private startpage image folder. parseItems turns a JSON
 * array string into a list of items using the per-index getters, and toJson builds one object for
 * a single item in the other direction. Every helper catches its own errors and returns null, zero
 * or an empty list instead of throwing.
 */
package com.kk.jd.browser2.ui.launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.kk.jd.browser2.data.model.StartPageItem;

/**
 * Converts launcher cards between StartPageItem and JSON, mapping type to count, title to name,
 * click_url to path and image to url.
 */
public final class CardJson {
    /**
     * Rebuilds element i as a new JSONObject from its string form, then reads the key. It returns
     * null when i is out of range or the element is not an object. optString gives an empty string
     * when the key is absent.
     */
    public static String getStringFromArray(int i, JSONArray jSONArray, String str) {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(jSONArray.getJSONObject(i).toString());
        } catch (JSONException e) {
            return null;
        }
        return jSONObject.optString(str);
    }

    /**
     * The path is appended directly to the fixed image folder. A missing file or an IOException
     * gives null, and BitmapFactory also returns null when the bytes cannot be decoded, so callers
     * must handle a null result.
     */
    public static Bitmap loadThumbnail(String path) {
        Bitmap bitmap;
        try {
            File file = new File("/data/data/com.kk.jd.browser2/files/startpage/img/" + path);
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } else {
                bitmap = null;
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Same lookup as getStringFromArray. A bad index or a non-object element gives 0, and optInt
     * also gives 0 for a missing or non-numeric key, so a stored type of 0 cannot be told apart
     * from a failure.
     */
    public static int getIntFromArray(int i, JSONArray jSONArray, String str) {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(jSONArray.getJSONObject(i).toString());
        } catch (JSONException e) {
            return 0;
        }
        return jSONObject.optInt(str);
    }

    /**
     * Writes the same four keys that parseItems reads, so its output can be parsed back. Any
     * exception gives null instead of a partial object.
     */
    public static JSONObject toJson(StartPageItem shortcut) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", shortcut.getCount());
            jSONObject.put("title", shortcut.getName());
            jSONObject.put("click_url", shortcut.getPath());
            jSONObject.put("image", shortcut.getUrl());
            return jSONObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Malformed text gives null instead of an exception, and parseItems treats that as having no
     * items.
     */
    public static JSONArray parseJsonArray(String str) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(str);
        } catch (JSONException e) {
            jsonArray = null;
        }
        return jsonArray;
    }

    /**
     * Null input gives null, and "[]" or malformed JSON gives an empty list. Items keep the array's
     * order.
     */
    public static ArrayList parseItems(String str) {
        if (str == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        JSONArray jsonArray = parseJsonArray(str);
        // The null check in the loop condition is what turns malformed input into an empty list
        // instead of a NullPointerException.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            StartPageItem downloadItem = new StartPageItem();
            downloadItem.setCount(getIntFromArray(i, jsonArray, "type"));
            downloadItem.setName(getStringFromArray(i, jsonArray, "title"));
            downloadItem.setPath(getStringFromArray(i, jsonArray, "click_url"));
            downloadItem.setUrl(getStringFromArray(i, jsonArray, "image"));
            arrayList.add(downloadItem);
        }
        return arrayList;
    }
}
