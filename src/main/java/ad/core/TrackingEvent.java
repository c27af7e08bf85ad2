/*
 * Names tracked ad events, each with a key string and a reportable flag exposed through Trackable.
 * Four events are not reportable: CLICKED, START_ERROR, BOUNCE and PRIV. The other twelve are.
 */
package ad.core;

public enum TrackingEvent implements Trackable {
    ACK_IMPRESSION("ackImpressions", true),
    CLICKED("clicks", false),
    COMPLETED("completions", true),
    MUTED("mute", true),
    ATTACHED("attached", true),
    RENDERED_IMPRESSION("renderedImpressions", true),
    VIEWABLE_IMPRESSION("viewableImpressions", true),
    LOAD_ERROR("loadErrors", true),
    START_ERROR("startErrors", false),
    LAZY_RENDER_MEDIA_FAILED("lazyRenderMediaFailed", true),
    CLOSED("close", true),
    V_IMP_1PX("vimp1px", true),
    V_IMP_100("vimp100", true),
    V_IMP_100P("vimp100p", true),
    BOUNCE("bounce", false),
    PRIV("priv", false);

    public final String key;
    /**
     * The only mutable field. The constructor leaves it false, and since each constant is one
     * shared instance, a change is seen everywhere that event is used.
     */
    public boolean progress;
    public final boolean reportable;

    TrackingEvent(String key, boolean reportable) {
        this.key = key;
        this.reportable = reportable;
    }

    /**
     * Needs the constant name, such as CLICKED, not the key "clicks".
     */
    public static TrackingEvent byName(String name) {
        return Enum.valueOf(TrackingEvent.class, name);
    }

    public static final TrackingEvent[] allEvents() {
        return new TrackingEvent[]{ACK_IMPRESSION, CLICKED, COMPLETED, MUTED, ATTACHED, RENDERED_IMPRESSION, VIEWABLE_IMPRESSION, LOAD_ERROR, START_ERROR, LAZY_RENDER_MEDIA_FAILED, CLOSED, V_IMP_1PX, V_IMP_100, V_IMP_100P, BOUNCE, PRIV};
    }

    @Override // ad.core.Trackable
    public String getKey() {
        return this.key;
    }

    @Override // ad.core.Trackable
    public boolean getProgress() {
        return this.progress;
    }

    @Override // ad.core.Trackable
    public boolean isReportable() {
        return this.reportable;
    }
}
