/*
 * Checks the default time scope and time group tables, their JSON round trip, the command text
 * built from a scope and the access level bytes per group type. A scope prints each period as HHMM
 * start then HHMM end, one after another.
 */
package com.valtarex.taf.commons.rdusdk.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtarex.taf.commons.rdusdk.enums.TimeGroupType;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.jupiter.api.Test;

class TimeTablesTest {
    /**
     * One 00:00–23:59 period followed by three all-zero periods, 32 characters in all.
     */
    private static final String ALL_DAY = "00002359" + "00000000" + "00000000" + "00000000";

    @Test
    void defaultTimeScopesAreAnEmptyAndAnAllDayTableThenHiddenOnes() {
        // 32 scopes: index 0 is all zero, index 1 is the all-day table, and the rest up to index
        // 31 are hidden.
        List<TimeScope> scopes = TimeScope.defaultTimeScopeList("2");
        assertEquals(32, scopes.size());
        assertTrue(scopes.get(0).items()[0].isZeroTimeScope());
        assertEquals(ALL_DAY, scopes.get(1).toString());
        ObjectNode hidden = scopes.get(31).toObjectNode();
        assertFalse(hidden.path("visible").asBoolean());
        assertEquals(31, hidden.path("index").asInt());
    }

    @Test
    void timeScopesAndGroupsRoundTripThroughJson() {
        TimeScopeItem[] items = {new TimeScopeItem("08:30", "12:00"), new TimeScopeItem("13:00", "18:15")};
        ObjectNode scope = new TimeScope("2", 4, "Office", true, items).toObjectNode();
        TimeScope read = TimeScope.fromJsonNode("2", scope);
        // Only the two items given are printed, 4 × 4 = 16 digits, with no zero periods padded in.
        assertEquals("0830120013001815", read.toString());
        assertEquals(scope, read.toObjectNode());

        TimeGroup group = TimeGroup.defaultTimeGroup("2");
        // Only item 0 is changed for Group3, so item 6 still reads the default 1 after the round
        // trip.
        group.items()[0].put(TimeGroupType.Group3, 5);
        ObjectNode json = group.toObjectNode();
        TimeGroup readGroup = TimeGroup.fromJsonNode("2", json);
        assertEquals(5, readGroup.items()[0].getScopeIndexByTimeGroup(TimeGroupType.Group3));
        assertEquals(1, readGroup.items()[6].getScopeIndexByTimeGroup(TimeGroupType.Group3));
        assertEquals(json, readGroup.toObjectNode());
    }

    @Test
    void combinesTimeScopesIntoCommandText() {
        TimeScope allDay = new TimeScope("2", 1, true, TimeScopeItem.allTimeScopeItems());
        // For Group2, the 3 passed in shows up as "03", and 16 F characters follow the scope text.
        // ALWAYS_OPEN drops both.
        assertEquals("0000" + "01" + "03" + ALL_DAY + "FFFFFFFFFFFFFFFF", TimeGroupItem.combineTimeScope(TimeGroupType.Group2, 3, allDay));
        assertEquals("0000" + "05" + ALL_DAY, TimeGroupItem.combineTimeScope(TimeGroupType.ALWAYS_OPEN, 3, allDay));
    }

    @Test
    void accessLevelsFollowTheGroupType() {
        // Group0 gives 1, 0, 0, 0. The other two repeat one byte three times and end with 1.
        assertArrayEquals(new byte[]{1, 0, 0, 0}, TimeGroupType.Group0.getAccessLevels());
        assertArrayEquals(new byte[]{0x43, 0x43, 0x43, 1}, TimeGroupType.Group4.getAccessLevels());
        assertArrayEquals(new byte[]{0x48, 0x48, 0x48, 1}, TimeGroupType.INFRARED_MONITOR.getAccessLevels());
    }
}
