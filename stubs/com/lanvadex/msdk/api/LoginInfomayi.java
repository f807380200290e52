/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the login details that a channel is given.
 * This build passes them empty.
 */
package com.lanvadex.msdk.api;

public class LoginInfomayi {
}
