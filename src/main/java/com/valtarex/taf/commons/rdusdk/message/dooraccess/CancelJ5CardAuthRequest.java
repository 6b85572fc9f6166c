/*
 * Builds a cancel-authorization request whose door is fixed at 1 and whose card number goes out as
 * its raw bytes, with no zero appended.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class CancelJ5CardAuthRequest extends Message {

    private final String cardNo;

    public CancelJ5CardAuthRequest(int cscId, int deviceId, int deviceTypeId, String cardNo){
        super(MessageType.CancelCardAuthRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        this.cardNo = cardNo;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();
        // Any exception is printed and the partly written body is returned; with a null cardNo,
        // that is only the 2-byte door field.
        try {
            body.writeShort(1);
            body.writeBytes(this.cardNo.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body;
    }
}
