/*
 * Manages one binding to the agent service. It builds the bind Intent once, binds (resolving it to
 * an explicit component on newer Android versions), and sends Intents to the agent as Messages
 * over the service's Messenger, with replies routed to the caller's Handler. Messages dispatched
 * while serviceMessenger is null go into pendingMessages under lock. ConnectorServiceConnection
 * receives this Connector first thing in the constructor. Unbinding clears the queue, sends a
 * 1000002 notice and releases the connection.
 */
package com.lanverio.agent.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.lanverio.agent.sdk.Types.Extra;

import java.util.ArrayList;
import java.util.List;

public final class Connector {
    private final Context context;
    final Types.ServiceType serviceType;
    final Types.MediaType mediaType;
    private final String callerPackageName;
    private final String url;
    /**
     * Fixed at construction and attached to every message sent through sendMessage as
     * AGENT_TIMESTAMP.
     */
    private final long timestamp;
    /**
     * Wraps the Handler given to the constructor; it is set as replyTo on each message sent
     * directly, so the agent's answers run on that Handler.
     */
    private final Messenger replyMessenger;
    private ServiceConnection serviceConnection;
    Messenger serviceMessenger;
    Listener.OnStatusListener statusListener;
    /**
     * Holds messages dispatched while serviceMessenger is null; it is guarded by lock, and both
     * unbind methods clear it.
     */
    final List<Message> pendingMessages = new ArrayList<Message>();
    final Object lock = new Object();
    final Intent agentIntent;
    /**
     * Set to true by both unbind methods after the unbind notice has been dispatched.
     */
    boolean unbound = false;

    public Connector(Context context,
                     Handler handler,
                     Types.ServiceType serviceType,
                     Types.MediaType mediaType,
                     Intent intent,
                     String url, boolean redirectAgent) {
        // Created first, so the connection object exists before the error path below can send a
        // message.
        this.serviceConnection = new ConnectorServiceConnection(this);

        this.context = context;
        this.replyMessenger = new Messenger(handler);
        this.serviceType = serviceType;
        this.mediaType = mediaType;
        this.timestamp = System.currentTimeMillis();
        this.url = url;

        // The caller's extras are copied first. Process ids, cached cellular permissions (default
        // true), the redirect flag and an optional auth key are added after them and replace any
        // caller extras with the same names.
        this.agentIntent = new Intent("lanverio.intent.action.AGENT2");
        if (intent != null) {
            this.agentIntent.putExtras(intent);
        }
        this.agentIntent.putExtra(Extra.AGENT_PID.name(), Process.myPid());
        this.agentIntent.putExtra(Extra.AGENT_TID.name(), Process.myTid());
        this.agentIntent.putExtra(Extra.AGENT_UID.name(), Process.myUid());
        this.agentIntent.putExtra(Extra.AGENT_ALLOW_CELL.name(), AgentValue.getBoolean(this.context, Extra.AGENT_ALLOW_CELL.name(), true));
        this.agentIntent.putExtra(Extra.AGENT_ALLOW_CELL_VIDEO.name(), AgentValue.getBoolean(this.context, Extra.AGENT_ALLOW_CELL_VIDEO.name(), true));
        this.agentIntent.putExtra(Extra.AGENT_ALLOW_CELL_AUDIO.name(), AgentValue.getBoolean(this.context, Extra.AGENT_ALLOW_CELL_AUDIO.name(), true));
        this.agentIntent.putExtra(Extra.REDIRECT_AGENT.name(), redirectAgent);

        String authKey = AgentValue.getString(this.context, "A040", "");
        // The auth key is added only when a non-empty value is cached under A040.
        if(authKey.length() > 0) {
            this.agentIntent.putExtra(Extra.AGENT_AUTHKEY.name(), authKey);
        }

        PackageInfo callerInfo = null;
        // A caller-supplied AGENT_PACKAGE_INFO takes precedence; otherwise this app's own
        // PackageInfo is looked up and added. If the lookup fails, the stack trace is dispatched
        // as message 1000003; since no service is connected yet, it is queued.
        if(this.agentIntent.hasExtra(Extra.AGENT_PACKAGE_INFO.name())) {
            callerInfo = this.agentIntent.getParcelableExtra(Extra.AGENT_PACKAGE_INFO.name());
            AgentLog.d("caller package info: " + callerInfo);
        } else {
            try {
                callerInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                this.agentIntent.putExtra(Extra.AGENT_PACKAGE_INFO.name(), callerInfo);
            } catch (PackageManager.NameNotFoundException e) {
                Intent errorIntent = new Intent();
                errorIntent.putExtra(Extra.AGENT_EXCEPTION.name(), Log.getStackTraceString(e));
                this.sendMessage(1000003, errorIntent);
            }
        }
        // Falls back to the context's package name when no package info could be obtained.
        this.callerPackageName = callerInfo == null ? this.context.getPackageName() : callerInfo.packageName;
    }

