package com.telvaza;

/** Older name of AppLogger2. */
public class AppLog extends AppLogger2 {
}
