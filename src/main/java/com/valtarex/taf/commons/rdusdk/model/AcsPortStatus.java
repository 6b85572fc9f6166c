/*
 * Holds the status of one serial port, meaning its comId and whether its console is working, and
 * converts it to and from a Jackson JsonNode through JsonLiteUtil. The two constants are the
 * matching JSON keys.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * 串口状态
 */
public class AcsPortStatus {
    public static final String COM_ID = "comId";
    public static final String CONSOLE_WORKING = "consoleWorking";

    /**
     * A String here, while AcsEquip stores comId as an int under the same key.
     */
    private String comId;
    private boolean consoleWorking;

    public static AcsPortStatus fromJsonNode(JsonNode dataIn) {
        // The assert runs only when the JVM has assertions enabled.
        assert dataIn != null;
        return JsonLiteUtil.toValueTypeWithoutPrivateFields(dataIn, AcsPortStatus.class);
    }

    public JsonNode toJsonNode() {
        return JsonLiteUtil.toJsonNode(this);
    }

    public String getComId() {
        return comId;
    }

    public boolean isConsoleWorking() {
        return consoleWorking;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setConsoleWorking(boolean consoleWorking) {
        this.consoleWorking = consoleWorking;
    }
}
