/*
 * Holds one serial-port device record and converts it to and from a Jackson JsonNode through
 * JsonLiteUtil. Values come from the setters or from fromJsonNode, and toJsonNode hands the
 * current state back out. No field is checked or defaulted beyond Java's 0, false and null.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

/**
 * 串口设备
 */
public class AcsEquip {
    /**
     * Each key equals the name of a field below; for example, BAUD is "baud" for the baud field.
     * Keep the two in step when renaming either.
     */
    public static final String DEVICE_NAME = "deviceName";
    public static final String SERIAL_NAME = "serialName";
    public static final String DEVICE_ID = "deviceId";
    public static final String COM_ID = "comId";
    public static final String BAUD = "baud";
    public static final String DATA_BIT = "dataBit";
    public static final String PARITY = "parity";
    public static final String STOP_BIT = "stopBit";
    public static final String FLOW_CONTROL = "flowControl";
    public static final String IF_ENABLE = "ifEnable";
    public static final String KEY_WORDS_LIST = "keyWordsList";

    private String deviceName;
    private String serialName;
    private int deviceId;
    /**
     * An int here, while AcsPortStatus keeps its comId as a String.
     */
    private int comId;
    private int baud;
    private int dataBit;
    private int parity;
    private int stopBit;
    private int flowControl;
    /**
     * A boolean here, while the enable flag of ITEquip is an int.
     */
    private boolean ifEnable;
    /**
     * A raw List with no element type, so callers must cast whatever elements the JSON conversion
     * placed in it.
     */
    private List keyWordsList;

    public static AcsEquip fromJsonNode(JsonNode dataIn) {
        // The assert runs only when the JVM has assertions enabled; otherwise a null node goes
        // straight to JsonLiteUtil.
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, AcsEquip.class);
    }

    /**
     * Converts the current field values through JsonLiteUtil, so it reflects any setter calls made
     * after fromJsonNode.
     */
    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSerialName() {
        return serialName;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getComId() {
        return comId;
    }

    public int getBaud() {
        return baud;
    }

    public int getDataBit() {
        return dataBit;
    }

    public int getParity() {
        return parity;
    }

    public int getStopBit() {
        return stopBit;
    }

    public int getFlowControl() {
        return flowControl;
    }

    public boolean isIfEnable() {
        return ifEnable;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object.
     */
    public List getKeyWordsList() {
        return keyWordsList;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public void setBaud(int baud) {
        this.baud = baud;
    }

    public void setDataBit(int dataBit) {
        this.dataBit = dataBit;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public void setStopBit(int stopBit) {
        this.stopBit = stopBit;
    }

    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }

    public void setIfEnable(boolean ifEnable) {
        this.ifEnable = ifEnable;
    }

    public void setKeyWordsList(List keyWordsList) {
        this.keyWordsList = keyWordsList;
    }
}
