package ad.config;

/**
 * Media properties for Native Ad.
 *
 */
@SuppressWarnings("deprecation")
public interface NativeMediaData{

    ad.core.VideoPlayer getMainMedia();

    /**
     * Returns the main media aspect ratio value
     *
     * @return aspect ratio value
     */
    float getAspectRatio();

    /**
     * Returns media type like `video` or 'image'
     *
     * @return media type {@link MediaType2}
     */
    MediaType2 getMediaType();
}
