package com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200;

public class SetFingerprintPayload extends PayloadBase{
    private int networkId;
    private int fingerprintIndex;
    private String fingerprintData;

    public SetFingerprintPayload(int networkId, int fingerprintIndex, String fingerprintData) {
        this.networkId = networkId;
        this.fingerprintIndex = fingerprintIndex;
        this.fingerprintData = fingerprintData;
    }
    
    /**
     * Uses the same combined index as the other payloads: userNo * 10 + index.
     */
    public SetFingerprintPayload(int networkId, int userNo, int index, String fingerprintData) {
        this(networkId, createFingerprintIndex(userNo, index), fingerprintData);
    }

    // index, data length in bytes (hex string length / 2), fixed 200, then the data itself
    @Override
    public String toString() {
        // The length counts bytes, so 1024 hex characters give 512 and then "0002", and 200 gives
        // "C800". An odd trailing character is not counted.
        return getCommandHeader(this.networkId) + convertFingerIndex(fingerprintIndex)  + convertFingerIndex(fingerprintData.length()/2) + convertFingerIndex(200) + "," + fingerprintData;
    }
}
