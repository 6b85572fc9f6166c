/*
 * Decodes the answer to a realtime alarm query into a map keyed by alarm id. The body is a 4-byte
 * result, a 4-byte count, then per record a timestamp, an id, a 4-byte severity and an optional
 * float value.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

public final class RealtimeAlarmResponse extends Response {

    /**
     * Keyed by alarm id, so the map holds at most one entry per id whatever the record count.
     */
    private final Map<Integer, RealtimeAlarm> alarms = new HashMap<>();
    private int result;
    private int alarmCount;

    public int getResult() {
        return result;
    }

    public Map<Integer, RealtimeAlarm> getAlarms() {
        return alarms;
    }

    public RealtimeAlarmResponse() {
        super(MessageType.RealtimeAlarmResponse);
    }

    @Override
    public void decodeBody(ByteBuf buffer) {

        // read result
        this.result = buffer.readInt();

        // read alarm count
        this.alarmCount = buffer.readInt();

        // read alarm instantly
        for (int i = 0; i < this.alarmCount; i++) {
            // The timestamp is read unsigned and converted to milliseconds by fixTimestamp.
            long timestamp = fixTimestamp(buffer.readUnsignedInt());
            int alarmId = buffer.readInt();
            int level = buffer.readInt();

            // INVALID_VALUE (-9999) marks a record whose value was not sent.
            float value = MessageHelper.INVALID_VALUE;
            // 剩余不足4字节时不读取告警值，保留默认值
            if (buffer.readableBytes() >= 4) {
                value = buffer.readFloat();
            }

            // putIfAbsent keeps the first record seen for an id; a later record with the same id,
            // for example its end with severity 0, is dropped.
            this.alarms.putIfAbsent(alarmId, new RealtimeAlarm(timestamp, alarmId, level, value));
        }
    }
}
