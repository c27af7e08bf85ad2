package accessibility;

public final class TextTraversalArguments extends ActionArguments {
    /**
     * A missing key reads as 0, and extendSelection reads as false.
     */
    public int getGranularity() {
        int i = this.arguments.getInt("ACTION_ARGUMENT_MOVEMENT_GRANULARITY_INT");
        return i;
    }

    public boolean getExtendSelection() {
        boolean z = this.arguments.getBoolean("ACTION_ARGUMENT_EXTEND_SELECTION_BOOLEAN");
        return z;
    }
}
