/*
 * Ties each message group to its numeric code on the wire, and looks a group up again from its
 * code.
 */
package com.valtarex.taf.commons.rdusdk.message;

public enum MessageGroup {

    Rtn(0), // Response
    Auth(0x48),
    Set(0x49),
    Get(0x4A),
    Up(0x80);

    private int index;
    MessageGroup(int index){
        this.index = index;
    }

    /**
     * Scans the groups in declaration order; a code that matches none, such as 0x50, returns Auth,
     * never null.
     */
    public static MessageGroup valueOf(int index) {
        for (MessageGroup t : MessageGroup.values()){
            if(t.getIndex()==index) {
                return t;
            }
        }
        return Auth;
    }

    public String getName() {
        return this.name();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return this.name();
    }
}
