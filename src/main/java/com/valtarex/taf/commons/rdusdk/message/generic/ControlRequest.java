/*
 * Builds the control command that writes a float value to one control channel of a device. The
 * constructor puts the device and type ids into the inherited header. encodeBody then writes 11
 * zero bytes for the controller name, the password field, controlChannelId as a 2-byte short and
 * as a 4-byte int, then the 4-byte float value.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ControlRequest extends Message {
    private static final String PASSWORD = "123456  ";

    private int controlChannelId;
    private float value;

    public ControlRequest(int cscId, int deviceId, int deviceTypeId, int controlChannelId, float value) {
        super(MessageType.ControlRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);
        this.controlChannelId = controlChannelId;
        this.value = value;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();
        // Java zero-fills new arrays, so the name field is always 11 zero bytes.
        byte[] controllerName = new byte[11];

        body.writeBytes(controllerName);
        // Eight-byte password field: the setting MessageHelper.controlPassword reads, else PASSWORD.
        body.writeBytes(MessageHelper.controlPassword(PASSWORD).getBytes());
        body.writeShort(controlChannelId);
        body.writeInt(controlChannelId);
        // Netty writes the float as big-endian IEEE 754 bits.
        body.writeFloat(value);

        return body;
    }
}
