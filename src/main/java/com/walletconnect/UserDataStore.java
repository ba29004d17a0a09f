/*
 * Reads per-session JSON files through a FileStore: a string map of keys from "keys" or
 * "internal-keys", and the user id from "user-data". A missing or empty file is deleted and read
 * as empty, and so is one whose reading or parsing throws an Exception. Each path closes the
 * stream it opened; only non-Exception throwables escape, and they leave the file in place.
 */
package com.walletconnect;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataStore {

    public static final Charset UTF8 = Charset.forName("UTF-8");
    public final FileStore fileStore;

    public UserDataStore(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    /**
     * Each JSON value becomes a string through optString, and JSON null stays null; for example,
     * {"a":1,"b":null} gives a mapped to "1" and b to null. Invalid JSON throws JSONException,
     * which both readers catch.
     */
    public static HashMap parseJsonMap(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        HashMap map = new HashMap();
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, jsonObject.isNull(key) ? null : jsonObject.optString(key, null));
        }
        return map;
    }

    // Missing, empty or unreadable key files are deleted and read as an empty map.
    public final Map readKeys(String namespace, boolean internal) {

        FileStore store = this.fileStore;

        File file;

        // internal selects the "internal-keys" file and otherwise "keys", both looked up by
        // getSessionFile for the namespace.
        if (internal) {
            file = store.getSessionFile(namespace, "internal-keys");
        } else {
            file = store.getSessionFile(namespace, "keys");
        }

        if (!file.exists() || file.length() == 0) {
            deleteFile(file);
            return Collections.emptyMap();
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            HashMap map = parseJsonMap(StreamUtils.streamToString(inputStream));
            StreamUtils.closeQuietly(inputStream);
            return map;
        } catch (Exception e) {
            deleteFile(file);
            StreamUtils.closeQuietly(inputStream);
            return Collections.emptyMap();
        } catch (Throwable throwable) {
            StreamUtils.closeQuietly(inputStream);
            throw throwable;
        }
    }

    /**
     * Deletes only a file that exists; a failed delete is silently ignored.
     */
    public static void deleteFile(File file) {
        if (file.exists() && file.delete()) {
            file.getAbsolutePath();
        }
    }

    public final String readUserId(String sessionId) {
        FileInputStream fileInputStream = null;
        FileStore store = this.fileStore;
        File file = store.getSessionFile(sessionId, "user-data");
        if (!file.exists() || file.length() == 0) {
            boolean unused = Log.isLoggable("FirebaseCrashlytics", 3);
            deleteFile(file);
            return null;
        }
        try {
            fileInputStream = new FileInputStream(file);
            JSONObject jsonObject = new JSONObject(StreamUtils.streamToString(fileInputStream));
            // An absent or JSON-null userId yields null, so callers can't tell it apart from a
            // missing file.
            String userId = !jsonObject.isNull("userId") ? jsonObject.optString("userId", null) : null;
            boolean unused2 = Log.isLoggable("FirebaseCrashlytics", 3);
            StreamUtils.closeQuietly(fileInputStream);
            return userId;
        } catch (Exception e) {
            deleteFile(file);
            StreamUtils.closeQuietly(fileInputStream);
            return null;
        } catch (Throwable throwable) {
            StreamUtils.closeQuietly(fileInputStream);
            throw throwable;
        }
    }
}
