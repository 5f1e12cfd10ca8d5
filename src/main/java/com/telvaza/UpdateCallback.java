/*
 * Callback that receives a Subscription together with a boolean flag.
 */
package com.telvaza;

public interface UpdateCallback {
    void onUpdate(Subscription subscription, boolean flag);
}
