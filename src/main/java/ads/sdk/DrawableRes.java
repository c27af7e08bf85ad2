/*
 * Holds a single drawable resource id as a compile-time int constant.
 */
package ads.sdk;

public abstract class DrawableRes {
   public static final int naver__ads__cta_arrow = 2131231616;
}
