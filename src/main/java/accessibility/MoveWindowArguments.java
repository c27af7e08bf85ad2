package accessibility;

public final class MoveWindowArguments extends ActionArguments {
    /**
     * A missing coordinate reads as 0, the same as a real 0.
     */
    public int getX() {
        int i = this.arguments.getInt("ACTION_ARGUMENT_MOVE_WINDOW_X");
        return i;
    }

    public int getY() {
        int i = this.arguments.getInt("ACTION_ARGUMENT_MOVE_WINDOW_Y");
        return i;
    }
}
