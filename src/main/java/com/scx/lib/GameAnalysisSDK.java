/*
 * Events come in through commit, possibly off the UI thread, and are reposted to the game
 * activity's UI thread. There commitInMainThread reads AnalysisType and calls the matching hook.
 * Subclasses override only the hooks they need, and prepare is another empty hook. commit relies
 * on LibMain already holding the game activity, because getGameActivity reads it from there.
 */
package com.scx.lib;

import android.os.Bundle;

/**
 * An analysis SDK: the game commits events as bundles, whose AnalysisType names the event.
 */
public abstract class GameAnalysisSDK extends SDKBase {

    public void prepare() {
    }

    /**
     * Handles the event on the UI thread.
     */
    public void commit(final Bundle data) {
        // The bundle is captured and read later on the UI thread, so commit returns before the
        // event is handled. Changes the caller makes to the bundle afterwards can still be seen by
        // the handler.
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commitInMainThread(data);
            }
        });
    }

    /**
     * The five standard types go to their own handlers; any other type is a custom event. Each
     * handler does nothing unless the SDK overrides it.
     */
    protected void commitInMainThread(Bundle data) {
        // A bundle without AnalysisType gives null here, and that null is passed to OnCustomEvent
        // as the event type.
        String type = data.getString("AnalysisType");
        if ("AnalysisTypeRegister".equals(type)) {
            OnRegisterEvent(data);
        } else if ("AnalysisTypeLogin".equals(type)) {
            OnLoginEvent(data);
        } else if ("AnalysisTypeLogout".equals(type)) {
            OnLogoutEvent(data);
        } else if ("AnalysisTypeLevelUp".equals(type)) {
            OnLevelUpEvent(data);
        } else if ("AnalysisTypeVipLvUp".equals(type)) {
            OnVipLvUpEvent(data);
        } else {
            // Any unlisted type lands here with its name, for example
            // "AnalysisTypeLoginServerBefore".
            OnCustomEvent(type, data);
        }
    }

    protected void OnRegisterEvent(Bundle data) {
    }

    protected void OnLoginEvent(Bundle data) {
    }

    protected void OnLogoutEvent(Bundle data) {
    }

    protected void OnLevelUpEvent(Bundle data) {
    }

    protected void OnVipLvUpEvent(Bundle data) {
    }

    protected void OnCustomEvent(String eventType, Bundle data) {
    }
}
