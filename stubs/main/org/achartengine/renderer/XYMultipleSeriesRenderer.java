// Replaces AChartEngine's API for this app: the look of one line chart and the ranges of its axes.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	public float axisTitleTextSize, chartTitleTextSize, labelsTextSize, legendTextSize;
	public int[] margins = { 0, 0, 0, 0 };
	public int axesColor;
	public String xTitle = "", yTitle = "", chartTitle = "";
	public boolean showGrid;
	// NaN while never set: the series' own range stands in.
	public double yAxisMax = Double.NaN, xAxisMin = Double.NaN, xAxisMax = Double.NaN;
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	// top, left, bottom, right
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	// This chart takes no touch gestures: zoom and pan stay off.
	public void setZoomEnabled(boolean x, boolean y) {
	}

	public void setPanEnabled(boolean x, boolean y) {
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}
}
