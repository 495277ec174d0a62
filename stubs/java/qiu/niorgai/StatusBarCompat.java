// Stand-in for the niorgai StatusBarCompat library: colours the window's status bar.
package qiu.niorgai;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Status bar colours exist from Lollipop on; earlier systems keep theirs.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /**
     * Darkens the colour as if covered by black at the given alpha (0 none, 255 black).
     */
    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        float keep = 1 - alpha / 255f;
        int red = (int) (Color.red(statusColor) * keep + 0.5f);
        int green = (int) (Color.green(statusColor) * keep + 0.5f);
        int blue = (int) (Color.blue(statusColor) * keep + 0.5f);
        setStatusBarColor(activity, Color.argb(255, red, green, blue));
    }
}
