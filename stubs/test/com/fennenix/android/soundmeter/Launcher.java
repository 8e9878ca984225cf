// The phone's launcher: starts Main under Robolectric, feeds the microphone the peaks in -Dmic, prints each
// reading, saves target/screen.png and presses back.
package com.fennenix.android.soundmeter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		String[] mic = System.getProperty("mic", "").split(",");
		for (String peak : mic)
			if (!peak.isBlank())
				Microphone.peaks.add(Integer.parseInt(peak.trim()));
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).create().start().resume();
		Main main = controller.get();
		// About one 400 ms poll per peak and a few more.
		for (long end = System.currentTimeMillis() + 400 * (mic.length + 3); System.currentTimeMillis() < end;) {
			double r = main.r;
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			if (main.r != r)
				System.out.println("reading: " + main.SoundLevelTextView.getText() + " dB");
		}
		controller.visible();
		View window = main.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("screen saved: target/screen.png");
		MediaRecorder recorder = main.mRecorder;
		main.onBackPressed();
		System.out.println("back: finishing " + main.isFinishing() + ", recorder released "
				+ (shadowOf(recorder).getState() == Microphone.STATE_RELEASED));
	}
}
