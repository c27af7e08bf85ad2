/*
 * Wraps a sink so that closing it finishes a cache entry: under the cache's lock it marks the
 * editor done and raises the cache's write-success count, then closes the wrapped sink and commits
 * the disk editor.
 */
package app.coroutines2;

import java.io.IOException;

import okio.ForwardingSink;
import okio.Sink;

public final class CacheWritingSink extends ForwardingSink {
   public final Cache.Editor editor;
   public final Cache cache;

   public CacheWritingSink(Cache cache, Cache.Editor editor, Sink sink) {
      super(sink);
      this.cache = cache;
      this.editor = editor;
   }

   @Override
   public void close() throws IOException {
      Cache cache = this.cache;
      Cache.Editor editor = this.editor;
      // Only the first close counts the write and commits the entry.
      synchronized (cache) {
         if (editor.getDone()) {
            return;
         }
         editor.setDone(true);
         cache.setWriteSuccessCount$okhttp(cache.getWriteSuccessCount$okhttp() + 1);
      }

      // The delegate is closed before commit so its buffered bytes are pushed out first; repeat
      // closes return above and skip both.
      super.close();
      this.editor.diskEditor.commit();
   }
}
