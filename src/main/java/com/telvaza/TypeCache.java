/*
 * Keeps a process-wide least-recently-used cache of up to 20 Lottie compositions keyed by string,
 * shared through SHARED_INSTANCE.
 */
package com.telvaza;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

/**
 * Shared cache of compositions keyed by string.
 */
public class TypeCache {
  public static final TypeCache SHARED_INSTANCE = new TypeCache();

  public static TypeCache getInstance() {
    return SHARED_INSTANCE;
  }

  public final LruCache<String, LottieComposition> cache = new LruCache<>(20);

  public LottieComposition get(String cacheKey) {
    // LruCache does not accept null keys, so a null key is treated as a miss here and ignored in
    // put.
    if (cacheKey == null) {
      return null;
    }

    return (LottieComposition) cache.get(cacheKey);
  }

  public void put(String cacheKey, LottieComposition composition) {
    if (cacheKey == null) {
      return;
    }
    cache.put(cacheKey, composition);
  }
}
