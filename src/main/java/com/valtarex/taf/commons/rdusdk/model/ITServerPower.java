/*
 * Carries a device id with its power status and converts it to and from a JsonNode through
 * JsonLiteUtil. powerStatus here is a String, whereas ITOverviewInfo stores its powerStatus as an
 * int.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

public class ITServerPower {
    public final static String EQUIP_ID = "equipId";
    public final static String POWER_STATUS = "powerStatus";

    /**
     * 设备ID
     */
    private int equipId;
    /**
     * 电源状态
     */
    private String powerStatus;

    /**
     * The null assert is active only when assertions are enabled.
     */
    public static ITServerPower fromJsonNode(JsonNode dataIn) {
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, ITServerPower.class);
    }

    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public int getEquipId() {
        return equipId;
    }

    public String getPowerStatus() {
        return powerStatus;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public void setPowerStatus(String powerStatus) {
        this.powerStatus = powerStatus;
    }
}
