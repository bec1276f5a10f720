// Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android, no registry here serves it).
// A plain stand-in: there is no push service; the alias calls are kept, the alias being stored on
// the phone as the one the push service would deliver to.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ALIAS = "alias";

    private JPushInterface() {
    }

    /** Sets this phone's push alias; sequence only tags the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
    }

    /** Removes this phone's push alias. */
    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ALIAS).apply();
    }
}
