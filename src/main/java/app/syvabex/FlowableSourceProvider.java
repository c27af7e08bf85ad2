package app.syvabex;

import reactive.FlowableSource;

public interface FlowableSourceProvider {
  FlowableSource source();
}
