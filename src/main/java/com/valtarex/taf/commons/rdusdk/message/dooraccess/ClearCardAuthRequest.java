/*
 * Builds a request that clears card authorizations for one door; the body is just the door number
 * as a 16-bit value, and the header carries the given device id and type.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ClearCardAuthRequest extends Message {
    private static final int BODY_SIZE = 2;
    private int doorNo;

    public ClearCardAuthRequest(int cscId, int deviceId, int deviceTypeId, int doorNo) {
        super(MessageType.ClearCardAuthRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        this.doorNo = doorNo;
    }


    /**
     * Leaves doorNo at its default of 0, so the body encodes door 0.
     */
    public ClearCardAuthRequest(int cscId, int deviceId, int deviceTypeId) {
        super(MessageType.ClearCardAuthRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer(BODY_SIZE);
        body.writeShort(this.doorNo);
        return  body;
    }
}
