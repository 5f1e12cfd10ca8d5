package com.telvaza.model;

import java.util.ArrayList;

/**
 * Interface that defines a tree used to represent a wizard model.
 */
public interface PageTreeNode {
    /**
     * Appends the pages of the current sequence, in order, to dest. A leaf page adds only itself.
     */
    void flattenCurrentPageSequence(ArrayList<Page> dest);

    /**
     * Returns the page under this tree node that corresponds to the given key, or null if that
     * page wasn't found.
     *
     * @param key The key to be searched for.
     */
    Page findByKey(String key);
}
