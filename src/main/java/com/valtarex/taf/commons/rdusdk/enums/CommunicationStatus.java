/*
 * Three communication states as plain constants, with no codes or lookup.
 */
package com.valtarex.taf.commons.rdusdk.enums;

public enum CommunicationStatus {
    Normal,
    NotCommunicating,
    Undefined
}
