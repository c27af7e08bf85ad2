package app.syvabex;

import reactive.Maybe;

public interface MaybeFusable {
  Maybe fuseToMaybe();
}
