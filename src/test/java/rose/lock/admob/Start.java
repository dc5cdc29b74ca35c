/*
 * Runs the real lock activity under Robolectric with native graphics and saves what it paints. The
 * activity is built and set up first. Then the surface callbacks are fired by hand, and the test
 * polls until the view leaves GAME_LOAD. It paints one frame into a bitmap the size of sw by sh.
 * Last it destroys the surface before the controller tears the activity down.
 */
package rose.lock.admob;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app and plays the host's part that Robolectric leaves out: it creates the surface,
 * lets the render loop pass the load frames and writes the screen to target/screen.png.
 * mvn test -Dtest=Start [-Dqualifiers=w480dp-h800dp-ja]; not picked up as a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Qualifiers must be set before the activity is built, so its resources and screen size
		// follow them.
		if (System.getProperty("qualifiers") != null)
			RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		ActivityController<lock> controller = Robolectric.buildActivity(lock.class).setup();
		lock activity = controller.get();
		framework view = activity.tcanvas_ob;
		SurfaceHolder holder = view.getHolder();
		// The fake holder never calls these itself; surfaceCreated is what starts the view's
		// render thread.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
		// Polls every 10 ms for at most 500 rounds, about five seconds; if loading never ends, the
		// frame is still saved and the printed state shows it.
		for (int wait = 0; wait < 500 && view.gameState == framework.GAME_LOAD; wait++)
			Thread.sleep(10);
		Thread.sleep(100);
		// The casts drop any fraction of sw and sh.
		Bitmap screen = Bitmap.createBitmap((int) activity.sw, (int) activity.sh, Bitmap.Config.ARGB_8888);
		view.paint(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The surface goes first so the render thread stops before the activity is destroyed, as
		// lockTest checks by joining it.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(holder);
		controller.pause().stop().destroy();
		System.out.println("screen " + (int) activity.sw + "x" + (int) activity.sh + " state " + view.gameState + " -> target/screen.png");
	}
}
