/*
 * Sends a card authorization request that matches its parent except the password: it goes out with
 * "0000" appended and nothing zeroed, so "1234" becomes the 8 ASCII bytes "12340000" and an empty
 * password becomes "0000".
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import java.time.LocalDate;

public class J5CardAuthRequest extends CardAuthRequest {
    public J5CardAuthRequest(int cscId, int deviceId, int deviceTypeId, int userNo, LocalDate expirationDate,
        int doorNo, byte[] accessLevels, String cardNo, String password) {
        super(cscId, deviceId, deviceTypeId, userNo, expirationDate, doorNo, accessLevels, cardNo, password);
    }

    @Override
    protected byte[] formatPassword(String password) {
        return password.getBytes();
    }
}
