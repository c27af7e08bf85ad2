package app.di.factory;

import image.loader.ResultBody;

/**
 * Creates a {@link Decoder} for a given result body.
 */
public interface DecoderFactory {
  /**
   * The interface sets no null handling for the result; that is left to implementations.
   */
  Decoder create(ResultBody result);
}
