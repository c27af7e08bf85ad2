/*
 * Defines a protobuf-lite message with an int version and a byte-string key value, held in
 * version_ and keyValue_. Parsing and builders all start from the single DEFAULT_INSTANCE made in
 * the static block, whose fields stay at 0 and the empty byte string. Static setters and clearers
 * change a given instance's fields directly. The runtime calls l with a p0_2 value to get new
 * instances, builders, field metadata, the default instance or a lazily created shared parser.
 */
package app.torrevo;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;
import com.google.crypto.tink.shaded.protobuf.p0_2;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VersionedKeyValue extends GeneratedMessageLite implements VersionedKeyValueOrBuilder {
    /**
     * Protobuf field numbers used on the wire: version is written under 1 and the key value under
     * 3.
     */
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    /**
     * Shared prototype passed to every parse and builder call below. It is registered with the
     * runtime in the static block so it can be looked up by class.
     */
    private final static VersionedKeyValue DEFAULT_INSTANCE;
    private int version_;
    private ByteString keyValue_;
    /**
     * Created on the first GET_PARSER request; volatile makes the finished parser visible to other
     * threads once it is published.
     */
    private static volatile Parser PARSER;

    static {
        DEFAULT_INSTANCE = new VersionedKeyValue();
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, DEFAULT_INSTANCE);
    }


    public VersionedKeyValue() {
        // The bytes field starts empty rather than null, so getKeyValue on a fresh instance
        // returns ByteString.EMPTY.
        this.keyValue_ = ByteString.EMPTY;
    }

    /**
     * Returns the same object as getDefaultInstance; NEW_BUILDER uses it when creating builders.
     */
    public static VersionedKeyValue sharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setVersion(VersionedKeyValue versionedKeyValue, int i) {
        versionedKeyValue.version_ = i;
    }

    public static void clearVersion(VersionedKeyValue versionedKeyValue) {
        // Resets to 0, the value a fresh instance holds, so a cleared version cannot be told apart
        // from one that was never set.
        versionedKeyValue.version_ = 0;
    }

    public static void setKeyValue(VersionedKeyValue versionedKeyValue, ByteString byteString) {
        // The getClass() calls act as null checks: a null message or a null byteString throws
        // NullPointerException before the field is touched.
        versionedKeyValue.getClass();
        byteString.getClass();
        versionedKeyValue.keyValue_ = byteString;
    }

    public static void clearKeyValue(VersionedKeyValue versionedKeyValue) {
        versionedKeyValue.getClass();
        // Copies the default instance's value, which is ByteString.EMPTY from the constructor, so
        // clearing restores the same empty bytes a new message starts with.
        versionedKeyValue.keyValue_ = VersionedKeyValue.getDefaultInstance().getKeyValue();
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public ByteString getKeyValue() {
        return this.keyValue_;
    }

    @Override
    public int getVersion() {
        return this.version_;
    }

    public static VersionedKeyValueBuilder newBuilder() {
        // The builder starts from DEFAULT_INSTANCE, so both fields begin at their defaults.
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValueBuilder newBuilder(VersionedKeyValue versionedKeyValue) {
        // The builder starts with the given message's field values already merged in, so only the
        // fields that change need setting.
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.createBuilder(versionedKeyValue);
    }

    public static VersionedKeyValue parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream.
        return (VersionedKeyValue) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static VersionedKeyValue parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (VersionedKeyValue) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the runtime as the prototype. Malformed
     * bytes throw InvalidProtocolBufferException, and the stream variants can also throw
     * IOException.
     */
    public static VersionedKeyValue parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static VersionedKeyValue parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static VersionedKeyValue parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static VersionedKeyValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static VersionedKeyValue parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static VersionedKeyValue parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static VersionedKeyValue parseFrom(InputStream inputStream) throws IOException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static VersionedKeyValue parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static VersionedKeyValue parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static VersionedKeyValue parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    @Override
    public final Object l(p0_2 methodToInvoke) {
        // Each case answers one kind of request from the protobuf runtime.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                // A fresh instance with default field values, which parsing or building then fills
                // in.
                return new VersionedKeyValue();
            case NEW_BUILDER:
                return new VersionedKeyValueBuilder(sharedDefaultInstance());
            case BUILD_MESSAGE_INFO:
                // field names are resolved reflectively
                Object[] objects = new Object[]{
                        "version_",
                        "keyValue_"
                };
                // The strings in objects must match the field declarations exactly, so renaming
                // version_ or keyValue_ without updating them breaks serialization.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read covers the common case once
                // PARSER exists, and the second read inside the lock stops two threads from each
                // creating a parser.
                Parser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (VersionedKeyValue.class) {
                    Parser parser2 = PARSER;
                    if (parser2 != null) {
                        return parser2;
                    }
                    Parser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    PARSER = defaultInstanceBasedParser;
                    return defaultInstanceBasedParser;
                }
            case GET_MEMOIZED_IS_INITIALIZED:
                // The message has no required fields, so it always reports itself as initialized;
                // 1 stands for true.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // There is nothing to store, because the answer to the initialization check above
                // is fixed.
                return null;
            default:
                // Any other request type is not supported by this message.
                throw new UnsupportedOperationException();
        }
    }
}
