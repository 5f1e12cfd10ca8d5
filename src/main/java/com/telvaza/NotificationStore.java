/*
 * Keeps three lists of NotificationObj as JSON strings in one private SharedPreferences file,
 * under the keys inbox, recent and recent_purchase. Every save reads the stored list, adds the new
 * items at the end and writes the whole list back. The count methods decode a list only to take
 * its size. clear removes all three keys at once.
 */
package com.telvaza;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvaza.model.NotificationObj;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications the app has received, kept on the device: the inbox, the recent ones and the
 * recent-purchase ones. Each save appends to its list.
 */
public class NotificationStore {
    private static final String PREF_NAME = "telvaza-notifications";
    private static final String INBOX = "inbox", RECENT = "recent", RECENT_PURCHASE = "recent_purchase";
    private final SharedPreferences prefs;

    public NotificationStore(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key decodes from [] to an empty list. Gson can still return null, for example for
     * stored JSON null, so an empty list is returned instead.
     */
    private List<NotificationObj> read(String key) {
        List<NotificationObj> list = new Gson().fromJson(prefs.getString(key, "[]"),
                new TypeToken<ArrayList<NotificationObj>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private void append(String key, List<NotificationObj> notifications) {
        List<NotificationObj> list = read(key);
        list.addAll(notifications);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }

    public void saveNotifications(List<NotificationObj> notifications) {
        // Writes to the same inbox key as saveInboxNotifications.
        append(INBOX, notifications);
    }

    public void saveInboxNotifications(List<NotificationObj> notifications) {
        append(INBOX, notifications);
    }

    public void saveRecentNotifications(List<NotificationObj> notifications) {
        append(RECENT, notifications);
    }

    public void saveRecentPurchaseNotifications(List<NotificationObj> notifications) {
        append(RECENT_PURCHASE, notifications);
    }

    public int getRecentCount() {
        return read(RECENT).size();
    }

    public int getEntryCount() {
        return read(RECENT_PURCHASE).size();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
