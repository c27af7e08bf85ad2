/*
 * Video ad errors, each carrying an integer code grouped by hundreds, e.g. 100 for VAST parsing,
 * 300s for load timeouts, redirects and empty responses, 400s for linear playback, 500s for
 * non-linear ads, 600s for companions, 1100s for request failures and -1 for internal errors.
 */
package app.video.ads;

import org.jetbrains.annotations.NotNull;

public enum ErrorCode {
    INTERNAL_ERROR(-1),
    VAST_PARSING_ERROR(100),
    VAST_TRAFFICKING_ERROR(200),
    VAST_LOAD_TIMEOUT(301),
    VAST_TOO_MANY_REDIRECTS(302),
    VAST_EMPTY_RESPONSE(303),
    VIDEO_PLAY_ERROR(400),
    VAST_MEDIA_LOAD_TIMEOUT(402),
    LINEAR_ASSET_MISMATCH(403),
    NON_LINEAR_AD_RENDERING_FAILED(500),
    NON_LINEAR_AD_FETCHING_FAILED(502),
    NON_LINEAR_ASSET_MISMATCH(503),
    COMPANION_AD_RENDERING_FAILED(600),
    COMPANION_AD_REQUIRED_COMPANION_RENDERING_FAILED(602),
    COMPANION_AD_FETCHING_FAILED(603),
    COMPANION_ASSET_MISMATCH(604),
    INVALID_ARGUMENTS(1101),
    FAILED_TO_REQUEST_ADS(1102),
    PLAYLIST_NO_CONTENT_TRACKING(1201);

    /**
     * Read both directly and through getCode; the two always return the same value.
     */
    public final int code;

    private ErrorCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    @NotNull
    public static final ErrorCode[] getAll() {
        return values();
    }
}
