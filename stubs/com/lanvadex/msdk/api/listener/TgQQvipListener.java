/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the answer of the member page.
 */
package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

public interface TgQQvipListener {
    void QQ_WEB_VIP_BACK(int code, Bundle bundle);
}
