/*
 * Callback interface with one method, onEvent, which receives a string message.
 */
package com.telvaza;

public interface Callback2 {
  public abstract void onEvent(String message);
}
