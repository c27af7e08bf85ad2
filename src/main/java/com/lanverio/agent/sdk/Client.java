/*
 * Binds an app to an external agent service and exchanges settings and messages with it.
 * startAgent does four things in order: it refreshes cached agent values from the agent's content
 * provider (only when autoCreate is set), checks that the agent is enabled and installed and that
 * no policy prompt is pending, starts a HandlerThread whose ClientMessageHandler receives the
 * agent's replies, and passes binding to a Connector through bindAgent. Each set overload wraps
 * one key/value pair in an Intent and sends it as message 1000003 through the Connector. destroy
 * and unbindAgent release the Connector, then the thread, then the handler.
 */
package com.lanverio.agent.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.webkit.URLUtil;

import com.lanverio.agent.sdk.Listener.OnMessageListener;
import com.lanverio.agent.sdk.Listener.OnStatusListener;
import com.lanverio.agent.sdk.Listener.OnStreamListener;
import com.lanverio.agent.sdk.Listener.OnVersionInfoListener;
import com.lanverio.agent.sdk.Types.ExportType;
import com.lanverio.agent.sdk.Types.Extra;

import java.util.List;

public class Client {

    /**
     * Attached to every outgoing message by Connector and compared with the version the agent
     * reports back; ClientMessageHandler treats any textual difference as a mismatch.
     */
    public static final String VERSION = "2.6.3";
    private static final String LOG_TAG = "APAgentSDK";
    /**
     * Created once in startAgent and quit in destroy or unbindAgent; its looper runs
     * messageHandler, so agent replies and bind retries run on this thread, not the caller's.
     */
    private HandlerThread handlerThread;
    protected final Context context;
    protected Types.ServiceType serviceType;
    protected Types.MediaType mediaType;
    /**
     * When true, startAgent refreshes the cached agent values before checking them, and bindAgent
     * binds even when the agent service is not running, letting the system start it.
     */
    private boolean autoCreate;
    OnMessageListener messageListener;
    protected ClientMessageHandler messageHandler;
    OnStatusListener statusListener;
    OnVersionInfoListener versionInfoListener;
    OnStreamListener streamListener;
    /**
     * Result of checkRedirectAgent at the most recent bind; it is also passed into the Connector's
     * bind intent.
     */
    protected boolean redirectAgent;
    /**
     * Non-null from a bind attempt until destroy or unbindAgent; isBound and every set overload
     * test it.
     */
    protected Connector connector;

    protected Client(Context context, OnMessageListener messageListener, Types.ServiceType type, Types.MediaType mediaType, boolean autoCreate) {
        // Keeps the application context rather than the caller's, so later provider queries and
        // service bindings do not tie the client to a short-lived component.
        this.context = context.getApplicationContext();
        this.messageListener = messageListener;
        this.serviceType = type;
        this.mediaType = mediaType;
        this.autoCreate = autoCreate;

        Log.i(LOG_TAG, "exportType = " + AgentLog.exportType + " SDK VERSION = " + VERSION);
    }

