/*
 * Single-method callback that delivers an untyped result object.
 */
package com.telvaza;

public interface ResultCallback2 {
    void onResult(Object obj);
}
