/*
 * Maps the registration result codes 0, 1, 2 and 255 to constants.
 */
package com.valtarex.taf.commons.rdusdk.enums;

public enum RegisterResult {
    Success(0),
    Busy(1),
    NoAccess(2),
    NetworkException(255);

    private int index;

    RegisterResult(int index) {
        this.index = index;
    }

    /**
     * Unknown codes fall back to NetworkException, so a reply code of 3 decodes the same as a real
     * 255.
     */
    public static RegisterResult valueOf(int index) {
        for (RegisterResult t : RegisterResult.values()) {
            if (t.getIndex() == index)
                return t;
        }
        return NetworkException;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return name();
    }
}
