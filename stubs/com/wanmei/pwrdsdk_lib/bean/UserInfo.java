/*
 * Stand-in for the publisher's SDK (Pwrd), which no registry serves and which is a sign-in,
 * billing and analytics service: the signed-in account.
 */
package com.wanmei.pwrdsdk_lib.bean;

public class UserInfo {
    private final String uid;

    public UserInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
