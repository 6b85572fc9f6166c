/*
 * Models one sensor reading of a device: its type, name, status, current value and six threshold
 * strings, in low and up versions of NRT, CT and NCT. It is converted to and from a JsonNode
 * through JsonLiteUtil. Values and thresholds are kept as Strings, so no numeric comparison
 * happens here.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

public class ITSensorInfo {
    /**
     * ID and EQUIP_ID map to two different fields, id and equipId, which this class never relates
     * to each other. Every constant's text equals its field name.
     */
    public final static String ID = "id";
    public final static String EQUIP_ID = "equipId";
    public final static String SENSOR_TYPE = "sensorType";
    public final static String NAME = "name";
    public final static String STATUS = "status";
    public final static String VALUE = "value";
    public final static String LOW_NRT = "lowNrt";
    public final static String LOW_CT = "lowCt";
    public final static String LOW_NCT = "lowNct";
    public final static String UP_NCT = "upNct";
    public final static String UP_CT = "upCt";
    public final static String UP_NRT = "upNrt";

    /**
     * Fields default to 0 or null until set.
     */
    private int id;

    private int equipId;

    private int sensorType;

    private String name;

    private int status;

    private String value;

    private String lowNrt;

    private String lowCt;

    private String lowNct;

    private String upNct;

    private String upCt;

    private String upNrt;

    /**
     * Delegates to JsonLiteUtil. The null assert only runs when assertions are enabled.
     */
    public static ITSensorInfo fromJsonNode(JsonNode dataIn) {
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, ITSensorInfo.class);
    }

    /**
     * Reverse of fromJsonNode: produces a node from the current field values via JsonLiteUtil.
     */
    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public int getId() {
        return id;
    }

    public int getEquipId(){
        return equipId;
    }

    public int getSensorType(){
        return sensorType;
    }

    public String getName(){
        return name;
    }

    public int getStatus(){
        return status;
    }

    /**
     * value is returned as the stored String. Callers parse it themselves if they need a number to
     * compare against the threshold strings.
     */
    public String getValue(){
        return value;
    }

    public String getLowNrt(){
        return lowNrt;
    }

    public String getLowCt(){
        return lowCt;
    }

    public String getLowNct(){
        return lowNct;
    }

    public String getUpNct(){
        return upNct;
    }

    public String getUpCt(){
        return upCt;
    }

    public String getUpNrt(){
        return upNrt;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setEquipId(int equipId){
        this.equipId = equipId;
    }

    public void setSensorType(int sensorType){
        this.sensorType = sensorType;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setValue(String value){
        this.value = value;
    }

    public void setLowNrt(String lowNrt){
        this.lowNrt = lowNrt;
    }

    public void setLowCt(String lowCt){
        this.lowCt = lowCt;
    }

    public void setLowNct(String lowNct){
        this.lowNct = lowNct;
    }

    public void setUpNct(String upNct){
        this.upNct = upNct;
    }

    public void setUpCt(String upCt){
        this.upCt = upCt;
    }

    public void setUpNrt(String upNrt){
        this.upNrt = upNrt;
    }
}
