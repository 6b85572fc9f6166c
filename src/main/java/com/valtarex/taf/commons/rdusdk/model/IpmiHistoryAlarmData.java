/*
 * Represents one past alarm record: its device, alarm name, trigger value, start, confirm and end
 * times, the confirming user and a video flag. It is converted to and from a JsonNode through
 * JsonLiteUtil. Times are kept as Strings and never parsed. Like the other model classes, it is a
 * mutable bean with one getter and one setter per field.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

public class IpmiHistoryAlarmData {

    /**
     * Constant texts equal the field names, including the spelling hasVedio, so a key built from
     * HAS_VEDIO matches the field.
     */
    public final static String ID = "id";
    public final static String EQUIP_NAME = "equipName";
    public final static String ALARM_NAME = "alarmName";
    public final static String TRIGGER_VALUE = "triggerValue";
    public final static String START_TIME = "startTime";
    public final static String CONFIRMOR = "confirmor";
    public final static String CONFIRM_TIME = "confirmTime";
    public final static String END_TIME = "endTime";
    public final static String EQUIP_ID = "equipId";
    public final static String ALARM_ID = "alarmId";
    public final static String HAS_VEDIO = "hasVedio";

    /**
     * The int ids default to 0 and hasVedio to false. The String times stay null until set, so an
     * unset endTime or confirmTime reads as null here.
     */
    private int id;
    private String equipName;
    private String alarmName;
    private String triggerValue;
    private String startTime;
    private String confirmor;
    private String confirmTime;
    private String endTime;
    private int equipId;
    private int alarmId;
    private boolean hasVedio;

    /**
     * The null assert only runs when assertions are enabled.
     */
    public static IpmiHistoryAlarmData fromJsonNode(JsonNode dataIn) {
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, IpmiHistoryAlarmData.class);
    }

    /**
     * Reverse of fromJsonNode: builds a node from the current fields via JsonLiteUtil.
     */
    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public int getId() {
        return id;
    }

    public String getEquipName() {
        return equipName;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getConfirmor() {
        return confirmor;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEquipId() {
        return equipId;
    }

    public int getAlarmId() {
        return alarmId;
    }

    /**
     * The is-prefix on a boolean getter, paired with setHasVedio, follows the JavaBeans pattern.
     * Together they give a bean property named hasVedio.
     */
    public boolean isHasVedio() {
        return hasVedio;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setTriggerValue(String triggerValue) {
        this.triggerValue = triggerValue;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setConfirmor(String confirmor) {
        this.confirmor = confirmor;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setHasVedio(boolean hasVedio) {
        this.hasVedio = hasVedio;
    }
}
