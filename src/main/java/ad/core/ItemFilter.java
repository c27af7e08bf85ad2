package ad.core;

/**
 * The test that FilterableList.filter asks once for each item: FALSE removes it.
 */
public interface ItemFilter {
    Object apply();
}
