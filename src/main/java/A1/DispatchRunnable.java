package A1;

import app.zenneto.config.AppOpenAdInitListener;

import com.google.android.gms.ads.MobileAds;
import com.selrelix.zenneto.ZennetoApplication;

// Runs the startup task selected by the kind code.
public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public DispatchRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 9: {
            // Started off the main thread on the first activity: the Mobile Ads SDK starts up and,
            // once it has, the application sets up its app-open ad.
            ZennetoApplication application = (ZennetoApplication) this.target;
            MobileAds.initialize(application, new AppOpenAdInitListener(application));
            break;
         }
      }
   }
}
