/*
 * Names temperature and humidity signals and resolves a numeric signal index plus a SignalType to
 * one of them. Indexes are split into bands of 63, and within a band the type picks the constant.
 * A band or type with no entry gives undefined.
 */
package com.valtarex.taf.commons.rdusdk.enums;

public enum THProgrammaticName {
    val_aux_tmp_sensorMeasure(SignalType.Sample),
    val_aux_hmd_sensorMeasure(SignalType.Sample),
    t_st_aux_environMonTempStatus(SignalType.Sample),
    t_st_aux_environMonHmdStatus(SignalType.Sample),
    st_ext_remCommStatus(SignalType.Sample),
    t_val_tmp_alarmHysteresis(SignalType.Config),
    t_val_sys_tmp_ambientHighThreshold(SignalType.Config),
    t_val_sys_tmp_ambientLowThreshold(SignalType.Config),
    t_val_hmd_alarmHysteresis(SignalType.Config),
    val_aux_hmd_snsrThrshldOvrAlrm(SignalType.Config),
    val_aux_hmd_snsrThrshldUnderAlrm(SignalType.Config),
    evt_aux_tmpSensorOver(SignalType.Alarm),
    evt_aux_tmpSensorUnder(SignalType.Alarm),
    evt_sys_tempSensorError(SignalType.Alarm),
    t_evt_aux_hmdSensorHighSustained(SignalType.Alarm),
    t_evt_aux_hmdSensorLowSustained(SignalType.Alarm),
    t_evt_sys_hmdSensorError(SignalType.Alarm),
    t_evt_app_deviceCommLost(SignalType.Alarm),

    undefined(SignalType.Undefined);

    /**
     * Width of each index band; seven bands cover the indexes 1 to 441.
     */
    public static final int PER_SIGNAL_COUNT = 63;

    private SignalType signalType;

    THProgrammaticName(SignalType signalType) {
        this.signalType = signalType;
    }

    /**
     * Example: index 70 with Config falls in the second band, 64 to 126, and returns
     * t_val_sys_tmp_ambientHighThreshold. Index 0, a negative index or one above 441 returns
     * undefined for every type.
     */
    public static THProgrammaticName valueOf(int index, SignalType signalType) {

        if (index > 0 && index <= PER_SIGNAL_COUNT) {
            // First band, 1 to 63. A type other than Sample, Config or Alarm, such as Control,
            // falls through every branch to undefined.
            if (signalType == SignalType.Sample)
                return val_aux_tmp_sensorMeasure;
            else if (signalType == SignalType.Config)
                return t_val_tmp_alarmHysteresis;
            else if (signalType == SignalType.Alarm)
                return evt_aux_tmpSensorOver;
        } else if (index > PER_SIGNAL_COUNT && index <= PER_SIGNAL_COUNT * 2) {
            if (signalType == SignalType.Sample)
                return val_aux_hmd_sensorMeasure;
            else if (signalType == SignalType.Config)
                return t_val_sys_tmp_ambientHighThreshold;
            else if (signalType == SignalType.Alarm)
                return evt_aux_tmpSensorUnder;
        } else if (index > PER_SIGNAL_COUNT * 2 && index <= PER_SIGNAL_COUNT * 3) {
            if (signalType == SignalType.Sample)
                return t_st_aux_environMonTempStatus;
            else if (signalType == SignalType.Config)
                return t_val_sys_tmp_ambientLowThreshold;
            else if (signalType == SignalType.Alarm)
                return evt_sys_tempSensorError;
        } else if (index > PER_SIGNAL_COUNT * 3 && index <= PER_SIGNAL_COUNT * 4) {
            if (signalType == SignalType.Sample)
                return t_st_aux_environMonHmdStatus;
            else if (signalType == SignalType.Config)
                return t_val_hmd_alarmHysteresis;
            else if (signalType == SignalType.Alarm)
                return t_evt_aux_hmdSensorHighSustained;
        } else if (index > PER_SIGNAL_COUNT * 4 && index <= PER_SIGNAL_COUNT * 5) {
            // From the fifth band on, Sample has no entry, so a Sample index of 300 returns
            // undefined.
            if (signalType == SignalType.Config)
                return val_aux_hmd_snsrThrshldOvrAlrm;
            else if (signalType == SignalType.Alarm)
                return t_evt_aux_hmdSensorLowSustained;
        } else if (index > PER_SIGNAL_COUNT * 5 && index <= PER_SIGNAL_COUNT * 6) {
            if (signalType == SignalType.Config)
                return val_aux_hmd_snsrThrshldUnderAlrm;
            else if (signalType == SignalType.Alarm)
                return t_evt_sys_hmdSensorError;
        } else if (index > PER_SIGNAL_COUNT * 6 && index <= PER_SIGNAL_COUNT * 7) {
            // The seventh band, 379 to 441, resolves only Alarm.
            if (signalType == SignalType.Alarm)
                return t_evt_app_deviceCommLost;
        }
        // Reached for an index of 0 or below, one above 441, or a band that lacks the requested
        // type.
        return undefined;
    }

    /**
     * Same text as name() and toString().
     */
    public String getName() {
        return name();
    }

    @Override
    public String toString() {
        return name();
    }
}
