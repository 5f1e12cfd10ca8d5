/*
 * Returns true only for primitive Class objects such as int.class; wrappers and generic types give
 * false.
 */
package com.telvaza;

import java.lang.reflect.Type;

public abstract class TypeUtils {
    public static boolean isPrimitiveClass(Type type) {
        return type instanceof Class<?> && ((Class<?>) type).isPrimitive();
    }
}
