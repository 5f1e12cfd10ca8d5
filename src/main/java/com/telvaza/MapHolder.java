/*
 * Holds one raw HashMap, created empty in the constructor; the final field keeps that same map for
 * the holder's lifetime.
 */
package com.telvaza;

import java.util.HashMap;
import java.util.Map;

public class MapHolder {
    public final Map mMap;

    public MapHolder() {
        mMap = new HashMap();
    }
}
