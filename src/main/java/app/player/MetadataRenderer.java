/*
 * Decodes metadata samples from a stream and hands each result to a MetadataOutput once playback
 * reaches its timestamp. Each render call reads at most one sample, flattens wrapped entries
 * through collectMetadata, and queues the result in a five-slot ring formed by pendingMetadata and
 * pendingMetadataTimestamps. It then releases at most one due item, either directly or by posting
 * it to the handler when an output looper was given. onStreamChanged must create the decoder
 * before render decodes a sample, and onPositionReset and onDisabled empty the queue.
 */
package app.player;

import static com.google.android.exoplayer2.util.Assertions.checkNotNull;
import static com.google.android.exoplayer2.util.Util.castNonNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A renderer for metadata. */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

  /**
   * The only message code this class posts; handleMessage throws on any other code.
   */
  private static final int MSG_INVOKE_RENDERER = 0;

  /**
   * Capacity of the ring; render stops reading input while this many items are pending, so queued
   * items are never overwritten.
   */
  private static final int MAX_PENDING_METADATA_COUNT = 5;

  public final MetadataOutput output;
  @Nullable public final Handler handler;
  public final MetadataInputBuffer inputBuffer;
  public final MetadataDecoderFactory decoderFactory;
  /**
   * Set only by the listener constructor; it receives the raw decoded metadata, not the flattened
   * entries that are queued.
   */
  @Nullable public MetadataDecodeListener listener;

  /**
   * Parallel to pendingMetadataTimestamps: slot i holds an item and its sample time in
   * microseconds.
   */
  public final Metadata[] pendingMetadata;
  public final long[] pendingMetadataTimestamps;

  /**
   * Slot of the oldest pending item; it advances modulo 5 as items are released.
   */
  public int pendingMetadataIndex;
  /**
   * Occupied slots, from 0 to 5; the next free slot is (pendingMetadataIndex +
   * pendingMetadataCount) % 5.
   */
  public int pendingMetadataCount;
  /**
   * Created in onStreamChanged and set to null in onDisabled.
   */
  public MetadataDecoder decoder;
  public boolean inputStreamEnded;
  /**
   * Taken from the most recent format read and stamped on each sample before decoding.
   */
  public long subsampleOffsetUs;

  /**
   * @param output The output.
   * @param outputLooper The looper to use for output. If null, the output is called directly on the
   *     rendering thread.
   */
  public MetadataRenderer(MetadataOutput output, @Nullable Looper outputLooper) {
    this(output, outputLooper, MetadataDecoderFactory.DEFAULT);
  }

  /**
   * @param output The output.
   * @param outputLooper The looper to use for output. If null, the output is called directly on the
   *     rendering thread.
   * @param listener Notified of each decoded metadata that is queued for output.
   */
  public MetadataRenderer(
      MetadataOutput output, @Nullable Looper outputLooper, MetadataDecodeListener listener) {
    // Delegates to the two-argument constructor, so the default decoder factory is used and the
    // listener is assigned afterwards.
    this(output, outputLooper);
    this.listener = listener;
  }

  /**
   * @param output The output.
   * @param outputLooper The looper to use for output. If null, the output is called directly on the
   *     rendering thread.
   * @param decoderFactory A decoder factory to be used to create decoders.
   */
  public MetadataRenderer(
      MetadataOutput output,
      @Nullable Looper outputLooper,
      MetadataDecoderFactory decoderFactory) {
    super(C.TRACK_TYPE_METADATA);
    this.output = checkNotNull(output);
    // A null looper leaves handler null, so render calls output.onMetadata on the rendering
    // thread.
    handler = outputLooper == null ? null : Util.createHandler(outputLooper, /* callback= */ this);
    this.decoderFactory = checkNotNull(decoderFactory);
    inputBuffer = new MetadataInputBuffer();
    pendingMetadata = new Metadata[MAX_PENDING_METADATA_COUNT];
    pendingMetadataTimestamps = new long[MAX_PENDING_METADATA_COUNT];
  }

  @Override
  public int supportsFormat(Format format) {
    if (decoderFactory.supportsFormat(format)) {
      // 4: format handled, 2: unsupported DRM.
      return RendererCapabilities.create(format.exoMediaCryptoType == null ? 4 : 2);
    } else {
      // 0: unsupported type.
      return RendererCapabilities.create(0);
    }
  }

  @Override
  public String getName() {
    return "MetadataRenderer";
  }

  @Override
  public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
    // Only the first format chooses the decoder, replacing any earlier one.
    decoder = decoderFactory.createDecoder(formats[0]);
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) {
    TimeUnit unit = TimeUnit.MICROSECONDS;
    // Wall-clock time converted to microseconds, e.g. 1500 ms becomes 1,500,000; it is passed only
    // to the listener.
    long uptimeUs = unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    if (!inputStreamEnded && pendingMetadataCount < MAX_PENDING_METADATA_COUNT) {
      // Clears leftovers from the previous read, including bytes written by collectMetadata, which
      // reuses this buffer.
      inputBuffer.clear();
      FormatHolder formatHolder = getFormatHolder();
      int result = readSource(formatHolder, inputBuffer, /* readFlags= */ 0);
      if (result == C.RESULT_BUFFER_READ) {
        if (inputBuffer.isEndOfStream()) {
          inputStreamEnded = true;
        } else {
          inputBuffer.subsampleOffsetUs = subsampleOffsetUs;
          inputBuffer.flip();
          // Requires onStreamChanged to have created the decoder; with a null decoder this call
          // throws.
          Metadata metadata = castNonNull(decoder).decode(inputBuffer);
          // A null result, or one that flattens to no entries, is dropped without taking a slot or
          // notifying the listener.
          if (metadata != null) {
            List<Metadata.Entry> entries = new ArrayList<>(metadata.length());
            collectMetadata(metadata, entries);
            if (!entries.isEmpty()) {
              Metadata expandedMetadata = new Metadata(entries);
              // Next free slot: with index 3 and count 4, (3 + 4) % 5 = 2.
              int index = (pendingMetadataIndex + pendingMetadataCount) % MAX_PENDING_METADATA_COUNT;
              pendingMetadata[index] = expandedMetadata;
              pendingMetadataTimestamps[index] = inputBuffer.timeUs;
              pendingMetadataCount++;
              if (listener != null) {
                // Reading position truncated to milliseconds, e.g. 2,500,000 us becomes 2500, or
                // -1 once the source has been read to its end.
                long readingPositionMs = !hasReadStreamToEnd() ? TimeUnit.MILLISECONDS.convert(getReadingPositionUs(), unit) : -1;
                listener.onDecoded(metadata, positionUs, inputBuffer.timeUs, elapsedRealtimeUs, uptimeUs, readingPositionMs);
              }
            }
          }
        }
      } else if (result == C.RESULT_FORMAT_READ) {
        // Only later samples get the new offset; items already queued keep theirs.
        Format format = checkNotNull(formatHolder.format);
        subsampleOffsetUs = format.subsampleOffsetUs;
      }
    }

    // At most one item leaves per call, and only when the oldest timestamp is at or before the
    // playback position, so items leave in queue order.
    if (pendingMetadataCount > 0
        && pendingMetadataTimestamps[pendingMetadataIndex] <= positionUs) {
      Metadata metadata = castNonNull(pendingMetadata[pendingMetadataIndex]);
      if (handler != null) {
        // Delivery happens later on the output looper, through handleMessage.
        handler.obtainMessage(MSG_INVOKE_RENDERER, metadata).sendToTarget();
      } else {
        output.onMetadata(metadata);
      }
      // Releasing the reference frees the slot; the index then wraps, e.g. from 4 back to 0.
      pendingMetadata[pendingMetadataIndex] = null;
      pendingMetadataIndex = (pendingMetadataIndex + 1) % MAX_PENDING_METADATA_COUNT;
      pendingMetadataCount--;
    }
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public boolean isEnded() {
    // Ended as soon as end of stream is read, even if items are still queued.
    return inputStreamEnded;
  }

  // Handler.Callback implementation.

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_INVOKE_RENDERER:
        output.onMetadata((Metadata) msg.obj);
        return true;
      default:
        throw new IllegalStateException();
    }
  }

  // Internal methods.

  @Override
  public void onPositionReset(long positionUs, boolean joining) {
    // After a seek, queued items are discarded and reading resumes; the decoder and
    // subsampleOffsetUs are kept.
    Arrays.fill(pendingMetadata, null);
    pendingMetadataIndex = 0;
    pendingMetadataCount = 0;
    inputStreamEnded = false;
  }

  @Override
  public void onDisabled() {
    Arrays.fill(pendingMetadata, null);
    pendingMetadataIndex = 0;
    pendingMetadataCount = 0;
    // Unlike a reset, this drops the decoder, so onStreamChanged must run again before a sample is
    // decoded; inputStreamEnded is left unchanged.
    decoder = null;
  }

  /** Adds the entries of {@code metadata} to the list, decoding wrapped metadata recursively. */
  public void collectMetadata(Metadata metadata, List<Metadata.Entry> expandedMetadata) {
    // Entries whose wrapped format the factory supports are replaced by their decoded inner
    // entries, depth-first and in order; all other entries are kept as they are.
    for (int i = 0; i < metadata.length(); i++) {
      Metadata.Entry entry = metadata.get(i);
      Format metadataFormat = entry.getWrappedMetadataFormat();
      if (metadataFormat != null && decoderFactory.supportsFormat(metadataFormat)) {
        MetadataDecoder metadataDecoder = decoderFactory.createDecoder(metadataFormat);
        // Throws if an entry reports a wrapped format but no wrapped bytes.
        byte[] bytes = checkNotNull(entry.getWrappedMetadataBytes());
        // Overwrites the shared inputBuffer with the wrapped bytes, growing it if needed, then
        // flips it for reading.
        inputBuffer.clear();
        inputBuffer.ensureSpaceForWrite(bytes.length);
        castNonNull(inputBuffer.data).put(bytes);
        inputBuffer.flip();
        Metadata innerMetadata = metadataDecoder.decode(inputBuffer);
        // A wrapped entry whose inner decode returns null contributes nothing to the list.
        if (innerMetadata != null) {
          // Recursion flattens wrapping at any depth into the one list.
          collectMetadata(innerMetadata, expandedMetadata);
        }
      } else {
        expandedMetadata.add(entry);
      }
    }
  }
}
