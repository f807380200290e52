/*
 * A static registry holding at most one account SDK, at most one purchase SDK and a growing list
 * of analysis SDKs. LibMain fans lifecycle calls out over getAllSDKs. The game sends analysis
 * events through commitAnalysis and looks up registrations with hasThisSDK. The setters replace
 * the earlier SDK, and null clears it. Analysis SDKs are never removed, and nothing prevents the
 * same one from being added twice, in which case it gets each event twice. The portrait flag is
 * read by LibMain.onCreate.
 */
package com.scx.lib;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDKs that the game registered: one account SDK, one purchase SDK and any number of analysis
 * SDKs.
 */
public class SDKCenter {

    /**
     * False by default, which makes LibMain choose sensor landscape.
     */
    private static boolean sIsPortrait = false;
    private static AccountSDK sAccountSDK;
    private static PurchaseSDK sPurchaseSDK;
    private static final List<GameAnalysisSDK> sGameAnalysisSDKs = new ArrayList<GameAnalysisSDK>();

    public static void setIsPortrait(boolean isPortrait) {
        sIsPortrait = isPortrait;
    }

    public static boolean isPortrait() {
        return sIsPortrait;
    }

    public static void setDefaultAccountSDK(AccountSDK sdk) {
        sAccountSDK = sdk;
    }

    public static AccountSDK getDefaultAccountSDK() {
        return sAccountSDK;
    }

    public static void setDefaultPurchaseSDK(PurchaseSDK sdk) {
        sPurchaseSDK = sdk;
    }

    public static PurchaseSDK getDefaultPurchaseSDK() {
        return sPurchaseSDK;
    }

    public static void addGameAnalysisSDK(GameAnalysisSDK sdk) {
        // There is no duplicate check, so adding an instance twice makes it handle each event
        // twice.
        sGameAnalysisSDKs.add(sdk);
    }

    /**
     * Hands the game's analysis event to every analysis SDK.
     */
    public static void commitAnalysis(Bundle data) {
        // Each commit posts to the UI thread, so this returns before any SDK has handled the
        // event. The same bundle object is shared by all of them.
        for (GameAnalysisSDK sdk : sGameAnalysisSDKs) {
            sdk.commit(data);
        }
    }

    /**
     * True when a registered SDK is of the class with that name.
     */
    public static boolean hasThisSDK(String className) {
        for (SDKBase sdk : getAllSDKs()) {
            // The runtime class's binary name must match exactly. A subclass does not match its
            // parent's name, and nested classes use '$' in their names.
            if (sdk.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new list on each call, so callers cannot change the registry through it. Null account or
     * purchase slots are left out, and the order is account, purchase, then the analysis SDKs.
     */
    static List<SDKBase> getAllSDKs() {
        List<SDKBase> sdks = new ArrayList<SDKBase>();
        if (sAccountSDK != null) {
            sdks.add(sAccountSDK);
        }
        if (sPurchaseSDK != null) {
            sdks.add(sPurchaseSDK);
        }
        sdks.addAll(sGameAnalysisSDKs);
        return sdks;
    }
}
