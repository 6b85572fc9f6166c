/*
 * Renders a delete-fingerprint command as the shared header followed by the slot number, turned
 * into byte-swapped hex by convertFingerIndex. The second constructor combines a user number and
 * finger index as userNo * 10 + index.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200;

public class DeleteFingerprintPayload extends PayloadBase{
    private int networkId;
    private int fingerprintIndex;

    public DeleteFingerprintPayload(int networkId, int fingerprintIndex) {
        this.networkId = networkId;
        this.fingerprintIndex = fingerprintIndex;
    }
    
    public DeleteFingerprintPayload(int networkId, int userNo, int index) {
        this(networkId, createFingerprintIndex(userNo, index));
    }

    @Override
    public String toString() {
        return getCommandHeader(this.networkId) + convertFingerIndex(fingerprintIndex);
    }
}
