package accessibility;

public final class GridItemArguments extends ActionArguments {
    /**
     * A missing column or row reads as 0, indistinguishable from index 0.
     */
    public int getColumn() {
        int i = this.arguments.getInt("android.view.accessibility.action.ARGUMENT_COLUMN_INT");
        return i;
    }

    public int getRow() {
        int i = this.arguments.getInt("android.view.accessibility.action.ARGUMENT_ROW_INT");
        return i;
    }
}
