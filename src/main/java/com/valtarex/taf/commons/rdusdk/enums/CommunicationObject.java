/*
 * Four communication targets as plain constants, with no codes or lookup.
 */
package com.valtarex.taf.commons.rdusdk.enums;

public enum CommunicationObject {
    ENGINE,
    GENERAL_DEVICE,
    ENV_DEVICE,
    ALL_ENV_DEVICE
}
