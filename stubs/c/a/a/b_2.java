// Stand-in for a styled-toast library that is not served: b is its success toast, c its error
// toast, both plain android.widget.Toast.
package c.a.a;

import android.content.Context;
import android.widget.Toast;

public class b_2 {
    public static Toast b(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast c(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
