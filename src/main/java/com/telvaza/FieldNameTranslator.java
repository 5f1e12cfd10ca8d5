package com.telvaza;

import java.lang.reflect.Field;

/**
 * A functional interface which given a field return a Name that will be used by the application.
 */
public interface FieldNameTranslator
{
    /**
     * Returns the name to use for the given reflected field.
     */
    String translateName(final Field field);
}
