/*
 * Read-only view of a version number and key bytes, plus the lite message's default-instance and
 * initialization queries.
 */
package app.torrevo;

public interface KeyValueMessageOrBuilder extends
    com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {

  @java.lang.Override
  com.google.crypto.tink.shaded.protobuf.MessageLite getDefaultInstanceForType();

  /**
   * @return The version.
   */
  int getVersion();

  /**
   * @return The keyValue.
   */
  com.google.crypto.tink.shaded.protobuf.ByteString getKeyValue();

  @java.lang.Override
  boolean isInitialized();
}
