// Stand-in for the AChartEngine DefaultRenderer: how a pie chart is drawn (background, title,
// labels) and one SimpleSeriesRenderer per slice. The legend is never drawn by this stand-in.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pie chart's drawing settings in fields and the slice renderers in insertion order;
 * setShowLegend and setLegendTextSize ignore their argument, unlike AChartEngine, whose
 * DefaultRenderer stores both for its getters.
 */
public class DefaultRenderer {

	private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
	private boolean applyBackgroundColor = false;
	private int backgroundColor = Color.BLACK;
	private String chartTitle = "";
	private float chartTitleTextSize = 15;
	private boolean showLabels = true;
	private int labelsColor = Color.LTGRAY;
	private float labelsTextSize = 10;
	private boolean displayValues = false;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	/** The stand-in chart never sits in a scrolling container of its own. */
	public boolean isInScroll() {
		return false;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitleTextSize(float textSize) {
		chartTitleTextSize = textSize;
	}

	public float getChartTitleTextSize() {
		return chartTitleTextSize;
	}

	public void setShowLabels(boolean show) {
		showLabels = show;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLabelsTextSize(float textSize) {
		labelsTextSize = textSize;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setShowLegend(boolean show) {
	}

	public void setLegendTextSize(float textSize) {
	}

	public void setDisplayValues(boolean display) {
		displayValues = display;
	}

	public boolean isDisplayValues() {
		return displayValues;
	}
}
