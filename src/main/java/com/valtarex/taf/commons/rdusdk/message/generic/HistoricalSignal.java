/*
 * Holds one historical signal sample; the constructor multiplies the timestamp by 1000 (seconds to
 * milliseconds), so 90 becomes 90000, and stores id, value and alarm flag as given. toString
 * renders JSON through MessageHelper.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

public class HistoricalSignal {
    private int id;
    private float value;
    private boolean isAlarming;
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public int getId() {
        return id;
    }

    public boolean isAlarming() {
        return isAlarming;
    }

    public float getValue() {
        return value;
    }

    public HistoricalSignal(int id, long timestamp, float value, boolean isAlarming) {
        this.id = id;
        this.value = value;
        this.isAlarming = isAlarming;
        this.timestamp = timestamp * 1000;
    }

    @Override
    public String toString() {
        return MessageHelper.toJsonString(this);
    }
}
