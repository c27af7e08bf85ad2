/*
 * Static one-line wrappers over Android platform calls: the first locale of a LocaleList,
 * LocaleList equality, zeroing a Toolbar's title start margin, and building MediaCodec crypto
 * patterns from block counts.
 */
package app.podcast2;

import android.media.MediaCodec;
import android.os.LocaleList;
import android.widget.Toolbar;

import java.util.Locale;

public abstract class LocaleCompat {
   public static Locale getPrimaryLocale(LocaleList list) {
      return list.get(0);
   }

   public static boolean isLocaleListEqual(Object other, LocaleList list) {
      return list.equals(other);
   }

   public static void resetToolbarTitleMargin(Toolbar toolbar) {
      toolbar.setTitleMarginStart(0);
   }

   public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int blocksToEncrypt, int blocksToSkip) {
      return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
   }

   public static MediaCodec.CryptoInfo.Pattern createEmptyCryptoPattern() {
      // Zero blocks to encrypt and zero to skip.
      return new MediaCodec.CryptoInfo.Pattern(0, 0);
   }

   public static void doNothing() {
   }
}
