/*
 * Maps access time-group codes to constants and builds a four-byte access-level array for each
 * group.
 */
package com.valtarex.taf.commons.rdusdk.enums;

/**
 * 预设的时间组
 */
public enum TimeGroupType {

    /**
     * 永久
     */
    Group0(0x0),

    /**
     * 用户定义1
     */
    Group1(0x01),

    /**
     * 用户定义2
     */
    Group2(0x02),

    /**
     * 用户定义3
     */
    Group3(0x03),

    /**
     * 用户定义4
     */
    Group4(0x04),
    /**
     * 常开
     */
    ALWAYS_OPEN(0x06),
    /**
     * 组密码
     */
    GROUP_PASSWORD(0x07),
    /**
     * 监测模块关门记录
     */
    INFRARED_MONITOR(0x09);

    private int index;

    TimeGroupType(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }

    @Override
    public String toString() {
        return name();
    }

    /**
     * Code 0 and any unlisted value, such as 5 or 8, fall through the switch to Group0.
     */
    public static TimeGroupType valueOf(int index) {
        switch (index) {
            case 0x01:
                return Group1;
            case 0x02:
                return Group2;
            case 0x3:
                return Group3;
            case 0x4:
                return Group4;
            case 0x06:
                return ALWAYS_OPEN;
            case 0x07:
                return GROUP_PASSWORD;
            case 0x09:
                return INFRARED_MONITOR;
        }
        return Group0;
    }

    public byte[] getAccessLevels() {
        byte[] dataOut;

        if (index == 0)
            dataOut = new byte[]{1, 0, 0, 0};
        else {
            // index - 1 is appended in decimal and the string is parsed as hex: Group1 gives "40",
            // which is 0x40 or 64; ALWAYS_OPEN (6) gives "45", which is 0x45 or 69;
            // INFRARED_MONITOR (9) gives 0x48.
            int accessLevel = Integer.parseInt("4" + (index - 1), 16);
            // The level fills the first three bytes and the last byte is 1; Group0 instead gets 1
            // followed by three zeros.
            dataOut = new byte[]{(byte) accessLevel, (byte) accessLevel, (byte) accessLevel, 1};
        }

        return dataOut;
    }
}
