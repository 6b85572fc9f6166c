/*
 * Requests the historical alarms of one device between two instants. The body holds both instants
 * as whole seconds, then the alarm id and alarm level.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.joda.time.DateTime;

public class HistoricalAlarmRequest extends Message {
    private DateTime startTime;
    private DateTime endTime;
    private int alarmId;
    private int alarmLevel;

    public HistoricalAlarmRequest(int cscId, int deviceId, int deviceTypeId, DateTime startTime, DateTime endTime) {
        super(MessageType.HistoricalAlarmRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);
        this.startTime = startTime;
        this.endTime = endTime;
        // No setter changes these fields, so every request sends -1 for both.
        alarmId = -1;
        alarmLevel = -1;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();
        // Milliseconds are divided down to whole seconds and the fraction dropped, so 90,500 ms
        // becomes 90, then cast to int.
        body.writeInt((int) (startTime.getMillis() / 1000));
        body.writeInt((int) (endTime.getMillis() / 1000));
        body.writeInt(alarmId);
        // writeByte keeps only the low 8 bits, so -1 is sent as 0xFF.
        body.writeByte(alarmLevel);

        return body;
    }
}
