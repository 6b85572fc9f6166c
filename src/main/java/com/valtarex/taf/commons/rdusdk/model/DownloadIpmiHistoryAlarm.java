/*
 * Holds the parameters of an IPMI history alarm download: a start time, an end time, and the
 * equipment id and name. It converts them to and from a Jackson JsonNode through JsonLiteUtil. The
 * constants are the JSON keys, each equal to its field's name.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

public class DownloadIpmiHistoryAlarm {
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String EQUIP_ID = "equipId";
    public static final String EQUIP_NAME = "equipName";

    /**
     * Both times are plain strings, and neither their format nor their order is checked here.
     */
    private String startTime;
    private String endTime;
    private int equipId;
    private String equipName;

    public static DownloadIpmiHistoryAlarm fromJsonNode(JsonNode dataIn) {
        // The assert runs only when the JVM has assertions enabled; otherwise a null node goes
        // straight to JsonLiteUtil.
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, DownloadIpmiHistoryAlarm.class);
    }

    /**
     * Converts the current field values through JsonLiteUtil.
     */
    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEquipId() {
        return equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }
}
