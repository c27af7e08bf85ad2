/*
 * Styleable attribute table for CtaTextView. The four int constants are indexes into the
 * CtaTextView array, so show_background = 3 selects the fourth attribute id in that array.
 */
package ads.sdk;

public abstract class StyleableRes {
   public static final int CtaTextView_naver__ads__arrow_drawable = 0;
   public static final int CtaTextView_naver__ads__arrow_marginLeft = 1;
   public static final int CtaTextView_naver__ads__arrow_marginRight = 2;
   public static final int CtaTextView_naver__ads__show_background = 3;
   public static final int[] CtaTextView = new int[]{2130969476, 2130969477, 2130969478, 2130969491};
}
