/*
 * Wraps a single StoredValue reference in a public field that callers may reassign.
 */
package com.telvaza;

public class ValueHolder
{
    public StoredValue value;
    
    
    public ValueHolder(final StoredValue value)
    {
        this.value = value;
    }
}
