/*
 * Turns each signal-strength callback into a block of text written to the log file. GSM readings
 * are converted from ASU to dBm, and otherwise the CDMA and EVDO readings are written as reported.
 * Each branch catches its own exceptions and sends them to the exception log.
 */
package com.quavemex.util.networklistener;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.quavemex.util.log.Logger;

final class SignalStrengthListener extends PhoneStateListener {
    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        StringBuilder signalInfo = new StringBuilder();
        boolean isGsm = signalStrength.isGsm();
        signalInfo.append("isGSM=").append(isGsm);
        if (isGsm) {
            try {
                int signalStr = signalStrength.getGsmSignalStrength();
                // Linear ASU-to-dBm conversion: asu 20 gives 20*2-113 = -73 dBm, and asu 0 gives
                // -113. An asu of 99 is converted too and prints 85.
                int signalDbm=signalStr * 2 - 113;
                signalInfo.append("\nsignalStrength=").append(signalDbm).append("dBm, ").append(signalStr).append("asu(0-31, 99)").append("\nbitErrRate=").append(signalStrength.getGsmBitErrorRate());
                Logger.writeToFile(signalInfo.toString());
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            try {
                signalInfo.append("\nCDMA signalStrength Info: dBm=").
                        append(signalStrength.getCdmaDbm()).append(", Ecio=").append(signalStrength.getCdmaEcio());
                signalInfo.append("\nEvdo Info: dBm=").append(signalStrength.getEvdoDbm()).
                        append(", Ecio=").append(signalStrength.getEvdoEcio()).append(", Snr=").append(signalStrength.getEvdoSnr());
                Logger.writeToFile(signalInfo.toString());
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
