/*
 * Holds the action Bundle from which each subclass reads its typed argument values.
 */
package accessibility;

import android.os.Bundle;

public abstract class ActionArguments {
    public Bundle arguments;

    public void setBundle(Bundle arguments) {
        this.arguments = arguments;
    }
}
