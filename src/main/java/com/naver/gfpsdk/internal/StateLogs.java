/*
 * Defines the log-entry model for mediation and adapter state tracking. The string constants are
 * the categories and the event or state names stored in entries, and StateLogEntry holds a
 * category, a name and the wall-clock time at construction. MediationLog subclasses carry the
 * MEDIATION category and attach a request, response, picked ad or error. AdapterLog and
 * AdapterErrorLog carry ADAPTER plus an adapter name. The static factories build these entries,
 * and GfpAdAdapter stores the results and passes them to AdapterStateListener.
 */
package com.naver.gfpsdk.internal;

import com.naver.gfpsdk.GfpError;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class StateLogs {
    public static final String COMPLETED_EVENT = "COMPLETED";
    public static final String PAUSED_EVENT = "PAUSED";
    public static final String RESUMED_EVENT = "RESUMED";
    public static final String SKIPPED_EVENT = "SKIPPED";
    public static final String CLOSED_EVENT = "CLOSED";
    /**
     * The only two category values, set through MediationLog and AdapterLog respectively.
     */
    public static final String MEDIATION_CATEGORY = "MEDIATION";
    public static final String ADAPTER_CATEGORY = "ADAPTER";
    public static final String REQUESTED_AD_CALL_EVENT = "REQUESTED_AD_CALL";
    public static final String RECEIVED_AD_CALL_RESPONSE_EVENT = "RECEIVED_AD_CALL_RESPONSE";
    public static final String TRIED_TO_PICK_ADAPTER_EVENT = "TRIED_TO_PICK_ADAPTER";
    public static final String OCCURRED_MEDIATION_ERROR_EVENT = "OCCURRED_MEDIATION_ERROR";
    /**
     * Unlike its neighbours, the value differs from the constant name by an added TO, so compare
     * against the constant rather than a spelled-out name.
     */
    public static final String REACHED_EMPTY_RENDER_TYPE_EVENT = "REACHED_TO_EMPTY_RENDER_TYPE";
    /**
     * Major states that GfpAdAdapter.saveMajorStateLog stores in adState; DESTROYED is also
     * adState's initial value there.
     */
    public static final String REQUESTED_STATE = "REQUESTED";
    public static final String LOADED_STATE = "LOADED";
    public static final String RENDERED_STATE = "RENDERED";
    public static final String DESTROYED_STATE = "DESTROYED";

    public static final String REQUESTED_TO_PROVIDER_EVENT = "REQUESTED_TO_PROVIDER";
    public static final String ATTACHED_STATE = "ATTACHED";

    public static final String OCCURRED_RENDERED_IMPRESSION_EVENT = "OCCURRED_RENDERED_IMPRESSION";
    public static final String OCCURRED_VIEWABLE_IMPRESSION_EVENT = "OCCURRED_VIEWABLE_IMPRESSION";
    public static final String OCCURRED_V_IMP_1PX_EVENT = "OCCURRED_V_IMP_1PX";
    public static final String OCCURRED_V_IMP_100_EVENT = "OCCURRED_V_IMP_100";
    public static final String OCCURRED_V_IMP_100P_EVENT = "OCCURRED_V_IMP_100P";
    public static final String OCCURRED_BOUNCE_EVENT = "OCCURRED_BOUNCE";

    public static final String CLICKED_EVENT = "CLICKED";
    public static final String MUTED_EVENT = "MUTED";
    public static final String PRIVACY_CLICKED_EVENT = "PRIVACY_CLICKED";

    public static final String OCCURRED_LOAD_ERROR_EVENT = "OCCURRED_LOAD_ERROR";
    public static final String OCCURRED_START_ERROR_EVENT = "OCCURRED_START_ERROR";

    public static final String TRACKED_VIEW_EVENT = "TRACKED_VIEW";
    public static final String UNTRACKED_VIEW_EVENT = "UNTRACKED_VIEW";

    /**
     * Immutable record of one state change or event; every field is final and set once in the
     * constructor.
     */
    public static class StateLogEntry {
        public final String category;
        public final String name;
        public final long timeMillis;

        public StateLogEntry(String category,String name) {
            this.category = category;
            this.name = name;
            // The time is taken when the entry is built, not when it is delivered, so listeners
            // see when the change happened.
            this.timeMillis = System.currentTimeMillis();
        }

        public String getName() {
            return name;
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        public String getCategory() {
            return category;
        }
    }

    /**
     * Fixes the category to MEDIATION, so only the event name varies between mediation entries.
     */
    public static class MediationLog extends StateLogEntry {
        public MediationLog(String eventName) {
            super(MEDIATION_CATEGORY,eventName);
        }
    }

    public static class AdCallRequestLog extends MediationLog {
        /**
         * Holds the same map reference the caller passed, so later changes to that map show up
         * here.
         */
        public final Map<String, String> adParams;
        public final List<String> adapterClassNames;

        public <T> AdCallRequestLog(String event, Map<String, String> adParams, Set<Class<? extends T>> mediaAdapters) {
            super(event);
            this.adParams = adParams;
            // Keeps only each adapter class's simple name, in the set's iteration order; an empty
            // set gives an empty list.
            this.adapterClassNames = mediaAdapters.stream().map(Class::getSimpleName).collect(Collectors.toList());
        }

        public List<String> getAdapterClassNames() {
            return adapterClassNames;
        }

        public Map<String, String> getAdParams() {
            return adParams;
        }
    }

    /**
     * Each mediation subclass pairs an event name, fixed by its factory below, with one payload
     * object.
     */
    public static class AdCallResponseLog extends MediationLog {
        public final AdCallResponse response;

        public AdCallResponseLog(String event, AdCallResponse response) {
            super(event);
            this.response = response;
        }

        public AdCallResponse getResponse() { return response; }
    }

    public static class PickAdapterLog extends MediationLog {
        public final Ad ad;
        public PickAdapterLog(String event, Ad ad) {
            super(event);
            this.ad = ad;
        }

        public Ad getAd() { return ad; }
    }

    public static class MediationErrorLog extends MediationLog {
        public final GfpError error;
        public MediationErrorLog(String event, GfpError error) {
            super(event);
            this.error = error;
        }

        public GfpError getError() { return error; }
    }



    /**
     * ADAPTER-category entry naming the adapter; GfpAdAdapter passes its own simple class name.
     */
    public static class AdapterLog extends StateLogEntry {

        public final String adapterName;
        public AdapterLog(String event, String adapterName) {
            super(ADAPTER_CATEGORY,event);
            this.adapterName = adapterName;
        }

        public String getAdapterName() {
            return adapterName;
        }
    }

    /**
     * Adds the error behind the event; GfpAdAdapter forwards a nullable error, so this field may
     * be null.
     */
    public static class AdapterErrorLog extends AdapterLog {
        public final GfpError error;
        public AdapterErrorLog(String event, String adapterName, GfpError error) {
            super(event,adapterName);
            this.error = error;
        }

        public GfpError getError() { return error; }
    }


    // factory methods
    public static <T> StateLogEntry requestedAdCall(
            Map<String, String> adParams, Set<Class<? extends T>> mediaAdapters) {
        return new AdCallRequestLog(REQUESTED_AD_CALL_EVENT, adParams, mediaAdapters);
    }

    public static StateLogEntry receivedAdCallResponse(AdCallResponse response) {
        return new AdCallResponseLog(RECEIVED_AD_CALL_RESPONSE_EVENT, response);
    }

    public static StateLogEntry triedToPickAdapter(Ad ad) {
        return new PickAdapterLog(TRIED_TO_PICK_ADAPTER_EVENT, ad);
    }

    /**
     * Unlike the other factories, the caller picks the event name here, for example
     * OCCURRED_MEDIATION_ERROR_EVENT.
     */
    public static StateLogEntry mediationError(String event, GfpError error) {
        return new MediationErrorLog(event, error);
    }

    /**
     * GfpAdAdapter uses this for both major states and other events such as impressions and
     * bounces.
     */
    public static StateLogEntry adapterLog(String event, String adapterName) {
        return new AdapterLog(event, adapterName);
    }

    public static StateLogEntry adapterErrorLog(String event, String adapterName, GfpError error) {
        return new AdapterErrorLog(event, adapterName, error);
    }
}
