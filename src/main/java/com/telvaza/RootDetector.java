package com.telvaza;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted: a root-manager app is installed, an su binary stands in one
 * of the usual directories, or the build is signed with test keys. It runs no shell command.
 */
public class RootDetector {
    private static final String[] ROOT_APPS = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser"
    };
    private static final String[] SU_DIRS = {
            "/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/", "/data/local/bin/", "/data/local/xbin/"
    };

    private final Context context;

    public RootDetector(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        PackageManager pm = context.getPackageManager();
        for (String app : ROOT_APPS) {
            try {
                pm.getPackageInfo(app, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }
}
