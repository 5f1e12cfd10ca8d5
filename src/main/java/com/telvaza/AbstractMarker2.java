/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.telvaza;

public abstract class AbstractMarker2 {}
