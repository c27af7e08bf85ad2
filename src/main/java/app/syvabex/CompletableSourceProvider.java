package app.syvabex;

import reactive.CompletableSource;

public interface CompletableSourceProvider {
  CompletableSource source();
}
