/*
 * Keeps its own static instance, so its getInstance shares an object apart from LoaderDialog's.
 */
package com.telvaza;

/** Older name of LoaderDialog. */
public class LoaderDialog2 extends LoaderDialog {
    private static LoaderDialog2 instance;

    public static synchronized LoaderDialog2 getInstance() {
        if (instance == null) {
            instance = new LoaderDialog2();
        }
        return instance;
    }
}
