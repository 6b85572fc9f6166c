/*
 * Sends each model record through fromJsonNode and toJsonNode and compares the output with the
 * input field by field. assertRoundTrip plants "_Internal" on a copy before decoding, so every
 * case also checks that underscore-prefixed fields are not written back. The ACS equip case
 * additionally plants one inside a list element.
 */
package com.valtarex.taf.commons.rdusdk.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

/**
 * The ACS, IT and IPMI records read from JSON, with "_"-prefixed fields dropped at every depth, and
 * written back.
 */
class ModelJsonTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Only the input's fields are compared, so extra fields in the output still pass. The output
     * is returned for extra checks such as the nested one below.
     */
    private static JsonNode assertRoundTrip(String json, Function<JsonNode, JsonNode> roundTrip) throws Exception {
        ObjectNode in = (ObjectNode) MAPPER.readTree(json);
        // deepCopy keeps the planted field, and anything the lambda changes, out of in, which
        // stays the expected value.
        JsonNode out = roundTrip.apply(in.deepCopy().put("_Internal", "dropped"));
        // The field name is passed as the message so a failure names the key. JsonNode equality
        // also compares node types, so a number written back as text, or text as a number, fails.
        in.fields().forEachRemaining(field -> assertEquals(field.getValue(), out.get(field.getKey()), field.getKey()));
        assertFalse(out.has("_Internal"));
        return out;
    }

    @Test
    void acsRecords() throws Exception {
        // The lambda adds "_id" to the first keyWordsList element before decoding, to test
        // dropping below the top level.
        JsonNode equip = assertRoundTrip("{\"deviceName\":\"UPS\",\"comId\":2,\"baud\":9600,\"ifEnable\":true,"
                + "\"keyWordsList\":[{\"word\":\"alarm\"}]}", json -> {
                    ((ObjectNode) json.path("keyWordsList").path(0)).put("_id", 3);
                    return AcsEquip.fromJsonNode(json).toJsonNode();
                });
        assertFalse(equip.path("keyWordsList").path(0).has("_id"));
        assertRoundTrip("{\"id\":1,\"time\":1765778400,\"equipName\":\"UPS\",\"event\":\"lost\"}", json -> AcsEvent.fromJsonNode(json).toJsonNode());
        // "time" is text here but an int in AcsEvent, so each record must keep the JSON type it
        // was given.
        assertRoundTrip("{\"id\":1,\"time\":\"2025-12-15 06:00\",\"keywords\":\"alarm\"}", json -> AcsRecentEvent.fromJsonNode(json).toJsonNode());
        assertRoundTrip("{\"comId\":\"COM2\",\"consoleWorking\":true}", json -> AcsPortStatus.fromJsonNode(json).toJsonNode());
    }

    @Test
    void itRecords() throws Exception {
        // isEnable is given as the number 1 and has to come back numeric.
        assertRoundTrip("{\"equipId\":3,\"equipIp\":\"192.0.2.10\",\"equipPort\":623,\"isEnable\":1}", json -> ITEquip.fromJsonNode(json).toJsonNode());
        assertRoundTrip("{\"id\":1,\"equipId\":3,\"attribute\":\"Serial\",\"value\":\"SN42\"}", json -> ITFruInfo.fromJsonNode(json).toJsonNode());
        assertRoundTrip("{\"equipId\":3,\"powerStatus\":1,\"macAddress\":\"00:11:22:33:44:55\",\"serverTime\":60}", json -> ITOverviewInfo.fromJsonNode(json).toJsonNode());
        assertRoundTrip("{\"id\":7,\"sensorType\":1,\"name\":\"CPU Temp\",\"value\":\"45\",\"upCt\":\"90\"}", json -> ITSensorInfo.fromJsonNode(json).toJsonNode());
        assertRoundTrip("{\"equipId\":3,\"powerStatus\":\"on\"}", json -> ITServerPower.fromJsonNode(json).toJsonNode());
    }

    @Test
    void ipmiRecords() throws Exception {
        // The ids are given as strings and must come back as strings.
        assertRoundTrip("{\"equipId\":\"3\",\"alarmSigId\":\"9\",\"alarmOccureTime\":\"2025-12-15 06:00\"}", json -> IpmiAlarmAffirm.fromJsonNode(json).toJsonNode());
        assertRoundTrip("{\"id\":1,\"alarmName\":\"Fan\",\"startTime\":\"2025-12-15\",\"alarmId\":9,\"hasVedio\":true}", json -> IpmiHistoryAlarmData.fromJsonNode(json).toJsonNode());
        assertRoundTrip("{\"id\":1,\"alarmLevel\":2,\"time\":\"2025-12-15\",\"alarmAffirm\":true,\"alarmAffirmTime\":60}", json -> IpmiRealAlarmData.fromJsonNode(json).toJsonNode());
        assertRoundTrip("{\"startTime\":\"2025-12-01\",\"endTime\":\"2025-12-15\",\"equipId\":3}", json -> DownloadIpmiHistoryAlarm.fromJsonNode(json).toJsonNode());
    }
}
