/*
 * Holds one directly IP-connected device with its address, port, location and login fields, and
 * converts it to and from a Jackson JsonNode through JsonLiteUtil. The constants are the JSON
 * keys, each equal to its field's name, so renaming a field means renaming its key too.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Ip直连设备
 */
public class ITEquip {
    public static final String EQUIP_ID = "equipId";
    public static final String EQUIP_NAME = "equipName";
    public static final String EQUIP_IP = "equipIp";
    public static final String EQUIP_PORT = "equipPort";
    public static final String EQUIP_LOCATION = "equipLocation";
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";
    public static final String AUTH = "auth";
    public static final String IS_ENABLE = "isEnable";

    private int equipId;
    private String equipName;
    private String equipIp;
    /**
     * Stored as given; no port range is checked here.
     */
    private int equipPort;
    private String equipLocation;
    private String userName;
    private String password;
    private String auth;
    /**
     * An int flag, unlike the boolean ifEnable of AcsEquip, so the getter is getIsEnable rather
     * than an is-prefixed boolean accessor.
     */
    private int isEnable;

    public static ITEquip fromJsonNode(JsonNode dataIn) {
        // The assert runs only when the JVM has assertions enabled; otherwise a null node goes
        // straight to JsonLiteUtil.
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, ITEquip.class);
    }

    /**
     * Converts all current field values through JsonLiteUtil, including the password field.
     */
    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public int getEquipId() {
        return equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public String getEquipIp() {
        return equipIp;
    }

    public int getEquipPort() {
        return equipPort;
    }

    public String getEquipLocation() {
        return equipLocation;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getAuth() {
        return auth;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setEquipIp(String equipIp) {
        this.equipIp = equipIp;
    }

    public void setEquipPort(int equipPort) {
        this.equipPort = equipPort;
    }

    public void setEquipLocation(String equipLocation) {
        this.equipLocation = equipLocation;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
