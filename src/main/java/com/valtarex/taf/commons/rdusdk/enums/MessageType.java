/*
 * Maps 32-bit protocol message codes to constants and back. The second byte groups the codes, for
 * example 0x02xx for realtime signals and 0x09xx for card and entrance messages. Most replies are
 * the request code plus one, such as 0x0201 and 0x0202, but RealtimeAlarmReport 0x0601 pairs with
 * RealtimeAlarmAck 0x0604, and NameReportRequest 0x0603 pairs with 0x0606. Several requests, such
 * as TimeScopeRequest 0xF1E1 and EnableDoorAccessMenuRequest 0x0913, have no reply constant.
 */
package com.valtarex.taf.commons.rdusdk.enums;

/**
 * 消息类型
 */
public enum MessageType {

    /**
     * 未定义
     */
    Undefined(0x00000000),

    /**
     * 注册请求
     */
    RegisterRequest(0x00000101),

    /**
     * 注册回复
     */
    RegisterResponse(0x00000102),

    /**
     * Token请求
     */
    TokenRequest(0x00000105),

    /**
     * Token回复
     */
    TokenResponse(0x00000106),

    /**
     * 实时信号查询请求
     */
    RealtimeSignalRequest(0x00000201),

    /**
     * 实时信号查询回复
     */
    RealtimeSignalResponse(0x00000202),

    /**
     * 实时信号批量查询请求
     */
    RealtimeSignalBatchRequest(0x00000203),

    /**
     * 实时信号批量查询回复
     */
    RealtimeSignalBatchResponse(0x00000204),

    /**
     * 千里眼请求
     */
    TimeScopeRequest(0x0000F1E1),

    /**
     * 时间分组码
     */
    TimeGroupRequest(0x00000282),

    /**
     * 指纹码
     */
    FingerRequest(0x00000284),

    /**
     * 历史告警查询请求
     */
    HistoricalAlarmRequest(0x00000801),

    /**
     * 历史告警查询回复
     */
    HistoricalAlarmResponse(0x00000802),

    /**
     * 实时告警查询请求
     */
    RealtimeAlarmRequest(0x00000803),

    /**
     * 实时告警查询回复
     */
    RealtimeAlarmResponse(0x00000804),

    /**
     * 实时告警上报请求
     */
    RealtimeAlarmReport(0x00000601),

    /**
     * 实时告警上报确认
     */
    RealtimeAlarmAck(0x00000604),

    /**
     * 设备控制请求
     */
    ControlRequest(0x00000301),

    /**
     * 设备控制回复
     */
    ControlResponse(0x00000302),

    /**
     * 遥调控制定值请求
     */
    ControlStringRequest(0x00000303),

    /**
     * 修改采样库存储时间间隔
     */
    ModifyStorageIntervalRequest(0x00000305),

    /**
     * 修改采样库存储时间间隔回复
     */
    ModifyStorageIntervalResponse(0x00000306),

    /**
     * 修改信号阈值请求
     */
    ModifySignalThresholdRequest(0x00000307),

    /**
     * 修改信号阈值回复
     */
    ModifySignalThresholdResponse(0x00000308),

    /**
     * 历史数据查询请求
     */
    HistoricalSignalRequest(0x00000401),

    /**
     * 历史数据查询回复
     */
    HistoricalSignalResponse(0x00000402),

    /**
     * 历史数据批量查询请求
     */
    HistoricalSignalBatchRequest(0x00000407),

    /**
     * 历史数据批量查询回复
     */
    HistoricalSignalBatchResponse(0x00000408),

    /**
     * 设备及信号名称上报请求
     */
    NameReportRequest(0x00000603),

    /**
     * 设备及信号名称上报回复
     */
    NameReportResponse(0x00000606),

    /**
     * 设备信息查询请求
     */
    DeviceRequest(0x00000701),

    /**
     * 设备信息查询回复
     */
    DeviceResponse(0x00000702),

    /**
     * 信号配置信息查询请求
     */
    SignalConfigRequest(0x00000703),

    /**
     * 信号配置信息查询回复
     */
    SignalConfigResponse(0x00000704),

    /**
     * 修改配置请求
     */
    ModifyConfigRequest(0x00000705),

    /**
     * 修改配置回复
     */
    ModifyConfigResponse(0x00000706),

    /**
     * 刷卡登录请求
     */
    CardAuthRequest(0x00000909),

    /**
     * 刷卡登录回复
     */
    CardAuthResponse(0x0000090A),

    /**
     * 取消刷卡登陆请求
     */
    CancelCardAuthRequest(0x0000090B),

    /**
     * 取消刷卡登陆回复
     */
    CancelCardAuthResponse(0x0000090C),

    /**
     * 清除刷卡登陆请求
     */
    ClearCardAuthRequest(0x0000090D),

    /**
     * 清除刷卡登陆回复
     */
    ClearCardAuthResponse(0x0000090E),

    /**
     * 进出记录上报请求
     */
    EntranceLogReport(0x00000901),

    /**
     * 进出记录上报确认
     */
    EntranceLogAck(0x00000902),

    /**
     * 进出记录查询请求
     */
    EntranceLogRequest(0x00000903),

    /**
     * 进出记录查询回复
     */
    EntranceLogResponse(0x00000904),

    /**
     * 设置启用门禁菜单
     */
    EnableDoorAccessMenuRequest(0x00000913),;

    /**
     * Protocol code of the constant; all the codes are distinct, so valueOf maps each one back to
     * exactly one constant.
     */
    private int index;

    MessageType(int index) {
        this.index = index;
    }

    /**
     * Scans every constant on each call. A code with no constant, such as 0x0304 between
     * ControlStringRequest and ModifyStorageIntervalRequest, returns Undefined, the same constant
     * that code 0 returns.
     */
    public static MessageType valueOf(int index) {
        for (MessageType t : MessageType.values()) {
            if (t.getIndex() == index) {
                return t;
            }

        }
        return Undefined;
    }

    /**
     * Returns the protocol code, which differs from ordinal(): RegisterRequest has ordinal 1 but
     * code 0x0101.
     */
    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // Prints the constant name, so logs show RealtimeSignalRequest rather than 0x0201.
        return name();
    }
}
