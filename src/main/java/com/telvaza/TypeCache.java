package com.telvaza;

/**
 * Shared cache of compositions keyed by string.
 */
public class TypeCache {
  /**
   * Process-wide instance shared by every caller of getInstance.
   */
  public static final TypeCache SHARED_INSTANCE = new TypeCache();

  public static TypeCache getInstance() {
    return SHARED_INSTANCE;
  }

  public final SizeLimitedCache cache = new SizeLimitedCache(20);

  public Composition get(String cacheKey) {
    // Null keys are ignored: get returns null, and put stores nothing.
    if (cacheKey == null) {
      return null;
    }

    return (Composition) cache.get(cacheKey);
  }

  public void put(String cacheKey, Composition composition) {
    if (cacheKey == null) {
      return;
    }
    cache.put(cacheKey, composition);
  }
}
