/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the log of every call that ZSwanCore takes.
 */
package com.lanvadex.msdk;

import android.util.Log;

public class BaseZHwanCore {
    public static StringBuffer AllLog = new StringBuffer();

    protected static void addLog(String line) {
        Log.d("ZSwanCore", line);
        AllLog.append(line).append('\n');
    }
}
