// Replaces AChartEngine's API for this app: a view drawing its dataset as a line chart, as its renderer says.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.text.DecimalFormat;
import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
	private static final DecimalFormat LABEL = new DecimalFormat("#.#");
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	/**
	 * Takes the dataset and renderer itself and is package-private, unlike AChartEngine, whose
	 * public constructor takes an AbstractChart that does the drawing.
	 */
	GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		// Bounds never set: the series' own range, taken from 0.
		double x0 = 0, x1 = 1, y1 = 0;
		for (XYSeries series : dataset.series)
			for (double[] point : series.points) {
				x0 = Math.min(x0, point[0]);
				x1 = Math.max(x1, point[0]);
				y1 = Math.max(y1, point[1]);
			}
		x0 = Double.isNaN(r.xAxisMin) ? x0 : r.xAxisMin;
		x1 = Double.isNaN(r.xAxisMax) ? x1 : r.xAxisMax;
		y1 = Double.isNaN(r.yAxisMax) ? y1 : r.yAxisMax;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(r.labelsTextSize);
		int[] m = r.margins;
		float left = m[1] + paint.measureText(LABEL.format(y1)) + 6, top = m[0];
		float right = getWidth() - m[3] - paint.measureText(LABEL.format(x1));
		float bottom = getHeight() - m[2] - 1.5f * (r.legendTextSize + r.labelsTextSize) - r.axisTitleTextSize;
		for (int i = 0; i <= 4; i++) {
			float x = left + (right - left) * i / 4, y = bottom - (bottom - top) * i / 4;
			paint.setColor(Color.GRAY);
			if (r.showGrid) {
				canvas.drawLine(x, top, x, bottom, paint);
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setColor(Color.LTGRAY);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(LABEL.format(x0 + (x1 - x0) * i / 4), x, bottom + r.labelsTextSize * 1.2f, paint);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(LABEL.format(y1 * i / 4), left - 4, y + r.labelsTextSize / 3, paint);
		}
		paint.setColor(r.axesColor);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);

		paint.setColor(Color.LTGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r.axisTitleTextSize);
		canvas.drawText(r.xTitle, (left + right) / 2, bottom + r.labelsTextSize * 1.5f + r.axisTitleTextSize, paint);
		canvas.rotate(-90, m[1] - 6, (top + bottom) / 2);
		canvas.drawText(r.yTitle, m[1] - 6, (top + bottom) / 2, paint);
		canvas.rotate(90, m[1] - 6, (top + bottom) / 2);
		paint.setTextSize(r.chartTitleTextSize);
		float line = top;
		for (String text : r.chartTitle.split("\n"))
			canvas.drawText(text.trim(), getWidth() / 2f, line += r.chartTitleTextSize, paint);

		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(r.legendTextSize);
		float legend = left, legendY = getHeight() - m[2] - r.legendTextSize / 3;
		float scaleX = (float) ((right - left) / (x1 - x0)), scaleY = (float) ((bottom - top) / y1);
		for (int i = 0; i < dataset.series.size(); i++) {
			XYSeries series = dataset.series.get(i);
			paint.setColor(r.seriesRenderers.get(i).color);
			paint.setStrokeWidth(r.seriesRenderers.get(i).lineWidth);
			canvas.drawLine(legend, legendY, legend + 20, legendY, paint);
			canvas.drawText(series.title, legend + 24, legendY + r.legendTextSize / 3, paint);
			legend += 40 + paint.measureText(series.title);

			canvas.save();
			canvas.clipRect(left, top, right, bottom);
			List<double[]> points = series.points;
			for (int j = 1; j < points.size(); j++) {
				double[] a = points.get(j - 1), b = points.get(j);
				canvas.drawLine(left + (float) (a[0] - x0) * scaleX, bottom - (float) a[1] * scaleY,
						left + (float) (b[0] - x0) * scaleX, bottom - (float) b[1] * scaleY, paint);
			}
			canvas.restore();
		}
	}
}
