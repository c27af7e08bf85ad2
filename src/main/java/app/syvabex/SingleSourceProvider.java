package app.syvabex;

import reactive.SingleSource;

public interface SingleSourceProvider {
  SingleSource source();
}
