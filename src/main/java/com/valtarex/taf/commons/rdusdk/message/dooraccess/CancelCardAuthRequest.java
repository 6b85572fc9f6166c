/*
 * Builds a request that cancels a card's authorization on one door; its body is a 16-bit door
 * number followed by the card number bytes.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class CancelCardAuthRequest extends Message {
    private static final int BODY_SIZE = 12;
    private int doorNo;
    private String cardNo;

    public CancelCardAuthRequest(int cscId, int deviceId, int deviceTypeId, int doorNo, String cardNo) {
        super(MessageType.CancelCardAuthRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);
        this.doorNo = doorNo;
        this.cardNo = cardNo;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer(BODY_SIZE);
        body.writeShort(this.doorNo);
        body.writeBytes(formatCardNo(this.cardNo + "0"));
        return  body;
    }

    /**
     * Appends "0" and then zeroes index 10, so "1234567890" becomes 11 bytes ending in 0; a number
     * shorter than 10 bytes throws, since index 10 is out of range.
     */
    private byte[] formatCardNo(String cardNo) {
        byte[] dataOut = cardNo.getBytes();
        dataOut[10] = 0;
        return dataOut;
    }
}
