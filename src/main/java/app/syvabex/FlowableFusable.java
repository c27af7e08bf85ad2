package app.syvabex;

import reactive.Flowable;

public interface FlowableFusable {
  Flowable fuseToFlowable();
}
