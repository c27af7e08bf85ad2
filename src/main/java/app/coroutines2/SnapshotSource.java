/*
 * Wraps a source read from a cache snapshot; closing it closes the snapshot first and then the
 * wrapped source.
 */
package app.coroutines2;

import java.io.IOException;

import okio.ForwardingSource;
import okio.Source;

public final class SnapshotSource extends ForwardingSource {
   public final Cache.Snapshot snapshot;

   public SnapshotSource(Source source, Cache.Snapshot snapshot) {
      super(source);
      this.snapshot = snapshot;
   }

   @Override
   public void close() throws IOException {
      this.snapshot.getSnapshot().close();
      super.close();
   }
}
