/*
 * Builds a per-request load report from mediation state log entries that are fed to onStateChanged
 * in arrival order. Ad call request and response entries set the ad call timestamps and the
 * request ID. Each REQUESTED entry appends a new AdapterResponse, and later LOADED or
 * OCCURRED_LOAD_ERROR entries update an entry picked from the end of that list. Adapter and
 * mediation errors collect in one shared list. The latency getters and toJSON compute their values
 * from the recorded timestamps and report 0 when either end is missing.
 */
package ad.config;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.StateLogs.AdCallRequestLog;
import com.naver.gfpsdk.internal.StateLogs.AdCallResponseLog;
import com.naver.gfpsdk.internal.StateLogs.AdapterErrorLog;
import com.naver.gfpsdk.internal.StateLogs.AdapterLog;
import com.naver.gfpsdk.internal.StateLogs.MediationErrorLog;
import com.naver.gfpsdk.internal.StateLogs.StateLogEntry;

import app.concurrent.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUtils;

public final class AdLoadReport {

  /**
   * Both toString methods return this when building the JSON throws, so toString itself never
   * throws.
   */
  public static final String TO_STRING_ERROR = "Error forming toString output.";

  /**
   * Holds one entry per REQUESTED entry, in request order.
   */
  public final List<AdapterResponse> adapterResponses = new ArrayList<>();
  /**
   * Holds adapter load errors and mediation errors in arrival order, shared across all adapters.
   */
  public final List<GfpError> errors = new ArrayList<>();

  /**
   * These fields are boxed so that null can mean the matching entry has not arrived yet.
   */
  public Long adCallStart;
  public Long adCallEnd;

  /**
   * Every REQUESTED or LOADED entry overwrites these values, so they describe the latest attempt.
   * Example: A is requested at 100 and errors, then B is requested at 300 and loaded at 450,
   * giving an adapter load latency of 150.
   */
  public Long adapterLoadStart;
  public Long adapterLoadEnd;
  public String loadedAdapterName;

  /**
   * Stays null unless a response entry carries a non-null response.
   */
  public String requestId;

  /**
   * Dispatches on the entry name, and each handler also checks the entry's class and ignores a
   * mismatch. Unknown names are ignored. Both mediation-error names share one handler.
   */
  public void onStateChanged(StateLogEntry stateLogEntry) {
    switch (stateLogEntry.getName()) {
      case "REQUESTED_AD_CALL":
        recordAdCallRequested(stateLogEntry);
        break;
      case "RECEIVED_AD_CALL_RESPONSE":
        recordAdCallResponse(stateLogEntry);
        break;
      case "REQUESTED":
        recordRequested(stateLogEntry);
        break;
      case "OCCURRED_LOAD_ERROR":
        recordLoadError(stateLogEntry);
        break;
      case "LOADED":
        recordLoaded(stateLogEntry);
        break;
      case "OCCURRED_MEDIATION_ERROR":
      case "REACHED_TO_EMPTY_RENDER_TYPE":
        recordMediationError(stateLogEntry);
        break;
      default:
        break;
    }
  }

  public void recordLoadError(StateLogEntry stateLogEntry) {
    if (!(stateLogEntry instanceof AdapterErrorLog)) {
      return;
    }

    final AdapterErrorLog adapterErrorEvent = (AdapterErrorLog)stateLogEntry;

    // With no preceding REQUESTED entry there is no AdapterResponse to attach the error to, so the
    // error is also left out of errors.
    if (adapterResponses.isEmpty()) {
      return;
    }

    final AdapterResponse adapterResponse = (AdapterResponse) CommonUtils.getFromEnd(1, adapterResponses);
    if (adapterResponse == null) {
      return;
    }

    // The error is recorded twice: once in the report-wide list and once on the adapter's own
    // response.
    errors.add(adapterErrorEvent.getError());
    AdapterResponse.recordErrorEvent(adapterResponse, adapterErrorEvent);
  }

  public void recordRequested(StateLogEntry stateLogEntry) {
    if (!(stateLogEntry instanceof AdapterLog)) {
      return;
    }

    final AdapterLog adapterRequestEvent = (AdapterLog)stateLogEntry;
    adapterLoadStart = adapterRequestEvent.getTimeMillis();
    final AdapterResponse adapterResponse = new AdapterResponse(adapterRequestEvent.getAdapterName());
    // The same entry timestamp serves as both the report-level start and this attempt's start.
    AdapterResponse.recordLoadStart(adapterResponse, stateLogEntry.getTimeMillis());
    adapterResponses.add(adapterResponse);
  }

  public void recordLoaded(StateLogEntry stateLogEntry) {
    if (!(stateLogEntry instanceof AdapterLog)) {
      return;
    }

    final AdapterLog adapterResponseEvent = (AdapterLog)stateLogEntry;

    if (adapterResponses.isEmpty()) {
      return;
    }

    final AdapterResponse adapterResponse = (AdapterResponse) CommonUtils.getFromEnd(1, adapterResponses);
    if (adapterResponse == null) {
      return;
    }

    // The loaded adapter name comes from the LOADED entry itself, not from the AdapterResponse it
    // updates.
    loadedAdapterName = adapterResponseEvent.getAdapterName();
    adapterLoadEnd = adapterResponseEvent.getTimeMillis();
    AdapterResponse.recordLoadEnd(adapterResponse, stateLogEntry.getTimeMillis());
  }

  public void recordMediationError(StateLogEntry stateLogEntry) {
    // An entry of a different class under these names adds nothing.
    if (stateLogEntry instanceof MediationErrorLog) {
      final MediationErrorLog mediationErrorEvent = (MediationErrorLog) stateLogEntry;
      errors.add(mediationErrorEvent.getError());
    }
  }

