/*
 * Handles replies the agent sends back through the Connector's reply Messenger, on the client's
 * handler thread. An Intent carrying AGENT_PREFERENCE is a settings update: the recognised extras
 * are copied into AgentValue keys, and the stream and version callbacks fire. Any other Intent
 * goes to the client's message listener. When the cached enabled flag is false after an update,
 * disconnect callbacks fire and the client is destroyed. Any Throwable raised while handling is
 * sent back to the agent as an AGENT_EXCEPTION extra.
 */
package com.lanverio.agent.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lanverio.agent.sdk.Types.Extra;

final class ClientMessageHandler extends Handler {
    /**
     * Extra name in preference replies; a true value makes the stream listener's onOpened fire.
     */
    final String localHostKey = "LOCALHOST";
    Context context;
    Client client;

    public ClientMessageHandler(Context context,
                                Client base,
                                Looper looper) {
        super(looper);
        this.context = context;
        this.client = base;
    }

    /**
     * msg.obj must be an Intent or null; any other type throws ClassCastException, which the catch
     * below reports to the agent.
     */
    @Override
    public final void handleMessage(Message msg) {
        try {
            Intent msgIntent = (Intent) msg.obj;
            if (msgIntent != null) {
                //check if PREFERENCE or MESSAGE
                if (msgIntent.hasExtra(Extra.AGENT_PREFERENCE.name())) {
                    if (msgIntent.hasExtra(localHostKey)) {
                        boolean isLocalHost = msgIntent.getBooleanExtra(localHostKey, false);
                        if (client.streamListener != null && isLocalHost) {
                            client.streamListener.onOpened();
                            AgentLog.d("localhost " + isLocalHost);
                        }
                    }
                    if(msgIntent.hasExtra(Extra.AGENT_SDKVERSION.name())) {
                        String sdkVersion = msgIntent.getStringExtra(Extra.AGENT_SDKVERSION.name());
                        // Any textual difference counts. Example: the agent reports "2.6.2" while
                        // VERSION is "2.6.3", giving onSdkVersionMismatch("2.6.3", "2.6.2").
                        if(sdkVersion != null && sdkVersion.compareTo(Client.VERSION) != 0) {
                            AgentLog.w("version mismatch: " + Client.VERSION + " != " + sdkVersion);
                            if(((Client) client).versionInfoListener != null) {
                                ((Client) client).versionInfoListener.onSdkVersionMismatch(Client.VERSION, sdkVersion);
                            }
                        }
                    }

                    if(msgIntent.hasExtra(Extra.AGENT_PORT.name())) {
                        int port = msgIntent.getIntExtra(Extra.AGENT_PORT.name(), 0);
                        // The next readPreferences compares the provider's port against the value
                        // stored here.
                        AgentValue.setValue(context, "A002", port);
                    }

                    if(msgIntent.hasExtra(Extra.AGENT_REDIRECT.name())) {
                        boolean redirect = msgIntent.getBooleanExtra(Extra.AGENT_REDIRECT.name(), false);
                        AgentValue.setValue(context, "A001", redirect);
                    }

                    if(msgIntent.hasExtra(Extra.AGENT_ENABLED.name())) {
                        boolean enabled = msgIntent.getBooleanExtra(Extra.AGENT_ENABLED.name(), true);
                        AgentValue.setValue(context, "A004", enabled);
                    }

                    if(msgIntent.hasExtra(Extra.AGENT_AUTHED.name())) {
                        boolean authed = msgIntent.getBooleanExtra(Extra.AGENT_AUTHED.name(), false);
                        AgentValue.setValue(context, "A003", authed);
                    }

                    if(msgIntent.hasExtra(Extra.AGENT_AMS_W.name())) {
                        boolean amsw = msgIntent.getBooleanExtra(Extra.AGENT_AMS_W.name(), false);
                        AgentValue.setValue(context, "A050", amsw);
                    }

                    if(msgIntent.hasExtra(Extra.AGENT_AMS_URL.name())) {
                        boolean amsurl = msgIntent.getBooleanExtra(Extra.AGENT_AMS_URL.name(), false);
                        AgentValue.setValue(context, "A051", amsurl);
                    }

                    // This runs after AGENT_ENABLED above has been stored, so a reply that
                    // disables the agent takes the else branch in the same call; it defaults to
                    // true when nothing was ever cached.
                    if (AgentValue.getBoolean(context, "A004", true)) {
                        if(msgIntent.hasExtra(Extra.AGENT_UPDATE.name())) {
                            boolean update = msgIntent.getBooleanExtra(Extra.AGENT_UPDATE.name(), false);
                            if(update) {
                                if(msgIntent.hasExtra(Extra.AGENT_AGENT_VERSION.name())) {
                                    // The array is read as current version at index 0 and newest
                                    // version at index 1.
                                    String[] agentVersion = msgIntent.getStringArrayExtra(Extra.AGENT_AGENT_VERSION.name());
                                    AgentLog.w("agent updated - current: " + agentVersion[0] + ", newest: " + agentVersion[1]);
                                    if (((Client) client).versionInfoListener != null) {
                                        ((Client) client).versionInfoListener.onVersionUpdated(agentVersion[0], agentVersion[1]);
                                    }
                                }
                            }
                        }
                    } else {
                        // Reason code 0 fires when authentication is cached as failed, and reason
                        // 2 fires below when the reply reports usage disagreement; both can fire
                        // in one reply before destroy.
                        if(AgentValue.getBoolean(context, "A003", true) == false) {
                            if(((Client) client).statusListener != null) {
                                ((Client) client).statusListener.onDisconnected(0);
                            }
                        }
                        if(msgIntent.hasExtra(Extra.AGENT_USAGEDISAGREE.name())) {
                            boolean usageDisagree = msgIntent.getBooleanExtra(Extra.AGENT_USAGEDISAGREE.name(), false);
                            if(((Client) client).statusListener != null && usageDisagree) {
                                ((Client) client).statusListener.onDisconnected(2);
                            }
                        }
                        // destroy quits handlerThread, whose looper is running this method. The
                        // current message still finishes, but queued messages, such as a pending
                        // bind retry, are discarded.
                        client.destroy();
                    }
                } else if (((Client) client).messageListener != null && msgIntent != null) {
                    ((Client) client).messageListener.onMessage(msgIntent);
                }
            }
        } catch (Throwable e) {
            // set sends only while a connector exists, so an exception raised after destroy is not
            // reported.
            client.set(Extra.AGENT_EXCEPTION.name(), Log.getStackTraceString(e));
        }
    }
}
