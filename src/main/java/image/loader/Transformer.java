package image.loader;

import image.ImageRequest;

public interface Transformer {
  ImageResult apply(ImageRequest request);

}
