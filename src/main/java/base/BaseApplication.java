package base;

import android.app.Application;

/**
 * The application base that ZennetoApplication extends. The app calls nothing of it beyond
 * Application's own members.
 */
public class BaseApplication extends Application {
}
