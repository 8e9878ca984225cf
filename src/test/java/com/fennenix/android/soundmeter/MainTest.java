/*
 * Runs the sound meter's Main activity under Robolectric and checks its layout, its dB text, the
 * dial ring's colour, its scrolling chart, and how pause, resume and back treat the recorder and
 * the polling thread. The Microphone shadow supplies the amplitudes from its queued peaks. Each
 * test gets a freshly set-up activity from the field initialisers, and endPoller then pauses it
 * and requires main.runner to end within two seconds.
 */
package com.fennenix.android.soundmeter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * setup() drives create, start, postCreate, resume and visible, so views are measured and laid
	 * out before any test reads a size or a pixel.
	 */
	private final ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
	private final Main main = controller.get();

	@After
	public void endPoller() throws InterruptedException {
		controller.pause();
		// The two-second timeout turns a poller that ignores the pause into a failed assertion
		// instead of a hung run.
		main.runner.join(2000);
		assertFalse(main.runner.isAlive());
	}

	// Holds the microphone at one peak until the smoothed amplitude has settled on it.
	private void settle(int peak) {
		Microphone.peaks.add(peak);
		// Once the queue is empty the shadow keeps returning this peak, so with the old average
		// weighted 0.6, 60 calls leave only 0.6^60 of any earlier value.
		for (int i = 0; i < 60; i++)
			main.getAmplitudeEMA();
	}

	// Runs the main thread until the app's own poller has delivered one reading.
	private String nextReading() throws InterruptedException {
		double r = main.r;
		// A reading shows as a change in main.r. Robolectric runs main-looper tasks only when
		// asked, so each 10 ms pass runs one, giving up after about 5 s.
		for (int i = 0; i < 500 && main.r == r; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		return main.SoundLevelTextView.getText().toString();
	}

	private static boolean yellowIn(View view, int fromRow, int toRow) {
		// Needs a laid-out view, since createBitmap rejects a zero width or height. The match is
		// exact, so only pure yellow pixels count.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		for (int y = fromRow; y < toRow; y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) == Color.YELLOW)
					return true;
		return false;
	}

	@Test
	public void launchShowsDialChartAndBanner() {
		int height = main.getResources().getDisplayMetrics().heightPixels;
		assertEquals(height, main.Level.getWidth());
		assertEquals(height, main.Level.getHeight());
		assertSame(main.Level, ((BitmapDrawable) main.SoundLevelCanvas.getDrawable()).getBitmap());
		assertEquals((int) (235 * main.density), main.findViewById(R.id.chart).getHeight());
		assertTrue(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((main.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		View banner = main.findViewById(R.id.adView);
		assertEquals((int) (50 * main.density), banner.getHeight());
	}

	@Test
	public void pollerShowsTheSmoothedLevel() throws InterruptedException {
		settle(3000);
		// 3000 / 3 = 1000, and 20 * log10(1000) = 60.
		assertEquals("60", nextReading());
		// The average carries over: 0.6 * 300 + 0.4 * 3000 = 1380, and 20 * log10(1380 / 3) = 53.3.
		Microphone.peaks.add(300);
		assertEquals("53", nextReading());
		// Under the reference: 20 * log10(1 / 3) = -9.5, shown folded.
		settle(1);
		// 53.3 shows as 53 and -9.5 as 9: only the whole part of the magnitude is shown.
		assertEquals("9", nextReading());
	}

	@Test
	public void ringSweepsInTheBandColour() {
		// Each row gives a peak, the dB it shows and the ring colour, with pairs straddling 30, 50
		// and 70 dB. For example, 94 / 3 = 31.3 gives 29.9 dB, shown as 29, while 95 gives 30.0.
		int[][] readings = { { 94, 29, 0xFF95EF5A }, { 95, 30, 0xFF5EA3C0 }, { 948, 49, 0xFF5EA3C0 },
				{ 949, 50, 0xFFFFA500 }, { 9486, 69, 0xFFFFA500 }, { 9487, 70, 0xFFE14C36 } };
		int dh = (int) main.dh, ring = (int) (27 * main.density);
		for (int[] reading : readings) {
			settle(reading[0]);
			main.updateTv();
			assertEquals("" + reading[1], main.SoundLevelTextView.getText().toString());
			assertEquals(reading[2], main.Level.getPixel(dh / 2 + ring / 4, ring));
		}
		settle(534);
		main.updateTv();
		assertEquals("45", main.SoundLevelTextView.getText().toString());
		// At 45 dB the ring's right side at mid-height must already carry the colour, while its
		// left side must not.
		assertEquals(0xFF5EA3C0, main.Level.getPixel(dh - ring, dh / 2));
		assertNotEquals(0xFF5EA3C0, main.Level.getPixel(ring, dh / 2));
	}

	@Test
	public void chartFollowsTheNewestReadings() {
		View chart = ((ViewGroup) main.findViewById(R.id.chart)).getChildAt(0);
		int third = chart.getHeight() / 3;
		// A loud reading, high on the chart until the window moves past it, then quiet ones.
		Microphone.peaks.add(30000);
		Microphone.peaks.add(30);
		for (int i = 0; i < 5; i++)
			main.updateTv();
		assertTrue(yellowIn(chart, 0, third));
		// Forty readings in all move the loud one out of the chart's window, and the quiet level
		// then draws in the middle third.
		for (int i = 0; i < 35; i++)
			main.updateTv();
		assertFalse(yellowIn(chart, 0, third));
		assertTrue(yellowIn(chart, third, 2 * third));
	}

	@Test
	public void pauseReleasesTheRecorderAndResumeStartsAnew() throws InterruptedException {
		// Kept before pausing, since pause sets main.mRecorder to null.
		MediaRecorder recorder = main.mRecorder;
		Thread poller = main.runner;
		controller.pause();
		assertNull(main.mRecorder);
		assertEquals(Microphone.STATE_RELEASED, shadowOf(recorder).getState());
		// Microphone busy: nothing is kept; the next resume tries again.
		Microphone.busy = true;
		controller.resume();
		Microphone.busy = false;
		assertNull(main.mRecorder);
		// A second pause with no recorder must not fail, and this resume, with the microphone
		// free, records again.
		controller.pause().resume();
		assertEquals(Microphone.STATE_RECORDING, shadowOf(main.mRecorder).getState());
		assertTrue(main.runner.isAlive());
		// Resumed within a tick of the pause: the old poller still ends.
		poller.join(2000);
		assertFalse(poller.isAlive());
	}

	@Test
	public void backFinishesAndReleasesTheRecorder() {
		MediaRecorder recorder = main.mRecorder;
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertEquals(Microphone.STATE_RELEASED, shadowOf(recorder).getState());
	}
}
