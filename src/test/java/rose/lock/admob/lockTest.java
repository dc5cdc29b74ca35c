/*
 * Drives the lock activity under Robolectric, mostly by calling the view's methods directly
 * instead of running its render loop. start builds a fully set up activity for the current
 * qualifiers. load steps the two load frames, touch feeds raw touch events to the view, and paint
 * records which text and images one frame draws. Most tests chain these as start, load, touch and
 * paint. They then check the view's state fields, the drawn list, or what the activity and system
 * services saw.
 */
package rose.lock.admob;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class lockTest {

	/**
	 * setup takes the activity through create, start and resume, so the view and banner exist when
	 * this returns.
	 */
	static lock start() {
		return Robolectric.buildActivity(lock.class).setup().get();
	}

	/** Runs the two load frames, as the render loop would. */
	static framework load(lock activity) {
		framework view = activity.tcanvas_ob;
		// The first step keeps GAME_LOAD and loads the images; the second moves to GAME_SCREEN, as
		// the first test asserts.
		view.act_progect();
		view.act_progect();
		return view;
	}

	static void touch(framework view, int action, float x, float y) {
		// The event goes straight to onTouchEvent, skipping view dispatch; down time, event time
		// and meta state are all 0.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Paints one frame and returns what it drew: "text@x,y" and "img<slot>@x,y", in pixels. */
	static List<String> paint(framework view) {
		final List<String> drawn = new ArrayList<String>();
		// Only drawText and this drawBitmap overload are recorded; other draw calls reach the real
		// canvas and leave no entry.
		view.paint(new Canvas(Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text + "@" + (int) x + "," + (int) y);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float x, float y, Paint paint) {
				// Bitmaps are matched by identity against row 0 of framework.img, so one that is
				// not in that row is not listed.
				for (int slot = 0; slot < framework.max; slot++)
					if (framework.img[0][slot] == bitmap)
						drawn.add("img" + slot + "@" + (int) x + "," + (int) y);
			}
		});
		return drawn;
	}

	@Test
	public void startShowsOneBlackLoadFrameThenTheLockScreen() throws Exception {
		lock activity = start();
		framework view = activity.tcanvas_ob;
		assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// The white fill shows that the very first paint, before any load step, clears the screen
		// to black.
		Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.WHITE);
		view.paint(new Canvas(frame));
		assertEquals(Color.BLACK, frame.getPixel(160, 240));
		view.act_progect();
		assertEquals(framework.GAME_LOAD, view.gameState);
		assertNotNull(framework.img[0][framework.bg04]);
		view.act_progect();
		assertEquals(framework.GAME_SCREEN, view.gameState);

		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
		// Held before surfaceDestroyed, which may clear the field, so the same thread can be
		// joined.
		Thread loop = view.thread;
		assertTrue(loop.isAlive());
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(holder);
		loop.join(5000);
		assertFalse(loop.isAlive());
	}

	@Test
	public void lockScreenShowsClockWallpaperBarSliderAndHint() {
		framework view = load(start());
		Calendar before = Calendar.getInstance();
		List<String> drawn = paint(view);
		Calendar after = Calendar.getInstance();

		// The wallpaper in slot 3 and the overlay in slot 1 come first, and the slider bar, handle
		// and hint come last; whatever lies between is taken as the clock's text.
		assertEquals("[img3@0,30, img1@0,30]", drawn.subList(0, 2).toString());
		assertEquals("[img0@0,395, img2@30,420, slide to unlock@105,450]", drawn.subList(drawn.size() - 3, drawn.size()).toString());
		String clock = "";
		for (String text : drawn.subList(2, drawn.size() - 3))
			clock += text.substring(0, text.indexOf('@'));
		// Reading the time both before and after the paint accepts a minute that rolls over
		// mid-frame, such as 12:59 then 13:00.
		assertTrue(clock, clock.equals(String.format("%1$tH:%1$tM", before)) || clock.equals(String.format("%1$tH:%1$tM", after)));
	}

	@Test
	public void eachSupportedScreenPlacesTheSliderOnItsOwnScale() {
		// On w480dp the handle's x of 30 becomes 45 at scale 1.5, and the hint's 105 becomes 157,
		// as 157.5 is truncated; these screens also draw the hint before the handle.
		String[][] screens = {
				{ "w240dp-h320dp", "[img0@0,262, img2@19,280, slide to unlock@81,304]" },
				{ "w480dp-h800dp", "[img0@0,664, slide to unlock@157,747, img2@45,702]" },
				{ "w480dp-h854dp", "[img0@0,726, slide to unlock@157,808, img2@45,763]" } };
		for (String[] screen : screens) {
			RuntimeEnvironment.setQualifiers(screen[0]);
			List<String> drawn = paint(load(start()));
			assertEquals(screen[0], screen[1], drawn.subList(drawn.size() - 3, drawn.size()).toString());
		}
	}

	@Test
	public void hintAndHelpFollowTheResourceLanguage() {
		String[][] languages = {
				{ "ja", "  ロック 解除@105,450", "アプリケーション紹介：@30,80" },
				{ "zh-rCN", "移动滑块来解锁@105,450", "软件说明：@30,80" },
				{ "zh-rTW", "移動滑桿來解鎖@105,450", "軟體說明：@30,80" } };
		for (String[] language : languages) {
			RuntimeEnvironment.setQualifiers(language[0]);
			framework view = load(start());
			assertTrue(language[0], paint(view).contains(language[1]));
			// A down alone on the help corner is enough for the help heading to appear in the next
			// frame.
			touch(view, MotionEvent.ACTION_DOWN, 50, 60);
			assertTrue(language[0], paint(view).contains(language[2]));
		}
	}

	@Test
	public void slidingTheHandleToTheEndUnlocks() throws Exception {
		lock activity = start();
		framework view = load(activity);
		// An unstarted thread, so the test can see unlocking set the field back to null.
		view.thread = new Thread(view);
		touch(view, MotionEvent.ACTION_DOWN, 50, 450);
		// The down at x 50 grabs the handle resting at 30; moving to 260 carries it past the
		// unlock point.
		touch(view, MotionEvent.ACTION_MOVE, 260, 450);

		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
		assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
		// Unlocking finishes the activity, moves its task back, disables the keyguard lock and
		// frees the images.
		assertNull(framework.img[0][framework.bg01]);
		assertNull(view.thread);
	}

	@Test
	public void handleUnlocksOnlyFrom225AndSlidesBackWhenLetGo() {
		lock activity = start();
		framework view = load(activity);
		touch(view, MotionEvent.ACTION_DOWN, 50, 450);
		touch(view, MotionEvent.ACTION_MOVE, 244, 450);
		// The handle sits 20 left of the finger: 244 gives 224, one short of the 225 that unlocks.
		assertEquals(224, view.button_x, 0);
		assertFalse(activity.isFinishing());

		touch(view, MotionEvent.ACTION_UP, 244, 450);
		// Letting go takes it from 224 to 194, and six frames bring it back to its rest at 30.
		assertEquals(194, view.button_x, 0);
		for (int frame = 0; frame < 6; frame++)
			view.act_progect();
		assertEquals(30, view.button_x, 0);
	}

	@Test
	public void aDragThatMissesTheHandleMovesNothing() {
		lock activity = start();
		framework view = load(activity);
		// x 200 misses the handle at 30, so the later move is ignored.
		touch(view, MotionEvent.ACTION_DOWN, 200, 450);
		touch(view, MotionEvent.ACTION_MOVE, 300, 450);
		assertEquals(30, view.button_x, 0);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void tallScreensTakeTheDragOnlyOnTheirLowerStrip() {
		RuntimeEnvironment.setQualifiers("w480dp-h800dp");
		framework view = load(start());
		touch(view, MotionEvent.ACTION_DOWN, 75, 45 + 450 * 1.5f);
		// y = 45 + 420 × 1.5 = 675 lies above the strip the drag is read in, so the handle stays
		// at 30.
		touch(view, MotionEvent.ACTION_MOVE, 200, 45 + 420 * 1.5f);
		assertEquals(30, view.button_x, 0);
		touch(view, MotionEvent.ACTION_MOVE, 200, 45 + 450 * 1.5f);
		// Touch x is divided by the 1.5 scale before the 20 offset: 200 / 1.5 − 20 ≈ 113.33.
		assertEquals(200 / 1.5f - 20, view.button_x, 0.01);
	}

	@Test
	public void pickedWallpaperIsSavedShownAndKeptAfterRestart() throws Exception {
		lock activity = start();
		framework view = load(activity);
		// The tap at (300, 60) opens the wallpaper picker, which paints slot 13 and four
		// thumbnails in slots 14 to 17.
		touch(view, MotionEvent.ACTION_DOWN, 300, 60);
		touch(view, MotionEvent.ACTION_UP, 300, 60);
		assertEquals(framework.GAME_OPTION, view.gameState);
		assertEquals("[img13@0,30, img14@10,40, img15@170,40, img16@10,260, img17@170,260]", paint(view).toString());

		// The down alone picks a wallpaper and returns to the lock screen.
		touch(view, MotionEvent.ACTION_DOWN, 250, 400);
		assertEquals(framework.GAME_SCREEN, view.gameState);
		assertEquals("img6@0,30", paint(view).get(0));
		InputStream saved = activity.openFileInput("space");
		// The choice is stored in the file space; a first byte of 3 goes with the wallpaper in
		// slot 6.
		assertEquals(3, saved.read());
		saved.close();

		// A fresh activity reads the file again and shows the same wallpaper.
		assertEquals("img6@0,30", paint(load(start())).get(0));
	}

	@Test
	public void unreadableSavedWallpaperFallsBackToTheFirst() throws Exception {
		lock activity = start();
		FileOutputStream out = activity.openFileOutput("space", Context.MODE_PRIVATE);
		// Bytes of 4, 0, 0, 0 give no usable choice, so the default wallpaper in slot 3 is drawn.
		out.write(new byte[] { 4, 0, 0, 0 });
		out.close();
		assertEquals("img3@0,30", paint(load(activity)).get(0));
	}

	@Test
	public void helpShowsTheTextAndATapGoesBack() {
		framework view = load(start());
		touch(view, MotionEvent.ACTION_DOWN, 50, 60);
		touch(view, MotionEvent.ACTION_UP, 50, 60);
		assertEquals(framework.GAME_HELP, view.gameState);
		List<String> drawn = paint(view);
		assertEquals("[img13@0,30, INTRODUCTION:@30,80]", drawn.subList(0, 2).toString());
		assertEquals("Copyright(C)Sample Soft All rights reserved@30,440", drawn.get(drawn.size() - 1));

		touch(view, MotionEvent.ACTION_DOWN, 200, 300);
		assertEquals(framework.GAME_SCREEN, view.gameState);
	}

	@Test
	public void unsupportedScreenShowsTheMessageAndATapEndsTheApp() {
		// w360dp-h640dp is none of the handled sizes, so load is never run and only the two
		// message lines paint.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp");
		lock activity = start();
		framework view = activity.tcanvas_ob;
		assertEquals("[THE APPLICATION IS NOT@0,20, SUPPORT YOUR CELL PHONE@0,40]", paint(view).toString());
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_UP, 100, 100);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenOffStartsTheLockAgainAsANewTask() {
		// The receiver field is static; clearing it makes the next start register a receiver
		// again.
		lock.screenoff_ob = null; // a new process
		start();
		// Two activities, yet one broadcast starts only one new activity, so the receiver is
		// registered once.
		start();
		Application application = RuntimeEnvironment.getApplication();
		application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(application).getNextStartedActivity();
		assertEquals(lock.class.getName(), started.getComponent().getClassName());
		// NEW_TASK is expected because the start comes from the broadcast, outside any activity's
		// task.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertNull(shadowOf(application).getNextStartedActivity());
	}

	@Test
	public void lockScreenTakesEveryKeyAndAStateChangeClearsTheFlags() {
		lock activity = start();
		framework view = load(activity);
		assertTrue(view.isFocused());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A full back press leaves the lock screen up, since the keys are taken.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(view.kup && view.kfire);
		// Any state change clears the held key flags.
		view.changestate(framework.GAME_HELP);
		assertFalse(view.kup || view.kfire);
	}

	@Test
	public void vibrateRunsThePhonesVibratorForThatTime() {
		lock activity = start();
		activity.tcanvas_ob.vibrate(200);
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		assertTrue(vibrator.isVibrating());
		assertEquals(200, vibrator.getMilliseconds());
	}

	@Test
	public void bannerOverlaysTheTopAndHidesAndShows() {
		lock activity = start();
		// Pending main-looper work runs before the banner's place and size are read.
		shadowOf(Looper.getMainLooper()).idle();
		View banner = activity.adView;
		assertSame(activity.findViewById(android.R.id.content), banner.getParent());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(0, banner.getTop());
		// The default qualifiers have a density of 1, so the 320 by 50 dp banner measures 320 by
		// 50 pixels.
		assertEquals(320, banner.getWidth());
		assertEquals(50, banner.getHeight());

		activity.HideAd();
		assertEquals(View.GONE, banner.getVisibility());
		activity.ShowAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
