/*
 * Builds a Typeface from a downloaded font family through hidden platform APIs reached by
 * reflection. initReflection looks up the FontFamily class, its constructor, its
 * addFontWeightStyle method and Typeface.createFromFamiliesWithDefault once, and caches them in
 * static fields. createFromFontInfo then creates a family and writes each font file to a temporary
 * file. It adds each file to the family by path, weight and italic flag, and finally turns the
 * one-element family array into a Typeface. A failure at any font file makes it return null.
 */
package com.telvaza;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("JavaReflectionMemberAccess")
public abstract class ReflectiveTypefaceLoader extends TypefaceLoaderBase {

    public static Class fontFamilyClass;
    public static Constructor fontFamilyConstructor;
    public static Method addFontWeightStyleMethod;
    public static Method createFromFamiliesMethod;

    /**
     * Set before the lookup runs, so a failed lookup is never retried and the four cached fields
     * stay null for the life of the process.
     */
    public static boolean reflectionInitialized;

    public static boolean addFontWeightStyle(Object fontFamily, String file, int weight, boolean isItalic) {
        initReflection();
        try {
            // Every reflective call first runs initReflection, so callers need no setup order.
            // Access and invocation errors are rethrown unchecked, which createFromFontInfo
            // catches.
            return ((Boolean) addFontWeightStyleMethod.invoke(fontFamily, file, weight, isItalic)).booleanValue();
        } catch (IllegalAccessException
                | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object createFamily() {
        initReflection();
        try {
            Object fontFamily = fontFamilyConstructor.newInstance();
            return fontFamily;
        } catch (IllegalAccessException
                | InstantiationException
                | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private static Typeface createFromFamilies(Object family) {
        initReflection();
        try {
            // The hidden factory takes a FontFamily array, so the single family is wrapped in a
            // one-element array of that class and passed as one argument.
            Object params = Array.newInstance(fontFamilyClass, 1);
            Array.set(params, 0, family);
            return (Typeface) createFromFamiliesMethod.invoke(null, params);
        } catch (IllegalAccessException
                | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public static void initReflection() {
        if (reflectionInitialized) return;
        // Results go into locals first and are copied to the static fields together at the end, so
        // the fields are written only once, either all found values or all null.
        Method createFromFamiliesMethod;
        Method addFontWeightStyleMethod;
        Class fontFamilyClass;
        Constructor fontFamilyConstructor;
        reflectionInitialized = true;
        try {
            // FontFamily is a hidden platform class, so it is reached through reflection.
            Class<?> fontFamilyClazz =
                    Class.forName("android.graphics.FontFamily");
            Constructor ctor =
                    fontFamilyClazz.getConstructor();
            Method addFontMethod = fontFamilyClazz.getMethod(
                    "addFontWeightStyle",
                    String.class,
                    int.class,
                    boolean.class);

            // Creating a one-element array and taking its class gives the FontFamily[] type that
            // getMethod needs to match the factory's parameter.
            Class<?> familyArrayClazz = Array.newInstance(fontFamilyClazz, 1)
                    .getClass();
            Method createMethod =
                    Typeface.class.getMethod("createFromFamiliesWithDefault", familyArrayClazz);
            fontFamilyConstructor = ctor;
            fontFamilyClass = fontFamilyClazz;
            addFontWeightStyleMethod = addFontMethod;
            createFromFamiliesMethod = createMethod;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            fontFamilyConstructor = null;
            fontFamilyClass = null;
            addFontWeightStyleMethod = null;
            createFromFamiliesMethod = null;
        }
        ReflectiveTypefaceLoader.fontFamilyConstructor = fontFamilyConstructor;
        ReflectiveTypefaceLoader.fontFamilyClass = fontFamilyClass;
        ReflectiveTypefaceLoader.addFontWeightStyleMethod = addFontWeightStyleMethod;
        ReflectiveTypefaceLoader.createFromFamiliesMethod = createFromFamiliesMethod;
    }

    @Override
    public Typeface createFromFontInfo(Context context, FamilyResult.FamilyEntry familyResult, Resources resources, int style) {
        // Runs outside the try below, so a failure to create the family propagates instead of
        // returning null.
        Object family = createFamily();
        for (FamilyResult.FontFile file : familyResult.getEntries()) {
            // Each font file needs a real path, because addFontWeightStyle loads by file name; a
            // null temp file aborts the whole family.
            File tmpFile = FontFileUtils.createTempFile(context);
            if (tmpFile == null) return null;
            try {
                if (!FontFileUtils.writeToFile(tmpFile, resources, file.getContent())) return null;
                if (!addFontWeightStyle(family, tmpFile.getPath(), file.getWeight(), file.isItalic())) {
                    return null;
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                // The temp file is deleted after it is added or on any failure, which relies on
                // the family having read the file by the time addFontWeightStyle returns.
                tmpFile.delete();
            }
        }
        return createFromFamilies(family);
    }
}
