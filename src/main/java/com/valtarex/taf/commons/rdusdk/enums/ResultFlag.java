/*
 * Maps result flag 0 to Success and 1 to Failed; 255 and every other code, such as 2, decode to
 * Undefined.
 */
package com.valtarex.taf.commons.rdusdk.enums;

public enum ResultFlag {
    Success(0),
    Failed(1),
    Undefined(255);

    private int index;

    ResultFlag(int index) {
        this.index = index;
    }

    public static ResultFlag valueOf(int index) {
        for (ResultFlag t : ResultFlag.values()) {
            if (t.getIndex() == index)
                return t;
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
