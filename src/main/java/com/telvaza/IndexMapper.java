package com.telvaza;

/**
 * Maps an index to another index.
 */
public interface IndexMapper extends MappingFunction {
    /**
     * Returns the index that i maps to.
     */
    int mapIndex(final int i);
}
