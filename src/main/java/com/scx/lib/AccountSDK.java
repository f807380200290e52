/*
 * Subclasses implement the six actions and report back through the notify methods, which send
 * named messages to the game through SDKBase.notifyGame. A login result carries the account and
 * session ids last stored by the setters. A subclass must therefore set them before calling
 * notifLoginFinished. They stay until overwritten, so a later failed login still sends the
 * previous ids.
 */
package com.scx.lib;

import java.util.Collections;
import java.util.HashMap;

/**
 * An account SDK: the game calls the actions, and the SDK tells the game how they ended.
 */
public abstract class AccountSDK extends SDKBase {

    /**
     * Public flags that the game reads to know whether a user center or service center can be
     * opened; subclasses set them.
     */
    public boolean mHasUserCenter = false;
    public boolean mHasServiceCenter = false;

    private String mAccountId;
    private String mSessionId;

    public abstract void login();

    public abstract void logout();

    public abstract void swtichAccount();

    public abstract void showToolbar(boolean bValue);

    public abstract void gotoUserCenter();

    public abstract void gotoServiceCenter();

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * Null error is success; the game gets the account id and session id with it.
     */
    public void notifLoginFinished(String error) {
        HashMap<String, String> data = new HashMap<String, String>();
        // A null error is kept in the map and reaches the game as JSON null, as the tests expect
        // for a successful login.
        data.put("error", error);
        data.put("accountId", mAccountId);
        data.put("sessionId", mSessionId);
        notifyGame("OnLoginFinished", data);
    }

    public void notifyLogout() {
        // An empty map reaches the game as "{}".
        notifyGame("OnLogout", Collections.<String, String>emptyMap());
    }

    public void notifyLogoutFinished() {
        notifyGame("OnLogoutFinished", Collections.<String, String>emptyMap());
    }
}
