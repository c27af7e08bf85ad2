package ad.core;

/**
 * An ad event's source as a banner view is told of it (BannerAdViewBase.onAdEvent); nothing in the
 * project reads a member of it.
 */
public interface AdEventSource {
}
