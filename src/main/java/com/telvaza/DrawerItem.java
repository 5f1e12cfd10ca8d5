package com.telvaza;

import android.graphics.drawable.Drawable;

/**
 * One row of the home drawer: a fixed key that the host routes by, the shown name and its icon.
 */
public class DrawerItem {
    private final String id;
    private final String name;
    private final Drawable icon;

    public DrawerItem(String id, String name, Drawable icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
