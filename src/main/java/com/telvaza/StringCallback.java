/*
 * Single-method callback that receives one String value.
 */
package com.telvaza;

public interface StringCallback {

    void onValue(String str);
}
