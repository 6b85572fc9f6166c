/*
 * Shared string helpers for the door-access payloads, whose toString methods concatenate this
 * header with hex fields.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200;

public abstract class PayloadBase {
    /**
     * networkId is written in lowercase hex with no padding, so 26 gives "00001a,1a,".
     */
    protected String getCommandHeader(int networkId) {
        // 0000 {network id} , {network id} ,
        return "0000" + Long.toHexString(networkId) + "," + Long.toHexString(networkId) + ",";
    }
    
    /**
     * Pads to four hex digits and swaps the two byte pairs: 300 gives "012C" and then "2C01". A
     * value above 0xFFFF gets no padding, and only its first four digits are kept and reordered.
     */
    protected String convertFingerIndex(int fingerIndex) {
        String padded = "";
    	String hex = Integer.toHexString(fingerIndex);
    	for (int i = 4; i > hex.length(); i--) {
            padded = padded + '0';
        }
        padded = padded + hex;
        String result = padded.substring(2,4) + padded.substring(0,2);
        return result.toUpperCase();
    }

    protected String convertToHex(int userId){
    	String result = "";
    	String hex = Long.toHexString(userId);
    	for (int i = 10; i > hex.length(); i--) {
            result = result + '0';
        }
        result = result + hex;
        return result.toUpperCase();
    }
    
    /**
     * User 12 with finger 2 gives 122. Finger indexes 0–9 stay distinct; index 10 of user 12
     * equals index 0 of user 13.
     */
    protected static int createFingerprintIndex(int userNo, int index) {
        return userNo * 10 + index;
    }
}
