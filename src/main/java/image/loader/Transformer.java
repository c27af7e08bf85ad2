/*
 * Single-method interface that maps an ImageRequest to an ImageResult.
 */
package image.loader;


public interface Transformer {
  ImageResult apply(ImageRequest request);

}
