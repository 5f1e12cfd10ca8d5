/*
 * Abstract class with an empty body; it carries no shared behavior.
 */
package com.telvaza;

public abstract class BaseSessionHelper {
}
