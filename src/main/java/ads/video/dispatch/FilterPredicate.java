/*
 * An m00 predicate whose test depends on kind. Kind 0 checks a String with StringFilter.matches, 1
 * checks a String with wd.c_2, and anything else checks a Map.Entry with wd.c_2. Passing the wrong
 * value type throws ClassCastException.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.m00;
import com.naver.ads.internal.video.wd;

import java.util.Map;

public final class FilterPredicate implements m00 {
   public final int kind;

   @Override
   public final boolean b(Object value) {
      switch(this.kind) {
      case 0:
         return StringFilter.matches((String)value);
      case 1:
         return wd.c_2.a((String)value);
      default:
         return wd.c_2.a((Map.Entry)value);
      }
   }

   public FilterPredicate(int kind) {
      this.kind = kind;
   }
}
