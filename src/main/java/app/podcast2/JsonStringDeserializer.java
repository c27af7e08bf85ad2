/*
 * Jackson deserializer that reads the current value as a tree through the parser's ObjectMapper
 * codec and returns a text node's text, or any other node written back out as JSON, so {"a":1}
 * comes back as that text. A null parser, a codec that is not an ObjectMapper, a null text value
 * or any exception while reading or writing all give an empty string.
 */
package app.podcast2;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.TextNode;

public final class JsonStringDeserializer extends JsonDeserializer<String> {
    @Override
    public String deserialize(JsonParser p, DeserializationContext ctxt) {
        String result = "";

        if (p != null) {
            try {
                ObjectCodec codec = p.getCodec();
                if (codec != null && codec instanceof ObjectMapper) {
                    JsonNode nodes = ((ObjectMapper) codec).readTree(p);
                    // text nodes give their text, other nodes their JSON; a missing node leaves ""
                    result = nodes == null || nodes instanceof TextNode
                            ? ((TextNode) nodes).textValue() : ((ObjectMapper) codec).writeValueAsString(nodes);
                    if (result == null) {
                        return "";
                    }
                }
            } catch (Exception e) {
            }
        }

        return result;
    }
}