  public void recordAdCallResponse(StateLogEntry stateLogEntry) {
    if (!(stateLogEntry instanceof AdCallResponseLog)) {
      return;
    }

    final AdCallResponseLog adCallResponseEvent = (AdCallResponseLog)stateLogEntry;
    // adCallEnd is set even when the response is null, and in that case requestId keeps its
    // previous value.
    adCallEnd = stateLogEntry.getTimeMillis();

    if (adCallResponseEvent.getResponse() != null) {
      requestId = adCallResponseEvent.getResponse().getRequestId();
    }
  }

  public void recordAdCallRequested(StateLogEntry stateLogEntry) {
    if (!(stateLogEntry instanceof AdCallRequestLog)) {
      return;
    }

    adCallStart = stateLogEntry.getTimeMillis();
  }

  /**
   * Example: adCallStart 1000 and adCallEnd 1250 give 250.
   */
  public long getAdCallLatency() {
    if (adCallStart == null || adCallEnd == null) {
      return 0L;
    }

    return adCallEnd - adCallStart;
  }

  public long getAdapterLoadLatency() {
    if (adapterLoadStart == null || adapterLoadEnd == null) {
      return 0L;
    }

    return adapterLoadEnd - adapterLoadStart;
  }

  public String getLoadedAdapterName() {
    return loadedAdapterName;
  }

  public List<AdapterResponse> getAdapterResponses() {
    // These are read-only views backed by the live lists, so they also show entries added later.
    return Collections.unmodifiableList(adapterResponses);
  }

  public List<GfpError> getErrors() {
    return Collections.unmodifiableList(errors);
  }

  public String getRequestId() {
    return requestId;
  }

  /**
   * Measures from the ad call request to the latest LOADED entry. Example: 1000 to 1600 gives 600.
   * A load that never succeeds reports 0.
   */
  public long getTotalLoadLatency() {
    if (adCallStart == null || adapterLoadEnd == null) {
      return 0L;
    }

    return adapterLoadEnd - adCallStart;
  }

  public JSONObject toJSON() throws JSONException {
    final JSONObject jsonObj = new JSONObject();
    // Absent strings go through fixNull with the fallback "null", and missing latencies come out
    // as 0, so every key is always written.
    jsonObj.put("requestId", StringUtils.fixNull(requestId,"null"));
    jsonObj.put("adCallLatency", getAdCallLatency());
    jsonObj.put("totalLoadLatency", getTotalLoadLatency());
    jsonObj.put("adapterLoadLatency", getAdapterLoadLatency());
    jsonObj.put("loadedAdapterName", StringUtils.fixNull(loadedAdapterName,"null"));

    final JSONArray adapters = new JSONArray();
    for (AdapterResponse adapterResponse : adapterResponses) {
      adapters.put(adapterResponse.toJSON());
    }
    jsonObj.put("adapterResponses", adapters);

    final JSONArray errs = new JSONArray();
    for (GfpError error : errors) {
      errs.put(error.toJSON());
    }
    jsonObj.put("errors", errs);
    return jsonObj;
  }

  @Override
  public String toString() {
    try {
      // Pretty-prints with an indent of 2 spaces.
      return toJSON().toString(2);
    } catch (JSONException e) {
      return TO_STRING_ERROR;
    }
  }


  /**
   * Timing and error for one adapter attempt. The static record methods only call the matching
   * setters.
   */
  public static final class AdapterResponse {

    public final String adapterName;
    public Long loadStart;
    public Long loadEnd;
    /**
     * Set by a load error entry. An attempt may end up with loadEnd, loadErrorEnd, or neither.
     */
    public Long loadErrorEnd;
    public GfpError error;

    public AdapterResponse(String adapterName) {
      this.adapterName = adapterName;
    }

    public static void recordErrorEvent(AdapterResponse response, AdapterErrorLog adapterErrorEvent) {
      response.setLoadError(adapterErrorEvent);
    }

    public static void recordLoadStart(AdapterResponse response, long timeMillis) {
      response.setLoadStart(timeMillis);
    }

    public static void recordLoadEnd(AdapterResponse response, long timeMillis) {
      response.setLoadEnd(timeMillis);
    }

    public String getAdapterName() {
      return adapterName;
    }

    @Nullable
    public GfpError getError() {
      return error;
    }

    /**
     * Example: loadStart 300 and loadErrorEnd 420 give 120. An attempt that never errored reports
     * 0.
     */
    public long getLoadErrorLatency() {
      if (loadStart == null || loadErrorEnd == null) {
        return 0L;
      }

      return loadErrorEnd - loadStart;
    }

    public long getLoadLatency()
    {
      if (loadStart == null || loadEnd == null) {
        return 0L;
      }

      return loadEnd - loadStart;
    }

    public final void setLoadStart(long loadStart) {
      this.loadStart = loadStart;
    }

    public final void setLoadEnd(long loadEnd) {
      this.loadEnd = loadEnd;
    }

    public final void setLoadError(AdapterErrorLog adEvent) {
      this.loadErrorEnd = adEvent.getTimeMillis();
      this.error = adEvent.getError();
    }

    public JSONObject toJSON() throws JSONException {
      final JSONObject json = new JSONObject();
      json.put("adapterName", StringUtils.fixNull(adapterName,"null"));
      json.put("loadLatency", getLoadLatency());
      json.put("loadErrorLatency", getLoadErrorLatency());
      // The error is written as a nested object when present and as the string "null" otherwise,
      // so the value's type differs between the two cases.
      json.put("error", error != null ? error.toJSON() : "null");
      return json;
    }

    @Override
    public String toString() {
      try {
        return toJSON().toString(2);
      } catch (JSONException e) {
        return TO_STRING_ERROR;
      }
    }
  }
}
