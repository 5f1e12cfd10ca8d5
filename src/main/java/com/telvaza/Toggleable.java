/*
 * Interface with one method reporting an enabled state as a boolean.
 */
package com.telvaza;

public interface Toggleable {
    boolean isEnabled();
}
