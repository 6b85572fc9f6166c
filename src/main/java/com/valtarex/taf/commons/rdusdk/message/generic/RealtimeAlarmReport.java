/*
 * Decodes a pushed realtime alarm report: three 4-byte counters, then alarmCount records of 13
 * bytes each. Every record is appended in order to the alarm list, duplicates included.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public final class RealtimeAlarmReport extends Message {

    private final List<RealtimeAlarm> alarms = new ArrayList<>();
    private int alarm1Count;
    private int alarm3Count;
    private int alarmCount;

    public int getAlarm1Count() {
        return alarm1Count;
    }

    public int getAlarm3Count() {
        return alarm3Count;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public List<RealtimeAlarm> getAlarms() {
        return alarms;
    }

    public RealtimeAlarmReport(MessageHeader header) {
        super(header);
    }

    @Override
    public void decodeBody(ByteBuf buffer) {
        // read alarm1Count,alarm3Count,alarmCount
        this.alarm1Count = buffer.readInt();
        // Only alarmCount drives the loop below; the other two counters are stored and exposed but
        // do not affect parsing.
        this.alarm3Count = buffer.readInt();
        this.alarmCount = buffer.readInt();

        // read alarm instantly


        for (int i = 0; i < this.alarmCount; i++) {
            // The unsigned read keeps seconds above 2^31 - 1 positive before fixTimestamp scales
            // them to milliseconds.
            long timestamp = fixTimestamp(buffer.readUnsignedInt());
            int alarmId = buffer.readInt();
            // Severity is one signed byte here, whereas RealtimeAlarmResponse reads it as a 4-byte
            // int.
            int level = buffer.readByte();
            float value = buffer.readFloat();
            this.alarms.add(new RealtimeAlarm(timestamp, alarmId, level, value));
        }
    }
}
