/*
 * Decodes the reply to a storage-interval change. Unlike ModifyConfigResponse, its body is a
 * single byte passed to ControlResult.valueOf; resultFlag stays Undefined until decodeBody runs.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.ControlResult;

import io.netty.buffer.ByteBuf;

public class ModifyStorageIntervalResponse extends Message {
    private ControlResult resultFlag = ControlResult.Undefined;

    public ControlResult getResultFlag() {
        return resultFlag;
    }

    public ModifyStorageIntervalResponse(MessageHeader header) {
        super(header);
    }

    @Override
    public void decodeBody(ByteBuf buffer) {

        // 控制结果
        resultFlag = ControlResult.valueOf(buffer.readByte());
    }
}
