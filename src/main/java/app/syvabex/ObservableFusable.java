package app.syvabex;

import reactive.Observable;

public interface ObservableFusable {
  Observable fuseToObservable();
}
