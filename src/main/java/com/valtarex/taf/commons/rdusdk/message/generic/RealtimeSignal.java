/*
 * Value holder for one realtime signal reading. Index, value and alarm state come from the caller,
 * while the timestamp is taken at construction and not from the wire.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

public class RealtimeSignal {

    public int getIndex() {
        return index;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public float getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    private int index;
    private int alarmState;
    private float value;
    private long timestamp;

    public RealtimeSignal(int index, float value, int alarmState) {
        this.index = index;
        this.value = value;
        this.alarmState = alarmState;

        // Milliseconds since the epoch on this JVM's clock at the moment the object is built.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return MessageHelper.toJsonString(this);
    }
}
