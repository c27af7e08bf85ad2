/*
 * Reads the progress value, which Bundle.getFloat returns as 0.0 when the key is absent.
 */
package accessibility;

public final class ProgressArguments extends ActionArguments {
    public float getProgress() {
        return this.arguments.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE");
    }
}