    /**
     * Scans every running service reported by ActivityManager for an exact class-name match and
     * stops at the first hit; a null className always gives false.
     */
    private static boolean isServiceRunning(Context context, String className) {
        boolean found = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> rsi = manager.getRunningServices(Integer.MAX_VALUE);
        for(ActivityManager.RunningServiceInfo info: rsi) {
            String serviceName = info.service.getClassName();
            if(serviceName != null) {
                if(className != null && serviceName.equals(className)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Falls back to def when the cursor lacks the column, so a provider row without it still
     * yields a value. Example: with no "bbsupported" column the result is 1, which the caller
     * reads as true.
     */
    private static int getIntColumn(Cursor c, String name, int def) {
        int index = c.getColumnIndex(name);
        return (index == -1) ? def : c.getInt(index);
    }

    /**
     * Copies the provider's first row into AgentValue keys A001 to A005, or writes fixed defaults
     * when there is no cursor or no row; those defaults store enabled as false, so the following
     * check in startAgent then refuses to bind.
     */
    private void readPreferences(){
        boolean enabled, bbsupported, redirect, authed;
        int port, oldPort;
        Cursor c;
        AgentLog.d("readPreference");
        c = context.getContentResolver().query(Types.CONTENT_URI, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            enabled = (getIntColumn(c, "enabled", 0) == 1);
            bbsupported = (getIntColumn(c, "bbsupported", 1) == 1);
            redirect = (getIntColumn(c, "redirect", 0) == 1);
            port = getIntColumn(c, "port", 0);

            // The row does not supply authed; a successful read always stores true under A003.
            authed = true;
            oldPort = AgentValue.getInt(context, "A002", 0);
            // The previous port comes from an earlier read or from an AGENT_PORT reply. When both
            // ports are known and differ, for example 8081 against 8080, web, stream, download and
            // upload clients report it; set sends nothing unless a connector already exists.
            if (port > 0 && oldPort > 0 && port != oldPort) {
                switch (serviceType) {
                    case WEB: case STREAM: case DOWNLOAD: case UPLOAD:
                        set(Extra.AGENT_EXCEPTION.name(), "sdk provider port = " + port + " oldPort = " + oldPort);
                        break;
                }
            }

            AgentValue.setValue(context, "A003", authed);
            AgentValue.setValue(context, "A004", enabled);
            AgentValue.setValue(context, "A005", bbsupported);
            AgentValue.setValue(context, "A001", redirect);
            AgentValue.setValue(context, "A002", port);

            c.close();
        } else {
            if (c != null) {
                c.close();
            }
            AgentValue.setValue(context, "A003", true);
            AgentValue.setValue(context, "A004", false);
            AgentValue.setValue(context, "A005", true);
            AgentValue.setValue(context, "A001", false);
            AgentValue.setValue(context, "A002", 0);
            AgentLog.d("as default");
        }
    }

    /**
     * Binds only when autoCreate is set or the agent service is already running; otherwise it
     * returns false without creating a Connector, and startAgent schedules a retry.
     */
    private boolean bindAgent(String url, Intent intent) {
        boolean bound = false;
        boolean running = isServiceRunning(context, "com.lanverio.mao.service.Agent");
        AgentLog.d("bind autoCreate - " + autoCreate + ", running -" + running);
        if(autoCreate || running) {
            // The redirect decision is made before the Connector is built, because the Connector
            // puts it into the bind intent.
            redirectAgent = checkRedirectAgent(url);
            connector = new Connector(context, messageHandler, serviceType, mediaType, intent, url, redirectAgent);
            // The status listener is handed over now, so a listener set after this bind reaches
            // the Connector only on the next bind.
            connector.setStatusListener(statusListener);
            bound = connector.bind(autoCreate);
            AgentLog.d("bind " + serviceType + " " + mediaType + " " + bound + " redirectAgent = " + redirectAgent);
        }
        return bound;
    }

    /**
     * Works like destroy, except that the caller's intent travels with the unbind notice (message
     * 1000002). The Connector is released before the thread is quit.
     */
    protected final void unbindAgent(Intent intent) {
        if (connector != null) {
            connector.unbind(intent);
            connector = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        messageHandler = null;

        AgentLog.i("destroy = " + connector);
    }

    protected final void setAutoCreate(boolean autoCreate) {
        this.autoCreate = autoCreate;
    }

    protected final boolean isAutoCreate() {
        return autoCreate;
    }

    /**
     * A true result means binding was attempted or a retry was scheduled, not that the connection
     * exists. It returns false when the agent is disabled or not installed, or when a changed
     * policy needs agreement (the popup is shown instead). For the TULA export it also returns
     * false when the agent reports commercial, no release type, or release type "e".
     */
    protected final boolean startAgent(String url, Intent intent) {
        boolean bound = false;
        if(autoCreate) {
            readPreferences();
        }
        // Defaults to true, so when nothing has been cached yet the agent is assumed to be
        // enabled.
        if(AgentValue.getBoolean(context, "A004", true)) {
            if(Utility.isInstalled(context)) {
                boolean policyChanged = Utility.getPolicyChanged(context);
                if(policyChanged) {
                    Utility.callAgreePopup(context);
                } else {
                    if (AgentLog.exportType == ExportType.TULA) {
                        boolean isCommercial= this.isCommercial();
                        String releaseType = this.getReleaseType();
                        AgentLog.d("isCommercial = " + isCommercial + " releaseType = " + releaseType);
                        // Example: a release type of "E" matches ignoring case, so the toast is
                        // shown and false is returned.
                        if (isCommercial || releaseType == null || releaseType.equalsIgnoreCase("e")) {
                            Utility.showToastNotAllowPackage(context);
                            return bound;
                        }
                    }

                    // The handler must exist before bindAgent runs, because the Connector wraps it
                    // in its reply Messenger; it is reused across calls until destroy or
                    // unbindAgent clears it.
                    if (handlerThread == null) {
                        handlerThread = new HandlerThread(LOG_TAG, Process.THREAD_PRIORITY_DEFAULT);
                        handlerThread.start();
                        messageHandler = new ClientMessageHandler(context, this, handlerThread.getLooper());
                    }

                    // retry binding later if the first attempt fails
                    if (bindAgent(url, intent) == false) {
                        // BindRetryTask runs on handlerThread 2000 ms later; startAgent still
                        // reports true for this attempt.
                        messageHandler.postDelayed(new BindRetryTask(this, url, intent), 2000);
                    }

                    bound = true;
                }
            }
        }
        return bound;
    }

    public boolean checkRedirectAgent(String url) {
        boolean R = AgentValue.getBoolean(context, "A001", true);
        boolean E = AgentValue.getBoolean(context, "A004", true);

        AgentLog.d("checkRedirectAgent url = " + url + " " + R + " " + E);

        boolean redirect =
               Utility.getRedirectAgent() &&
               (url != null) &&
               R &&
               E &&
               isStreamOpen() &&
               URLUtil.isNetworkUrl(url) &&
               (url.startsWith("http://localhost") == false) &&
               (url.startsWith("http://127.0.0.1") == false);

        return redirect;
    }

    /**
     * Unbinds, sending 1000002 with the Connector's own bind intent, then quits the reply thread
     * and drops the handler. ClientMessageHandler calls it when the agent reports being disabled.
     * A second call does nothing, because each field is checked for null.
     */
    protected void destroy() {
        if(connector != null) {
            connector.unbind();
            connector = null;
        }

        if(handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        messageHandler = null;

        AgentLog.i("destroy = " + connector);
    }

    /**
     * Reads release_type from the provider's first row; it gives null when the context is null,
     * when the provider returns no cursor or no row, or when the column is absent.
     */
    public String getReleaseType() {
        String releaseType = null;
        if(context != null) {
            Cursor c = context.getContentResolver().query(Types.CONTENT_URI, null, null, null, null);
            if (c != null) {
                if(c.moveToFirst()) {
                    int release_type_colnum = c.getColumnIndex("release_type");
                    if (release_type_colnum == -1) {
                        AgentLog.d("If version of the SDK is higher than the Agent Version - release_type columm not exist");
                    } else {
                        releaseType = c.getString(release_type_colnum);
                    }
                }
                c.close();
            } else {
                AgentLog.d("Agent InfoDB not exist");
            }
        }
        return releaseType;
    }

    public boolean isBound() {
        return (connector != null);
    }

    /**
     * Gives true only when the first row has a commercial column equal to 1; a missing cursor, row
     * or column gives false.
     */
    public boolean isCommercial() {
        boolean commercial = false;
        if(context != null){
            Cursor c = context.getContentResolver().query(Types.CONTENT_URI, null, null, null, null);
            if (c != null) {
                if(c.moveToFirst()){
                    int commercial_colnum = c.getColumnIndex("commercial");
                    if (commercial_colnum == -1)
                        AgentLog.d("If version of the SDK is higher than the Agent Version - commercial columm not exist");
                    else
                        commercial = (c.getInt(commercial_colnum) == 1);
                }
                c.close();
            } else {
                AgentLog.d("Agent InfoDB not exist");
            }
        }
        return commercial;
    }

    /**
     * Gives false when the agent service is not running, or when the provider returns no cursor or
     * no row. A row without a stream_open column counts as open; otherwise the column must equal
     * 1.
     */
    public boolean isStreamOpen() {
        boolean streamOpen = true;
        if(context != null){
            if(isServiceRunning(context, "com.lanverio.mao.service.Agent") == false){
                return false;
            }
            Cursor c = context.getContentResolver().query(Types.CONTENT_URI, null, null, null, null);
            if (c != null){
                if(c.moveToFirst()){
                    int stream_open_colnum = c.getColumnIndex("stream_open");
                    if (stream_open_colnum == -1) {
                        AgentLog.d("If version of the SDK is higher than the Agent Version - stream_Open columm not exist");
                    } else {
                        streamOpen = (c.getInt(stream_open_colnum) == 1);
                    }
                } else {
                    streamOpen = false;
                }
                c.close();
            } else{
                AgentLog.d("Agent InfoDB not exist");
                streamOpen = false;
            }
            return streamOpen;
        }
        return false;
    }

    /**
     * Each overload puts a single extra into a fresh Intent, and Connector adds its standard
     * extras. Calls made before a connector exists are dropped. Calls made after binding starts
     * but before the service connects are queued by Connector.
     */
    public void set(String key, boolean value) {
        if (connector != null) {
            Intent msg = new Intent();
            msg.putExtra(key, value);
            connector.sendMessage(1000003, msg);
        }
    }

    public void set(String key, int value) {
        if(connector != null) {
            Intent msg = new Intent();
            msg.putExtra(key, value);
            connector.sendMessage(1000003, msg);
        }
    }

    public void set(String key, double value) {
        if(connector != null) {
            Intent msg = new Intent();
            msg.putExtra(key, value);
            connector.sendMessage(1000003, msg);
        }
    }

    public void set(String key, float value) {
        if(connector != null) {
            Intent msg = new Intent();
            msg.putExtra(key, value);
            connector.sendMessage(1000003, msg);
        }
    }

    public void set(String key, long value) {
        if(connector != null) {
            Intent msg = new Intent();
            msg.putExtra(key, value);
            connector.sendMessage(1000003, msg);
        }
    }

    public void set(String key, String value) {
        if(connector != null) {
            Intent msg = new Intent();
            msg.putExtra(key, value);
            connector.sendMessage(1000003, msg);
        }
    }

    /**
     * The given intent is nested as one Parcelable extra under key; its own extras are not merged
     * in.
     */
    public void set(String key, Intent intent) {
        if(connector != null) {
            AgentLog.d("force create");

            Intent msgIntent = new Intent();
            msgIntent.putExtra(key, intent);
            connector.sendMessage(1000003, msgIntent);
        }
    }

    protected void setOnMessageListener(OnMessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * This only stores the reference; bindAgent copies it into the Connector at the next bind.
     */
    protected void setOnStatusListener(OnStatusListener listener) {
        this.statusListener = listener;
    }

    protected void setOnStreamListener(OnStreamListener listener) {
        this.streamListener = listener;
    }

    protected void setOnVersionInfoListener(OnVersionInfoListener listener) {
        this.versionInfoListener = listener;
    }

}
