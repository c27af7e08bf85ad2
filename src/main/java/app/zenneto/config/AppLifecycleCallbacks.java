/*
 * Runs a one-time startup sequence from the first onActivityCreated call, guarded by the
 * application's adsReady flag, and does nothing in every other lifecycle callback. The sequence
 * installs the security provider unless Play services reports one of three excluded statuses. It
 * then initializes Firebase, starts an inner-class loader, registers an AlarmReceiver for one
 * action, sets up podcast assets, initializes the Kakao SDK and starts a background thread.
 */
package app.zenneto.config;

import A1.DispatchRunnable;
import C0.ReceiverRegistrar;
import logging.Logger;
import app.podcast2.PodcastAssetInstaller;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.etc.AlarmReceiver;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.kakao.sdk.common.KakaoSdk;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
   public AppLifecycleCallbacks(ZennetoApplication app) {
      this.application = app;
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle bundle) {
      ZennetoApplication application = this.application;
      // The flag becomes true only after the last step, so if any step outside the try block
      // throws, the next created activity repeats the whole sequence.
      if(!application.adsReady) {
         Logger.info(">> First Activity created - performing heavy initialization");
         Logger.info(">> performHeavyInitialization() started");
         // Only the Play services check and the provider install are inside this try; a failure
         // there is printed and startup continues.
         try {
            int googlePlayServicesAvailable = GoogleApiAvailabilityLight.getInstance()
                  .isGooglePlayServicesAvailable(application.getApplicationContext());
            // skip the provider update when Play services is disabled, invalid or missing
            if (googlePlayServicesAvailable != 3 && googlePlayServicesAvailable != 9
                  && googlePlayServicesAvailable != 1) {
               ProviderInstaller.installIfNeeded(application.getApplicationContext());
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         FirebaseApp.initializeApp(application);
         // Called at startup for its effect; the returned value is discarded.
         application.getOfflineHelper();
         application.new AdIdLoader().execute(new Void[0]);
         IntentFilter filter = new IntentFilter();
         filter.addAction("com.selrelix.zenneto.AUTO_START");
         // On API 26 (O) and above, the receiver is registered through ReceiverRegistrar; below
         // that, it is registered directly on the application. Each path uses a new AlarmReceiver
         // instance.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ReceiverRegistrar.register(application, new AlarmReceiver(), filter);
         } else {
            application.registerReceiver(new AlarmReceiver(), filter);
         }
         new PodcastAssetInstaller().setup(application.getApplicationContext());
         KakaoSdk.init(application, application.getResources().getString(2132017583),
               application.getString(2132017584));
         // The thread is not joined, so the completion log and the flag below can come before its
         // work finishes.
         new Thread(new DispatchRunnable(application, 9)).start();
         Logger.info(">> performHeavyInitialization() completed");
         application.adsReady = true;
      }
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }

   public final ZennetoApplication application;
}
