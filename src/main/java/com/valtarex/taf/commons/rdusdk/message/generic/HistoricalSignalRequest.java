/*
 * Builds the request for the stored signal history of one device. The header carries the device id
 * and device type. encodeBody writes a fixed 20-byte body: start time, end time, signal id and a
 * min/max float range. Message.encode then puts the 24-byte header in front of that body.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.joda.time.DateTime;

public class HistoricalSignalRequest extends Message {

    public final static int ALL_SIGNAL = 0xFFFF;

    private DateTime startTime;
    private DateTime endTime;
    private int signalId;
    private float min;
    private float max;

    public HistoricalSignalRequest(int cscId, int deviceId, int deviceTypeId, DateTime startTime, DateTime endTime,
                                   int signalId, float min, float max) {
        super(MessageType.HistoricalSignalRequest, cscId);

        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        this.startTime = startTime;
        this.endTime = endTime;
        this.signalId = signalId;
        this.min = min;
        this.max = max;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();

        // Joda milliseconds are divided down to whole epoch seconds and narrowed to a 4-byte int,
        // so the sub-second part is dropped; for example, 1500 ms is sent as 1.
        body.writeInt((int) (startTime.getMillis() / 1000L));
        body.writeInt((int) (endTime.getMillis() / 1000L));
        body.writeInt(signalId);
        body.writeFloat(min);
        body.writeFloat(max);

        return body;
    }
}
