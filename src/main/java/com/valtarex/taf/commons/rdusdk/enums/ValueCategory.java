/*
 * Four value categories as plain constants, with no codes or lookup.
 */
package com.valtarex.taf.commons.rdusdk.enums;

public enum ValueCategory {
    Enumeration,
    Text,
    Numeric,
    Integer;

}
