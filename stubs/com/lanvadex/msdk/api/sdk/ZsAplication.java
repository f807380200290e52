/*
 * Stand-in for the aggregator SDK core (ZSwan), which no registry serves and which is a sign-in
 * and billing service: the application class that a game
 * extends. This host needs nothing from it.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Application;

public class ZsAplication extends Application {
}
