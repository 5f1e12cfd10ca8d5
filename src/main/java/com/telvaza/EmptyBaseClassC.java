/*
 * Declares nothing, so it adds no state or behaviour to subclasses.
 */
package com.telvaza;

public abstract class EmptyBaseClassC {
}
