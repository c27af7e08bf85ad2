/*
 * Supplier narrowed to a get that returns Object; it adds nothing else.
 */
package app.syvabex;

import java.util.function.Supplier;

public interface ScalarSupplier extends Supplier {
  @Override
  Object get();
}
