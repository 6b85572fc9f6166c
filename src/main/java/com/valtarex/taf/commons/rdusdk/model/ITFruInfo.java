/*
 * Holds one attribute and value pair for a piece of equipment, keyed by its own id and the
 * equipId, and converts it to and from a Jackson JsonNode through JsonLiteUtil. The constants are
 * the JSON keys, each equal to its field's name.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

public class ITFruInfo {
    public static final String ID = "id";
    public static final String EQUIP_ID = "equipId";
    public static final String ATTRIBUTE = "attribute";
    public static final String VALUE = "value";

    private int id;
    private int equipId;
    private String attribute;
    /**
     * Both attribute and value are plain strings, so numeric values are stored as text.
     */
    private String value;

    public static ITFruInfo fromJsonNode(JsonNode dataIn) {
        // The assert runs only when the JVM has assertions enabled; otherwise a null node goes
        // straight to JsonLiteUtil.
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, ITFruInfo.class);
    }

    /**
     * Converts the current field values through JsonLiteUtil.
     */
    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public int getId() {
        return id;
    }

    public int getEquipId() {
        return equipId;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
