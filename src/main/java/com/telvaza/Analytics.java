package com.telvaza;

/** Older name of AnalyticsEvents. */
public abstract class Analytics extends AnalyticsEvents {
}
