/*
 * Three layout orientations, each with a fixed int 0, 1 or 2 equal to its declaration position;
 * allOrientations builds a fresh array on each call.
 */
package ad.core;

public enum Orientation {
    HORIZONTAL(0),
    VERTICAL(1),
    HORIZONTAL_LINE(2);

    public final int value;

    Orientation(int value) {
        this.value = value;
    }

    public static final Orientation[] allOrientations() {
        return new Orientation[]{HORIZONTAL, VERTICAL, HORIZONTAL_LINE};
    }

    public final int getValue() {
        return this.value;
    }

    public static Orientation byName(String name) {
        return Enum.valueOf(Orientation.class, name);
    }
}
