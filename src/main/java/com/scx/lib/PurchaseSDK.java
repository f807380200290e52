/*
 * Subclasses start a purchase from the PurchaseParam* other info they hold and report through the
 * static didPurchaseFinish, which needs no instance.
 */
package com.scx.lib;

import java.util.Collections;

/**
 * A purchase SDK: the game fills the PurchaseParam* other info and starts the purchase.
 */
public abstract class PurchaseSDK extends SDKBase {

    public abstract void startPurchase();

    /**
     * Null error is success.
     */
    public static void didPurchaseFinish(String error) {
        // singletonMap accepts a null value, so success reaches the game as {"error":null}.
        notifyGame("OnPurchaseFinished", Collections.singletonMap("error", error));
    }
}
