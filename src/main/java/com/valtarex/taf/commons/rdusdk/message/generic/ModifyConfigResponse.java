/*
 * Decodes a modify-config reply whose body is one 4-byte result code mapped through
 * ResultFlag.valueOf; resultFlag stays Undefined until decodeBody runs.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.enums.ResultFlag;

import io.netty.buffer.ByteBuf;

public class ModifyConfigResponse extends Response {
    private ResultFlag resultFlag = ResultFlag.Undefined;

    public ResultFlag getResultFlag() {
        return resultFlag;
    }

    public ModifyConfigResponse() {
        super(MessageType.ModifyConfigResponse);
    }

    public ModifyConfigResponse(MessageHeader messageHeader) {
        super(messageHeader);
    }

    @Override
    public void decodeBody(ByteBuf buffer){
        // 控制结果
        resultFlag = ResultFlag.valueOf(buffer.readInt());
    }
}
