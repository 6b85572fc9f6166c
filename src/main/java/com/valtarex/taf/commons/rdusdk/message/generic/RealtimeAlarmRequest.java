/*
 * Builds a realtime alarm query whose 13-byte body holds the start time, end time and alarm id as
 * 4-byte ints and the alarm level as one byte.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public final class RealtimeAlarmRequest extends Message {

    private int startTimestamp;
    private int endTimestamp;
    private int alarmId;
    private int alarmLevel;

    public RealtimeAlarmRequest() {
        // This form leaves every filter at 0 rather than -1 and the header ids unset;
        // setRequestParameter fills in the header ids afterwards.
        super(MessageType.RealtimeAlarmRequest);
    }

    public RealtimeAlarmRequest(int cscId, int deviceId, int deviceTypeId) {
        super(MessageType.RealtimeAlarmRequest, cscId);

        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        // The class has no setters for these filters, so requests from this constructor always
        // send zero times and -1 for id and level.
        startTimestamp = 0;
        endTimestamp = 0;
        alarmId = -1;
        alarmLevel = -1;
    }

    public void setRequestParameter(int cscId, int deviceId, int deviceTypeId) {
        header.setSysDeviceId(cscId);

        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();
        body.writeInt(this.startTimestamp);
        body.writeInt(this.endTimestamp);
        body.writeInt(this.alarmId);
        // A level of -1 goes out as the byte 0xFF.
        body.writeByte(this.alarmLevel);

        return body;
    }
}
