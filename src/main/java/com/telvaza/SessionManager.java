/*
 * Keeps the signed-in user in static fields shared by the whole process, reached through several
 * alias getters and setters that all lead to the same few methods. The user is loaded lazily from
 * a private preferences file as Gson JSON and then cached; saving writes both the cache and the
 * file. The document list, payment model and register answer are held only in static fields and
 * are gone once the process ends. clearSession resets all of it.
 */
package com.telvaza;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvaza.model.MakepaymentModel;
import com.telvaza.response.CurrentUser;
import com.telvaza.response.ListOfDocumentResponse;
import com.telvaza.response.RegisterResponseNew;
import com.google.gson.Gson;

/**
 * Holds the signed-in user for the whole app. The user is kept as JSON in its own preferences
 * file, so it survives a new start; the document list and payment model live only in memory.
 */
public class SessionManager {
    private static final String PREF_NAME = "telvaza-session";
    private static final String KEY_CURRENT_USER = "current_user";

    private static CurrentUser currentUser;
    private static ListOfDocumentResponse listOfDocumentResponse;
    private static MakepaymentModel makepaymentModel;
    private static RegisterResponseNew registerResponse;

    private static SharedPreferences prefs() {
        return ApplicationLoader.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the file only while the cache is empty. With no stored user it returns null and reads
     * the file again on the next call.
     */
    public static synchronized CurrentUser getCurrentUser() {
        if (currentUser == null) {
            String json = prefs().getString(KEY_CURRENT_USER, null);
            if (json != null) {
                currentUser = new Gson().fromJson(json, CurrentUser.class);
            }
        }
        return currentUser;
    }

    public static synchronized void saveCurrentUser(CurrentUser user) {
        currentUser = user;
        // A null user writes a null string, which SharedPreferences treats as removing the key.
        // apply writes to disk in the background, while the cache is already updated.
        prefs().edit().putString(KEY_CURRENT_USER, user == null ? null : new Gson().toJson(user)).apply();
    }

    public static void setCurrentUser(CurrentUser user) {
        saveCurrentUser(user);
    }

    public static void saveUser(CurrentUser user) {
        saveCurrentUser(user);
    }

    public static CurrentUser getInstance() {
        return getCurrentUser();
    }

    public static CurrentUser getLoginData() {
        return getCurrentUser();
    }

    public static CurrentUser getSession() {
        return getCurrentUser();
    }

    public static CurrentUser currentUser() {
        return getCurrentUser();
    }

    /** Forgets the user, here and in the saved file. */
    public static synchronized void clearSession() {
        currentUser = null;
        listOfDocumentResponse = null;
        makepaymentModel = null;
        registerResponse = null;
        // Clears every key in this preferences file, not just the user entry; other preference
        // files are untouched.
        prefs().edit().clear().apply();
    }

    public static void saveListOfDocumentResponse(ListOfDocumentResponse response) {
        listOfDocumentResponse = response;
    }

    public static void saveDocumentResponse(ListOfDocumentResponse response) {
        listOfDocumentResponse = response;
    }

    public static void saveResponse(ListOfDocumentResponse response) {
        listOfDocumentResponse = response;
    }

    public static void setDocumentResponse(ListOfDocumentResponse response) {
        listOfDocumentResponse = response;
    }

    public static ListOfDocumentResponse getListOfDocumentResponse() {
        return listOfDocumentResponse;
    }

    public static ListOfDocumentResponse getDocumentResponse() {
        return listOfDocumentResponse;
    }

    public static void saveMakepaymentModel(MakepaymentModel model) {
        makepaymentModel = model;
    }

    public static MakepaymentModel getPaymentModel() {
        return makepaymentModel;
    }

    public static void setRegisterResponse(RegisterResponseNew response) {
        registerResponse = response;
    }

    /** The signed-in user's own data. */
    public static CurrentUser.UserData getSessionUser() {
        // Requires a signed-in user: with none stored, getCurrentUser returns null and this throws
        // NullPointerException.
        return getCurrentUser().getUserData();
    }
}
