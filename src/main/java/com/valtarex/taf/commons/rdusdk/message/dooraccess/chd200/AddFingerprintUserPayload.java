/*
 * Builds the body of an add-fingerprint-user command and renders it, after the shared header from
 * PayloadBase, as one uppercase hex string. The constructor derives three fingerprint slots from
 * the user number through createFingerprintIndex. serialize writes the user number, the three
 * slots, the password, filler and the card number into a fresh Netty buffer, and toString turns
 * that buffer into hex.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200;

import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class AddFingerprintUserPayload extends PayloadBase{

    protected static final int MESSAGE_TYPE_LENGTH = 2;
    private static final int INFO_LENGTH = 34;
    private static final int FILLER = 0xFFFF;
    private int userNo;
    private int firstFingerprint;
    private int secondFingerprint;
    private int thirdFingerprint;
    private String password;
    private String cardNo;
    private int networkId;

    public AddFingerprintUserPayload(int userNo, String password, String cardNo, int networkId){
    	this.userNo = userNo;
    	// For userNo 12 the three slots are 120, 121 and 122.
    	this.firstFingerprint = createFingerprintIndex(userNo, 0);
    	this.secondFingerprint = createFingerprintIndex(userNo, 1);
    	this.thirdFingerprint = createFingerprintIndex(userNo, 2);
    	
    	this.password = password;
    	this.cardNo = cardNo;
    	this.networkId = networkId;
    }
    
    public ByteBuf serialize(){
    	
    	ByteBuf body = Unpooled.buffer();
    	
    	// The user number is zero-padded to eight decimal digits before BCD conversion, so 12
    	// becomes "00000012".
    	body.writeBytes(MessageHelper.decimalString2BcdBytes(String.format("%08d", this.userNo)));
    	
    	// Each slot is written as two little-endian bytes, so only its low 16 bits survive; slot
    	// 120 becomes 0x78 0x00.
    	body.writeShortLE(this.firstFingerprint);
    	body.writeShortLE(this.secondFingerprint);
    	body.writeShortLE(this.thirdFingerprint);
    	
    	body.writeBytes(MessageHelper.decimalString2BcdBytes(this.password));
        
    	// Nine big-endian 0xFFFF shorts give 18 bytes that are all 0xFF.
    	for(int i = 0; i < 9; i++){
    		body.writeShort(FILLER);
    	}
    	
    	body.writeBytes(MessageHelper.decimalCardNo2Bytes(this.cardNo, 4));
    	
    	return body;
    }

    @Override
    public String toString() {
        // serialize runs again on every call, building a new buffer each time, and spaces are
        // stripped from the hex.
        return getCommandHeader(this.networkId) + MessageHelper.bytes2HexString(serialize()).replaceAll(" ", "").toUpperCase();
    }
}
