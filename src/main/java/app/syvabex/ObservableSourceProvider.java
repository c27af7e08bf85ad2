package app.syvabex;

import reactive.ObservableSource;

public interface ObservableSourceProvider {
  ObservableSource source();
}
