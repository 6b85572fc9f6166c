/*
 * Renders a delete-fingerprint-user command as the header, a mode code, then eight hex digits of
 * the user number.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200;

public class DeleteFingerprintUserPayload extends PayloadBase{
	
    private int networkId;
    private int userNo;
    private final String ALL = "0200";
    private final String SPECIFIC = "0100";
    private String mode = SPECIFIC;

    public DeleteFingerprintUserPayload(int networkId, int userNo) {
        this.networkId = networkId;
        this.userNo = userNo;
    }
    
    /**
     * This constructor selects mode "0200" and leaves userNo at 0, so the user field is all zeros.
     */
    public DeleteFingerprintUserPayload(int networkId) {
        this.networkId = networkId;
        mode = ALL;
    }

    @Override
    public String toString() {
        // convertToHex pads to ten digits and substring(2, 10) keeps the last eight; 300 gives
        // "000000012C" and then "0000012C".
        return getCommandHeader(this.networkId) + mode + convertToHex(this.userNo).substring(2, 10);
    }
}
