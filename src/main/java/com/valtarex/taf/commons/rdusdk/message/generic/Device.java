/*
 * Holds one device record parsed from a "~"-separated string in a fixed order: id, type id, local
 * and English name, local and English position, driver version and type name. Only deserialize
 * sets the fields. Fewer than eight parts throws ArrayIndexOutOfBoundsException, and non-numeric
 * id fields throw NumberFormatException. toString renders JSON through MessageHelper.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

public class Device {
    private int id;
    private int typeId;
    private float driverVersion;
    private String name;
    private String englishName;
    private String position;
    private String englishPosition;
    private String typeName;

    public int getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getTypeName() {
        return typeName;
    }

    public float getDriverVersion() {
        return driverVersion;
    }

    public String getPosition() {
        return position;
    }

    public String getEnglishPosition() {
        return englishPosition;
    }

    public void deserialize(String buffer) {
        String[] split = buffer.split("~");
        id = Integer.parseInt(split[0]);
        typeId = Integer.parseInt(split[1]);
        name = split[2];
        englishName = split[3];
        position = split[4];
        englishPosition = split[5];
        // Only the first two characters of the version field are used, divided by ten, so "12"
        // becomes 1.2. A field shorter than two characters throws.
        String driverVersionStr = split[6].substring(0, 2);
        driverVersion = Float.parseFloat(driverVersionStr) / 10;
        // Removes every '+' and '?' from the type name.
        typeName = split[7].replaceAll("[+?]", "");
    }

    @Override
    public String toString() {
        return MessageHelper.toJsonString(this);
    }
}
