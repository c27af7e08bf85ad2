/*
 * Maps integer codes to sheet positions. fromValue returns TOP_CENTER for any unknown code, such
 * as 5.
 */
package ads.popup;

public enum SheetPosition {
    TOP_CENTER(0),
    BOTTOM_CENTER(1);

    public final int value;

    private SheetPosition(int value) {
        this.value = value;
    }

    public static SheetPosition fromValue(int value) {
        for (SheetPosition position: values()) {
            if (position.value == value) return position;
        }
        return TOP_CENTER;
    }
}
