// Replaces AChartEngine's API for this app: the series that one chart draws.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	public final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries xySeries) {
		series.add(xySeries);
	}
}
