/*
 * Holds one start/end period as HH:MM text and supplies the standard four-period arrays used to
 * fill time-scope tables. The JSON form uses the startTime and endTime keys, and toString gives
 * the colon-free form that TimeScope concatenates.
 */
package com.valtarex.taf.commons.rdusdk.model;

import com.valtarex.taf.commons.rdusdk.util.JsonLiteUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Encapsulate TimeScopeItem settings.
 *
 */
public class TimeScopeItem {

    /** 一个index组内的时段参数个数。 */
    public static final int TIME_SCOPE_COUNT = 4;

    public static final String START_TIME_TAG = "startTime";

    public static final String END_TIME_TAG = "endTime";

    public static final String ZERO_TIME = "00:00";

    public static final String ALL_TIME = "23:59";

    /** 开始时间。 */
    private String startTime;
    /** 结束时间。 */
    private String endTime;

    public String getStartTime(){
        return this.startTime;
    }

    public String getEndTime(){
        return this.endTime;
    }

    /**
     * Returns four periods, each 00:00 to 00:00, with a new array and new items on every call.
     */
    public static TimeScopeItem[] zeroTimeScopeItems() {
        TimeScopeItem[] result = new TimeScopeItem[TIME_SCOPE_COUNT];
        for ( int i = 0; i < TIME_SCOPE_COUNT; i++ ) {
            result[i] = new TimeScopeItem( ZERO_TIME, ZERO_TIME );
        }
        return result;
    }

    /**
     * The first period covers 00:00 to 23:59, and the other three are zero periods.
     */
    public static TimeScopeItem[] allTimeScopeItems() {
        TimeScopeItem[] result = new TimeScopeItem[TIME_SCOPE_COUNT];
        result[0] = new TimeScopeItem( ZERO_TIME, ALL_TIME );
        for ( int i = 1; i < TIME_SCOPE_COUNT; i++ ) {
            result[i] = new TimeScopeItem( ZERO_TIME, ZERO_TIME );
        }
        return result;
    }

    /**
     * Has the same shape as allTimeScopeItems, but the first period starts at 10:00.
     */
    public static TimeScopeItem[] testTimeScopeItems() {
        TimeScopeItem[] result = new TimeScopeItem[TIME_SCOPE_COUNT];
        result[0] = new TimeScopeItem( "10:00", ALL_TIME );
        for ( int i = 1; i < TIME_SCOPE_COUNT; i++ ) {
            result[i] = new TimeScopeItem( ZERO_TIME, ZERO_TIME );
        }
        return result;
    }

    public boolean isZeroTimeScope() {
        // The constant is the receiver of equals, so a null field makes the result false instead
        // of throwing.
        return ZERO_TIME.equals( this.startTime ) && ZERO_TIME.equals( this.endTime );
    }

    public TimeScopeItem( String startTime, String endTime ) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static TimeScopeItem fromJsonNode( JsonNode dataIn ) {
        // Absent keys give empty text rather than null, because path returns a missing node.
        String startTime = dataIn.path( START_TIME_TAG ).asText();
        String endTime = dataIn.path( END_TIME_TAG ).asText();
        return new TimeScopeItem( startTime, endTime );
    }

    public ObjectNode toObjectNode() {
        ObjectNode dataOut = JsonLiteUtil.createObjectNode();
        dataOut.put( START_TIME_TAG, this.startTime ).put( END_TIME_TAG, this.endTime );
        return dataOut;
    }

    public String toString() {
        // Strips the colons from both ends, so 10:00 to 23:59 becomes 10002359. A null start or
        // end throws NullPointerException.
        return this.startTime.replaceAll( ":", "" )
                + this.endTime.replaceAll( ":", "" );
    }

}
