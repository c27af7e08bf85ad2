/*
 * Wraps a single int version as a protobuf lite message and supplies the parse entry points,
 * builder factories and runtime hook the shaded protobuf runtime calls. Its only instance state is
 * version_, which is written only through the static setVersion and clearVersion. Parsing and
 * builder creation all start from the DEFAULT_INSTANCE made in the static block. Method l answers
 * the runtime's requests, including a parser that is created lazily once and then shared.
 */
package app.torrevo;

public final class VersionMessage extends
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite implements
    VersionMessageOrBuilder {
  /**
   * Tag 1 identifies version in encoded bytes. It must stay the same once messages have been
   * written with it.
   */
  public static final int VERSION_FIELD_NUMBER = 1;
  /**
   * Defaults to 0, which clearVersion also restores, so an unset version and a cleared version
   * read alike.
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
  public static void setVersion(VersionMessage message, int value) {
    
    // Stores any int as given, including 0 and negatives. There is no null case for a primitive.
    message.version_ = value;
  }
  public static void clearVersion(VersionMessage message) {

    message.version_ = 0;
  }

  public static VersionMessage parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    // Every parseFrom and parseDelimitedFrom overload passes DEFAULT_INSTANCE plus the input to a
    // runtime helper, then casts the result to VersionMessage.
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.A(DEFAULT_INSTANCE, data);
  }
  public static VersionMessage parseFrom(
      java.nio.ByteBuffer data,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.B(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static VersionMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.ByteString data)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.u(DEFAULT_INSTANCE, data);
  }
  public static VersionMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.ByteString data,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.v(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static VersionMessage parseFrom(byte[] data)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.C(DEFAULT_INSTANCE, data);
  }
  public static VersionMessage parseFrom(
      byte[] data,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.D(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static VersionMessage parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.y(DEFAULT_INSTANCE, input);
  }

  public static VersionMessage parseFrom(
      java.io.InputStream input,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.z(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static VersionMessage parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.s(DEFAULT_INSTANCE, input);
  }

  public static VersionMessage parseDelimitedFrom(
      java.io.InputStream input,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.t(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static VersionMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.w(DEFAULT_INSTANCE, input);
  }

  public static VersionMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.CodedInputStream input,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.x(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The result is cast to VersionMessageBuilder, which is the type the NEW_BUILDER case in l
   * constructs.
   */
  public static VersionMessageBuilder newBuilder() {
    return (VersionMessageBuilder) DEFAULT_INSTANCE.j();
  }
  public static VersionMessageBuilder newBuilder(VersionMessage prototype) {
    return (VersionMessageBuilder) DEFAULT_INSTANCE.k(prototype);
  }

  // Answers the runtime's requests for new instances, builders, message info and the parser.
  @java.lang.Override
  public final java.lang.Object l(
      com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh message whose version is 0.
        return new app.torrevo.VersionMessage();
      }
      case NEW_BUILDER: {
        // Builders start from the shared default instance.
        return new VersionMessageBuilder(defaultInstance());
      }
      case BUILD_MESSAGE_INFO: {
          // The single string names the private field version_, and the runtime looks the field up
          // by this name. The field and this string must be renamed together.
          java.lang.Object[] objects = new java.lang.Object[] {
            "version_",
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
        // Double-checked locking: the unlocked read avoids the lock once a parser exists. The
        // second read inside the lock keeps racing threads from each creating a parser.
        if (parser == null) {
          synchronized (VersionMessage.class) {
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
        // Answers 1 for any instance, and the SET case returns null without storing anything.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Reached only for a MethodToInvoke constant with no case above.
    throw new UnsupportedOperationException();
  }


  private static final VersionMessage DEFAULT_INSTANCE;
  static {
    // Built once when the class loads and shared by every parse method, both newBuilder overloads
    // and both default-instance getters.
    VersionMessage defaultInstance = new VersionMessage();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.H(
      VersionMessage.class, defaultInstance);
  }

  public static VersionMessage defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static VersionMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Null until the first GET_PARSER request. It is volatile so that the lock-free read in l sees a
   * fully published parser.
   */
  private static volatile com.google.crypto.tink.shaded.protobuf.Parser PARSER;

  public static com.google.crypto.tink.shaded.protobuf.Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
