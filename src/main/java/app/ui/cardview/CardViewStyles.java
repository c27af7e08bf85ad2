/*
 * Fixed int identifiers for the named card styles: base, plain, dark and light.
 */
package app.ui.cardview;

public abstract class CardViewStyles {

    public static final int CardView = 2132082984;
    public static final int CardView_Dark = 2132082985;
    public static final int CardView_Light = 2132082986;
    public static final int Base_CardView = 2132082706;

}
