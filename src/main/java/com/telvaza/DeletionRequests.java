/*
 * Supplies fresh builders for the Android measurement API's DeletionRequest; each call returns a
 * new builder.
 */
package com.telvaza;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequests {
    public DeletionRequests() {
    }

    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}
