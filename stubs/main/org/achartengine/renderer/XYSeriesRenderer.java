// Replaces AChartEngine's API for this app: the colour and width of one series' line.
package org.achartengine.renderer;

public class XYSeriesRenderer {
	public int color;
	public float lineWidth = 1;

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	// No values are drawn at the points: the app only ever turns them off.
	public void setDisplayChartValues(boolean display) {
	}
}
