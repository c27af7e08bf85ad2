/*
 * Enumerates log levels, each carrying an int code from 2 (VERBOSE) to 7 (NONE). valueOfCode maps
 * a code back to its level by delegating to the shared Companion lookup.
 */
package ads.sdk;

import kotlin.jvm.JvmStatic;

public enum LogLevel {
   VERBOSE(2),
   DEBUG(3),
   INFO(4),
   WARN(5),
   ERROR(6),
   NONE(7);

   public static final EnumCodeLookup Companion = EnumCodeLookup.INSTANCE;
   public final int code;

   private LogLevel(int code) {
      this.code = code;
   }

   @JvmStatic
   public static final LogLevel valueOfCode(int code) {
      return Companion.valueOfCode(code);
   }

   public final int getCode() {
      return this.code;
   }
}
