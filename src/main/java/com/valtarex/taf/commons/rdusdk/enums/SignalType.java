/*
 * Maps signal type codes 0 to 3 to constants; Undefined holds -1.
 */
package com.valtarex.taf.commons.rdusdk.enums;

/**
 * 信号类型
 */
public enum SignalType {

    /**
     * 未定义
     */
    Undefined(-1),

    /**
     * 采样
     */
    Sample(0),

    /**
     * 控制
     */
    Control(1),

    /**
     * 配置
     */
    Config(2),

    /**
     * 告警
     */
    Alarm(3);

    private int index;

    SignalType(int index) {
        this.index = index;
    }

    /**
     * Both -1 and any unlisted code, such as 4, return Undefined; THProgrammaticName.valueOf
     * branches on this type.
     */
    public static SignalType valueOf(int index) {
        for (SignalType t : SignalType.values()) {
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
