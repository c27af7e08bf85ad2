package app.syvabex;

import java.util.function.Supplier;

public interface SyvabexSupplier extends Supplier {
  @Override
  Object get();
}
