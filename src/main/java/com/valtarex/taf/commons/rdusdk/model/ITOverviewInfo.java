/*
 * Holds one device's overview record (identity, network address, power and device status, vendor,
 * serial number, BMC and BIOS revisions, log capacity, server time and an enable flag) and moves
 * it between a Jackson JsonNode and a plain object. fromJsonNode and toJsonNode both hand the work
 * to JsonLiteUtil, so the JSON shape follows the fields and the getter/setter pairs below. The
 * public string constants repeat those field names so other code can address the same keys in a
 * raw node. Instances are plain mutable beans with no checks on any value.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

public class ITOverviewInfo {
    /**
     * Each constant's text is exactly the name of the field it matches. Renaming a field without
     * changing its constant makes the two disagree as JSON keys.
     */
    public final static String EQUIP_ID = "equipId";
    public final static String EQUIP_NAME = "equipName";
    public final static String POWER_STATUS = "powerStatus";
    public final static String EQUIP_IP = "equipIp";
    public final static String EQUIP_PORT = "equipPort";
    public final static String MAC_ADDRESS = "macAddress";
    public final static String EQUIP_LOCATION = "equipLocation";
    public final static String EQUIP_STATUS = "equipStatus";
    public final static String MANUFACTURE_NAME = "manufactureName";
    public final static String PRODUCT_SERIAL_NUMBER = "productSerialNumber";
    public final static String BMC_REVISION = "bmcRevision";
    public final static String BIOS_REVISION = "biosRevision";
    public final static String LOG_STORAGE_CAPACITY = "logStorageCapacity";
    public final static String SERVER_TIME = "serverTime";
    public final static String IS_ENABLE = "isEnable";


    /**
     * 设备ID
     */
    private int equipId;
    /**
     * 设备名称
     */
    private String equipName;
    /**
     * 电源状态
     */
    private int powerStatus;
    /**
     * 设备IP
     */
    private String equipIp;
    /**
     * 设备端口
     */
    private int equipPort;
    /**
     * MAC地址
     */
    private String macAddress;
    /**
     * 设备位置
     */
    private String equipLocation;
    /**
     * 设备状态
     */
    private int equipStatus;
    /**
     * 生产厂商
     */
    private String manufactureName;
    /**
     * 产品序列号
     */
    private String productSerialNumber;
    /**
     * BMC版本号
     */
    private String bmcRevision;
    /**
     * BIOS版本号
     */
    private String biosRevision;
    /**
     * 日志存储容量
     */
    private int logStorageCapacity;
    /**
     * 服务器时钟
     */
    private int serverTime;
    /**
     * 是否启用
     */
    private int isEnable;

    /**
     * Builds a new instance from a node through JsonLiteUtil. The assert below rejects null only
     * when the JVM runs with assertions enabled; otherwise null goes straight through to the
     * utility.
     */
    public static ITOverviewInfo fromJsonNode(JsonNode dataIn) {
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, ITOverviewInfo.class);
    }

    /**
     * Converts this object's current field values into a node through JsonLiteUtil, the reverse
     * direction of fromJsonNode.
     */
    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    /**
     * Getters return the stored values as they are. Status, port, capacity, time and enable values
     * are raw ints with no range checks. Int fields start at 0 and String fields at null until
     * set.
     */
    public int getEquipId() {
        return equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public String getEquipIp() {
        return equipIp;
    }

    public int getEquipPort() {
        return equipPort;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getEquipLocation() {
        return equipLocation;
    }

    public int getEquipStatus() {
        return equipStatus;
    }

    public String getManufactureName() {
        return manufactureName;
    }

    public String getProductSerialNumber() {
        return productSerialNumber;
    }

    public String getBmcRevision() {
        return bmcRevision;
    }

    public String getBiosRevision() {
        return biosRevision;
    }

    public int getLogStorageCapacity() {
        return logStorageCapacity;
    }

    /**
     * serverTime is an int, unlike the String time fields in the alarm classes of this package.
     * This class applies no conversion to it.
     */
    public int getServerTime() {
        return serverTime;
    }

    public int getIsEnable() {
        return isEnable;
    }

    /**
     * Each setter stores its argument as given. A null name, IP, MAC address or revision is kept
     * as null, and no field is checked against any other.
     */
    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public void setEquipIp(String equipIp) {
        this.equipIp = equipIp;
    }

    public void setEquipPort(int equipPort) {
        this.equipPort = equipPort;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setEquipLocation(String equipLocation) {
        this.equipLocation = equipLocation;
    }

    public void setEquipStatus(int equipStatus) {
        this.equipStatus = equipStatus;
    }

    public void setManufactureName(String manufactureName) {
        this.manufactureName = manufactureName;
    }

    public void setProductSerialNumber(String productSerialNumber) {
        this.productSerialNumber = productSerialNumber;
    }

    public void setBmcRevision(String bmcRevision) {
        this.bmcRevision = bmcRevision;
    }

    public void setBiosRevision(String biosRevision) {
        this.biosRevision = biosRevision;
    }

    public void setLogStorageCapacity(int logStorageCapacity) {
        this.logStorageCapacity = logStorageCapacity;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
