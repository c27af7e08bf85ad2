/*
 * Wraps one of six deferred calls in a single Callable, chosen by kind, with two untyped arguments
 * that call casts to the types each kind expects. Kinds 0 to 4 cover the ad call URI query,
 * adapter resolution, the messaging service start, the device info load and a report post. Any
 * other kind executes an ApiRequest.
 */
package ad.config;

import android.content.Context;
import android.content.Intent;

import app.concurrent.DeviceInfo;
import app.device.NeloReporter;

import com.google.firebase.messaging.ServiceStarter;
import com.naver.gfpsdk.internal.MediationProcessor;

import http.ApiRequest;
import http.HttpCallback;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Runs one of several deferred tasks, selected by {@code kind}.
 */
public final class CallableDispatcher implements Callable {

  public final int kind;
  public final Object arg1;
  public final Object arg2;

  public CallableDispatcher(int kind, Object arg1, Object arg2) {
    this.kind = kind;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  @Override
  public final Object call() {
    switch (kind) {
      // If the arguments don't match the kind, ClassCastException is raised when call runs, not at
      // construction.
      case 0:
        return AdParam.queryAdCallUri((AdParam) arg1, (Context) arg2, null);
      case 1:
        return MediationProcessor.resolveAdapters((MediationProcessor) arg1, (Set) arg2);
      case 2:
        return ServiceStarter.getInstance().startMessagingService((Context) arg2, (Intent) arg1);
      case 3:
        return DeviceInfo.Loader.load((DeviceInfo.Loader) arg1, (Context) arg2);
      case 4:
        return NeloReporter.postNeloRequest((String) arg1, (String) arg2);
      default:
        return ApiRequest.execute((ApiRequest) arg1, (HttpCallback) arg2);
    }
  }

  /**
   * Shortcut for kind 2. arg1 holds the Intent and arg2 the Context, which matches the casts in
   * case 2.
   */
  public CallableDispatcher(Context context, Intent intent) {
    this.kind = 2;
    this.arg2 = context;
    this.arg1 = intent;
  }
}
