package com.telvaza;

/** The sign-up module's name of LoaderDialog. */
public class LoaderAlertDialog extends LoaderDialog {
}
