/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the ZSwan server itself, answering on
 * this machine. It checks logins and makes orders; it keeps nothing between calls.
 */
package com.lanvadex.core;

import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    /** Where the publisher's SDK reports paid orders: this machine. */
    private static final String RECEIVE_URL = "http://localhost/zswan/pay/notify";

    /**
     * Refuses a login without a channel user id. Otherwise the ZSwan uid is the pappid and the
     * channel's user id, and the token is derived from that uid and the channel's key.
     */
    public void loginPlatformRequst(RequestParams params, String key, String pays, String userId,
                                    LoginInfomayi info, RequestCallBack callBack, InitBeanmayi init,
                                    boolean isDebug) {
        if (userId == null || userId.isEmpty()) {
            callBack.onRequestError("empty user id");
            return;
        }
        String uid = params.get("pappid") + "_" + userId;
        String token = UUID.nameUUIDFromBytes((uid + ":" + key).getBytes(StandardCharsets.UTF_8)).toString();
        try {
            callBack.onRequestSuccess(new JSONObject().put("uid", uid).put("token", token).toString());
        } catch (JSONException e) {
            callBack.onRequestError(e.getMessage());
        }
    }

    /** Makes a new order id for each payment. */
    public void orderRequst(RequestCallBack callBack) {
        try {
            callBack.onRequestSuccess(new JSONObject()
                    .put("order", UUID.randomUUID().toString())
                    .put("receive_url", RECEIVE_URL).toString());
        } catch (JSONException e) {
            callBack.onRequestError(e.getMessage());
        }
    }
}
