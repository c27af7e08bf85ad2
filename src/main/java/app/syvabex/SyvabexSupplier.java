package app.syvabex;

import functions.Supplier;

public interface SyvabexSupplier extends Supplier {
  @Override
  Object get();
}
