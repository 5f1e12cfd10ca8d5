/*
 * Reads typed values for XML attributes, but only when the parser's raw tag declares the attribute
 * in the Android namespace. Otherwise each reader returns its default, or null, without looking at
 * the TypedArray. Color readers take inline color ints directly and resolve anything else as a
 * resource id. obtainStyledAttributes picks theme-aware or plain resolution depending on whether a
 * theme is given.
 */
package com.telvaza;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads values from a TypedArray only when the parser declares the attribute in the Android
 * namespace.
 */
public abstract class TypedArrayReader {

    public static boolean readBoolean(TypedArray array, XmlPullParser parser, String key,
                                      int index, boolean defaultValue) {
        // The check is on the XML tag itself, so a value that would come only from a style or
        // theme is ignored and the default is used.
        if (!hasAttribute(parser, key)) {
            return defaultValue;
        }
        return array.getBoolean(index, defaultValue);
    }

    public static int readColor(TypedArray array, XmlPullParser parser, String key,
                                int index, int defaultValue) {
        if (!hasAttribute(parser, key)) {
            return defaultValue;
        }
        return array.getColor(index, defaultValue);
    }

    public static ColorStateList readColorStateList(TypedArray array, XmlPullParser parser,
                                                    Resources.Theme theme, String key, int index) {
        if (!hasAttribute(parser, key)) {
            return null;
        }

        final TypedValue value = new TypedValue();
        array.getValue(index, value);
        // TYPE_ATTRIBUTE means a theme reference that could not be resolved, so it is rejected
        // instead of being read as a resource id.
        if (value.type == TypedValue.TYPE_ATTRIBUTE) {
            throw new UnsupportedOperationException(
                    "Failed to resolve attribute at index "
                            + index
                            + ": "
                            + value);
        }

        // The inline color types (for example #AARRGGBB literals) carry the ARGB value in data, so
        // they become a single-color list.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return toColorStateList(value);
        }

        // Any other value is treated as a resource reference; getResourceId returns 0 when the
        // index holds none.
        final int resId = array.getResourceId(index, 0);
        return ColorResources.getColorStateList(array.getResources(), resId, theme);
    }

    public static ColorStateList toColorStateList(TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    public static ComplexColorValue readComplexColor(TypedArray array, XmlPullParser parser,
                                                     Resources.Theme theme, String key, int index,
                                                     int defaultColor) {
        // Unlike readColorStateList, an absent attribute gives the default color wrapped in a
        // value, never null.
        if (!hasAttribute(parser, key)) {
            return ComplexColorValue.fromColor(defaultColor);
        }

        final TypedValue value = new TypedValue();
        array.getValue(index, value);
        // There is no TYPE_ATTRIBUTE check here; an unresolved reference goes on to the
        // resource-id path.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return ComplexColorValue.fromColor(value.data);
        }

        final int resId = array.getResourceId(index, 0);
        final ComplexColorValue res = ComplexColorValue.fromResource(array.getResources(), resId, theme);
        // When the resource cannot be turned into a complex color, the default color is used.
        if (res != null) {
            return res;
        }

        return ComplexColorValue.fromColor(defaultColor);
    }

    public static float readFloat(TypedArray array, XmlPullParser parser, String key, int index,
                                  float defaultValue) {
        if (!hasAttribute(parser, key)) {
            return defaultValue;
        }
        return array.getFloat(index, defaultValue);
    }

    public static int readInt(TypedArray array, XmlPullParser parser, String key,
                              int index, int defaultValue) {
        if (!hasAttribute(parser, key)) {
            return defaultValue;
        }
        return array.getInt(index, defaultValue);
    }

    public static int readResourceId(TypedArray array, XmlPullParser parser, String key,
                                     int index, int defaultValue) {
        if (!hasAttribute(parser, key)) {
            return defaultValue;
        }
        return array.getResourceId(index, defaultValue);
    }

    public static String readString(TypedArray array, XmlPullParser parser, String key,
                                    int index) {
        if (!hasAttribute(parser, key)) {
            return null;
        }
        return array.getString(index);
    }

    /**
     * Only the presence of the attribute is tested; an attribute with an empty value still counts
     * as present.
     */
    public static boolean hasAttribute(XmlPullParser parser, String key) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", key)
                != null;
    }

    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme,
                                                    AttributeSet set, int[] attrs) {
        // Without a theme, plain resources are used, so theme attribute references are not
        // resolved. With a theme, defStyleAttr and defStyleRes are 0, so no default style is
        // applied.
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
