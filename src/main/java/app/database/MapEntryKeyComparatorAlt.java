/*
 * Compares raw Map.Entry objects by casting keys to Integer; compareValues places null keys first,
 * and other key types throw ClassCastException.
 */
package app.database;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/** Orders map entries by their Integer keys. */
public final class MapEntryKeyComparatorAlt implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues((Integer)((Map.Entry)a).getKey(), (Integer)((Map.Entry)b).getKey());
   }
}
