/*
 * Renders a delete-fingerprint command that carries the user number and the finger index as
 * separate hex fields instead of the combined slot.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200;

public class DeleteJ2ZFingerprintPayload extends PayloadBase{
    private int networkId;
    private int fingerprintIndex;
    private int userNo;

    public DeleteJ2ZFingerprintPayload(int networkId, int userNo, int index) {
        this.networkId = networkId;
        this.fingerprintIndex = index;
        this.userNo =  userNo;
    }

    @Override
    public String toString() {
        return getCommandHeader(this.networkId) + convertUserNo(this.userNo) + convertFingerIndex(fingerprintIndex);
    }
    
    @Override
    public String convertFingerIndex(int fingerIndex) {
        return String.format("%02X", fingerIndex);
    }
    
    public String convertUserNo(int userNo) {
        // Gives eight uppercase hex digits, so 300 gives "0000012C".
        return String.format("%08X", userNo);
    }
}
