/*
 * Reads the X and Y window-move coordinates from the Bundle, each 0 when missing.
 */
package accessibility;

public final class MoveWindowArguments extends ActionArguments {
    public int getX() {
        return this.arguments.getInt("ACTION_ARGUMENT_MOVE_WINDOW_X");
    }

    public int getY() {
        return this.arguments.getInt("ACTION_ARGUMENT_MOVE_WINDOW_Y");
    }
}
