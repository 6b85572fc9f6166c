/*
 * Holds a device's weekly time-group schedule as seven TimeGroupItem entries, one per day slot,
 * plus always-open, infrared-monitor and group-password flags. Instances come from
 * defaultTimeGroup, which fills every day with 1 for all four groups, or from fromJsonNode, which
 * reads the "groups" array. toObjectNode writes the device id, the flags and all seven items back
 * out. The private constructor leaves those two factories as the only ways to build one.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class TimeGroup {
    /**
     * Fixed length of the items array. Both extraction and toObjectNode assume exactly this many
     * days.
     */
    public final static int WEEK_OF_DAYS = 7;

    private String deviceId;

    private int alwaysOpen;

    private int infraredMonitor;

    private int groupPassword;

    private TimeGroupItem[] items;


    /**
     * Returns the backing array itself, so a caller's changes to its slots change this group.
     */
    public TimeGroupItem[] items() {
        return items;
    }

    private TimeGroup(String deviceId, TimeGroupItem[] items) {
        this.deviceId = deviceId;
        this.items = items;
    }

    public static TimeGroup defaultTimeGroup(String deviceId) {
        // Each day gets its own item, so put on one slot changes only that day.
        TimeGroupItem[] items = new TimeGroupItem[WEEK_OF_DAYS];
        for (int i = 0; i < WEEK_OF_DAYS; i++)
            items[i] = new TimeGroupItem(1, 1, 1, 1);
        return new TimeGroup(deviceId, items);
    }

    public static TimeGroup fromJsonNode(String deviceId, JsonNode dataIn) {
        TimeGroupItem[] items = extractTimeGroupItems(dataIn);
        return new TimeGroup(deviceId, items);
    }


    /**
     * Copies the "groups" entries in order into a seven-slot array. If "groups" is missing or not
     * an array, the cast throws ClassCastException. Fewer than seven entries leave the remaining
     * slots null, and an eighth entry throws ArrayIndexOutOfBoundsException.
     */
    public static TimeGroupItem[] extractTimeGroupItems(JsonNode dataIn) {
        TimeGroupItem[] items = new TimeGroupItem[WEEK_OF_DAYS];
        ArrayNode groupsNode = (ArrayNode) dataIn.path("groups");
        for (int i = 0; i < groupsNode.size(); i++) {
            JsonNode groupNode = groupsNode.path(i);
            TimeGroupItem item = TimeGroupItem.fromJsonNode(groupNode);
            items[i] = item;
        }
        return items;
    }

    /**
     * The flag fields are written as they stand (0 unless set). Each of the seven item slots must
     * be non-null, since a null slot fails at item.toObjectNode().
     */
    public ObjectNode toObjectNode() {
        ObjectNode result = JsonLiteUtil.createObjectNode();
        result.put("deviceId", this.deviceId)
                .put("alwaysOpen", this.alwaysOpen)
                .put("infraredMonitor", this.infraredMonitor)
                .put("groupPassword", this.groupPassword);
        ArrayNode groupsNode = result.putArray("groups");
        for (int i = 0; i < WEEK_OF_DAYS; i++) {
            TimeGroupItem item = items[i];
            ObjectNode groupNode = item.toObjectNode();
            groupsNode.add(groupNode);
        }
        return result;
    }
}
