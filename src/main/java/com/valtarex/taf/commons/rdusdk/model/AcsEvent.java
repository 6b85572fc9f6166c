/*
 * Holds one historical serial-port event record and converts it to and from a Jackson JsonNode
 * through JsonLiteUtil. Each constant names a JSON key equal to the field it labels. Here time is
 * an int, while AcsRecentEvent keeps the same key as a String.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * 串口历史异常
 */
public class AcsEvent {
    /**
     * Keep these keys equal to the field names when renaming, as with the other model classes.
     */
    public static final String ID = "id";
    public static final String TIME = "time";
    public static final String EQUIP_NAME = "equipName";
    public static final String COMPORT_NAME = "comportName";
    public static final String EVENT = "event";
    public static final String KEYWORDS = "keywords";

    private int id;
    /**
     * An int, unlike the String time of AcsRecentEvent, even though both use the key "time".
     */
    private int time;
    private String equipName;
    private String comportName;
    private String event;
    private String keywords;

    public static AcsEvent fromJsonNode(JsonNode dataIn) {
        // The assert runs only when the JVM has assertions enabled; otherwise a null node goes
        // straight to JsonLiteUtil.
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, AcsEvent.class);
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

    public int getTime() {
        return time;
    }

    public String getEquipName() {
        return equipName;
    }

    public String getComportName() {
        return comportName;
    }

    public String getEvent() {
        return event;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setComportName(String comportName) {
        this.comportName = comportName;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
