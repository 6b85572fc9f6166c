/*
 * Builds a request that turns the door access menu on or off, sent as a 16-bit 1 or 0; cscId is 0
 * and no device fields are set on the header.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnableDoorAccessMenuRequest extends Message {
    private static final int BODY_SIZE = 2;
    private boolean enable;

    public EnableDoorAccessMenuRequest(boolean enable) {
        super(MessageType.EnableDoorAccessMenuRequest, 0);

        this.enable = enable;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer(BODY_SIZE);
        body.writeShort(enable ? 1 : 0);
        return  body;
    }
}
