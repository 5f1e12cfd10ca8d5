/*
 * Abstract unit of work exposing one no-argument execute method.
 */
package com.telvaza;

public abstract class Task2 {
  public abstract void execute();
}
