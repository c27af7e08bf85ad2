/*
 * Defines the SDK's error codes, each pairing a numeric code with a default message. The numbers
 * form a hierarchy by thousands: 1000 internal, 2000 initialization, 3000 loading, 4000 video,
 * 5000 native, 6000 rewarded, 7000 interstitial and 9000 video schedule. Within a group, the
 * hundreds digit picks a subcategory and the tens digit a specific case. For example, 3110
 * (missing ad unit ID) sits under 3100 (load parameter error), which sits under 3000 (load error).
 * Callers can read the code and message through the public fields or through the getters.
 */
package ad.config;

public enum AdErrorCode {

    /**
     * Internal failures have a single code with no subcategories.
     */
    INTERNAL_ERROR(1000, "Internal adError."),

    /**
     * Initialization codes: 2100 parameter problems, 2200 provider problems split per provider
     * kind in steps of ten (2210 to 2250), and 2300 to 2320 for the initial API call's parameters,
     * request and response parsing.
     */
    INIT_ERROR(2000, "Initialization adError."),
    INIT_PARAM_ERROR(2100, "Error caused by parameter during initialization."),
    INIT_PROVIDER_ERROR(2200, "Error caused by provider during initialization."),
    INIT_UNKNOWN_PROVIDER_ERROR(2210, "Error caused by unknown provider during initialization."),
    INIT_BANNER_PROVIDER_ERROR(2220, "Error caused by banner provider during initialization."),
    INIT_VIDEO_PROVIDER_ERROR(2230, "Error caused by video provider during initialization."),
    INIT_NATIVE_PROVIDER_ERROR(2240, "Error caused by native provider during initialization."),
    INIT_COMBINED_PROVIDER_ERROR(2250, "Error caused by combined provider during initialization."),
    INIT_API_PARAM_ERROR(2300, "Error caused by parameter during initialApi."),
    INIT_API_REQUEST_ERROR(2310, "Error during initialApi request."),
    INIT_API_PARSE_ERROR(2320, "Error during initialApi response parse."),

    /**
     * Loading codes: 3100 parameter checks, 3200 waterfall list handling, 3300 ad selection and no
     * fill, and 3400 timeouts.
     */
    LOAD_ERROR(3000, "Load adError."),
    LOAD_PARAM_ERROR(3100, "Error caused by parameter during loading."),
    LOAD_MISSING_AD_UNIT_ID_ERROR(3110, "Unable to serve ad due to missing or empty ad unit ID."),
    LOAD_INVALID_AD_PARAM_ERROR(3120, "Failed due to invalid ad parameter."),
    LOAD_ALREADY_LOADED_AD_PARAM(3130, "Ad has already been requested for the ad unit id."),
    LOAD_WF_ERROR(3200, "Error related to waterfall list processing."),
    LOAD_REQUEST_WF_ERROR(3210, "Error during waterfall list request."),
    LOAD_PARSE_WF_ERROR(3220, "Error during waterfall list parse."),
    LOAD_AD_SELECTION_ERROR(3300, "Ad selection is failed."),
    LOAD_NO_FILL_ERROR(3310, "No ads found."),
    LOAD_NOT_SUPPORTED_RENDERING_TYPE(3320, "Not supported rendering type."),
    LOAD_REQUEST_TIMEOUT_ERROR(3400, "Network failed to respond in a timely manner."),

    VIDEO_ERROR(4000, "Video adError."),
    VIDEO_PLAYBACK_ERROR(4100, "Error playing a video."),

    NATIVE_ERROR(5000, "Native adError."),
    NATIVE_RENDERING_ERROR(5100, "Native rendering adError."),

    REWARDED_ERROR(6000, "Rewarded adError"),
    REWARDED_RENDERING_ERROR(6100, "Error rendering a rewarded video."),

    INTERSTITIAL_ERROR(7000, "Interstitial adError."),
    INTERSTITIAL_RENDERING_ERROR(7100, "Error rendering a interstitial."),


    /**
     * Video schedule codes use 9100 for parameter problems and 9210 and 9220 for the schedule info
     * request and its parsing.
     */
    VIDEO_SCHEDULE_ERROR(9000, "Video ad schedule error."),
    VIDEO_SCHEDULE_PARAM_ERROR(9100, "Error caused by parameter during schedule."),
    VIDEO_SCHEDULE_MISSING_AD_SCHEDULE_ID_ERROR(9110, "Unable to serve ad due to missing or empty ad schedule ID."),
    VIDEO_SCHEDULE_INVALID_AD_SCHEDULE_PARAM_ERROR(9120, "Failed due to invalid ad schedule parameter."),
    VIDEO_SCHEDULE_REQUEST_ERROR(9210, "Error during video ad schedule info request."),
    VIDEO_SCHEDULE_PARSE_ERROR(9220, "Error during video ad schedule info parse.");

    /**
     * Exposed both directly as a public final field and through getErrorCode, so either access
     * path yields the same value.
     */
    public final int errorCode;
    public final String defaultMessage;

    AdErrorCode(int code, String errorMessage) {
        this.errorCode = code;
        this.defaultMessage = errorMessage;
    }

    /**
     * Builds a new array on every call, so a caller may reorder or overwrite its copy without
     * affecting other callers. It lists all 38 constants in the same order as they are declared.
     */
    public static AdErrorCode[] getAllErrorCodes() {
        return new AdErrorCode[]{
                INTERNAL_ERROR,
                INIT_ERROR,
                INIT_PARAM_ERROR,
                INIT_PROVIDER_ERROR,
                INIT_UNKNOWN_PROVIDER_ERROR,
                INIT_BANNER_PROVIDER_ERROR,
                INIT_VIDEO_PROVIDER_ERROR,
                INIT_NATIVE_PROVIDER_ERROR,
                INIT_COMBINED_PROVIDER_ERROR,
                INIT_API_PARAM_ERROR,
                INIT_API_REQUEST_ERROR,
                INIT_API_PARSE_ERROR,
                LOAD_ERROR,
                LOAD_PARAM_ERROR,
                LOAD_MISSING_AD_UNIT_ID_ERROR,
                LOAD_INVALID_AD_PARAM_ERROR,
                LOAD_ALREADY_LOADED_AD_PARAM,
                LOAD_WF_ERROR,
                LOAD_REQUEST_WF_ERROR,
                LOAD_PARSE_WF_ERROR,
                LOAD_AD_SELECTION_ERROR,
                LOAD_NO_FILL_ERROR,
                LOAD_NOT_SUPPORTED_RENDERING_TYPE,
                LOAD_REQUEST_TIMEOUT_ERROR,
                VIDEO_ERROR,
                VIDEO_PLAYBACK_ERROR,
                NATIVE_ERROR,
                NATIVE_RENDERING_ERROR,
                REWARDED_ERROR,
                REWARDED_RENDERING_ERROR,
                INTERSTITIAL_ERROR,
                INTERSTITIAL_RENDERING_ERROR,
                VIDEO_SCHEDULE_ERROR,
                VIDEO_SCHEDULE_PARAM_ERROR,
                VIDEO_SCHEDULE_MISSING_AD_SCHEDULE_ID_ERROR,
                VIDEO_SCHEDULE_INVALID_AD_SCHEDULE_PARAM_ERROR,
                VIDEO_SCHEDULE_REQUEST_ERROR,
                VIDEO_SCHEDULE_PARSE_ERROR
        };
    }

    /**
     * Returns the fixed message given at declaration; it cannot be changed at run time.
     */
    public String getDefaultErrorMessage() {
        return defaultMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
