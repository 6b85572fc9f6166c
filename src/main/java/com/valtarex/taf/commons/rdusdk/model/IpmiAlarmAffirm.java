/*
 * Holds the three values naming one alarm to acknowledge: the device id, alarm signal id and
 * occurrence time, all as Strings. It converts them to and from a JsonNode through JsonLiteUtil.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

public class IpmiAlarmAffirm {

    public final static String EQUIP_ID = "equipId";
    public final static String ALARM_SIG_ID = "alarmSigId";
    public final static String ALARM_OCCURE_TIME = "alarmOccureTime";

    /**
     * All three fields are Strings, including equipId, which other model classes in this package
     * keep as an int. Callers convert between the two forms themselves.
     */
    private String equipId;
    private String alarmSigId;
    private String alarmOccureTime;

    /**
     * Delegates to JsonLiteUtil. The assert checks for null only when assertions are enabled.
     */
    public static IpmiAlarmAffirm fromJsonNode(JsonNode dataIn) {
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, IpmiAlarmAffirm.class);
    }

    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public String getEquipId() {
        return equipId;
    }

    public String getAlarmSigId() {
        return alarmSigId;
    }

    public String getAlarmOccureTime() {
        return alarmOccureTime;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public void setAlarmSigId(String alarmSigId) {
        this.alarmSigId = alarmSigId;
    }

    public void setAlarmOccureTime(String alarmOccureTime) {
        this.alarmOccureTime = alarmOccureTime;
    }
}
