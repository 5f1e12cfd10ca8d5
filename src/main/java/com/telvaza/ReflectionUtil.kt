/*
 * Routes Kotlin reflection requests to one factory chosen when the object is initialised. That
 * factory is ReflectionFactoryImpl when it loads, instantiates and casts to ReflectionFactoryBase,
 * and otherwise a plain ReflectionFactoryBase. Each public method forwards its reference, class or
 * type to that factory and returns its result unchanged. Callers therefore get full reflection
 * objects only when the kotlin-reflect implementation is on the classpath.
 */
package com.telvaza

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2

object ReflectionUtil {
    private val NONE = emptyArray<KotlinClass>()

    /**
     * Each of the four caught failures, a missing class, a wrong type, a failed instantiation or
     * denied access, falls back to the base factory. Any other throwable propagates out of the
     * object's initialisation.
     */
    private val factory: ReflectionFactoryBase = try {
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactoryBase
    } catch (e: ClassCastException) {
        ReflectionFactoryBase()
    } catch (e: ClassNotFoundException) {
        ReflectionFactoryBase()
    } catch (e: InstantiationException) {
        ReflectionFactoryBase()
    } catch (e: IllegalAccessException) {
        ReflectionFactoryBase()
    }

    public fun function(reference: FunctionReference): KotlinFunction = factory.function(reference)
    public fun kotlinClass(c: Class<*>): KotlinClass = factory.kotlinClass(c)
    public fun kotlinPackage(c: Class<*>): KotlinPackage = factory.kotlinPackage(
        c,
        ""
    )
    public fun mutableProperty0(reference: MutablePropertyReference0): MutableProperty0Ref =
        factory.mutableProperty0(reference)
    public fun mutableProperty1(reference: MutablePropertyReference1): MutableProperty1Ref =
        factory.mutableProperty1(reference)
    public fun mutableProperty2(reference: MutablePropertyReference2): MutableProperty2Ref =
        factory.mutableProperty2(reference)
    public fun property0(reference: PropertyReference0): Property0Ref = factory.property0(reference)
    public fun property1(reference: PropertyReference1): Property1Ref = factory.property1(reference)
    public fun property2(reference: PropertyReference2): Property2Ref = factory.property2(reference)
    public fun renderType(type: KotlinType): String = factory.renderType(type)
    public fun renderLambda(lambda: Lambda): String = factory.renderLambda(lambda)
}
