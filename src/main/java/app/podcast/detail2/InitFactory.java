/*
 * Factory callback with no captured state that returns a value chosen by kind. Most kinds return
 * Unit, some build fresh live-data holders or a loader, and kinds 23 and 24 look up non-public
 * SQLite methods by reflection. Kinds that build objects create a new one on every call, so
 * callers that need one shared instance must keep the result themselves. Reflection failures
 * return null instead of throwing.
 */
package app.podcast.detail2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.lifecycle.MutableLiveData;

import com.selrelix.zenneto.viewmodels.HomeViewModel;
import com.selrelix.zenneto.viewmodels.PodCastEpisodeLoader;
import logging.Logger;
import app.podcast2.PendingLiveEvent;
import app.podcast2.SingleLiveEvent;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// ==========================================================================
// 캡처 값 없이 kind 값에 따라 객체를 만들어 돌려주는 공용 Function0 람다.
// ==========================================================================
public final class InitFactory implements Function0 {
    public final int kind;

    public InitFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kinds 0 to 5 are no-op callbacks that only return Unit.
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return new PendingLiveEvent();
            case 7:
                PodcastVideoClipFragment.Companion.getClass();
                return new PendingLiveEvent();
            case 8:
                PodcastVideoClipFragment.Companion.getClass();
                return Unit.INSTANCE;
            case 9:
                PodcastVideoClipFragment.Companion.getClass();
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                // Kind 16 is the only one that returns a Boolean, always TRUE.
                return Boolean.TRUE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                return new MutableLiveData();
            case 22:
                Logger.debug("### onComplete");
                return Unit.INSTANCE;
            // SQLiteDatabase.getThreadSession 메서드를 리플렉션으로 얻는다. 실패하면 null.
            case 23:
                try {
                    // getThreadSession is not public API, so it is looked up by name with no
                    // parameters and made accessible. Any failure, such as the method being
                    // absent, yields null.
                    Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    method.setAccessible(true);
                    return method;
                } catch (Throwable th) {
                    return null;
                }
            // 세션 클래스의 beginTransaction(4-인자) 메서드를 리플렉션으로 얻는다. 실패하면 null.
            case 24:
                try {
                    // Reuses kind 23 to get the session method, then searches its return type, the
                    // session class, for a beginTransaction taking an int, a listener, an int and
                    // a cancellation signal. A null from either step gives null.
                    Method method = (Method) new InitFactory(23).invoke();
                    if (method != null) {
                        Class<?> returnType = method.getReturnType();
                        if (returnType != null) {
                            return returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                        return null;
                    }
                    return null;
                } catch (Throwable th2) {
                    return null;
                }
            case 25:
                HomeViewModel.Companion.getClass();
                return new MutableLiveData();
            case 26:
                HomeViewModel.Companion.getClass();
                return new PodCastEpisodeLoader();
            case 27:
                return Unit.INSTANCE;
            case 28:
                return Unit.INSTANCE;
            // Every kind above 28, and any negative kind, falls here and gets a new
            // SingleLiveEvent.
            default:
                return new SingleLiveEvent();
        }
    }
}
