// The phone's microphone: a Robolectric shadow of MediaRecorder whose getMaxAmplitude plays the peaks fed to it,
// one per call, holding the last. While busy (held by another app), start fails; stop fails when not recording.
package com.fennenix.android.soundmeter;

import android.media.MediaRecorder;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
	static final Queue<Integer> peaks = new ConcurrentLinkedQueue<Integer>();
	private static int last;
	static boolean busy;

	@Implementation
	protected int getMaxAmplitude() {
		Integer peak = peaks.poll();
		if (peak != null)
			last = peak;
		return last;
	}

	@Implementation
	protected void start() {
		if (busy)
			throw new RuntimeException();
		super.start();
	}

	@Implementation
	protected void stop() {
		if (getState() != STATE_RECORDING)
			throw new IllegalStateException();
		super.stop();
	}
}
