/*
 * Declares an empty abstract type with no members or behavior of its own.
 */
package com.telvaza;

public abstract class ReservedBase {
}
