/*
 * Stand-in for the IAB Open Measurement SDK's VAST properties (not served by any registry): whether a
 * video ad can be skipped, plays by itself, and where it stands.
 */
package media;

public final class VastProperties {
    public final boolean isSkippable;
    public final float skipOffset;
    public final boolean isAutoPlay;
    public final Position position;

    private VastProperties(boolean isSkippable, float skipOffset, boolean isAutoPlay, Position position) {
        this.isSkippable = isSkippable;
        this.skipOffset = skipOffset;
        this.isAutoPlay = isAutoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean isAutoPlay, Position position) {
        if (position == null) {
            throw new IllegalArgumentException("Position must be given");
        }
        return new VastProperties(false, 0f, isAutoPlay, position);
    }
}
