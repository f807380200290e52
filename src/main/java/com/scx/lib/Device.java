/*
 * A process-wide singleton holding the OBB path. The splash stores the path, and the game reads
 * the value stored last through getInstance.
 */
package com.scx.lib;

/**
 * What the game reads about the device: the path of the OBB expansion file, or "" when there is
 * none.
 */
public class Device {

    private static final Device sInstance = new Device();

    private String mObbPath = "";

    public static Device getInstance() {
        return sInstance;
    }

    public void SetObbPath(String obbPath) {
        mObbPath = obbPath;
    }

    public String GetObbPath() {
        return mObbPath;
    }
}
