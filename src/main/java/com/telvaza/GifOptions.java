package com.telvaza;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * Contains {@link Option} options for controlling how animated GIFs are decoded and displayed.
 */
public abstract class GifOptions {
  /**
   * Built from the key string and DecodeFormat.DEFAULT.
   */
  @SuppressWarnings("WeakerAccess")
  public static final Option<DecodeFormat> DECODE_FORMAT =
      Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

  /**
   * Built from the key string and the value false.
   */
  public static final Option<Boolean> DISABLE_ANIMATION =
      Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
