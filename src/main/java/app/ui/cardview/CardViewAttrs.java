/*
 * Fixed int identifiers, one per card setting name such as corner radius, elevation and content
 * padding, kept in a stateless abstract class. As compile-time constants they are copied into the
 * classes that read them, so a changed value needs those classes rebuilt.
 */
package app.ui.cardview;

public abstract class CardViewAttrs {

    public static final int cardBackgroundColor = 2130968748;
    public static final int cardCornerRadius = 2130968749;
    public static final int cardElevation = 2130968750;
    public static final int cardMaxElevation = 2130968752;
    public static final int cardPreventCornerOverlap = 2130968753;
    public static final int cardUseCompatPadding = 2130968754;
    public static final int contentPadding = 2130968901;
    public static final int contentPaddingBottom = 2130968902;
    public static final int contentPaddingLeft = 2130968904;
    public static final int contentPaddingRight = 2130968905;
    public static final int contentPaddingTop = 2130968907;
    public static final int cardViewStyle = 2130968755;

}
