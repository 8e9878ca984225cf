// The phone's launcher: starts Main under Robolectric as Android does, feeds the microphone the peaks in -Dmic,
// prints each reading shown, saves target/screen.png and presses back.
package com.fennenix.android.soundmeter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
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
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).create().start();
		Main main = controller.get();
		main.SoundLevelTextView.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				System.out.println("reading: " + s + " dB");
			}
		});
		controller.resume().visible();
		// About one 400 ms poll per peak and a few more.
		for (long end = System.currentTimeMillis() + 400 * (mic.length + 3); System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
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
