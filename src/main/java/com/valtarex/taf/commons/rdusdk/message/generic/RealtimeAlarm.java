package com.valtarex.taf.commons.rdusdk.message.generic;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Immutable value for one alarm record, built by the alarm decoders. toString serialises it to
 * JSON with a shared Jackson ObjectMapper, which reads the getters, including isEnded as the
 * property "ended".
 */
public class RealtimeAlarm {
    /**
     * 是否是结束标记.
     */
    public boolean isEnded() {
        // A severity of 0 marks the end of an alarm, so any positive level means the alarm is
        // active.
        return this.severity == 0;
    }

    public int getId() {
        return id;
    }

    public int getSeverity() {
        return severity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    private int id;
    // 故障事件等级(0-无故障事件 值>0 为故障事件等级（数字级别越高，故障越严重）
    private int severity;
    private long timestamp;
    private float value;

    /**
     * The timestamp is stored as given; the alarm decoders pass milliseconds already corrected by
     * fixTimestamp.
     */
    public RealtimeAlarm(long timestamp, int id, int severity, float value) {
        this.timestamp = timestamp;
        this.id = id;
        this.severity = severity;
        this.value = value;
    }

    @Override
    public String toString() {
        return toJsonString(this);
    }

    private final static ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private static String toJsonString(Object object) {
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            return object.toString();
        }
    }
}
