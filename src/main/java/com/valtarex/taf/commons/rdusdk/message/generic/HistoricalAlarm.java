/*
 * Holds one historical alarm built by HistoricalAlarmResponse: id, severity, start and end
 * timestamps, and value. It has no setters, and the timestamps are stored exactly as passed, after
 * that response's fixTimestamp. toString renders JSON through MessageHelper.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

public class HistoricalAlarm {
    private int id;
    private int severity;
    private long startTimestamp;
    private long endTimestamp;
    private float value;

    public int getId() {
        return id;
    }

    public int getSeverity() {
        return severity;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public float getValue() {
        return value;
    }

    public HistoricalAlarm(long startTimestamp, long endTimestamp, int id, int severity, float value) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.id = id;
        this.severity = severity;
        this.value = value;
    }

    @Override
    public String toString() {
        return MessageHelper.toJsonString(this);
    }
}
