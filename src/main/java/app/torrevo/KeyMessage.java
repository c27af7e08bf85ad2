/*
 * Holds a key as a protobuf lite message with three fields: an int version, the key bytes and a
 * nested KeyParamsMessage. It also supplies the parse entry points, builder factories and runtime
 * hook that the shaded protobuf runtime calls. State lives in the private fields, and only the
 * static setters, clearers and mergeParams write to them, so KeyMessageBuilder routes every edit
 * through those statics. All parseFrom overloads and newBuilder start from the single
 * DEFAULT_INSTANCE made in the static block. Method l answers the runtime's requests for new
 * instances, builders, field info and a parser that is created lazily once and then shared.
 */
package app.torrevo;

public final class KeyMessage extends
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite implements
    KeyMessageOrBuilder {
  /**
   * Wire tags 1, 2 and 3 identify the fields in encoded bytes. Changing one after messages have
   * been written makes old encodings decode into the wrong field.
   */
  public static final int VERSION_FIELD_NUMBER = 1;
  /**
   * Defaults to 0, the same value clearVersion restores, so an unset version and a cleared version
   * read the same.
   */
  private int version_;
  /**
   * @return The version.
   */
  @java.lang.Override
  public int getVersion() {
    return version_;
  }
  /**
   * @param value The version to set.
   */
  public static void setVersion(KeyMessage message, int value) {
    
    // No check is needed because an int cannot be null. Any value, including 0 and negatives, is
    // stored as given.
    message.version_ = value;
  }
  public static void clearVersion(KeyMessage message) {

    message.version_ = 0;
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  /**
   * Starts as ByteString.EMPTY rather than null, so getKeyValue on a new message returns empty
   * bytes instead of null.
   */
  private com.google.crypto.tink.shaded.protobuf.ByteString keyValue_ = com.google.crypto.tink.shaded.protobuf.ByteString.EMPTY;
  /**
   * @return The keyValue.
   */
  @java.lang.Override
  public com.google.crypto.tink.shaded.protobuf.ByteString getKeyValue() {
    return keyValue_;
  }
  /**
   * @param value The keyValue to set.
   */
  public static void setKeyValue(KeyMessage message, com.google.crypto.tink.shaded.protobuf.ByteString value) {
    // getClass() throws NullPointerException for a null value before the assignment, so keyValue_
    // never becomes null through this setter.
    value.getClass();
  message.keyValue_ = value;
  }
  /**
   * Restores the default instance's value, which starts as ByteString.EMPTY, rather than null.
   */
  public static void clearKeyValue(KeyMessage message) {  message.keyValue_ = getDefaultInstance().getKeyValue();
  }

  public static final int PARAMS_FIELD_NUMBER = 3;
  /**
   * Null means unset: hasParams tests exactly that, while getParams hides it behind the default
   * instance.
   */
  private app.torrevo.KeyParamsMessage params_;
  @java.lang.Override
  public boolean hasParams() {
    return params_ != null;
  }
  /**
   * @return The params.
   */
  @java.lang.Override
  public app.torrevo.KeyParamsMessage getParams() {
    // For example, after clearParams, hasParams() is false and getParams() returns
    // KeyParamsMessage.getDefaultInstance(). Callers that must tell unset from empty have to ask
    // hasParams first.
    return params_ == null ? app.torrevo.KeyParamsMessage.getDefaultInstance() : params_;
  }
  public static void setParams(KeyMessage message, app.torrevo.KeyParamsMessage value) {
    // Rejects null with NullPointerException. Unsetting params goes through clearParams instead.
    value.getClass();
  message.params_ = value;
    
    }
  public static void mergeParams(KeyMessage message, app.torrevo.KeyParamsMessage value) {
    value.getClass();
  // A real merge happens only when params are present. If params_ is null or is the shared default
  // instance, value simply replaces it.
  if (message.params_ != null &&
        message.params_ != app.torrevo.KeyParamsMessage.getDefaultInstance()) {
      // Copies the current params into a KeyParamsMessage builder, merges value into it and stores
      // the result of buildPartial as the new params_.
      message.params_ =
        (app.torrevo.KeyParamsMessage) ((app.torrevo.KeyParamsMessageBuilder) app.torrevo.KeyParamsMessage.newBuilder(message.params_).mergeFrom(value)).buildPartial();
    } else {
      message.params_ = value;
    }
    
  }
  /**
   * After this, hasParams is false and getParams falls back to the default instance.
   */
  public static void clearParams(KeyMessage message) {  message.params_ = null;
    
  }

  public static KeyMessage parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    // Each parseFrom and parseDelimitedFrom overload passes DEFAULT_INSTANCE and the input to a
    // runtime helper, then casts what it returns back to KeyMessage.
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.A(DEFAULT_INSTANCE, data);
  }
  public static KeyMessage parseFrom(
      java.nio.ByteBuffer data,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.B(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static KeyMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.ByteString data)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.u(DEFAULT_INSTANCE, data);
  }
  public static KeyMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.ByteString data,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.v(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static KeyMessage parseFrom(byte[] data)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.C(DEFAULT_INSTANCE, data);
  }
  public static KeyMessage parseFrom(
      byte[] data,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.D(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static KeyMessage parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.y(DEFAULT_INSTANCE, input);
  }

  public static KeyMessage parseFrom(
      java.io.InputStream input,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.z(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static KeyMessage parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.s(DEFAULT_INSTANCE, input);
  }

  public static KeyMessage parseDelimitedFrom(
      java.io.InputStream input,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.t(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static KeyMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.w(DEFAULT_INSTANCE, input);
  }

  public static KeyMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.CodedInputStream input,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.x(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The result is cast to KeyMessageBuilder, which is the type the NEW_BUILDER case in l
   * constructs.
   */
  public static KeyMessageBuilder newBuilder() {
    return (KeyMessageBuilder) DEFAULT_INSTANCE.j();
  }
  public static KeyMessageBuilder newBuilder(KeyMessage prototype) {
    return (KeyMessageBuilder) DEFAULT_INSTANCE.k(prototype);
  }

  // Answers the runtime's requests for new instances, builders, message info and the parser.
  @java.lang.Override
  public final java.lang.Object l(
      com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh message with version 0, empty key bytes and unset params.
        return new app.torrevo.KeyMessage();
      }
      case NEW_BUILDER: {
        // Every builder made here starts from the shared default instance.
        return new KeyMessageBuilder(defaultInstance());
      }
      case BUILD_MESSAGE_INFO: {
          // These strings name the private fields in tag order, and the runtime looks the fields
          // up by these names. Renaming a field without changing its string here breaks that
          // lookup.
          java.lang.Object[] objects = new java.lang.Object[] {
            "version_",
            "keyValue_",
            "params_",
          };
          java.lang.String info =
              "";
          return new com.google.crypto.tink.shaded.protobuf.RawMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.crypto.tink.shaded.protobuf.Parser parser = PARSER;
        // Double-checked locking: the unlocked read skips the lock once a parser exists. The
        // second read inside the lock stops two racing threads from each creating one, and the
        // volatile PARSER makes the stored parser visible to other threads.
        if (parser == null) {
          synchronized (KeyMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Reports 1 for every instance, and the SET case below returns null without storing
        // anything.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Reached only for a MethodToInvoke constant that has no case above.
    throw new UnsupportedOperationException();
  }


  private static final KeyMessage DEFAULT_INSTANCE;
  static {
    // Created once when the class loads. The parse methods, newBuilder, both default-instance
    // getters and clearKeyValue all rely on this one shared object.
    KeyMessage defaultInstance = new KeyMessage();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.H(
      KeyMessage.class, defaultInstance);
  }

  public static KeyMessage defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static KeyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Stays null until the first GET_PARSER request fills it.
   */
  private static volatile com.google.crypto.tink.shaded.protobuf.Parser PARSER;

  public static com.google.crypto.tink.shaded.protobuf.Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
