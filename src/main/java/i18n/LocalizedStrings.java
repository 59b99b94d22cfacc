/*
 * Resolves strings through the Context's resources. getString goes through getStringId, which maps
 * an id to itself, so a change to that mapping reaches both methods.
 */
package i18n;

import android.content.Context;

/**
 * Android picks the language from the resources, so the id to show is the id asked for.
 */
public final class LocalizedStrings {
    public static final LocalizedStrings INSTANCE = new LocalizedStrings();

    public int getStringId(Context context, int id) {
        return id;
    }

    public String getString(Context context, int id) {
        return context.getString(getStringId(context, id));
    }
}
