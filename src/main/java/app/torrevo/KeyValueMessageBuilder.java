/*
 * Builds a KeyValueMessage on top of the k0_2 base class. Each setter and clearer first calls c(),
 * then changes the KeyValueMessage held in O through that class's static mutators, and returns
 * this so calls can be chained. The getters read O directly and do not call c().
 */
package app.torrevo;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.k0_2;

public final class KeyValueMessageBuilder extends k0_2
        implements KeyValueMessageOrBuilder {
    public KeyValueMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public KeyValueMessageBuilder clearKeyValue() {
        c();
        KeyValueMessage.clearKeyValue((KeyValueMessage) this.O);
        return this;
    }

    public KeyValueMessageBuilder clearVersion() {
        c();
        KeyValueMessage.clearVersion((KeyValueMessage) this.O);
        return this;
    }

    @Override
    public ByteString getKeyValue() {
        return ((KeyValueMessage) this.O).getKeyValue();
    }

    @Override
    public int getVersion() {
        return ((KeyValueMessage) this.O).getVersion();
    }

    /**
     * A null byteString is handed straight to KeyValueMessage.setKeyValue; this builder adds no
     * check of its own.
     */
    public KeyValueMessageBuilder setKeyValue(ByteString byteString) {
        c();
        KeyValueMessage.setKeyValue((KeyValueMessage) this.O, byteString);
        return this;
    }

    public KeyValueMessageBuilder setVersion(int i) {
        c();
        KeyValueMessage.setVersion((KeyValueMessage) this.O, i);
        return this;
    }
}
