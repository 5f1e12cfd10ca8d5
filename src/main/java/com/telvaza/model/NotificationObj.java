/*
 * Holds one notification's id, title, description, date, view value and unread flag exactly as
 * given, with a getter and a setter for each.
 */
package com.telvaza.model;

public class NotificationObj {

    private String notify_id;
    private String notify_title;
    private String notify_desc;
    private String notify_date;
    private String notify_view;
    private boolean notify_unread;

    /**
     * Full constructor: every field, including the id, comes from the caller.
     */
    public NotificationObj(String notify_id, String notify_title, String notify_desc, String notify_date, String notify_view,
                           boolean notify_unread) {
        this.notify_id = notify_id;
        this.notify_title = notify_title;
        this.notify_desc = notify_desc;
        this.notify_date = notify_date;
        this.notify_view = notify_view;
        this.notify_unread = notify_unread;
    }
    /**
     * Same as the full constructor without the id, which stays null until setNotify_id is called.
     */
    public NotificationObj(String notify_title, String notify_desc, String notify_date, String notify_view,
                           boolean notify_unread) {
        this.notify_title = notify_title;
        this.notify_desc = notify_desc;
        this.notify_date = notify_date;
        this.notify_view = notify_view;
        this.notify_unread = notify_unread;
    }

    /**
     * The date is kept as an unparsed string.
     */
    public String getNotify_date() {
        return notify_date;
    }

    public String getNotify_desc() {
        return notify_desc;
    }

    public String getNotify_id() {
        return notify_id;
    }

    public String getNotify_title() {
        return notify_title;
    }

    public String getNotify_view() {
        return notify_view;
    }

    /**
     * Returns the flag as passed in; nothing here flips it when the notification is viewed.
     */
    public boolean isNotify_unread() {
        return notify_unread;
    }

    public void setNotify_date(String notify_date) {
        this.notify_date = notify_date;
    }

    public void setNotify_desc(String notify_desc) {
        this.notify_desc = notify_desc;
    }

    /**
     * The only way to give an id to an instance built with the shorter constructor.
     */
    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }

    public void setNotify_title(String notify_title) {
        this.notify_title = notify_title;
    }

    public void setNotify_unread(boolean notify_unread) {
        this.notify_unread = notify_unread;
    }

    public void setNotify_view(String notify_view) {
        this.notify_view = notify_view;
    }
}
