/*
 * Stores, for one day, an index for each of the four time groups in a map keyed by TimeGroupType,
 * and reads or writes them as the JSON fields group1 to group4. combineTimeScope separately builds
 * a string from a group type, a day number and a TimeScope, padding numbers to two characters with
 * convert.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.enums.TimeGroupType;
import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Map;

public class TimeGroupItem {
    private final static String Group1 = "group1";
    private final static String Group2 = "group2";
    private final static String Group3 = "group3";
    private final static String Group4 = "group4";

    /**
     * getScopeIndexByTimeGroup returns 0 for any type never put into this map.
     */
    private final Map<TimeGroupType, Integer> groups = new HashMap<>(7);

    public TimeGroupItem() {

    }

    /**
     * asInt gives 0 for a missing or non-numeric key, so an absent groupN field becomes index 0
     * rather than an error.
     */
    public static TimeGroupItem fromJsonNode(JsonNode dataIn) {
        TimeGroupItem dataOut = new TimeGroupItem();
        dataOut.put(TimeGroupType.Group1, dataIn.path(Group1).asInt());
        dataOut.put(TimeGroupType.Group2, dataIn.path(Group2).asInt());
        dataOut.put(TimeGroupType.Group3, dataIn.path(Group3).asInt());
        dataOut.put(TimeGroupType.Group4, dataIn.path(Group4).asInt());
        return dataOut;
    }

    /**
     * Calls the empty constructor first, then fills all four groups, so every key toObjectNode
     * reads is present.
     */
    public TimeGroupItem(int group1Index, int group2Index, int group3Index, int group4Index) {
        this();
        groups.put(TimeGroupType.Group1, group1Index);
        groups.put(TimeGroupType.Group2, group2Index);
        groups.put(TimeGroupType.Group3, group3Index);
        groups.put(TimeGroupType.Group4, group4Index);
    }

    public int getScopeIndexByTimeGroup(TimeGroupType groupType) {
        return groups.getOrDefault(groupType, 0);
    }

    public void put(TimeGroupType timeGroupType, Integer groupIndex) {
        groups.put(timeGroupType, groupIndex);
    }

    /**
     * Reads the four keys without defaults. A key never put yields a null Integer, which Jackson
     * writes as a JSON null.
     */
    public ObjectNode toObjectNode() {
        ObjectNode dataOut = JsonLiteUtil.createObjectNode();
        dataOut.put(Group1, groups.get(TimeGroupType.Group1))
                .put(Group2, groups.get(TimeGroupType.Group2))
                .put(Group3, groups.get(TimeGroupType.Group3))
                .put(Group4, groups.get(TimeGroupType.Group4));
        return dataOut;
    }

    /**
     * 时间段的合成
     *
     * @param timeGroupType 时间组枚举
     * @param weekOfDay     需要判断的星期几
     * @param timeScope     时间段
     * @return 合成后
     */
    public static String combineTimeScope(TimeGroupType timeGroupType, int weekOfDay, TimeScope timeScope) {
        // The result begins with the literal "0000". For a type whose index lies between Group1's
        // and Group4's, it appends the index minus one, the day, the scope text and sixteen 'F'
        // characters. For any other type it appends only the index minus one and the scope.
        // Example: if index 3 falls in that range and weekOfDay is 5, the result is "0000" + "02"
        // + "05" + scope + the F run.
        StringBuilder dataOut = new StringBuilder("0000");
        if (timeGroupType.index() >= TimeGroupType.Group1.index() && timeGroupType.index() <= TimeGroupType.Group4.index()) {
            dataOut.append(convert(String.valueOf(timeGroupType.index() - 1))).append(convert(String.valueOf(weekOfDay))).append(timeScope.toString()).append("FFFFFFFFFFFFFFFF");
        } else {
            dataOut.append(convert(String.valueOf(timeGroupType.index() - 1))).append(timeScope.toString());
        }

        return dataOut.toString();
    }

    /**
     * Left-pads with a single '0' only when the text is shorter than two characters. "7" becomes
     * "07", while "12" or "-1" pass unchanged, so values of 100 or more yield more than two
     * characters.
     */
    private static String convert(String index) {
        if (index.length() < 2) {
            index = "0" + index;
        }
        return index;
    }
}
