/*
 * Stand-in for the publisher's SDK (Pwrd), which no registry serves and which is a sign-in,
 * billing and analytics service: the token of an account that signed in
 * on this device before.
 */
package com.wanmei.pwrdsdk_lib.bean;

public class DeviceToken {
    private final String uid;

    public DeviceToken(String uid) {
        this.uid = uid;
    }
}
