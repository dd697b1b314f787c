/*
 * Shows a short toast with the given text in the given context.
 */
package cc.gz.icecube;

import android.content.Context;
import android.widget.Toast;

public final class Alert {

    private Alert() {}

    public static void toast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
