package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ModifyStorageIntervalRequest extends Message {
    public final static String PASSWORD = "123456  ";

    private float value;

    public ModifyStorageIntervalRequest(int cscId,
                                        int deviceId,
                                        int deviceTypeId,
                                        float value) {
        super(MessageType.ModifyStorageIntervalRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        this.value = value;
    }

    /**
     * Same prefix as ModifySignalThresholdRequest: 11 zero bytes, the password, then the device id as
     * 2 and as 4 bytes. It is followed by one 4-byte float instead of a policy list.
     */
    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();
        byte[] controllerName = new byte[11];
        body.writeBytes(controllerName);
        body.writeBytes(MessageHelper.controlPassword(PASSWORD).getBytes());
        body.writeShort(header.getDeviceId());
        body.writeInt(header.getDeviceId());

        body.writeFloat(value);

        return body;
    }
}
