package app.vd.xs.Videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaStoreProvider;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -q test -Dtest=Launch): does Android's part under Robolectric and no more. It
 * registers the media store, starts the launcher's activity, follows to the screen it opens, runs
 * the services started on the way, prints the screen's texts and writes target/launch.png of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * Draws the real screen into target/launch.png; native graphics mode makes the canvas actually
     * paint.
     */
    @Test
    public void launch() throws Exception {
        // Registered before the start, since the app's first screens query the media store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        View screen = start().getWindow().getDecorView();
        print(screen);
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the app as the launcher does and returns the activity it opens. */
    public static MainActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity first = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        // The launcher's activity only forwards; the cast fails if it opens anything but
        // MainActivity.
        MainActivity main = (MainActivity) open(shadowOf(first).getNextStartedActivity()).get();
        runServices();
        // Lets work posted to the main looper during start, such as loaders' results, run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    public static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Runs the services the app has started, as the system would. */
    public static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Loops until none is left, so services started by other services also run.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Service.class), intent).create().startCommand(0, 1);
        }
    }

    /**
     * Hidden and gone views are skipped with their whole subtree; the rest prints depth first.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
