/*
 * Builds a control command that carries a text value instead of a float. After the 11 zero bytes
 * of the controller name and the password field, it writes the device id from getDeviceId() as a
 * 2-byte short, the channel id as a 4-byte int, then the string bytes. The string has no length
 * prefix or terminator, so it runs to the end of the body.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ControlStringRequest extends Message {
    private static final String PASSWORD = "123456  ";

    private int controlChannelId;
    private String value;

    /**
     * This constructor leaves controlChannelId at 0 and value null.
     */
    public ControlStringRequest(MessageHeader header) {
        super(header);
    }

    public ControlStringRequest(int cscId, int deviceId, int deviceTypeId, int controlChannelId, String value) {
        super(MessageType.ControlStringRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        this.controlChannelId = controlChannelId;
        this.value = value;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();
        byte[] controllerName = new byte[11];

        body.writeBytes(controllerName);
        body.writeBytes(MessageHelper.controlPassword(PASSWORD).getBytes());
        body.writeShort(getDeviceId());
        body.writeInt(controlChannelId);
        // getBytes() with no argument uses the platform default charset.
        body.writeBytes(this.value.getBytes());

        return body;
    }
}
