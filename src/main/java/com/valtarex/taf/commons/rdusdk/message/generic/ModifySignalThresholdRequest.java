/*
 * Builds a request carrying per-signal storage settings. encodeBody writes a fixed controller-name
 * and password prefix, then the header device id twice, then the policy list.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

public class ModifySignalThresholdRequest extends Message {
    public final static String PASSWORD = "123456  ";
    /**
     * Sent in place of the count when the policy list is empty, so the receiver sees -1 instead of
     * 0 and no entries follow.
     */
    public final static int NOSIGNAL = -1;

    private List<SignalStoragePolicy> policies;

    public ModifySignalThresholdRequest(int cscId,
                                        int deviceId,
                                        int deviceTypeId,
                                        List<SignalStoragePolicy> policies) {
        super(MessageType.ModifySignalThresholdRequest, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        this.policies = policies;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();
        // Eleven zero bytes, followed by the password bytes in the platform default charset.
        byte[] controllerName = new byte[11];
        body.writeBytes(controllerName);
        // getBytes without an argument uses the platform default charset, so this field's byte
        // count follows the JVM default.
        body.writeBytes(MessageHelper.controlPassword(PASSWORD).getBytes());
        // The same header device id is written as 2 bytes and then as 4 bytes.
        body.writeShort(header.getDeviceId());
        body.writeInt(header.getDeviceId());
        int size = policies.size();
        if (size > 0) {
            body.writeInt(size);
            for (int i = 0; i < size; i++) {
                // Each entry is 9 bytes: a 4-byte signal id, a 1-byte saved flag and a 4-byte
                // float threshold; for example, two policies add 4 + 18 = 22 bytes after the
                // prefix.
                SignalStoragePolicy policy = policies.get(i);
                body.writeInt(policy.getSignalId());
                body.writeBoolean(policy.isSaved());
                body.writeFloat(policy.getThreshold());
            }
        } else {
            body.writeInt(NOSIGNAL);
        }
        return body;
    }
}
