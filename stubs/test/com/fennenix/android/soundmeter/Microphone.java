// The phone's microphone: a Robolectric shadow of MediaRecorder whose getMaxAmplitude plays the peak amplitudes
// fed to it, one per call, holding the last; 0 when none were fed.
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

	@Implementation
	protected int getMaxAmplitude() {
		Integer peak = peaks.poll();
		if (peak != null)
			last = peak;
		return last;
	}
}
