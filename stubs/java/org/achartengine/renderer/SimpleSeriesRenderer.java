// Stand-in for the AChartEngine SimpleSeriesRenderer: the colour of one pie slice. The other
// settings the app makes are accepted and not drawn by this stand-in.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

	private int color = Color.BLUE;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setDisplayBoundingPoints(boolean display) {
	}

	public void setDisplayChartValuesDistance(int distance) {
	}

	public void setDisplayChartValues(boolean display) {
	}

	public void setChartValuesTextSize(float textSize) {
	}
}
