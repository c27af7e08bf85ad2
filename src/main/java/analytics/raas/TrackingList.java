/*
 * An untyped list type with no members of its own.
 */
package analytics.raas;

import java.util.ArrayList;

public final class TrackingList extends ArrayList {
}
