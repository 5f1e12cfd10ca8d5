/*
 * State that reports only the active flag given at construction and never has an item; toString
 * shows Empty{Active} for true and Empty{New} for false.
 */
package com.telvaza;

public final class EmptyState implements State {

    private final boolean active;

    public EmptyState(final boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public StateItem getStateItem() {
        return null;
    }

    @Override
    public String toString() {
        String state = isActive() ? "Active" : "New";

        return "Empty{" + state + '}';
    }
}
