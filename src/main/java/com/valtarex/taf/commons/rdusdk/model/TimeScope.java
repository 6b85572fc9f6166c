/*
 * Models one numbered time-scope table of a device, holding a display name, a visibility flag and
 * an array of TimeScopeItem start/end periods. defaultTimeScopeList builds the whole set of tables
 * for a device. fromJsonNode and extractTimeScopeItems read one table from a JSON node, and
 * toObjectNode writes it back through JsonLiteUtil using the same field names. toString joins the
 * items' compact text forms into a single string.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulate TimeScope settings.
 *
 */
public class TimeScope {

    /**
     * Periods of this table; the constructor stores the caller's array and items() returns that
     * same array without copying.
     */
    private TimeScopeItem[] items;

    public TimeScopeItem[] items(){
        return this.items;
    }

    /**
     * Number of tables built by defaultTimeScopeList, covering indices 0 to 31.
     */
    private static final int SCOPE_TABLE_COUNT = 32;

    /** 默认从0开始，共2个。 */
    private static final int SCOPE_VISIBLE_TABLE_COUNT = 2;

    /** 设备id。 */
    private String deviceId;
    /** 表序号。 */
    private int index;
    /** 表名。 */
    private String displayName;
    /** 是否可见。 */
    private boolean visible;

    public TimeScope( String deviceId, int index, String displayName, boolean visible,
            TimeScopeItem[] items ) {
        this.deviceId = deviceId;
        this.index = index;
        this.displayName = displayName;
        this.visible = visible;
        this.items = items;
    }

    public TimeScope( String deviceId, int index, boolean visible,
            TimeScopeItem[] items ) {
        // Leaves displayName as an empty string.
        this( deviceId, index, "", visible, items );
    }

    /**
     * Builds 32 tables for the device. Index 0 is visible with all periods 00:00 to 00:00, index 1
     * is visible with its first period 00:00 to 23:59, and indices 2 to 31 are hidden with zero
     * periods. Each table gets a fresh item array, so changing one table's items leaves the others
     * alone.
     */
    public static List<TimeScope> defaultTimeScopeList( String deviceId ) {
        List<TimeScope> result = new ArrayList<TimeScope>();
        TimeScopeItem[] zeroTimeScopeItem = TimeScopeItem.zeroTimeScopeItems();
        TimeScope zeroTimeScope =
                new TimeScope( deviceId, 0, true, zeroTimeScopeItem );
        result.add( zeroTimeScope );
        TimeScopeItem[] allTimeScopeItem = TimeScopeItem.allTimeScopeItems();
        TimeScope allTimeScope = new TimeScope( deviceId, 1, true, allTimeScopeItem );
        result.add( allTimeScope );
        for ( int i = 2; i < SCOPE_TABLE_COUNT; i++ ) {
            TimeScope timeScope = new TimeScope( deviceId, i, false, TimeScopeItem.zeroTimeScopeItems() );
            result.add( timeScope );
        }
        return result;
    }

    /**
     * The deviceId comes from the caller, not from the node, even though toObjectNode writes one.
     * Absent fields take Jackson's defaults: index 0 and visible false.
     */
    public static TimeScope fromJsonNode( String deviceId, JsonNode dataIn ) {
        int index = dataIn.path( "index" ).asInt();
        String displayName = dataIn.path( "displayName" ).asText();
        boolean visible = dataIn.path( "visible" ).asBoolean();
        TimeScopeItem[] items = extractTimeScopeItems( dataIn );
        return new TimeScope( deviceId, index, displayName, visible, items );
    }

    public static TimeScopeItem[] extractTimeScopeItems( JsonNode dataIn ) {
        // When scopes is absent, path returns a missing node rather than null, so this cast throws
        // ClassCastException; a non-array scopes value fails the same way.
        ArrayNode scopesNode = (ArrayNode) dataIn.path( "scopes" );
        int size = scopesNode.size();
        // The result has exactly as many items as the JSON array, so it is not forced to four.
        TimeScopeItem[] items = new TimeScopeItem[size];
        for ( int i = 0; i < size; i++ ) {
            JsonNode scopeNode = scopesNode.path( i );
            TimeScopeItem item = TimeScopeItem.fromJsonNode( scopeNode );
            items[i] = item;
        }
        return items;
    }

    public ObjectNode toObjectNode() {
        ObjectNode dataOut = JsonLiteUtil.createObjectNode();
        dataOut.put( "deviceId", this.deviceId );
        dataOut.put( "index", this.index );
        dataOut.put( "displayName", this.displayName );
        dataOut.put( "visible", this.visible );
        ArrayNode scopesNode = dataOut.putArray( "scopes" );
        for ( int i = 0; i < this.items.length; i++ ) {
            TimeScopeItem item = this.items[i];
            ObjectNode scopeNode = item.toObjectNode();
            scopesNode.add( scopeNode );
        }
        return dataOut;
    }

    /**
     * Concatenates each item's colon-free text with no separator. For the default index-1 table
     * this gives 00002359 followed by three 00000000 blocks, 32 characters in all.
     */
    public String toString() {
        StringBuffer command = new StringBuffer();
        for ( TimeScopeItem item : this.items ) {
            command.append( item.toString() );
        }
        return command.toString();
    }

}
