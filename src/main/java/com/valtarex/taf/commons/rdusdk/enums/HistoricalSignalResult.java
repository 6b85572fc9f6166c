/*
 * Maps history query result codes to constants. Code 4 has no constant, so valueOf(4) yields
 * Undefined, as does any other unlisted code.
 */
package com.valtarex.taf.commons.rdusdk.enums;

/**
 * 历史数据查询结果
 */
public enum HistoricalSignalResult {

    /**
     * 0:查询成功
     */
    Success(0),

    /**
     * 1:查询失败
     */
    Failed(1),

    /**
     * 2:无数据
     */
    NOData(2),

    /**
     * 3:网络故障
     */
    NetworkFailure(3),

    /**
     * 5:本段报文后续还有对于本查询的回复报文
     */
    Continued(5),

    /**
     * 255:未定义
     */
    Undefined(255),;

    private int index;

    HistoricalSignalResult(int index) {
        this.index = index;
    }

    /**
     * The scan returns the first constant whose code matches; the codes here are all distinct.
     */
    public static HistoricalSignalResult valueOf(int index) {
        for (HistoricalSignalResult t : HistoricalSignalResult.values()) {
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
