package com.telvaza;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvaza.model.NotificationObj;

import java.util.List;

/**
 * The notifications the app has received, kept in a database on the device: the inbox (every
 * push) and the recent purchases. AppUtils.logoutUser clears both.
 */
public class NotificationStore extends SQLiteOpenHelper {
    private static final String TABLE = "notifications";
    private static final String INBOX = "inbox";
    private static final String RECENT_PURCHASE = "recent_purchase";

    public NotificationStore(Context context) {
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, list TEXT, title TEXT,"
                + " description TEXT, date TEXT, view TEXT, unread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveInboxNotifications(List<NotificationObj> notifications) {
        save(INBOX, notifications);
    }

    public void saveNotifications(List<NotificationObj> notifications) {
        save(INBOX, notifications);
    }

    public void saveRecentNotifications(List<NotificationObj> notifications) {
        save(RECENT_PURCHASE, notifications);
    }

    public void saveRecentPurchaseNotifications(List<NotificationObj> notifications) {
        save(RECENT_PURCHASE, notifications);
    }

    /** The number of recent purchases stored. */
    public int getRecentCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "list = ?",
                new String[]{RECENT_PURCHASE});
    }

    public int getEntryCount() {
        return getRecentCount();
    }

    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private void save(String list, List<NotificationObj> notifications) {
        SQLiteDatabase db = getWritableDatabase();
        for (NotificationObj notification : notifications) {
            ContentValues values = new ContentValues();
            values.put("list", list);
            values.put("title", notification.getNotify_title());
            values.put("description", notification.getNotify_desc());
            values.put("date", notification.getNotify_date());
            values.put("view", notification.getNotify_view());
            values.put("unread", notification.isNotify_unread() ? 1 : 0);
            db.insert(TABLE, null, values);
        }
    }
}
