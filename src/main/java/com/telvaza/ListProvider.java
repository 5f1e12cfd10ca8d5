/*
 * Abstract string collection contract: add, remove and list items.
 */
package com.telvaza;

import java.util.List;

public abstract class ListProvider {

    public abstract void removeItem(String item);

    public abstract void addItem(String item);

    public abstract List getItems();
}
