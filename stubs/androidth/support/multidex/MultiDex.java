/*
 * Stand-in for MultiDex: on this host every class is on one class path, so there is nothing to
 * install.
 */
package androidth.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
