/*
 * Interface with one method returning a raw Set, so elements are untyped.
 */
package com.telvaza;

import java.util.Set;

public interface DescendantsProvider {

    Set getDescendants();
}
