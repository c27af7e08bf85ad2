/*
 * Reads the movement granularity and the extend-selection flag; missing keys give 0 and false, and
 * setBundle must run first.
 */
package accessibility;

public final class TextTraversalArguments extends ActionArguments {
    public int getGranularity() {
        return this.arguments.getInt("ACTION_ARGUMENT_MOVEMENT_GRANULARITY_INT");
    }

    public boolean getExtendSelection() {
        return this.arguments.getBoolean("ACTION_ARGUMENT_EXTEND_SELECTION_BOOLEAN");
    }
}
