/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the answers that the game gets.
 * A code of 1 is success; 2 is failure or cancel.
 */
package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

public interface TgPlatFormListener {
    void InitCallback(int code, Bundle result);

    void LoginCallback(int code, Bundle result);

    void ChangeAccountCallback(int code, Bundle result);

    void payCallback(int code, Bundle result);

    void ExitCallback(int code, Bundle result);

    void LoginOutCallback(int code, Bundle result);
}
