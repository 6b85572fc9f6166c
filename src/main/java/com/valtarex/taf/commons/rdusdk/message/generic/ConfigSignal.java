/*
 * Holds one signal's configuration parsed from a "~"-separated list of NAME=value pairs.
 * deserialize splits the text and hands each non-empty pair to parseField, which sets the matching
 * field; VALUE_TYPE goes through parseValue. deserialize then forces communication-status signals
 * hidden. The constructor gives string and array fields empty defaults, so fields that are never
 * set are not null. getMin and getMax clamp bounds to ±1e6, and toString renders JSON through
 * MessageHelper.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.SignalType;
import com.valtarex.taf.commons.rdusdk.enums.ValueCategory;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

public class ConfigSignal {
    /**
     * Used as clamps for the parsed MIN and MAX values.
     */
    private static final float MIN_VALUE = -1e6F;
    private static final float MAX_VALUE = 1e6F;
    private static final String COMMUNICATION_STATUS = "通信状态";
    private static final String UPS_COMMUNICATION_STATUS = "UPS通信状态";
    private static final String NA_VALUE = "NA";
    private int id;
    private int displayIndex;
    private int controlChannelId;
    private int alarmSeverity;
    private String name;
    private String englishName;
    private String unit;
    private SignalType signalType;
    private boolean isVisible;
    private float min;
    private float max;
    private float value;
    private float threshold;
    private ValueCategory valueCategory;
    private String[] enumValues;
    private String[] englishEnumValues;

    public String[] getEnglishEnumValue() {
        return englishEnumValues;
    }

    public String[] getEnumValue() {
        return enumValues;
    }

    public ValueCategory getValueCategory() {
        return valueCategory;
    }

    public float getThreshold() {
        return threshold;
    }

    public float getMin() {
        // A MIN of -5e7 is returned as -1e6; an unset MIN stays 0.
        return Math.max(min, MIN_VALUE);
    }

    public float getMax() {
        return Math.min(max, MAX_VALUE);
    }

    public float getValue() {
        return value;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getUnit() {
        return unit;
    }

    public int getControlChannelId() {
        return controlChannelId;
    }

    public int getAlarmSeverity() {
        return alarmSeverity;
    }

    public SignalType getSignalType() {
        return signalType;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Defaults that hold until deserialize overwrites them: Text category, Sample type and empty
     * names, unit and enum arrays.
     */
    public ConfigSignal() {
        name = "";
        englishName = "";
        unit = "";
        valueCategory = ValueCategory.Text;
        signalType = SignalType.Sample;
        enumValues = new String[0];
        englishEnumValues = new String[0];
    }

    public void deserialize(String buffer) {
        String[] properties = buffer.split("~");

        for (String property : properties) {
            // A pair without "=" or whose value contains a second "=" does not split into exactly
            // two parts and is dropped. Empty values are skipped, so the field keeps its earlier
            // value.
            String[] nameValuePair = property.split("=");

            if(nameValuePair.length == 2){
                String propertyValue = nameValuePair[1].trim();
                if (!propertyValue.isEmpty()) {
                    parseField(nameValuePair[0].trim(), propertyValue);
                }
            }
        }

        // This runs after every pair has been read, so it sees the final name whatever the
        // position of ISVISIBLE.
        forceCommunicationStatusInvisible();
    }

    private void parseField(String propertyName, String propertyValue) {
        // Keys are matched case-insensitively, and unknown keys are ignored. A malformed number
        // throws NumberFormatException out of deserialize, leaving the fields parsed before it
        // set.
        switch (propertyName.toUpperCase()) {
            case "SIG_TYPE":
                signalType = SignalType.valueOf(Integer.parseInt(propertyValue));
                break;

            case "SIG_ID":
                id = Integer.parseInt(propertyValue);
                break;

            case "SIG_NAME":
                name = propertyValue;
                break;

            case "SIG_NAME_EN":
                englishName = propertyValue;
                break;

            case "SIG_VALUE":
                value = Float.parseFloat(propertyValue);
                break;

            case "SIG_UNIT":
                // A unit of "NA" is stored as an empty string.
                unit = propertyValue.equals(NA_VALUE) ? "" : propertyValue;
                break;

            case "ALARM_LEVEL":
                alarmSeverity = Integer.parseInt(propertyValue);
                break;

            case "MIN":
                min = Float.parseFloat(propertyValue);
                break;

            case "MAX":
                max = Float.parseFloat(propertyValue);
                break;

            case "THRESHOLD":
                threshold = Float.parseFloat(propertyValue);
                break;

            case "VALUE_TYPE":
                parseValue(propertyValue);
                break;

            case "VISIBLE_SERIAL":
                displayIndex = Integer.parseInt(propertyValue);
                break;

            case "ISVISIBLE":
                // Any positive integer means visible; 0 or a negative value hides the signal.
                isVisible = Integer.parseInt(propertyValue) > 0;
                break;

            case "CTRL_CHANNEL":
                controlChannelId = Integer.parseInt(propertyValue);
                break;

            case "SIG_CHANNEL":
            case "FORMAT":
            default:
                break;
        }
    }

    private void parseValue(String value) {
        // Only the first character decides the category. A leading 0 or a digit from 6 to 9 leaves
        // the category unchanged (Text by default).
        int valueType = Integer.parseInt(value.substring(0, 1));

        // Enumeration values: local names in the first {...}, English names in the last {...}
        if (valueType == 5) {
            valueCategory = ValueCategory.Enumeration;
            // For "5{a,b}{x,y}" this takes the text from index 2 to the first '}' ("a,b") and the
            // text inside the last braces ("x,y"). With a single brace group, both arrays get the
            // same names.
            enumValues = value.substring(2, value.indexOf('}')).split(",");
            englishEnumValues = value.substring(value.lastIndexOf('{') + 1, value.lastIndexOf('}')).split(",");
        } else if (valueType >= 2 && valueType <= 4) {
            valueCategory = ValueCategory.Numeric;
        } else if (valueType == 1) {
            valueCategory = ValueCategory.Integer;
        }
    }

    private void forceCommunicationStatusInvisible() {
        // The name must equal one of the two constants exactly; the threshold is then also set to
        // 1.0.
        if (COMMUNICATION_STATUS.equals(name) || UPS_COMMUNICATION_STATUS.equals(name)) {
            isVisible = false;
            threshold = 1.0F;
        }
    }

    @Override
    public String toString() {
        return MessageHelper.toJsonString(this);
    }
}
