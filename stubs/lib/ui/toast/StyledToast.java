// Stand-in for a toast library that is not served: an android.widget.Toast whose text takes the
// typeface last applied through Settings.
package lib.ui.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

public class StyledToast {
    public static Toast make(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (Settings.applied != null && toast.getView() != null) {
            TextView message = (TextView) toast.getView().findViewById(android.R.id.message);
            if (message != null) {
                message.setTypeface(Settings.applied);
            }
        }
        return toast;
    }

    public static class Settings {
        private static final Settings instance = new Settings();
        private static Typeface applied;
        private Typeface typeface;

        public static Settings getInstance() {
            return instance;
        }

        public Settings setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public void apply() {
            applied = typeface;
        }
    }
}
