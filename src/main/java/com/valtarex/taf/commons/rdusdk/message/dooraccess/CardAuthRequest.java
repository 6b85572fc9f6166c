/*
 * Builds a request that grants a card access; its body packs the user, expiry date, door, access
 * levels, password and card number, and subclasses can change only the password layout, through
 * formatPassword.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.time.LocalDate;

public class CardAuthRequest extends Message {
    private int userNo;
    private LocalDate expirationDate;
    private int doorNo;
    private byte[] accessLevels;
    private String cardNo;
    private String password;

    public CardAuthRequest(int cscId, int deviceId, int deviceTypeId, int userNo, LocalDate expirationDate, int doorNo, byte[] accessLevels, String cardNo, String password) {
        super(MessageType.CardAuthRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);
        this.userNo = userNo;
        this.expirationDate = expirationDate;
        this.doorNo = doorNo;
        this.accessLevels = accessLevels;
        this.cardNo = cardNo;
        this.password = password;
    }

    @Override
    public ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();
        body.writeInt(this.userNo);
        body.writeShort(this.expirationDate.getYear());
        // The month is sent zero-based, so March goes out as 2, while the day stays one-based.
        body.writeByte(this.expirationDate.getMonthValue() - 1);
        body.writeByte(this.expirationDate.getDayOfMonth());
        body.writeShort(this.doorNo);
        body.writeBytes(this.accessLevels);
        body.writeBytes(formatPassword(this.password + "0000"));
        body.writeBytes(this.cardNo.getBytes());
        return body;
    }

    /**
     * Receives the password with "0000" already appended and zeroes index 4, so "1234" becomes the
     * bytes '1','2','3','4',0,'0','0','0'; an empty password gives only 4 bytes and throws.
     */
    protected byte[] formatPassword(String password) {
        byte[] dataOut = password.getBytes();
        dataOut[4]= 0;
        return dataOut;
    }
}
