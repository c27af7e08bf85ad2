package radio.app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.selrelix.zenneto.ZennetoAt;

import logging.Logger;

/**
 * ZennetoAt's watch on the liked archive items (LikeProvider): a like set or removed elsewhere is
 * logged; the archive screens read the likes afresh when they open.
 */
public class LikeObserver extends ContentObserver {
    public final ZennetoAt activity;

    public LikeObserver(ZennetoAt activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Logger.info("     >> [%s] like changed: %s <<", activity.screenName, uri);
    }
}
