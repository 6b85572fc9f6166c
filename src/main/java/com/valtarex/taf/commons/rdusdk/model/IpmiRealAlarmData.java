/*
 * Represents one live alarm: its device, alarm id and name, level, trigger value, time and
 * acknowledgement details. It is converted to and from a JsonNode through JsonLiteUtil. It is a
 * mutable bean; each field has one getter and one setter that pass values through unchanged.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

public class IpmiRealAlarmData {
    /**
     * Constant texts equal the field names. ALARM_AFFIRM, ALARM_AFFIRM_USER and ALARM_AFFIRM_TIME
     * cover the acknowledgement, separate from TIME.
     */
    public final static String ID = "id";
    public final static String EQUIP_ID = "equipId";
    public final static String ALARM_ID = "alarmId";
    public final static String EQUIP_NAME = "equipName";
    public final static String ALARM_LEVEL = "alarmLevel";
    public final static String ALARM_NAME = "alarmName";
    public final static String ALARM_TRIG_VALUE = "alarmTrigValue";
    public final static String TIME = "time";
    public final static String ALARM_AFFIRM = "alarmAffirm";
    public final static String ALARM_AFFIRM_USER = "alarmAffirmUser";
    public final static String ALARM_AFFIRM_TIME = "alarmAffirmTime";

    /**
     * time is a String but alarmAffirmTime is an int, so the two time values are not in the same
     * form. alarmAffirm is a boolean that starts false.
     */
    private int id;
    private int equipId;
    private int alarmId;
    private String equipName;
    private int alarmLevel;
    private String alarmName;
    private String alarmTrigValue;
    private String time;
    private boolean alarmAffirm;
    private String alarmAffirmUser;
    private int alarmAffirmTime;

    /**
     * The null assert only runs when assertions are enabled.
     */
    public static IpmiRealAlarmData fromJsonNode(JsonNode dataIn) {
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, IpmiRealAlarmData.class);
    }

    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public int getId() {
        return id;
    }

    public int getEquipId() {
        return equipId;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public String getEquipName() {
        return equipName;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public String getAlarmTrigValue() {
        return alarmTrigValue;
    }

    public String getTime() {
        return time;
    }

    /**
     * isAlarmAffirm together with setAlarmAffirm follows the JavaBeans boolean pattern, giving a
     * property named alarmAffirm.
     */
    public boolean isAlarmAffirm() {
        return alarmAffirm;
    }

    public String getAlarmAffirmUser() {
        return alarmAffirmUser;
    }

    public int getAlarmAffirmTime() {
        return alarmAffirmTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setAlarmTrigValue(String alarmTrigValue) {
        this.alarmTrigValue = alarmTrigValue;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAlarmAffirm(boolean alarmAffirm) {
        this.alarmAffirm = alarmAffirm;
    }

    public void setAlarmAffirmUser(String alarmAffirmUser) {
        this.alarmAffirmUser = alarmAffirmUser;
    }

    public void setAlarmAffirmTime(int alarmAffirmTime) {
        this.alarmAffirmTime = alarmAffirmTime;
    }
}