    /**
     * Returns an explicit copy of intent only when exactly one service matches its action. No
     * match, or several (for example two installed packages handling the AGENT2 action), gives
     * null, and bind then returns false without binding.
     */
    private static Intent resolveServiceIntent(Context context, Intent intent) {
        final PackageManager pm = context.getPackageManager();
        Intent ret = null;
        final List<ResolveInfo> list = pm.queryIntentServices(intent, 0);
        if (null != list) {
            final int count = list.size();
            if (count == 1) {
                final ResolveInfo resolveInfo = list.get(0);

                final String packageName = resolveInfo.serviceInfo.packageName;
                final String className = resolveInfo.serviceInfo.name;
                final ComponentName component = new ComponentName(packageName, className);
                ret = new Intent(intent);
                ret.setComponent(component);
            }
        }

        return ret;
    }

    protected final void setStatusListener(Listener.OnStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public final boolean bind(boolean autoCreate) {
        boolean ret = false;
        // Up to KITKAT the implicit action intent is bound directly; Android 5.0 and later reject
        // implicit service intents in bindService, so the resolved explicit intent is used there.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // Flag 0 binds only to a service that is already running; BIND_AUTO_CREATE lets the
            // system start it.
            ret = context.bindService(this.agentIntent, serviceConnection, autoCreate ? Context.BIND_AUTO_CREATE : 0);
        } else {
            Intent service = resolveServiceIntent(context, this.agentIntent);
            if(service != null) {
                ret = context.bindService(service, serviceConnection, autoCreate ? Context.BIND_AUTO_CREATE : 0);
            }
        }
        return ret;
    }

    /**
     * Sends a raw object without the standard extras that sendMessage adds.
     */
    private void sendMessageObject(int what, Object object) {
        Message message = Message.obtain(null, what, 0, 0, object);
        dispatchMessage(message);
    }

    private void dispatchMessage(Message message) {
        // When Utility reports the agent as not installed, the message is neither sent nor queued;
        // a RemoteException from send is logged and the message is dropped.
        boolean installed = Utility.isInstalled(context);
        try {
            if (installed) {
                if (serviceMessenger != null) {
                    message.replyTo = replyMessenger;
                    serviceMessenger.send(message);
                } else {
                    synchronized (lock) {
                        pendingMessages.add(message);
                    }
                }
            }
        } catch (RemoteException e) {
            AgentLog.e(e);
        }
    }

    public final String getPackageName() {
        return this.callerPackageName;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isConnected() {
        return this.serviceMessenger != null;
    }

    /**
     * Adds the standard extras to the caller's Intent in place; the Intent is modified, not
     * copied. When url is set, the URL and the cached redirect flag are added. Package info and
     * REDIRECT_AGENT come from the bind intent unless the caller already set them. A null intent
     * is ignored.
     */
    public final void sendMessage(int what, Intent intent) {
        if (intent != null) {
            intent.putExtra(Extra.AGENT_SERVICE_TYPE.name(), serviceType);
            intent.putExtra(Extra.AGENT_MEDIA_TYPE.name(), mediaType);
            intent.putExtra(Extra.AGENT_TIMESTAMP.name(), this.timestamp);
            intent.putExtra(Extra.AGENT_SDKVERSION.name(), Client.VERSION);
            if(this.url != null) {
                intent.putExtra(Extra.AGENT_URL.name(), this.url);
                // The default of true matches the default that checkRedirectAgent uses for A001.
                intent.putExtra(Extra.AGENT_REDIRECT.name(), AgentValue.getBoolean(this.context, "A001", true));
            }
            if(intent.hasExtra(Extra.AGENT_PACKAGE_INFO.name()) == false) {
                intent.putExtra(Extra.AGENT_PACKAGE_INFO.name(), (Parcelable) this.agentIntent.getParcelableExtra(Extra.AGENT_PACKAGE_INFO.name()));
            }
            if(intent.hasExtra(Extra.REDIRECT_AGENT.name()) == false) {
                intent.putExtra(Extra.REDIRECT_AGENT.name(), this.agentIntent.getBooleanExtra(Extra.REDIRECT_AGENT.name(), false));
            }

            Message message = Message.obtain(null, what, 0, 0, intent);
            dispatchMessage(message);

            // Logged only when the message went straight to the service rather than into the
            // queue.
            if (this.serviceMessenger != null) {
                AgentLog.d("what = " + what +
                            " timestamp = " + this.timestamp +
                            " sendMessage" +
                            " serviceType = " + this.serviceType.name() +
                            " mediaType = " + this.mediaType +
                            " url = " + this.url);
            }
        }
    }

    /**
     * Pending messages are cleared first, so nothing queued earlier follows the unbind notice. The
     * 1000002 notice is dispatched with the bind intent before unbindService, while
     * serviceMessenger may still carry it; if not connected, it is queued instead.
     */
    public final void unbind() {
        synchronized (lock) {
            pendingMessages.clear();
        }

        sendMessage(1000002, this.agentIntent);
        unbound = true;
        context.unbindService(serviceConnection);
        serviceMessenger = null;
    }

    public final void unbind(Intent intent) {
        synchronized (lock) {
            pendingMessages.clear();
        }

        if(intent != null) {
            // The bind intent's extras are merged into the caller's intent and replace same-named
            // keys, so the notice carries both sets.
            intent.putExtras(this.agentIntent);
            sendMessage(1000002, intent);
        } else {
            sendMessage(1000002, this.agentIntent);
        }

        unbound = true;
        context.unbindService(serviceConnection);
        serviceMessenger = null;
    }
}
