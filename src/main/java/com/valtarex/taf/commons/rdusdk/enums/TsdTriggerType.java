/*
 * Two trigger kinds, HOUR and THRESHOLD, as plain constants with no lookup.
 */
package com.valtarex.taf.commons.rdusdk.enums;

public enum TsdTriggerType {
    HOUR,
    THRESHOLD;
}
