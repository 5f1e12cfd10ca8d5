/*
 * Empty abstract base class; declares no fields, methods or constructors of its own.
 */
package com.telvaza;

public abstract class AbstractBaseHandler {
}
