// Stand-in for the Android device that runs the app: Robolectric hosts it. The README's start
// command runs this class: it starts the wallpaper server stand-in, launches the manifest's
// launcher activity as a launcher would, lets it open the main screen, then prints what that
// screen shows and saves a picture of it in target/main-screen.png.
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.wallpaper.api.ServerConfig;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.utils.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import wallpaperserver.WallpaperServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        WallpaperServer.start();
        ServerConfig.primaryHost = "localhost";
        ServerConfig.secondaryHost = "localhost";

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            run(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // On a device, startActivity opens the next screen, but Robolectric only records the
        // intent, so the main screen is built by hand from the recorded one.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        run(3000);

        View screen = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", title " + main.getTitle());
        RecyclerView categories = screen.findViewById(com.galaxy.note9wallpaper.R.id.categories);
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView title = categories.getChildAt(i).findViewById(com.galaxy.note9wallpaper.R.id.title);
            System.out.println("Category: " + title.getText());
        }
        for (Wallpaper wallpaper : CacheHelper.getCacheWallpaper("HomeFragment")) {
            System.out.println("Wallpaper: " + wallpaper.getId());
        }

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The pictures fade in from the first time they are drawn.
        screen.draw(new Canvas(bitmap));
        run(500);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    /**
     * Lets the main thread and the app's background work run for about that long.
     */
    private static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            // Robolectric's main looper stays paused, unlike a device's, so its clock is moved on
            // by hand, while the real sleep gives background threads the same time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
