/*
 * Wraps Jackson for building, converting and reading JSON. A per-thread default ObjectMapper
 * serves createObjectNode, toJson and the tree conversions. A single shared mapper, set to accept
 * comments and ignore unknown properties, serves toJsonString and readJson.
 * toValueTypeWithoutPrivateFields first strips underscore-prefixed keys with
 * removeFieldsWithPrefix and then converts the tree through the per-thread mapper.
 */
package com.valtarex.taf.commons.rdusdk.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ContainerNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class JsonLiteUtil {
    private static final String INTERNAL_PROPERTY_PREFIX = "_";
    /**
     * Each thread lazily gets its own unconfigured mapper, so calls through it keep Jackson's
     * defaults, including failing on unknown properties.
     */
    private static final ThreadLocal<ObjectMapper> OBJECT_MAPPER = new ThreadLocal<ObjectMapper>() {
        @Override
        protected ObjectMapper initialValue() {
            return new ObjectMapper();
        }
    };

    /**
     * Shared by all threads and configured once in the static block when the class loads.
     */
    private static ObjectMapper mapper;

    static {
        mapper = new ObjectMapper();
        mapper.configure( JsonParser.Feature.ALLOW_COMMENTS, true );
        mapper.configure( DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false );
    }

    public static ObjectNode createObjectNode(){
        return OBJECT_MAPPER.get().createObjectNode();
    }

    /**
     * Returns the written text; an IOException from writing propagates to the caller.
     */
    public static  <T>  String toJson(T value) throws IOException {
        try(StringWriter writer = new StringWriter(1024)){
            OBJECT_MAPPER.get().writeValue(writer, value);
            return writer.toString();
        }
    }

    public static String toJsonString(Object obj){
        try {
            return mapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Any read failure becomes a RuntimeException carrying only a fixed message. The original
     * cause is printed but not attached.
     */
    public static <T> T readJson(String content, Class<T> cls) {
        T result = null;

        try {
            result = mapper.readValue(content, cls);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("转换失败");
        }

        return result;
    }

    public static ObjectNode toObjectNode(Object obj){
        return OBJECT_MAPPER.get().convertValue(obj, ObjectNode.class);
    }

    public static JsonNode toJsonNode(Object obj){
        return OBJECT_MAPPER.get().convertValue(obj,JsonNode.class);
    }

    public static <T> T toValueType(JsonNode jsonNode, Class<T> type) throws JsonProcessingException {
        return OBJECT_MAPPER.get().treeToValue(jsonNode, type);
    }

    /**
     * The input must be an ObjectNode and is changed in place, so its underscore-prefixed keys
     * stay removed even when conversion fails. A conversion error yields null instead of an
     * exception.
     */
    public static <T> T toValueTypeWithoutPrivateFields(JsonNode jsonNode, Class<T> type){
        removeFieldsWithPrefix((ObjectNode) jsonNode, INTERNAL_PROPERTY_PREFIX);
        T result = null;
        try {
            result = toValueType(jsonNode, type);
        } catch (JsonProcessingException e) {
            // conversion failure yields null
        }
        return result;
    }

    /**
     * Does nothing when the container or prefix is null, and otherwise walks the tree depth first.
     * In arrays it only descends into nested containers and never removes elements. In objects it
     * drops a matching key together with its whole value, or else searches a container value. For
     * example, with prefix _, {"_id":1,"a":{"_x":2,"y":3}} becomes {"a":{"y":3}}.
     */
    public static void removeFieldsWithPrefix(ContainerNode<? extends ContainerNode<?>> container, String prefix){
        if (null == container || null == prefix) {
            return;
        }

        if (container.isArray()) {
            for (JsonNode node : container) {
                if (node.isContainerNode()) {
                    removeFieldsWithPrefix((ContainerNode<? extends ContainerNode<?>>) node, prefix);
                }
            }
        }
        else {
            Iterator<Map.Entry<String, JsonNode>> entries = ((ObjectNode) container).fields();
            while (entries.hasNext()) {
                Map.Entry<String, JsonNode> next = entries.next();
                // The key match ignores case.
                if (StringUtils.startsWithIgnoreCase(next.getKey(), prefix)) {
                    // Removing through the iterator lets fields be dropped during the walk without
                    // a ConcurrentModificationException.
                    entries.remove();
                }
                else {
                    if (next.getValue().isContainerNode()) {
                        removeFieldsWithPrefix((ContainerNode<? extends ContainerNode<?>>) next.getValue(), prefix);
                    }
                }
            }
        }
    }
}
