/*
 * Reads the row and column ints of a grid action from the Bundle, where absent keys give 0;
 * setBundle must run before either getter.
 */
package accessibility;

public final class GridItemArguments extends ActionArguments {
    public int getColumn() {
        return this.arguments.getInt("android.view.accessibility.action.ARGUMENT_COLUMN_INT");
    }

    public int getRow() {
        return this.arguments.getInt("android.view.accessibility.action.ARGUMENT_ROW_INT");
    }
}
