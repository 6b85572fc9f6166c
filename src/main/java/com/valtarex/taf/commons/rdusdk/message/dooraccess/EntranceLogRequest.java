/*
 * Builds a query for entrance logs between two times; the body is the start and end as 32-bit
 * epoch seconds followed by -1 to ask for all devices, while the header still carries the given
 * device id and type.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class EntranceLogRequest extends Message {

    private static final int BODY_SIZE = 12;
    private static final int ALL_DEVICE = -1;
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    public EntranceLogRequest(int cscId, int deviceId, int deviceTypeId, LocalDateTime startTime, LocalDateTime endTime) {
        super(MessageType.EntranceLogRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer(BODY_SIZE);
        // The LocalDateTime is read as UTC, and dividing the milliseconds by 1000 drops the
        // fraction, so 10:00:00.999 sends the same second as 10:00:00.
        long startTimestamp = this.startTime.toInstant(ZoneOffset.UTC).toEpochMilli();
        startTimestamp /= 1000L;
        body.writeInt( (int)(startTimestamp));
        long endTimestamp = this.endTime.toInstant(ZoneOffset.UTC).toEpochMilli();
        endTimestamp /= 1000L;
        body.writeInt((int)(endTimestamp));
        body.writeInt(ALL_DEVICE);
        return body;
    }
}
