/*
 * Runs a full-screen slide-to-unlock screen on a SurfaceView: a clock over a chosen wallpaper, a
 * four-wallpaper picker, a help page and an error page for unsupported widths. A render thread
 * started from surfaceCreated calls act_progect and then repaint about every 30 ms, and both
 * switch on gameState, which changestate sets while clearing pending key and touch flags.
 * onTouchEvent turns raw touches into logical coordinates with size_x, size_y, pos_x and pos_y,
 * sets shared flags and then runs act_progect itself. The drawing helpers map logical coordinates
 * back to pixels the same way. The wallpaper choice is saved as four little-endian bytes in the
 * private file "space" and read back in the load state.
 */
package rose.lock.admob;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The Context passed in must be a lock activity, because the constructor casts it and later code
 * reads its sw, sh, language and vib_ob fields and calls lockscreen and finish on it.
 */
public class framework extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static final Class<? extends framework> AndroidHttpClient = null;
	public SoundPool soundPool;
	public HashMap<Integer, Integer> soundPoolMap;
	public long title_time;
	public long networktime;

	public Handler mHandler = new Handler();
	/**
	 * The canvas locked for the current frame; it is a field so the finally block in repaint can
	 * post whatever lockCanvas returned.
	 */
	public Canvas g;
	public SurfaceHolder holder;
	/**
	 * Volatile, so a null written from the UI thread is seen by the render loop, which compares
	 * this field with its own thread on every pass.
	 */
	public volatile Thread thread;
	public long dataresetedtime, gamebackmenutime, gamehelptime;
	Matrix matrix = new Matrix();
	public BitmapFactory.Options options;
	public Paint p;
	/**
	 * Read by both act_progect and paint. It starts at GAME_LOAD so the first frames load images
	 * and the saved choice, unless the constructor has already switched to GAME_ERROR for an
	 * unsupported width, in which case loading never runs.
	 */
	public int gameState = GAME_LOAD;
	public int LT;
	public MediaPlayer bgm[] = new MediaPlayer[5];
	/**
	 * Indices into bgm; releasebgm walks from menu to title, 0 to 4, which covers all five slots.
	 */
	int menu = 0, song01 = 1, song02 = 2, song03 = 3, title = 4;
	int volume = 0;
	public lock lock_ob;
	/**
	 * Scale from logical units to pixels; every draw multiplies by it and every touch divides by
	 * it.
	 */
	public float size_x, size_y;
	/**
	 * Kept in step with volume by volume_adjust1 and volume_adjust2.
	 */
	float volume_real = (float) 0.6;
	public int decide = 0;
	public int move = 1;

	/**
	 * Touch flags are set in onTouchEvent and read by the act_ methods, which clear touch_down as
	 * soon as they act on it, so one tap causes at most one transition.
	 */
	public boolean flag_one = true;
	public boolean touch_down = false;
	public boolean touch_up = false;
	public boolean touch_move = false;
	public boolean touch_downsound = false;

	/**
	 * Last touch position in logical units, computed as (raw - pos) / size.
	 */
	public float touchx = 0;
	public float touchy = 0;
	/**
	 * Start and latest move points of the current gesture, compared on ACTION_UP to decide the
	 * slither swipe flags.
	 */
	float SecondPoint_x, SecondPoint_y;
	float FirstPoint_x, FirstPoint_y;
	boolean slither_left_right;
	boolean slither_right_left;
	boolean slither_up_down;
	boolean slither_down_up;
	boolean touchMove;
	public boolean key_up = false;
	/**
	 * Held-key flags set by onKeyDown; releasekey clears the five direction and fire flags on each
	 * state change.
	 */
	public boolean kup = false, kdown = false, kleft = false, kright = false, kfire = false, k9 = false;
	public boolean kpower = false;
	public int count = 0;
	public long logotime, logotime1 = 0, logotime2 = 0, dataresettime = 0;
	public long keyTime = 0, starttime1 = 0, starttime2 = 0, wintime = 0, losetime = 0;

	public boolean kmenu = false;
	/**
	 * pos_x and pos_y are pixel offsets added after scaling when drawing and subtracted before
	 * scaling when reading touches.
	 */
	public int datareset = 1, pos_x = 0, pos_y = 0, stage_num = 0;
	/**
	 * The whole 1024 bytes are written by data_save, but only bytes 0 to 3 are read back, as
	 * select.
	 */
	public byte[] data = new byte[1024];
	public int posx, posy;
	public int act_load_frame = 0, test_y = 0;
	public long touchtime1, touchtime2;
	public int touchx1, touchx2, touchy1, touchy2;
	public String string_data;
	public SharedPreferences settings;

	public AudioManager android_mode;
	/**
	 * Set by changestate; paint draws the loading text for GAME_MENU only while it is true.
	 */
	public boolean flag_init = true;
	public int frame_tian = 0;
	int music_bgm = 0;
	public MediaPlayer se[] = new MediaPlayer[13];
	/**
	 * Slider handle x in logical units, held between 30 and 225 by act_screen.
	 */
	public float button_x = 30;
	/**
	 * Wallpaper index 0 to 3, added to bg01 to pick the background bitmap.
	 */
	int select = 0;
	/**
	 * True while the finger holds the slider handle; set by a press inside the handle zone and
	 * cleared on release.
	 */
	boolean button_move = false;
	/**
	 * Extra logical y added to the drag band on 480-wide screens with heights 800 or 854, so the
	 * band lines up with where the handle is drawn.
	 */
	int wvga_y = 0;

	/**
	 * act_progect handles GAME_LOAD, SCREEN, OPTION, HELP, ERROR and EXIT; paint also draws
	 * GAME_MENU; any other value does nothing in either. GAME_CHANGE_LANGUAGE suppresses the
	 * direction keys and touch_down.
	 */
	public static final int GAME_LOAD = 0;
	public static final int GAME_SCREEN = 1;
	public static final int GAME_TITLE = 2;
	public static final int GAME_MENU = 3;
	public static final int GAME_EXIT = 4;
	public static final int GAME_OPTION = 5;
	public static final int GAME_HELP = 6;
	public static final int GAME_ERROR = 7;
	public static final int GAME_PLAY = 101;
	public static final int GAME_WIN = 102;
	public static final int GAME_LOSE = 103;
	public static final int GAME_SELECT = 104;
	public static final int GAME_NETWORK = 105;
	public static final int GAME_CHANGE_LANGUAGE = 108;


	// -- image_number --//

	public static int bottom = 0, top = 1, button = 2, bg01 = 3, bg02 = 4, bg03 = 5, bg04 = 6,

	bg05 = 7, bg06 = 8, bg07 = 9, bg08 = 10, bg09 = 11, button_bg = 12, bg = 13,

	s_bg01 = 14, s_bg02 = 15, s_bg03 = 16, s_bg04 = 17, max = 18;

	/**
	 * Static bitmap table indexed [page][image number], sized by max. load_image fills only page
	 * 0, and DrawImage skips null entries, so slots that were never loaded or were released just
	 * draw nothing. Being static, it is shared by all instances.
	 */
	public static Bitmap img[][] = new Bitmap[2][max];

	/**
	 * Press-and-hold state: onTouchEvent arms the timer on down and clears both flags on up;
	 * repeat_touch raises touch_repeat_down after 300 ms of holding.
	 */
	public static int sound_select = 0, language_yes = 0, language_no = 0;
	public static long time_touch_repeat_down = 0, time_repeat = 0;
	public static boolean touch_repeat_down_temp = false , touch_repeat_down = false ;

	/**
	 * Chooses scale and offset from lock_ob.sw: 240 gives 0.65 with y offset 25, 320 gives 1 with
	 * 30, 480 gives 1.5 with 45, and any other value keeps scale 1 and goes straight to
	 * GAME_ERROR. It then registers this view as its own surface callback so surfaceCreated can
	 * start rendering.
	 */
	public framework(Context context) {
		super(context);

		setFocusable(true);
		setFocusableInTouchMode(true);
		lock_ob = (lock) context;

		// Example on width 480: logical point (100, 200) is drawn at pixel (100*1.5+0, 200*1.5+45)
		// = (150, 345).
		if (lock_ob.sw == 240) {
			size_x = (float) 0.65;
			size_y = (float) 0.65;
			pos_x = 0;
			pos_y = 25;

		} else if (lock_ob.sw == 320) {
			size_x = 1;
			size_y = 1;
			pos_x = 0;
			pos_y = 30;

		} else if (lock_ob.sw == 480) {
			size_x = (float) 1.5;
			size_y = (float) 1.5;
			pos_x = 0;
			pos_y = 45;
		} else {
			size_x = 1;
			size_y = 1;
			this.changestate(GAME_ERROR);
		}

		options = new BitmapFactory.Options();
		// A sample size of 1 decodes resources at full resolution, with no downsampling.
		options.inSampleSize = 1;
		holder = getHolder();
		holder.addCallback(this);
		p = new Paint();
		android_mode = (AudioManager) lock_ob.getSystemService(Context.AUDIO_SERVICE);
		count = 0;

		button_x = 30;
	}

	/**
	 * The loop does not sleep; it checks the clock on every pass and runs one tick when more than
	 * 30 ms have gone by.
	 */
	public void run() {
		long t1 = 0, t2 = 0;
		t1 = System.currentTimeMillis();
		// The loop ends when another thread sets thread to null, as surfaceDestroyed, act_exit and
		// the unlock path do, or when a new surface starts another render thread in its place.
		while (thread == Thread.currentThread()) {
			t2 = System.currentTimeMillis();
			// one frame roughly every 30 ms
			if (t2 - t1 > 30) {
				init_progect();
				act_progect();
				this.repaint();
				t1 = t2;
			}
		}
	}

	/**
	 * Empty hook that runs before the logic of each frame; a subclass can override it.
	 */
	public void init_progect() {

	};

	/**
	 * Synchronized on this, as are releasebgm, release_imgage, data_save and data_load, so those
	 * never overlap with a tick running on the other thread.
	 */
	synchronized public void act_progect() {
		switch (this.gameState) {
		case GAME_LOAD:
			act_load();
			break;
		case GAME_SCREEN:
			act_screen();
			break;
		case GAME_OPTION:
			act_option();
			break;
		case GAME_HELP:
			act_help();
			break;

		case GAME_ERROR:
			act_error();
			break;
		case GAME_EXIT:
			act_exit();
			break;

		default:
			break;

		}

	}

	/**
	 * Draws the screen for the current gameState onto the locked canvas; anti-aliasing is set
	 * again on the shared Paint every frame.
	 */
	public void paint(Canvas g) {
		p.setAntiAlias(true);
		switch (this.gameState) {
		case GAME_LOAD:
			this.draw_load(g);
			break;
		case GAME_SCREEN:
			this.draw_screen(g);
			break;
		case GAME_OPTION:
			this.draw_option(g);
			break;
		case GAME_HELP:
			this.draw_help(g);
			break;
		case GAME_ERROR:
			draw_error(g);
			break;
		case GAME_MENU:
			if (flag_init)
				this.draw_loading(g);
			break;
		case GAME_EXIT:
			draw_exit(g);
			break;
		}
	}

	/**
	 * Locks the canvas, draws the current state into it and posts it in finally, so the canvas is
	 * released even when drawing throws. Exceptions are swallowed: if lockCanvas gives null, the
	 * drawing throws, the error is caught, and nothing is posted for that frame.
	 */
	public void repaint() {
		try {
			holder = getHolder();
			if (holder != null)
				g = holder.lockCanvas();
			this.paint(g);
		} catch (Exception e) {

		} finally {
			if (g != null)
				holder.unlockCanvasAndPost(g);
		}
	}

	/**
	 * Each new surface starts a new render thread, which ends the old one; surfaceDestroyed stops
	 * it by clearing thread.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		this.thread = new Thread(this);
		this.thread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	/**
	 * releasebgm is synchronized, so it waits for any act_progect already running before the loop
	 * is told to stop.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.releasebgm();

		this.thread = null;
	}

	/**
	 * Sets flags only and never clears them; direction and centre keys are ignored in
	 * GAME_CHANGE_LANGUAGE, while menu and 9 always register. Every key code returns true, marking
	 * the event handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_UP:
			if (gameState != GAME_CHANGE_LANGUAGE)
				kup = true;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (gameState != GAME_CHANGE_LANGUAGE)
				kdown = true;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (gameState != GAME_CHANGE_LANGUAGE)
				kleft = true;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (gameState != GAME_CHANGE_LANGUAGE)
				kright = true;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (gameState != GAME_CHANGE_LANGUAGE)
				kfire = true;
			break;
		case KeyEvent.KEYCODE_MENU:
			kmenu = true;
			break;
		case KeyEvent.KEYCODE_9:
			k9 = true;
			break;

		}
		return true;

	}

	/**
	 * Returns true without clearing any flag, so held-key flags last until releasekey runs on the
	 * next state change.
	 */
	public synchronized boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * Example on width 480: raw (345, 645) becomes logical ((345-0)/1.5, (645-45)/1.5) = (230,
	 * 400).
	 */
	public boolean onTouchEvent(MotionEvent event) {
		touchx = (event.getX() - pos_x) / size_x;
		touchy = (event.getY() - pos_y) / size_y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchx1 = (int) touchx;
			touchy1 = (int) touchy;
			// In GAME_CHANGE_LANGUAGE the press still sets the sound flag and the hold timer, but
			// not touch_down.
			if (gameState != GAME_CHANGE_LANGUAGE)
				touch_down = true;
			touch_downsound = true;
			time_touch_repeat_down = System.currentTimeMillis();
			touch_repeat_down_temp = true;

			// Same logical point as touchx/touchy, kept separately as the swipe origin; touchMove
			// is reset so a tap with no move cannot count as a swipe.
			FirstPoint_x = (event.getX() - pos_x) / size_x;
			FirstPoint_y = (event.getY() - pos_y) / size_y;
			touchMove = false;
			break;
		case MotionEvent.ACTION_UP:
			touchx2 = (int) touchx;
			touchy2 = (int) touchy;
			touch_up = true;
			touch_repeat_down_temp = false;
			touch_repeat_down = false;
			touch_move = false;
			touch_move = false;
			float PointX1 = SecondPoint_x - FirstPoint_x;
			float PointX2 = FirstPoint_x - SecondPoint_x;
			float PointY1 = SecondPoint_y - FirstPoint_y;
			float PointY2 = FirstPoint_y - SecondPoint_y;
			// A swipe counts only if a MOVE came after the last DOWN. Horizontally, the gesture
			// must cross logical x (160-pos_x)/size_x and travel more than (100-pos_x)/size_x.
			// With pos_x 0 and scale 1, that means crossing x 160 and moving more than 100 units.
			// Horizontal and vertical are tested independently, so one gesture can set both.
			if (touchMove) {
				if (FirstPoint_x <= (160 - pos_x) / size_x && SecondPoint_x >= (160 - pos_x) / size_x && PointX1 > (100 - pos_x) / size_x) {
					slither_left_right = true;

				}

				else if (FirstPoint_x >= (160 - pos_x) / size_x && SecondPoint_x <= (160 - pos_x) / size_x && PointX2 > (100 - pos_x) / size_x) {
					slither_right_left = true;
				}

				// Example on width 320 (pos_y 30, scale 1): the line is y (240-30)/1 = 210 and the
				// distance must exceed 100-30 = 70, so a drag from y 150 down to 230 sets
				// slither_up_down.
				if (FirstPoint_y <= (240 - pos_y) / size_y && SecondPoint_y >= (240 - pos_y) / size_y && PointY1 > (100 - pos_y) / size_y) {
					slither_up_down = true;

				}

				else if (FirstPoint_y >= (240 - pos_y) / size_y && SecondPoint_y <= (240 - pos_y) / size_y && PointY2 > (100 - pos_y) / size_y) {
					slither_down_up = true;
				}
			}

			break;
		// Each move updates the swipe end point and keeps touch_move true until ACTION_UP, which
		// act_screen uses to drag the handle.
		case MotionEvent.ACTION_MOVE:
			touch_move = true;
			SecondPoint_x = (event.getX() - pos_x) / size_x;
			SecondPoint_y = (event.getY() - pos_y) / size_y;
			touchMove = true;
			break;
		default:
			break;
		}
		// The state logic also runs here on the UI thread; act_progect is synchronized, so it never
		// runs here and in the render loop at once.
		this.act_progect();
		return true;
	}

	/**
	 * Example: pressed at t=1000, a call at t=1301 finds 301 > 300 and sets touch_repeat_down; a
	 * release before that clears the armed flag, so nothing fires.
	 */
	public void repeat_touch() {
		time_repeat = System.currentTimeMillis();
		if (touch_repeat_down_temp == true && time_repeat - time_touch_repeat_down > 300) {
			touch_repeat_down = true;
		}
	}

	/**
	 * Loads 13 of the 18 slots into page 0: bg05 to bg09 and all of page 1 stay null. The
	 * button_bg slot gets the button2 drawable.
	 */
	public void load_image() {

		img[0][bg] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.bg, options);
		img[0][bg01] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.bg01, options);
		img[0][bg02] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.bg02, options);
		img[0][bg03] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.bg03, options);
		img[0][bg04] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.bg04, options);
		img[0][bottom] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.bottom, options);
		img[0][top] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.top, options);
		img[0][button] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.button, options);
		img[0][button_bg] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.button2, options);
		img[0][s_bg01] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.s_bg01, options);
		img[0][s_bg02] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.s_bg02, options);
		img[0][s_bg03] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.s_bg03, options);
		img[0][s_bg04] = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.s_bg04, options);
	}

	public void draw_load(Canvas g) {
		this.blackscreen(g);

	}

	/**
	 * count starts at 0, so the first tick loads images and the saved choice and the second tick,
	 * with count 2, switches to GAME_SCREEN. Ticks also come from onTouchEvent, so a touch during
	 * loading counts as well. changestate does not reset count.
	 */
	public void act_load() {

		this.count++;
		switch (count) {
		case 1:
			this.load_image();
			this.data_load();
			break;
		default:
			break;
		}

		if (count >= 2) {
			this.changestate(GAME_SCREEN);

		}

	}

	public void act_screen() {
		// Touch zones in logical units: a top-right press (x 220 to 1000, y 0 to 100) opens the
		// wallpaper picker, and a top-left press (x 0 to 100) opens help. Each zone clears
		// touch_down so only one fires.
		if (touch_down && touchx > 220 && touchx < 1000 && touchy > 0 && touchy < 100) {

			this.changestate(GAME_OPTION);
			touch_down = false;
		}
		if (touch_down && touchx > 0 && touchx < 100 && touchy > 0 && touchy < 100) {
			this.changestate(GAME_HELP);
			touch_down = false;
		}

		// Releasing the finger drops the handle; touch_up is cleared here so it is handled once.
		if (touch_up) {
			button_move = false;

			touch_up = false;

		}

		// Grabbing needs a press inside the handle zone, x 20 to 110 and y above 390; a press
		// elsewhere never moves the slider.
		if (touch_down && touchx > 20 && touchx < 110 && touchy > 390 && touchy < 1000) {
			button_move = true;
			touch_down = false;
		}

		// The offsets match the drawn handle: 390+48 = 438 on 480x800 and 390+89 = 479 on 480x854,
		// the y positions draw_screen uses for the button.
		if (lock_ob.sh == 800 && lock_ob.sw == 480)
			wvga_y = 48;
		else if (lock_ob.sh == 854 && lock_ob.sw == 480)
			wvga_y = 89;
		else
			wvga_y = 0;
		
		if (touch_move && touchx > 10 && touchy > 390+wvga_y && touchy < 1000) {
			// The handle's x follows the finger, 20 units to its left.
			if (button_move)
				button_x = touchx - 20;

			// Reaching 225 with the handle held unlocks, once. It calls lockscreen, drops the
			// images, ends the render loop and finishes the activity, in that order.
			if (button_move && button_x >= 225) {
				button_move = false;
				this.lock_ob.lockscreen();
				this.release_imgage();

				this.thread = null;
				lock_ob.finish();

			}

			// Clamps the handle at the unlock position, even when it is not held.
			if (button_x >= 225) {
				button_x = 225;
			}
		}

		// With no drag in progress the handle slides back 30 units per tick. From 225 it goes 195,
		// 165, 135, 105, 75, 45, 15, then clamps to 30, so seven ticks in all.
		if (!touch_move) {
			button_x -= 30;
			if (button_x <= 30)
				button_x = 30;
		}

	}

	/**
	 * Reads the time on every frame, so the clock refreshes at frame rate. Coordinates are logical
	 * and per width; the hint text is hidden while the handle is being dragged in the bottom band,
	 * and no hint is drawn for a language other than en, jp, cn or tw.
	 */
	public void draw_screen(Canvas g) {
		this.blackscreen(g);

		Calendar calendar_object = Calendar.getInstance();
		int nowHour = calendar_object.get(Calendar.HOUR_OF_DAY);
		int nowMinute = calendar_object.get(Calendar.MINUTE);

		// select (0 to 3) picks one of bg01 to bg04, since those indices are consecutive.
		this.DrawImage(g, img[0][bg01 + select], 0, 0, this.LT);
		this.DrawImage(g, img[0][top], 0, 0, this.LT);

		if (lock_ob.sw == 240) {

			this.SetColor(g, Color.WHITE);
			this.p.setTextSize(50);
			// Pads to two digits by drawing a separate "0". Example at 9:05 on width 240: "0" at x
			// 90, "9" at 125, ":" at 170, "0" at 190, "5" at 225.
			if (nowHour < 10) {
				this.DrawString(g, "0", 90, 80, this.LT);
				this.DrawString(g, String.valueOf(nowHour), 125, 80, this.LT);
			} else
				this.DrawString(g, String.valueOf(nowHour), 90, 80, this.LT);
			this.DrawString(g, ":", 170, 75, this.LT);
			if (nowMinute < 10) {
				this.DrawString(g, "0", 190, 80, this.LT);
				this.DrawString(g, String.valueOf(nowMinute), 225, 80, this.LT);
			} else
				this.DrawString(g, String.valueOf(nowMinute), 190, 80, this.LT);

			this.DrawImage(g, img[0][bottom], 0, 365,  this.LT);
			this.DrawImage(g, img[0][button], (int) button_x, 393, this.LT);
			if (touch_move && touchy > 365 && touchy < 1000 && button_move == true) {

			} else {
				this.SetColor(g, Color.WHITE);
				this.p.setTextSize(20);
				if (lock_ob.language.equals("en"))
					this.DrawString(g, "slide to unlock", 125, 430, this.LT);
				else if (lock_ob.language.equals("jp"))
					this.DrawString(g, "  ロック 解除", 125, 430, this.LT);
				else if (lock_ob.language.equals("cn"))
					this.DrawString(g, "移动滑块来解锁", 120, 430, this.LT);
				else if (lock_ob.language.equals("tw"))
					this.DrawString(g, "移動滑桿來解鎖", 120, 430, this.LT);
			}

		}

		else if (lock_ob.sw == 320) {

			this.SetColor(g, Color.WHITE);
			this.p.setTextSize(66);
			if (nowHour < 10) {
				this.DrawString(g, "0", 70, 70, this.LT);
				this.DrawString(g, String.valueOf(nowHour), 105, 70, this.LT);
			} else
				this.DrawString(g, String.valueOf(nowHour), 70, 70, this.LT);
			this.DrawString(g, ":", 150, 65, this.LT);
			if (nowMinute < 10) {
				this.DrawString(g, "0", 170, 70, this.LT);
				this.DrawString(g, String.valueOf(nowMinute), 205, 70, this.LT);
			} else
				this.DrawString(g, String.valueOf(nowMinute), 170, 70, this.LT);

			this.DrawImage(g, img[0][bottom], 0, 365, this.LT);
			this.DrawImage(g, img[0][button], (int) button_x, 390, this.LT);
			if (touch_move && touchy > 365 && touchy < 1000 && button_move == true) {

			} else {
				this.SetColor(g, Color.WHITE);
				this.p.setTextSize(26);
				if (lock_ob.language.equals("en"))
					this.DrawString(g, "slide to unlock", 105, 420, this.LT);
				else if (lock_ob.language.equals("jp"))
					this.DrawString(g, "  ロック 解除", 105, 420, this.LT);
				else if (lock_ob.language.equals("cn"))
					this.DrawString(g, "移动滑块来解锁", 105, 420, this.LT);
				else if (lock_ob.language.equals("tw"))
					this.DrawString(g, "移動滑桿來解鎖", 105, 420, this.LT);
			}

		}

		else if (lock_ob.sw == 480) {

			this.SetColor(g, Color.WHITE);
			this.p.setTextSize(100);
			if (nowHour < 10) {
				this.DrawString(g, "0", 70, 70, this.LT);
				this.DrawString(g, String.valueOf(nowHour), 105, 70, this.LT);
			} else
				this.DrawString(g, String.valueOf(nowHour), 70, 70, this.LT);
			this.DrawString(g, ":", 150, 65, this.LT);
			if (nowMinute < 10) {
				this.DrawString(g, "0", 170, 70, this.LT);
				this.DrawString(g, String.valueOf(nowMinute), 205, 70, this.LT);
			} else
				this.DrawString(g, String.valueOf(nowMinute), 170, 70, this.LT);

			// On width 480 only heights 800 and 854 draw the bottom bar, hint and handle; any
			// other height shows just the wallpaper and clock. Here the handle is drawn after the
			// hint, so it sits on top of it.
			if (lock_ob.sh == 800) {

				this.DrawImage(g, img[0][bottom], 0, 413, this.LT);

				if (touch_move && touchy > 438 && touchy < 1000 && button_move == true) {

				}

				else {
					this.SetColor(g, Color.WHITE);
					this.p.setTextSize(40);
					if (lock_ob.language.equals("en"))
						this.DrawString(g, "slide to unlock", 105, 468, this.LT);
					else if (lock_ob.language.equals("jp"))
						this.DrawString(g, "  ロック 解除", 105, 468, this.LT);
					else if (lock_ob.language.equals("cn"))
						this.DrawString(g, "移动滑块来解锁", 105, 468, this.LT);
					else if (lock_ob.language.equals("tw"))
						this.DrawString(g, "移動滑桿來解鎖", 105, 468, this.LT);
				}
				this.DrawImage(g, img[0][button], (int) button_x, 438, this.LT);
			}
			if (lock_ob.sh == 854) {

				this.DrawImage(g, img[0][bottom], 0, 454, this.LT);

				if (touch_move && touchy > 479 && touchy < 1000 && button_move == true) {

				}

				else {
					this.SetColor(g, Color.WHITE);
					this.p.setTextSize(40);
					if (lock_ob.language.equals("en"))
						this.DrawString(g, "slide to unlock", 105, 509, this.LT);
					else if (lock_ob.language.equals("jp"))
						this.DrawString(g, "  ロック 解除", 105, 509, this.LT);
					else if (lock_ob.language.equals("cn"))
						this.DrawString(g, "移动滑块来解锁", 105, 509, this.LT);
					else if (lock_ob.language.equals("tw"))
						this.DrawString(g, "移動滑桿來解鎖", 105, 509, this.LT);
				}
				this.DrawImage(g, img[0][button], (int) button_x, 479, this.LT);
			}

		}
	}

	/**
	 * Lays out four thumbnails in a 2x2 grid, with positions chosen per width; on other widths
	 * only the plain background is drawn.
	 */
	public void draw_option(Canvas g) {

		this.blackscreen(g);
		this.DrawImage(g, img[0][bg], 0, 0, this.LT);
		if (lock_ob.sw == 480) {
			this.DrawImage(g, img[0][s_bg01], 20, 10, this.LT);
			this.DrawImage(g, img[0][s_bg02], 180, 10, this.LT);
			this.DrawImage(g, img[0][s_bg03], 20, 250, this.LT);
			this.DrawImage(g, img[0][s_bg04], 180, 250, this.LT);
		} else if (lock_ob.sw == 320) {
			this.DrawImage(g, img[0][s_bg01], 10, 10, this.LT);
			this.DrawImage(g, img[0][s_bg02], 170, 10, this.LT);
			this.DrawImage(g, img[0][s_bg03], 10, 230, this.LT);
			this.DrawImage(g, img[0][s_bg04], 170, 230, this.LT);
		} else if (lock_ob.sw == 240) {
			this.DrawImage(g, img[0][s_bg01], 20, 10, this.LT);
			this.DrawImage(g, img[0][s_bg02], 180, 10, this.LT);
			this.DrawImage(g, img[0][s_bg03], 20, 230, this.LT);
			this.DrawImage(g, img[0][s_bg04], 180, 230, this.LT);
		}

	}

	public void act_option() {
		// choose one of the four wallpapers
		if (touch_down && touchx > 0 && touchx < 160 && touchy > 0 && touchy < 240) {

			// Each quadrant is 160 by 240 logical units with strict bounds, so a tap exactly on x
			// 160 or y 240 selects nothing. The choice is saved before the state changes, so it
			// survives a restart.
			select = 0;
			this.data_save();
			this.changestate(GAME_SCREEN);
			touch_down = false;
		}
		if (touch_down && touchx > 160 && touchx < 320 && touchy > 0 && touchy < 240) {
			select = 1;
			this.data_save();
			this.changestate(GAME_SCREEN);
			touch_down = false;
		}
		if (touch_down && touchx > 0 && touchx < 160 && touchy > 240 && touchy < 480) {
			select = 2;
			this.data_save();
			this.changestate(GAME_SCREEN);
			touch_down = false;
		}
		if (touch_down && touchx > 160 && touchx < 320 && touchy > 240 && touchy < 480) {
			select = 3;
			this.data_save();
			this.changestate(GAME_SCREEN);
			touch_down = false;
		}

	}

	public void draw_help(Canvas g) {

		this.blackscreen(g);
		this.DrawImage(g, img[0][bg], 0, 0, this.LT);
		// DrawRect_real uses raw pixels, unlike the text, which is scaled and offset; the two
		// nested outlines give a framed border.
		if (lock_ob.sw == 240) {
			this.p.setTextSize(12);
			this.SetColor(g, Color.BLACK);
			this.DrawRect_real(g, 5, 5, 225, 285);
			this.DrawRect_real(g, 10, 10, 230, 290);

		} else if (lock_ob.sw == 320) {
			this.p.setTextSize(14);
			this.SetColor(g, Color.BLACK);
			this.DrawRect_real(g, 10, 10, 300, 440);
			this.DrawRect_real(g, 20, 20, 310, 450);

		} else if (lock_ob.sw == 480) {
			this.p.setTextSize(16);
			this.SetColor(g, Color.BLACK);
			this.DrawRect_real(g, 10, 10, 460, 740);
			this.DrawRect_real(g, 20, 20, 470, 750);
		}

		else {
			this.p.setTextSize(14);
		}

		if (lock_ob.language.equals("en")) {
			this.SetColor(g, Color.BLACK);

			this.DrawString(g, "INTRODUCTION:", 30, 50, this.LT);
			this.DrawString(g, "This is a lock screen software.", 30, 70, this.LT);
			this.DrawString(g, "If you install this software,", 30, 90, this.LT);
			this.DrawString(g, "", 30, 110, this.LT);
			this.DrawString(g, "your android phone lock screen ", 30, 130, this.LT);
			this.DrawString(g, "can become very cool.", 30, 150, this.LT);
			this.DrawString(g, "", 30, 170, this.LT);
			this.DrawString(g, "The software support 4 screen:", 30, 190, this.LT);
			this.DrawString(g, "QVGA screen(240x320)", 30, 210, this.LT);
			this.DrawString(g, "HVGA screen(320x480)", 30, 230, this.LT);
			this.DrawString(g, "WVGA screen(480x800)", 30, 250, this.LT);
			this.DrawString(g, "WVGA screen(480x855)", 30, 270, this.LT);
			this.DrawString(g, "", 30, 290, this.LT);
			this.DrawString(g, "In this application,it has 4 ", 30, 310, this.LT);
			this.DrawString(g, "wallpapers that you can freedom ", 30, 330, this.LT);
			this.DrawString(g, "change them.", 30, 350, this.LT);
			this.DrawString(g, "", 30, 370, this.LT);
			this.DrawString(g, "", 30, 390, this.LT);
			this.DrawString(g, "", 30, 410, this.LT);

		} else if (lock_ob.language.equals("jp")) {
			this.SetColor(g, Color.BLACK);

			this.DrawString(g, "アプリケーション紹介：", 30, 50, this.LT);
			this.DrawString(g, "本アプリを通して、あなたの携帯電", 30, 70, this.LT);
			this.DrawString(g, "話のロック画面はすごく綺麗ことが", 30, 90, this.LT);
			this.DrawString(g, "できます。", 30, 110, this.LT);
			this.DrawString(g, "", 30, 130, this.LT);
			this.DrawString(g, "アプリは以下の解像度をサポートし", 30, 150, this.LT);
			this.DrawString(g, "ます：", 30, 170, this.LT);
			this.DrawString(g, "QVGA画面(240x320)", 30, 190, this.LT);
			this.DrawString(g, "HVGA画面(320x480)", 30, 210, this.LT);
			this.DrawString(g, "WVGA画面(480x800)", 30, 230, this.LT);
			this.DrawString(g, "WVGA画面(480x854)", 30, 250, this.LT);
			this.DrawString(g, "", 30, 270, this.LT);
			this.DrawString(g, "アプリで、四つ綺麗な壁紙がありま", 30, 290, this.LT);
			this.DrawString(g, "すが、自由に変更することができま", 30, 310, this.LT);
			this.DrawString(g, "す。", 30, 330, this.LT);
			this.DrawString(g, "", 30, 350, this.LT);
			this.DrawString(g, "", 30, 370, this.LT);
			this.DrawString(g, "", 30, 390, this.LT);
			this.DrawString(g, "", 30, 410, this.LT);

		} else if (lock_ob.language.equals("cn")) {
			this.SetColor(g, Color.BLACK);

			this.DrawString(g, "软件说明：", 30, 50, this.LT);
			this.DrawString(g, "通过本软件，可以使你的手机拥", 30, 70, this.LT);
			this.DrawString(g, "有一个很酷的锁屏画面。", 30, 90, this.LT);
			this.DrawString(g, "", 30, 110, this.LT);
			this.DrawString(g, "软件支持如下的多种分辨率:", 30, 130, this.LT);
			this.DrawString(g, "QVGA画面(240x320)", 30, 150, this.LT);
			this.DrawString(g, "HVGA画面(320x480)", 30, 170, this.LT);
			this.DrawString(g, "WVGA画面(480x800)", 30, 190, this.LT);
			this.DrawString(g, "WVGA画面(480x854)", 30, 210, this.LT);
			this.DrawString(g, "", 30, 230, this.LT);
			this.DrawString(g, "对应不同的分辨率，分别使用了", 30, 250, this.LT);
			this.DrawString(g, "各自分辨率下的高清图片。", 30, 270, this.LT);
			this.DrawString(g, "", 30, 290, this.LT);
			this.DrawString(g, "软件里4张相关的主题壁纸，你", 30, 310, this.LT);
			this.DrawString(g, "可以自由的更换。", 30, 330, this.LT);
			this.DrawString(g, "", 30, 350, this.LT);
			this.DrawString(g, "", 30, 370, this.LT);
			this.DrawString(g, "", 30, 390, this.LT);
			this.DrawString(g, "", 30, 410, this.LT);

		} else if (lock_ob.language.equals("tw")) {
			this.SetColor(g, Color.BLACK);

			this.DrawString(g, "軟體說明：", 30, 50, this.LT);
			this.DrawString(g, "通過本軟體，可以使你的手機", 30, 70, this.LT);
			this.DrawString(g, "擁有一個很酷的鎖屏畫面。", 30, 90, this.LT);
			this.DrawString(g, "", 30, 110, this.LT);
			this.DrawString(g, "軟體支持如下的多種分辨率:", 30, 130, this.LT);
			this.DrawString(g, "QVGA畫面(240x320)", 30, 150, this.LT);
			this.DrawString(g, "HVGA畫面(320x480)", 30, 170, this.LT);
			this.DrawString(g, "WVGA畫面(480x800)", 30, 190, this.LT);
			this.DrawString(g, "WVGA畫面(480x854)", 30, 210, this.LT);
			this.DrawString(g, "", 30, 230, this.LT);
			this.DrawString(g, "對應不同的分辨率，分別使用", 30, 250, this.LT);
			this.DrawString(g, "了各自分辨率下的高清圖片。", 30, 270, this.LT);
			this.DrawString(g, "", 30, 290, this.LT);
			this.DrawString(g, "軟體有4張相關的主題壁紙，你", 30, 310, this.LT);
			this.DrawString(g, "可以自由的更換。", 30, 330, this.LT);
			this.DrawString(g, "", 30, 350, this.LT);
			this.DrawString(g, "", 30, 370, this.LT);
			this.DrawString(g, "", 30, 390, this.LT);
			this.DrawString(g, "", 30, 410, this.LT);

		}

		this.DrawString(g, "", 30, 390, this.LT);
		this.DrawString(g, "Copyright(C)Sample Soft All rights reserved", 30, 410, this.LT);

	}

	public void act_help() {

		// Any tap inside the 320 by 480 logical area goes back to the lock screen.
		if (touch_down && touchx > 0 && touchx < 320 && touchy > 0 && touchy < 480) {
			this.changestate(GAME_SCREEN);
			touch_down = false;
		}

	}

	public void draw_error(Canvas g) {
		this.blackscreen(g);

		this.SetColor(g, Color.WHITE);
		this.p.setTextSize(16);
		this.DrawString(g, "THE APPLICATION IS NOT", 0, 20, LT);
		this.DrawString(g, "SUPPORT YOUR CELL PHONE", 0, 40, LT);

	}

	/**
	 * A tap moves to GAME_EXIT; act_exit then runs on the next tick, and draw_exit may show one
	 * frame in between.
	 */
	public void act_error() {
		if (touch_down && touchx > 0 && touchx < 320 && touchy > 0 && touchy < 480) {
			this.changestate(GAME_EXIT);
			touch_down = false;
		}

	}

	public void act_exit() {
		// Shutdown order: stop music, drop the images, end the render loop, then close the
		// activity.
		this.releasebgm();
		this.release_imgage();
		this.thread = null;
		lock_ob.finish();
	}

	public void draw_exit(Canvas g) {

		this.blackscreen(g);
		this.SetColor(g, Color.WHITE);
		this.DrawString(g, "Loading......", 210, 400, this.LT);
	}

	// -----状態のリフレシッシュ-----//
	public void changestate(int newState) {
		// Clears touch_down and touch_up but not touch_move or the swipe flags; callers still
		// clear touch_down themselves after calling this.
		this.flag_one = true;
		this.flag_init = true;
		this.releasekey();
		this.releasetouch();
		this.gameState = newState;
	}

	public void draw_loading(Canvas g) {

		this.blackscreen(g);
		this.SetColor(g, Color.WHITE);
		this.DrawString(g, "Loading......", 210, 400, this.LT);

	}

	// ----keyのリフレッシス-----//
	public void releasekey() {
		// Leaves kmenu, k9 and kpower set.
		if (kup)
			kup = false;
		if (kdown)
			kdown = false;
		if (kleft)
			kleft = false;
		if (kright)
			kright = false;
		if (kfire)
			kfire = false;

	}

	// -----touchのリフレシッシュ-----//
	public void releasetouch() {
		if (this.touch_down)
			this.touch_down = false;
		if (this.touch_up)
			this.touch_up = false;

	}

	// -----remove_bg-----//
	public void blackscreen(Canvas g) {
		// Every draw_ method starts with this, wiping the previous frame before drawing.
		g.drawColor(Color.BLACK);
	}

	public void whitescreen(Canvas g) {
		g.drawColor(Color.WHITE);
	}

	// -----songs_release-----//
	synchronized public void releasebgm() {
		// Stops, releases and nulls each non-null player; any exception is swallowed.
		try {
			for (int i = menu; i <= title; i++) {
				if (bgm[i] != null) {
					bgm[i].setVolume(0, 0);
					bgm[i].stop();
					bgm[i].release();
					bgm[i] = null;
				}
			}
		} catch (Exception e) {
		}
	}

	// -----image_release-----//
	synchronized public void release_imgage() {

		// Only drops the references, with no recycle call. Drawing keeps working because DrawImage
		// skips nulls, but the images come back only through load_image in GAME_LOAD.
		for (int page = 0; page <= 1; page++) {
			for (int m = 0; m < max; m++) {
				if (img[page][m] != null) {
					img[page][m] = null;
				}
			}
		}
	}

	// -----volume_adjust-----//
	public void volume_adjust1() {
		// Maps volume 0, 1, 2 and 3 to 0.6, 0.9, 0.0 and 0.3; any other value leaves volume_real
		// unchanged.
		switch (volume) {
		case 0:
			volume_real = (float) 0.6;
			break;

		case 1:
			volume_real = (float) 0.9;
			break;

		case 2:
			volume_real = (float) 0.0;
			break;
		case 3:
			volume_real = (float) 0.3;
			break;
		}
	}

	/**
	 * Reverse of volume_adjust1. The 0.3 and 0.6 cases use small ranges to allow for float
	 * rounding, while 0.0 and 0.9 must match exactly; an unmatched value leaves volume unchanged.
	 */
	public void volume_adjust2() {
		if (volume_real == (float) 0.0)
			volume = 2;
		else if (volume_real >= (float) 0.29 && volume_real <= (float) 0.3)
			volume = 3;
		else if (volume_real >= (float) 0.59 && volume_real <= (float) 0.6)
			volume = 0;
		else if (volume_real == (float) 0.9)
			volume = 1;
	}

	synchronized public void data_save() {

		// Little-endian encoding; for example select 3 gives bytes 03 00 00 00.
		data[0] = (byte) ((select >> 0) & 0xFF);
		data[1] = (byte) ((select >> 8) & 0xFF);
		data[2] = (byte) ((select >> 16) & 0xFF);
		data[3] = (byte) ((select >> 24) & 0xFF);

		try {
			// MODE_PRIVATE replaces any earlier file, and the full 1024-byte buffer is written
			// each time.
			FileOutputStream fos = lock_ob.openFileOutput("space", Context.MODE_PRIVATE);
			fos.write(data);
			fos.close();
		} catch (FileNotFoundException e) {
			// 例外の出力
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * On a first run, with no file, the exception is caught and data keeps its current bytes,
	 * which data_load then decodes as usual.
	 */
	synchronized public void data_load() {

		try {
			FileInputStream fis = lock_ob.openFileInput("space");
			fis.read(data);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Rebuilds the int from the four bytes, masking each with 0xff so bytes at or above 0x80
		// are not sign-extended.
		select = ((data[0] & 0xff) << 0) + ((data[1] & 0xff) << 8) + ((data[2] & 0xff) << 16) + ((data[3] & 0xff) << 24);
		// Keeps select inside 0 to bg04-bg01, which is 0 to 3, so a corrupt file cannot index past
		// bg04.
		if (select < 0 || select > bg04 - bg01)
			select = 0;

	}

	// -----DrawString_draw-----//
	public void DrawString(Canvas g, String s, int x, int y, int anchor) {

		// The anchor argument is not used, and y is the text baseline. Example on width 240: (90,
		// 80) lands at pixel (58.5, 77).
		g.drawText(s, x * size_x + pos_x, y * size_y + pos_y, p);

	}

	// -----DrawImage_draw-----//
	public void DrawImage(Canvas g, Bitmap img, int x, int y, int anchor) {
		// Only the position is scaled; the bitmap itself is drawn at its decoded pixel size.
		if (img != null) {
			g.drawBitmap(img, x * size_x + pos_x, y * size_y + pos_y, null);
		}
	}

	/**
	 * Here x2 and y2 are width and height, unlike FillRect and DrawRect, where they are the far
	 * corner.
	 */
	public void SetClip(Canvas g, int x1, int y1, int x2, int y2) {
		g.clipRect(x1 * size_x + pos_x, y1 * size_y + pos_y, (x1 + x2) * size_x + pos_x, (y1 + y2) * size_y + pos_y);
	}

	// -----FillRect_draw-----//
	public void FillRect(Canvas g, int x1, int y1, int x2, int y2) {
		// The style set on the shared Paint p stays in effect for later draws that use p.
		p.setStyle(Paint.Style.FILL);
		g.drawRect(x1 * size_x + pos_x, y1 * size_y + pos_y, x2 * size_x + pos_x, y2 * size_y + pos_y, p);
	}

	// -----DrawRect_draw-----//
	public void DrawRect(Canvas g, int x1, int y1, int x2, int y2) {
		p.setStyle(Paint.Style.STROKE);
		g.drawRect(x1 * size_x + pos_x, y1 * size_y + pos_y, x2 * size_x + pos_x, y2 * size_y + pos_y, p);
	}

	/**
	 * Unscaled pixel coordinates, used for the help frame.
	 */
	public void DrawRect_real(Canvas g, int x1, int y1, int x2, int y2) {
		p.setStyle(Paint.Style.STROKE);
		g.drawRect(x1, y1, x2, y2, p);
	}

	// -----DrawLine-----//
	public void DrawLine(Canvas g, int x_start, int y_start, int x_end, int y_end, int R, int G, int B) {
		// Uses its own Paint, so the color and style of the shared p are left untouched.
		Paint p = new Paint();
		p.setStrokeWidth(1);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.argb(255, R, G, B));
		g.drawLine(x_start * size_x + pos_x, y_start * size_y + pos_y, x_end * size_x + pos_x, y_end * size_y + pos_y, p);
	}

	// -----SetColor_set-----//
	public void SetColor(Canvas g, int col) {
		p.setColor(col);

	}

	// -----Image_Part-----//
	public Bitmap image_part(Bitmap pic, int x_start, int y_start, int x_end, int y_end) {
		// The source rectangle is scaled by size_x and size_y; x_end and y_end are passed as width
		// and height. Any exception, such as a rectangle outside the source, returns null.
		Bitmap img = null;

		try {
			img = Bitmap.createBitmap(pic, (int) (x_start * size_x), (int) (y_start * size_y), (int) (x_end * size_x), (int) (y_end * size_y));
		} catch (Exception e) {
		}

		return img;
	}

	/**
	 * Same as image_part but in raw bitmap pixels, with no scaling.
	 */
	public Bitmap image_part_realpix(Bitmap pic, int x_start, int y_start, int x_end, int y_end) {
		Bitmap img = null;

		try {
			img = Bitmap.createBitmap(pic, x_start, y_start, x_end, y_end);
		} catch (Exception e) {
		}

		return img;
	}

	// -----Image_Part_Rotate-----//
	public Bitmap image_part_rotate(Bitmap pic, int x_start, int y_start, int x_end, int y_end, int angle) {
		// Rotates the cut region by angle degrees using the shared matrix, with the rectangle
		// scaled as in image_part; it returns null on any exception.
		Bitmap img = null;

		try {

			matrix.setRotate(angle);
			img = Bitmap.createBitmap(pic, (int) (x_start * size_x), (int) (y_start * size_y), (int) (x_end * size_x), (int) (y_end * size_y), matrix, false);

		} catch (Exception e) {

		}

		return img;
	}

	/**
	 * Raw-pixel version of image_part_rotate, using the same shared matrix.
	 */
	public Bitmap image_part_rotate_realpix(Bitmap pic, int x_start, int y_start, int x_end, int y_end, int angle) {
		Bitmap img = null;

		try {

			matrix.setRotate(angle);
			img = Bitmap.createBitmap(pic, x_start, y_start, x_end, y_end, matrix, false);

		} catch (Exception e) {

		}

		return img;
	}

	/**
	 * Shows a w by h window of the bitmap: it clips to the window at (draw_x, draw_y) and shifts
	 * the bitmap so its point (pic_x, pic_y) lands at the window origin. Example: pic (40, 0), w
	 * 20, draw (100, 50) places the bitmap at logical (60, 50) and clips x to 100 through 120.
	 * save and restore keep the clip from leaking.
	 */
	public void DrawImage_part(Canvas g, Bitmap img, int pic_x, int pic_y, int w, int h, int draw_x, int draw_y, int anchor) {
		if (img != null) {
			g.save();
			g.clipRect(draw_x * size_x + pos_x, draw_y * size_y + pos_y, (draw_x + w) * size_x + pos_x, (draw_y + h) * size_y + pos_y);
			g.drawBitmap(img, (draw_x - pic_x) * size_x + pos_x, (draw_y - pic_y) * size_y + pos_y, null);
			g.restore();
		}
	}

	/**
	 * Busy-waits on the clock for sleep_time milliseconds, holding the calling thread the whole
	 * time.
	 */
	public void time_sleep(long sleep_time) {
		long t1 = System.currentTimeMillis();
		long t2 = t1;
		while (true) {
			if (t2 - t1 >= sleep_time)
				break;
			t2 = System.currentTimeMillis();
		}
	}

	/**
	 * Counts calls and returns the new count.
	 */
	public int frame_sleep() {
		frame_tian++;
		return frame_tian;
	}

	/**
	 * Hands the duration straight to the vibrator held by the activity.
	 */
	public void vibrate(int time) {
		lock_ob.vib_ob.vibrate(time);
	}

}
