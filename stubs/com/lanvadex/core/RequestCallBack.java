/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the answer of a request to the ZSwan
 * server.
 */
package com.lanvadex.core;

public interface RequestCallBack {
    void onRequestSuccess(String result);

    void onRequestError(String result);

    void onRequestTimeout(String result);
}
