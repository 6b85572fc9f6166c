/*
 * Maps the door access result codes 0 to 4 and 255 to constants; getIndex gives the code back.
 */
package com.valtarex.taf.commons.rdusdk.enums;

/**
 * 门禁操作返回码
 */
public enum DoorAccessResult {

    /**
     * 0:开门操作成功
     */
    Success(0),

    /**
     * 1:开门操作无应答
     */
    NoReply(1),

    /**
     * 2:开门操作失败
     */
    Failed(2),

    /**
     * 3:门禁服务不可用
     */
    ServiceUnavailable(3),

    /**
     * 4:开门操作其他错误
     */
    Other(4),

    /**
     * 255:未定义
     */
    Undefined(255);

    private int index;

    DoorAccessResult(int index) {
        this.index = index;
    }

    /**
     * Any unlisted code, such as 9, returns Undefined. toString prints the constant name, not the
     * code.
     */
    public static DoorAccessResult valueOf(int index) {
        for (DoorAccessResult t : DoorAccessResult.values()) {
            if (t.getIndex() == index) {
                return t;
            }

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
