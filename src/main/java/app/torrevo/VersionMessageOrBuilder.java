/*
 * Read-only view of one version number, plus the lite message's default-instance and
 * initialization queries.
 */
package app.torrevo;

public interface VersionMessageOrBuilder extends
    com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {

  @java.lang.Override
  com.google.crypto.tink.shaded.protobuf.MessageLite getDefaultInstanceForType();

  /**
   * @return The version.
   */
  int getVersion();

  @java.lang.Override
  boolean isInitialized();
}
