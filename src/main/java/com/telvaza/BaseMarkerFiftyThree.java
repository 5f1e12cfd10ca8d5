/*
 * Empty abstract class with no members; subclasses gain only this type.
 */
package com.telvaza;

public abstract class BaseMarkerFiftyThree {
}
