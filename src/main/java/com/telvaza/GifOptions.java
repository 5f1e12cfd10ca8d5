package com.telvaza;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Contains {@link rt1} options for controlling how animated GIFs are decoded and displayed.
 */
public abstract class GifOptions {
  /**
   * Built from the key string and DecodeFormat.c.
   */
  @SuppressWarnings("WeakerAccess")
  public static final rt1 DECODE_FORMAT =
      rt1.f("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.c);

  /**
   * Built from the key string and the value false.
   */
  public static final rt1 DISABLE_ANIMATION =
      rt1.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
