package com.valtarex.taf.commons.rdusdk.message.generic;

import java.util.ArrayList;
import java.util.List;

public class DeviceParameter {
    /**
     * signalCount starts at ALL_SIGNAL. The returned list is the field itself, so callers add to
     * it directly; once they do, the count is the list's size.
     */
    public static final int ALL_SIGNAL = -1;

    private int deviceId;
    private int signalCount;
    private final List<RealtimeSignalParameter> realtimeSignalParameters;

    public int getSignalCount() {
        return realtimeSignalParameters.isEmpty() ? signalCount : realtimeSignalParameters.size();
    }

    public int getDeviceId() {
        return deviceId;
    }

    public List<RealtimeSignalParameter> getRealtimeSignalParameters() {
        return realtimeSignalParameters;
    }

    public DeviceParameter(int deviceId) {
        this.deviceId = deviceId;
        realtimeSignalParameters = new ArrayList<>();
        signalCount = ALL_SIGNAL;
    }
}
