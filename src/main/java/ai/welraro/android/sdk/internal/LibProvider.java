/*
 * A content provider whose only work is a start-up check in onCreate. When the stored previous
 * database version is below 38, it rebuilds the shared Gson, then resets and reopens the app
 * database. Its query, insert, update, delete and getType methods do nothing and return 0 or null.
 */
package ai.welraro.android.sdk.internal;

import ai.welraro.android.sdk.sync.WelraroAsync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.telvaza.AppDatabase;
import com.telvaza.SdkStorage;

import java.util.concurrent.Callable;

public class LibProvider extends ContentProvider {
    public LibProvider() {
    }

    @Override
    public boolean onCreate() {
        Callable<Object> callable = new Callable<Object>() {
            @Override
            public Object call() {
                int previousVersion = PrefUtils.getPreviousDbVersion(getContext());
                // A value of -1 means no version was recorded, so nothing is reset. For example,
                // 37 triggers the reset, while 38 or higher does not.
                boolean isGsonChanged = previousVersion != -1 && previousVersion < 38;
                if (isGsonChanged) {
                    // The new Gson is installed before the database reset. The database is then
                    // opened again with getWritableDatabase here, not on its next use.
                    SdkStorage.getInstance().setGson(WelraroUtils.buildGson());
                    AppDatabase.resetDatabase(getContext());
                    AppDatabase.getInstance().getWritableDatabase();
                }
                return null;
            }
        };
        // The check is handed to WelraroAsync.get with a null second argument, and its return
        // value is not read.
        WelraroAsync.get(callable, null);
        // Returning true reports to the platform that the provider loaded.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
