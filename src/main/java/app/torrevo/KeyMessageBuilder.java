/*
 * Gives KeyMessage a chainable, mutable front end. Each getter reads O cast to KeyMessage. Each
 * setter, clearer and merge first calls c(), then applies the matching static KeyMessage method to
 * that same object, and returns this.
 */
package app.torrevo;

public final class KeyMessageBuilder extends
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder implements
    KeyMessageOrBuilder {
  /**
   * The message passed in comes from the NEW_BUILDER case of KeyMessage.l, which supplies the
   * default instance.
   */
  public KeyMessageBuilder(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite message) {
    super(message);
  }


  /**
   * @return The version.
   */
  @java.lang.Override
  public int getVersion() {
    return ((KeyMessage) O).getVersion();
  }
  /**
   * @param value The version to set.
   * @return This builder for chaining.
   */
  public KeyMessageBuilder setVersion(int value) {
    c();
    KeyMessage.setVersion(((KeyMessage) O), value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public KeyMessageBuilder clearVersion() {
    c();
    KeyMessage.clearVersion(((KeyMessage) O));
    return this;
  }

  /**
   * @return The keyValue.
   */
  @java.lang.Override
  public com.google.crypto.tink.shaded.protobuf.ByteString
      getKeyValue() {
    return ((KeyMessage) O).getKeyValue();
  }
  /**
   * @param value The keyValue to set.
   * @return This builder for chaining.
   */
  public KeyMessageBuilder setKeyValue(com.google.crypto.tink.shaded.protobuf.ByteString value) {
    c();
    KeyMessage.setKeyValue(((KeyMessage) O), value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public KeyMessageBuilder clearKeyValue() {
    c();
    KeyMessage.clearKeyValue(((KeyMessage) O));
    return this;
  }

  @java.lang.Override
  public boolean hasParams() {
    return ((KeyMessage) O).hasParams();
  }
  /**
   * @return The params.
   */
  @java.lang.Override
  public KeyParamsMessage getParams() {
    return ((KeyMessage) O).getParams();
  }
  /**
   * A null value fails with NullPointerException inside KeyMessage.setParams.
   */
  public KeyMessageBuilder setParams(KeyParamsMessage value) {
    c();
    KeyMessage.setParams(((KeyMessage) O), value);
    return this;
    }
  public KeyMessageBuilder setParams(
      app.torrevo.KeyParamsMessageBuilder builderForValue) {
    c();
    // Builds builderForValue first, then stores the result through the same null-rejecting path as
    // the other setParams overload.
    KeyMessage.setParams(((KeyMessage) O), (KeyParamsMessage) builderForValue.build());
    return this;
  }
  /**
   * Follows KeyMessage.mergeParams: value is merged into existing params, or replaces them
   * outright when they are unset or are the default instance.
   */
  public KeyMessageBuilder mergeParams(KeyParamsMessage value) {
    c();
    KeyMessage.mergeParams(((KeyMessage) O), value);
    return this;
  }
  public KeyMessageBuilder clearParams() {  c();
    KeyMessage.clearParams(((KeyMessage) O));
    return this;
  }
}
