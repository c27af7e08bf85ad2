package app.torrevo;

public final class KeyValueMessageBuilder extends
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder implements
    KeyValueMessageOrBuilderLite {
  public KeyValueMessageBuilder(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite message) {
    super(message);
  }


  /**
   * @return The version.
   */
  @java.lang.Override
  public int getVersion() {
    return ((KeyValueMessage) O).getVersion();
  }
  /**
   * @param value The version to set.
   * @return This builder for chaining.
   */
  public KeyValueMessageBuilder setVersion(int value) {
    c();
    KeyValueMessage.setVersion(((KeyValueMessage) O), value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public KeyValueMessageBuilder clearVersion() {
    c();
    KeyValueMessage.clearVersion(((KeyValueMessage) O));
    return this;
  }

  /**
   * @return The keyValue.
   */
  @java.lang.Override
  public com.google.crypto.tink.shaded.protobuf.ByteString getKeyValue() {
    return ((KeyValueMessage) O).getKeyValue();
  }
  /**
   * @param value The keyValue to set.
   * @return This builder for chaining.
   */
  public KeyValueMessageBuilder setKeyValue(com.google.crypto.tink.shaded.protobuf.ByteString value) {
    c();
    KeyValueMessage.setKeyValue(((KeyValueMessage) O), value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public KeyValueMessageBuilder clearKeyValue() {
    c();
    KeyValueMessage.clearKeyValue(((KeyValueMessage) O));
    return this;
  }
}
