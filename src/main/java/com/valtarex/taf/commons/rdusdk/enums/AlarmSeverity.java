/*
 * Alarm severity levels decoded by declaration position: valueOf(2) gives Warning, and any index
 * outside 0 to 3 falls back to Custom.
 */
package com.valtarex.taf.commons.rdusdk.enums;

public enum AlarmSeverity {
    Custom,
    Information,
    Warning,
    Critical;

    public static AlarmSeverity valueOf(int index) {
        for (AlarmSeverity t : AlarmSeverity.values()) {
            if (t.ordinal() == index) {
                return t;
            }
        }
        return Custom;
    }
}
