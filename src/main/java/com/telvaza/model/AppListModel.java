/*
 * Stores six strings given once to the constructor, with getters and no setters, so the values
 * cannot change through this class's API. Times and versions are kept as plain strings, so any
 * parsing or formatting is left to callers.
 */
package com.telvaza.model;

import java.io.Serializable;

public class AppListModel implements Serializable {

    private String packageName, applicationName, firstInstallTime, lastUpdateTime, versionName, versionCode;

    /**
     * All six parameters are Strings, so swapping two, such as versionName and versionCode,
     * compiles and silently stores each in the other's field.
     */
    public AppListModel(String packageName, String applicationName, String firstInstallTime, String lastUpdateTime, String versionName, String versionCode) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }


    public String getApplicationName() {
        return applicationName;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
