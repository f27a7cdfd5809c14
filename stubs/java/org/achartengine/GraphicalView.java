// Stand-in for the AChartEngine GraphicalView, pie charts only: draws the background (when asked
// for), the chart title, one slice per value with the angle proportional to value/sum in the
// colour of the matching SimpleSeriesRenderer, and the category labels (with their values when
// displayValues) beside the slices. It measures as a square of the available width, at least
// MIN_SIZE pixels high.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

	private static final int MIN_SIZE = 300;

	private final CategorySeries series;
	private final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	/**
	 * Package-private, so only ChartFactory makes one; AChartEngine's GraphicalView is built from
	 * a chart object instead.
	 */
	GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? MIN_SIZE : MeasureSpec.getSize(widthMeasureSpec);
		int height = resolveSize(Math.max(width, MIN_SIZE), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getBackgroundColor());
		}

		paint.setStyle(Paint.Style.FILL);
		float top = 0;
		String title = renderer.getChartTitle();
		if (title != null && title.length() > 0) {
			float titleSize = renderer.getChartTitleTextSize();
			paint.setColor(renderer.getLabelsColor());
			paint.setTextSize(titleSize);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, width / 2f, titleSize * 1.2f, paint);
			top = titleSize * 1.6f;
		}

		int count = series.getItemCount();
		double sum = 0;
		for (int i = 0; i < count; i++) {
			sum += Math.max(0, series.getValue(i));
		}
		if (sum <= 0) {
			return;
		}

		float centerX = width / 2f;
		float centerY = top + (height - top) / 2f;
		float radius = Math.min(width, height - top) * 0.35f;
		if (radius <= 0) {
			return;
		}
		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

		int renderers = renderer.getSeriesRendererCount();
		float start = -90;
		for (int i = 0; i < count; i++) {
			float sweep = (float) (Math.max(0, series.getValue(i)) / sum * 360);
			paint.setColor(renderers > 0 ? renderer.getSeriesRendererAt(i % renderers).getColor() : Color.GRAY);
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}

		if (!renderer.isShowLabels()) {
			return;
		}
		float labelsSize = renderer.getLabelsTextSize();
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(labelsSize);
		float labelRadius = radius + labelsSize * 0.6f;
		start = -90;
		for (int i = 0; i < count; i++) {
			float sweep = (float) (Math.max(0, series.getValue(i)) / sum * 360);
			double middle = Math.toRadians(start + sweep / 2);
			float x = centerX + (float) Math.cos(middle) * labelRadius;
			float y = centerY + (float) Math.sin(middle) * labelRadius + labelsSize / 3f;
			paint.setTextAlign(Math.cos(middle) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
			String label = String.valueOf(series.getCategory(i));
			if (renderer.isDisplayValues()) {
				label = label + " " + format(series.getValue(i));
			}
			canvas.drawText(label, x, y, paint);
			start += sweep;
		}
	}

	private static String format(double value) {
		if (value == Math.rint(value) && !Double.isInfinite(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}
}
