/*
 * Empty abstract class declaring nothing, so subclasses gain only Object behaviour.
 */
package com.telvaza;

public abstract class AbstractMarker {
}
