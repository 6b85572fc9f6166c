/*
 * Maps entrance log record codes to constants; names such as Remark41 carry their hex code.
 * Undefined holds -1, which lies outside the byte codes. It is also the fallback for gaps in the
 * codes, such as 0x04.
 */
package com.valtarex.taf.commons.rdusdk.enums;

/**
 * 记录类型
 */
public enum RemarkType {

    /**
     * 未定义
     */
    Undefined(-1),

    /**
     * 有效卡进出
     */
    ValidCard(0x00),

    /**
     * 群组无密码进出
     */
    UserNoPassword(0x01),

    /**
     * 远程开启
     */
    RemoteOpen(0x02),

    /**
     * 手动开启(室外)
     */
    ManualOutdoor(0x03),

    /**
     * 门禁告警
     */
    Alarm(0x05),

    /**
     * 模块重启
     */
    Reboot(0x06),

    /**
     * 开门期间进行配置修改
     */
    ParameterModified(0x07),

    /**
     * 无效卡进出
     */
    InvalidCard(0x08),

    /**
     * 过期卡进出
     */
    ExpiredCard(0x09),

    /**
     * 无权限
     */
    PermissionDenied(0x0A),

    /**
     * 无权限--M3
     */
    PermissionDeniedM3(0x10),

    /**
     * 实时时钟调时
     */
    Remark22(0x22),

    /**
     * ssh登录
     */
    Remark40(0x40),

    /**
     * ssh连续登录失败，用户名
     */
    Remark41(0x41),

    /**
     * ssh连续登录失败，IP地址
     */
    Remark42(0x42),

    /**
     * ssh连续登录失败，被封锁
     */
    Remark43(0x43),

    /**
     * ssh退出登录
     */
    Remark44(0x44),

    /**
     * 远程开门记录
     */
    Remark60(0x60),

    /**
     * 臻云成功开门
     */
    Remark61(0x61),

    /**
     * 臻云操作用户不存在
     */
    Remark62(0x62),

    /**
     * 远程开门时间组不允许
     */
    Remark63(0x63),

    /**
     * 人脸有效进出
     */
    Remark70(0x70),

    /**
     * 密码有效进出
     */
    Remark71(0x71),

    /**
     * 指纹开门
     */
    Remark72(0x72);

    private int index;

    RemarkType(int index) {
        this.index = index;
    }

    /**
     * Scans the constants in turn. Code 0x10 matches PermissionDeniedM3 but is returned as
     * PermissionDenied, so both codes decode to one constant and this method never returns
     * PermissionDeniedM3. Example: valueOf(0x10) gives PermissionDenied, whose getIndex is 0x0A,
     * so re-encoding yields 0x0A rather than 0x10.
     */
    public static RemarkType valueOf(int index) {
        for (RemarkType t : RemarkType.values()) {
            if (t.getIndex() == index) {
                return index == PermissionDeniedM3.getIndex() ? PermissionDenied : t;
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
