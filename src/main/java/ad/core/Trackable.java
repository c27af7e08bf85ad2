package ad.core;

/**
 * A kind of ad event that has trackers: its key in the ad call response, whether it is a progress
 * event, and whether it is reported.
 */
public interface Trackable {
    String getKey();

    boolean getProgress();

    boolean isReportable();
}
