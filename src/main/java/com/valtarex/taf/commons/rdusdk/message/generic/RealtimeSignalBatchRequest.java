/*
 * Builds a batch realtime signal query: a device count, then per device a zero timestamp, the
 * device id and a list of 5-byte signal entries, each a one-byte signal type index and a 4-byte
 * signal id.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

public class RealtimeSignalBatchRequest extends Message {

    private final List<DeviceParameter> deviceParameters;

    public RealtimeSignalBatchRequest(int cscId, int deviceId, int deviceTypeId, List<DeviceParameter> deviceParameters) {
        super(MessageType.RealtimeSignalBatchRequest, cscId);

        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        this.deviceParameters = deviceParameters;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();

        int size = deviceParameters.size();
        body.writeInt(size);
        // For example, one device with two signals gives 4 + 12 + 2 × 5 = 26 body bytes and a
        // 50-byte packet.
        for (int i = 0; i < size; i++) {
            DeviceParameter deviceParameter = deviceParameters.get(i);
            // 时间戳固定写0
            body.writeInt(0);
            body.writeInt(deviceParameter.getDeviceId());
            // The count written and looped over is getSignalCount, not the list size. A list
            // shorter than that count throws while encoding, and encode then returns an empty
            // buffer.
            int signalCount = deviceParameter.getSignalCount();
            body.writeInt(signalCount);

            List<RealtimeSignalParameter> signalParameters = deviceParameter.getRealtimeSignalParameters();
            for (int j = 0; j < signalCount; j++) {
                RealtimeSignalParameter signalParameter = signalParameters.get(j);
                body.writeByte(signalParameter.getSignalType().getIndex());
                body.writeInt(signalParameter.getSignalId());
            }
        }

        return body;
    }
}
