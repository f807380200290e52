/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the parameters of a request to the
 * ZSwan server.
 */
package com.lanvadex.msdk.http;

import java.util.HashMap;

public class RequestParams {
    private final HashMap<String, Object> params = new HashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }
}
