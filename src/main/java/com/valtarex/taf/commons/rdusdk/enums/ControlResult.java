/*
 * Maps numeric control result codes to constants and back; the codes 0 to 5 and 255 each have one
 * constant.
 */
package com.valtarex.taf.commons.rdusdk.enums;

/**
 * 信号控制结果
 */
public enum ControlResult {
    /**
     * 0:成功
     */
    Success(0),

    /**
     * 1:无应答
     */
    NoReply(1),

    /**
     * 2:设备通信失败
     */
    DeviceCommunicationFailure(2),

    /**
     * 3:超出范围
     */
    OutOfRange(3),

    /**
     * 4:网络故障
     */
    NetworkFailure(4),

    /**
     * 5:无权限
     */
    NoPermission(5),

    /**
     * 255:未定义
     */
    Undefined(255);

    private int index;

    ControlResult(int index) {
        this.index = index;
    }

    /**
     * Scans all seven constants in turn, so any unlisted code, such as 6, returns Undefined
     * instead of throwing. This int overload sits beside the generated valueOf(String), which
     * still throws on unknown names.
     */
    public static ControlResult valueOf(int index) {
        for (ControlResult t : ControlResult.values()) {
            if (t.getIndex() == index)
                return t;
        }
        return Undefined;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return name();
    }
}
