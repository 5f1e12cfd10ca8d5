package com.telvaza;

/** Older name of SessionManager. */
public class UserSession extends SessionManager {
}
