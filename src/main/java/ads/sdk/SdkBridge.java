/*
 * Contract for an SDK entry point: create takes a context, app key, event hub and extras callback,
 * and two getters expose its user-agent factory and report options.
 */
package ads.sdk;

import android.content.Context;

import app.concurrent.UserAgentFactory;
import events.EventHub;

public interface SdkBridge {
   void create(Context context, String appKey, EventHub eventHub, ExtrasCallback callback);

   UserAgentFactory getUserAgentFactory();

   NeloReportOptions getNeloReportOptions();
}
