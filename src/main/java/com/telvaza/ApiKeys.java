package com.telvaza;

/** Values one screen keeps for the next request or screen to read. */
public class ApiKeys {
    public static String cookie;
    public static String csrfToken;
    public static String sessionCsrfToken;
    public static String otp;
    public static String uploadStatus;
    public static String referrerCode;
    public static final String BANK_NAME = AppConstants.bankNameKey;
}
