/*
 * Reads one animated property from a Lottie JSON stream and wraps the parsed keyframes in the
 * matching Animatable type. Each method picks a value factory for the data type and a scale
 * factor. It then passes the reader, the composition and both of those to KeyframeParser.parse,
 * and the returned list becomes the wrapper's contents. Dimension, shape and point values get
 * ScaleUtils.getScale() as the scale, while the others get 1f.
 */
package com.telvaza;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.List;

/**
 * Abstract only to prevent instances; every member is static.
 */
public abstract class AnimatableValueParsers {

  public static AnimatableFloatValue parseFloat(
      JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableFloatValue(parseKeyframes(reader, composition, FloatValueFactory.INSTANCE));
  }

  public static AnimatableIntegerValue parseInteger(
      JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableIntegerValue(parseKeyframes(reader, composition, IntegerValueFactory.INSTANCE));
  }

  /**
   * Sets scaleForDpi to true, so the scale passed on is ScaleUtils.getScale() rather than 1f.
   */
  public static AnimatableDimensionValue parseDimension(
      JsonReader reader, LottieComposition composition) throws IOException {
    return parseDimension(reader, composition, true);
  }

  /**
   * When scaleForDpi is false, the scale is exactly 1f, the same value the three-argument
   * parseKeyframes uses.
   */
  public static AnimatableDimensionValue parseDimension(
      JsonReader reader, LottieComposition composition, boolean scaleForDpi) throws IOException {
    return new AnimatableDimensionValue(
        parseKeyframes(reader, scaleForDpi ? ScaleUtils.getScale() : 1f, composition, DimensionValueFactory.INSTANCE));
  }

  /**
   * Builds a new factory on each call because the factory carries the points count; the other
   * methods reuse shared INSTANCE factories.
   */
  public static AnimatableGradientStopValue parseAnimatableGradientStopValue(
          JsonReader reader, LottieComposition composition, int points) throws IOException {
    return new AnimatableGradientStopValue(
            parseKeyframes(reader, composition, new GradientStopValueFactory(points)));
  }

  public static AnimatableScaleValue parseAnimatableScaleValue(
      JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableScaleValue(
        parseKeyframes(reader, composition, ScaleXYValueFactory.INSTANCE));
  }

  public static AnimatablePointValue parseAnimatablePointValue(
      JsonReader reader, LottieComposition composition) throws IOException {
    // Calls KeyframeParser.parse directly because this is the one call here that passes true as
    // the last argument; both parseKeyframes helpers pass false.
    return new AnimatablePointValue(
        KeyframeParser.parse(
            reader, composition, ScaleUtils.getScale(), PointValueFactory.INSTANCE, true));
  }

  public static AnimatableColorValue parseAnimatableColorValue(
      JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableColorValue(
        parseKeyframes(reader, composition, ColorValueFactory.INSTANCE));
  }

  public static AnimatableVectorValue parseShapeValue(
      JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableVectorValue(parseKeyframes(reader, ScaleUtils.getScale(), composition, VectorValueFactory.INSTANCE));
  }

  /**
   * Unscaled path: the scale is fixed at 1f and the final flag is false.
   */
  public static List parseKeyframes(JsonReader reader, LottieComposition composition,
      ValueParser valueParser) throws IOException {
    return KeyframeParser.parse(
        reader, composition, 1f, valueParser, false);
  }

  /**
   * Same as the method above, but the caller chooses the scale; parseDimension and parseShapeValue
   * go through here.
   */
  public static List parseKeyframes(
      JsonReader reader, float scale, LottieComposition composition, ValueParser valueParser)
      throws IOException {
    return KeyframeParser.parse(
        reader, composition, scale, valueParser, false);
  }
}
