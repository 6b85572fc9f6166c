/*
 * Decodes a historical-alarm reply: a result int, a count, then that many 20-byte records. Each
 * record holds start and end times as unsigned 32-bit values passed through fixTimestamp, then
 * alarm id, level and a float value. Each record becomes a HistoricalAlarm appended to the list.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class HistoricalAlarmResponse extends Message {
    private final List<HistoricalAlarm> alarms;
    private int result;
    private int alarmCount;

    public int getResult() {
        return result;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public List<HistoricalAlarm> getAlarms() {
        return alarms;
    }

    public HistoricalAlarmResponse(MessageHeader header) {
        super(header);
        alarms = new ArrayList<>();
    }

    @Override
    public void decodeBody(ByteBuf buffer) {
        result = buffer.readInt();
        alarmCount = buffer.readInt();

        // The loop relies on alarmCount: a body shorter than count × 20 bytes makes Netty throw
        // IndexOutOfBoundsException, and a negative count yields no records.
        for (int i = 0; i < alarmCount; i++) {
            // readUnsignedInt returns a long, so values above 2^31 stay positive.
            long startTimestamp = fixTimestamp(buffer.readUnsignedInt());
            long endTimestamp = fixTimestamp(buffer.readUnsignedInt());
            int alarmId = buffer.readInt();
            int level = buffer.readInt();
            float value = buffer.readFloat();

            HistoricalAlarm alarm = new HistoricalAlarm(startTimestamp, endTimestamp, alarmId, level, value);
            alarms.add(alarm);
        }
    }
}
