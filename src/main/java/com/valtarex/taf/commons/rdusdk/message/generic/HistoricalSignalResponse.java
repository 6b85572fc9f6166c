/*
 * Decodes the reply to a history query: a 4-byte result code, a 4-byte record count, then that
 * many 13-byte records, each turned into a HistoricalSignal and appended to the list that the
 * getter returns directly.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.HistoricalSignalResult;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class HistoricalSignalResponse extends Message {
    private HistoricalSignalResult resultFlag = HistoricalSignalResult.Undefined;

    private int count;
    private final List<HistoricalSignal> historicalSignals = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public List<HistoricalSignal> getHistoricalSignls() {
        return historicalSignals;
    }

    public HistoricalSignalResult getResultFlag() {
        return resultFlag;
    }

    public HistoricalSignalResponse(MessageHeader header) {
        super(header);
    }

    /**
     * Only the count read from the wire drives the loop. Zero or a negative count leaves the list
     * empty, and a count larger than the bytes present makes Netty throw while reading. Calling
     * decodeBody again appends to the same list.
     */
    @Override
    public void decodeBody(ByteBuf buffer) {

        // 查询结果
        resultFlag = HistoricalSignalResult.valueOf(buffer.readInt());

        // 记录数
        count = buffer.readInt();

        // 遍历所有的记录
        for (int i = 0; i < count; i++) {
            // Zone-corrected like the alarms; fixTimestamp gives milliseconds, HistoricalSignal
            // takes seconds.
            long timestamp = fixTimestamp(buffer.readInt()) / 1000;
            // After the 4-byte timestamp come a 4-byte id, a 4-byte float value and a 1-byte flag,
            // where any non-zero byte reads as true.
            int id = buffer.readInt();
            float value = buffer.readFloat();
            boolean isAlarming = buffer.readBoolean();

            HistoricalSignal signal = new HistoricalSignal(id, timestamp, value, isAlarming);
            historicalSignals.add(signal);
        }
    }
}
