/*
 * Shows the microphone's loudness as a whole-decibel number, a coloured ring gauge and a scrolling
 * line chart. onResume starts a MediaRecorder and a background thread. Every 400 ms that thread
 * posts updater to the UI thread. updater calls updateTv, which reads the recorder's peak
 * amplitude, smooths it with getAmplitudeEMA, converts it in soundDb, then redraws the ring bitmap
 * and appends a chart point. onPause, onStop and the back button call stopRecorder, which releases
 * the recorder and sets StopThread so the polling loop ends. The smoothed value mEMA and the
 * elapsed-time counter r carry state from one update to the next.
 */
package com.fennenix.android.soundmeter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

@SuppressLint("HandlerLeak")
public class Main extends Activity {
	Paint paint;
	final Handler mHandler = new Handler();
	TextView SoundLevelTextView, SoundLevelTextView2;
	ImageView SoundLevelCanvas;
	private GraphicalView chartView;
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYSeries series1;
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	Bitmap Level;
	/**
	 * Static, so the smoothed value outlives this activity instance. It starts at 1.0, so with
	 * silent input the first update gives 0.4.
	 */
	private static double mEMA = 1.0;
	/**
	 * The newest sample gets weight 0.6 and the previous average gets 0.4.
	 */
	private static final double EMA_FILTER = 0.6;
	Canvas BarCanvas;
	float dw, dh, density;
	/**
	 * Elapsed seconds used as the chart's x value; each update adds 0.4 to match the 400 ms poll
	 * interval.
	 */
	double r = 0;
	Thread runner;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	MediaRecorder mRecorder;
	/**
	 * The polling thread reads this on every pass and exits its loop once it is true.
	 */
	boolean StopThread = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);

		MobileAds
				.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd
				.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		SoundLevelTextView = findViewById(R.id.SoundLevelTextView);
		SoundLevelTextView2 = findViewById(R.id.SoundLevelTextView2);

		SoundLevelCanvas = findViewById(R.id.SoundLevelCanvas);
		density = getResources().getDisplayMetrics().density;
		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);
		renderer.setMargins(new int[] { 20, 30, 15, 0 });
		renderer.setAxesColor(Color.RED);
		renderer.setXTitle("Elapsed Time - Seconds");
		renderer.setYTitle("Sound Level - Decibels");
		renderer.setChartTitle("\r\n" + "\r\n" + "\r\n" + "\r\n"
				+ "\r\n" + "Sound Level History");
		renderer.setShowGrid(true);
		renderer.setYAxisMax(90);
		renderer.setZoomEnabled(true, false);
		renderer.setPanEnabled(true, false);

		XYSeriesRenderer seriesrenderer1 = new XYSeriesRenderer();
		seriesrenderer1.setColor(Color.YELLOW);
		seriesrenderer1.setDisplayChartValues(false);
		seriesrenderer1.setLineWidth(2);
		renderer.addSeriesRenderer(seriesrenderer1);

		series1 = new XYSeries(" Sound Level - dB");
		dataset.addSeries(series1);

		Display currentDisplay = getWindowManager().getDefaultDisplay();
		dw = currentDisplay.getWidth();
		dh = currentDisplay.getHeight();

		// A square bitmap with side equal to the display height; the gauge is drawn into it
		// through BarCanvas.
		Level = Bitmap.createBitmap((int) dh, (int) dh, Bitmap.Config.ARGB_8888);
		Level = Level.copy(Bitmap.Config.ARGB_8888, true);
		BarCanvas = new Canvas(Level);

		SoundLevelCanvas.setImageBitmap(Level);
		paint = new Paint();

		paint.setStrokeWidth(20);

		if (chartView == null) {
			LinearLayout chartLayout = findViewById(R.id.chart);
			chartView = ChartFactory.getLineChartView(this, dataset,
					renderer);
			chartView.setBackgroundColor(Color.DKGRAY);
			chartLayout.addView(chartView);
			// Sets the chart to 235 dp, converted to pixels by the screen density.
			chartLayout.getLayoutParams().height = (int) (235 * density);
		}
		SoundLevelTextView.setTextSize(55 * density);
		SoundLevelTextView2.setTextSize(20 * density);
	}

	@Override
	public void onResume() {
		super.onResume();
		startRecorder();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onPause() {
		super.onPause();
		stopRecorder();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onStop() {
		super.onStop();
		stopRecorder();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		super.onBackPressed();
		stopRecorder();
	}


	public void startRecorder() {
		// The null check means a repeated onResume while a recorder is already running creates no
		// second recorder or thread.
		if (mRecorder == null) {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The recording is written to /dev/null; only getMaxAmplitude is read from the
			// recorder.
			mRecorder.setOutputFile("/dev/null");
			StopThread = false;
			// Polls the level every 400 ms on the UI thread until stopped or replaced
			runner = new Thread() {
				public void run() {
					// The loop ends when runner is reassigned to a newer thread or when StopThread
					// is set.
					while (runner == this) {
						if (StopThread)
							break;
						try {
							Thread.sleep(400);

						} catch (Exception e) {

						}

						// updateTv changes views, so it is posted through mHandler, which was
						// created with the activity on the UI thread.
						mHandler.post(updater);
					}
				}
			};

			runner.start();
			try {
				mRecorder.prepare();
				mRecorder.start();
			} catch (Exception e) {
				// After a failed prepare or start, this releases the recorder and sets StopThread.
				// A post already past its check still runs, and getAmplitude then returns 0.
				stopRecorder();
			}
		}
	}

	public void stopRecorder() {
		try {
			if (mRecorder != null) {
				StopThread = true;
				try {
					// stop throws if recording never started; the catch lets release still run.
					mRecorder.stop();
				} catch (Exception e) {
				}
				mRecorder.release();
				mRecorder = null;
			}
		} catch (Exception e) {
		}
	}

	Handler SoundLevelCanvasInvalidate = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			SoundLevelCanvas.invalidate();
		}
	};

	final Runnable updater = new Runnable() {
		public void run() {
			updateTv();
		}
	};

	public void updateTv() {
		// For example, a smoothed amplitude of 3000 gives 20·log10(3000/3) = 60 dB; the absolute
		// value is then truncated to an int.
		int powerDb = (int) Math.abs(soundDb(3));
		SoundLevelTextView.setText("" + powerDb);
		// Clears the bitmap so the previous frame's arc doesn't remain.
		BarCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		float x, centX, centY, radius;
		centX = dh / 2;
		centY = dh / 2;
		radius = dh / 2;
		RectF rectf = new RectF(centX - radius, centY - radius, centX + radius, centY
				+ radius);
		// Fills a grey disc inset 25 dp, then a black disc 6 dp further in, which leaves a thin
		// grey rim. The rectangle is then grown by 14 dp, so the arc sits 17 dp from the edge.
		rectf.inset(25 * density, 25 * density);
		paint.setColor(Color.LTGRAY);
		BarCanvas.drawOval(rectf, paint);
		rectf.inset(6 * density, 6 * density);
		paint.setColor(Color.BLACK);
		BarCanvas.drawOval(rectf, paint);
		rectf.inset(-14 * density, -14 * density);
		// Colour bands: 70 and above, 50–69, 30–49, and below 30.
		if (powerDb >= 70) {

			paint.setColor(Color.parseColor("#E14C36"));
		}
		else if (!(powerDb >= 70) && powerDb >= 50) {

			paint.setColor(Color.parseColor("#FFA500"));
		}
		else if (!(powerDb >= 50) && powerDb >= 30) {

			paint.setColor(Color.parseColor("#5EA3C0"));
		}
		else if (!(powerDb >= 30)) {

			paint.setColor(Color.parseColor("#95EF5A"));
		}
		paint.setStrokeWidth(60);
		// Integer arithmetic, with 90 dB as a full turn. For example, 45 dB gives 16200/90 = 180°,
		// and 50 dB gives 200°. Levels above 90 sweep past 360°.
		x = 360 * powerDb / 90;
		// Starts at 12 o'clock and sweeps clockwise as a filled wedge. The black disc 20 dp
		// further in then covers the centre, leaving a band.
		BarCanvas.drawArc(rectf, -90, x, true, paint);
		rectf.inset(20 * density, 20 * density);
		paint.setColor(Color.BLACK);
		BarCanvas.drawOval(rectf, paint);
		

		SoundLevelCanvasInvalidate.sendEmptyMessage(0);
		series1.add(r, powerDb);
		// The x-axis stays fixed at 0–10 s until r passes 10, then shows the last 10 s. For
		// example, if the latest x is 14.0, the range is 4.0–14.0.
		if (r < 10){
			renderer.setXAxisMax(10);
		}
		else if (r > 10){
			double max = series1.getMaxX();
			double min = max-10;
			renderer.setXAxisMin(min);
			renderer.setXAxisMax(max);
		}
		chartView.invalidate();
		r = r + 0.4;
	}

	public double soundDb(double ampl) {
		// ampl is the reference amplitude that counts as 0 dB.
		return 20 * Math.log10(getAmplitudeEMA() / ampl);
	}

	public double getAmplitude() {
		if (mRecorder != null)
			return mRecorder.getMaxAmplitude();
		else
			return 0;

	}

	// Exponential moving average of the recorder's peak amplitude
	public double getAmplitudeEMA() {
		double amp = getAmplitude();
		// For example, with mEMA 1.0 and a peak of 1000, the result is 0.6·1000 + 0.4·1.0 = 600.4.
		mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
		return mEMA;
	}

}
