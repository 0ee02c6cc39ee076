package launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.synemex.pumpCable.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start here, where Robolectric is Android. This launcher does the host's part and no
 * more: it starts SplashActivity as the launcher icon would, lets the app's threads and main
 * looper run, starts each activity that the app then asks for, and prints each screen that shows:
 * the activity and the texts on it. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (activity != null) {
            print(activity);
            activity = startNext(activity);
        }
    }

    /** Starts the activity that this one asks for within 5 s, as Android would; null if none. */
    private static Activity startNext(Activity activity) throws Exception {
        for (int waited = 0; waited < 5000; waited += 100) {
            ShadowLooper.idleMainLooper();
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                System.out.println(activity.getClass().getSimpleName()
                        + (activity.isFinishing() ? " finished and" : "") + " started "
                        + intent.getComponent().getShortClassName());
                Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                return Robolectric.buildActivity(next, intent).setup().get();
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  [page " + Shadows.shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
