/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.telvaza;

public abstract class AbstractBase {
}
