/*
 * Declares a class with no fields or methods.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

public class TimeScopeAndGroup {
}
