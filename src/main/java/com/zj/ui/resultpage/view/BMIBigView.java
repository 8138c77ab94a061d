/*
 * Paints a vertical BMI scale as eight solid color bands, with very severely underweight at the
 * bottom and very severely obese at the top. Each band has a category name on the left and its
 * range on the right, and a horizontal marker shows the current value. setResult stores the value
 * and picks its segment through colorForBmi. draw then stretches the view down to its parent's
 * bottom, fills the bands, writes the labels and calls drawValueMarker. Band heights come from
 * bmiBounds while band membership comes from bmiThresholds, so the marker remaps each threshold
 * segment onto the matching bounds segment.
 */
package com.zj.ui.resultpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zj.ui.resultpage.R;

public class BMIBigView extends ImageView {

	private float bmiValue;
	/**
	 * Segment 0 to 7 set by colorForBmi; drawValueMarker reads this index and the next one in both
	 * tables, so it must stay at most 7.
	 */
	private int segmentIndex = 0;
	private int viewWidth, viewHeight;
	private Context context;
	private float density;
	private final int indexZero = 0;
	private final int indexOne = 1;
	private final int indexTwo = indexOne + 1;
	private final int indexThree = indexTwo + 1;
	private final int indexFour = indexThree + 1;
	private final int indexFive = indexFour + 1;
	private final int indexSix = indexFive + 1;
	private final int indexSeven = indexSix + 1;
	/**
	 * Drawing positions: each band's share of the height is the gap between neighboring entries
	 * over the span 38.5 - 13.5 = 25, so 18.5 to 25 takes 6.5 / 25 = 26% of the view; entry i is
	 * the lower edge of band i.
	 */
	private final float[] bmiBounds = new float[] { 13.5f, 15, 16.5f, 18.5f,
			25f, 29, 33f, 37f, 38.5f };
	/**
	 * Category limits, index-aligned with bmiBounds: a value between bmiThresholds[i] and [i + 1]
	 * is drawn between bmiBounds[i] and [i + 1], and the first and last entries only cap the
	 * marker range.
	 */
	private final float[] bmiThresholds = new float[] { 13.5f, 15, 16f, 18.5f,
			25f, 30, 35f, 40f, 41.5f };

	public BMIBigView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Call before the view draws, since drawValueMarker interpolates within the segmentIndex set
	 * here; the returned color is not used.
	 */
	public void setResult(float data) {
		this.bmiValue = data;
		colorForBmi(bmiValue);
	}

	@Override
	public void draw(Canvas canvas) {
		// Resizes the view on every draw so its bottom meets the parent's bottom, which requires
		// LinearLayout parameters for the cast; the new height is used at once as viewHeight
		// rather than waiting for the next layout pass.
		super.draw(canvas);
		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) this.getLayoutParams();
		layout.height = ((View) this.getParent()).getHeight() - this.getTop();
		this.setLayoutParams(layout);
		viewWidth = this.getWidth();
		viewHeight = layout.height;
		drawBackground(canvas);
	}

	private void drawBackground(Canvas canvas) {
		// Each grayPosition is a fraction measured down from the top: the distance from 38.5 to
		// that bound over the 25 span, giving 0.06, 0.22, 0.38, 0.54, 0.8, 0.88, 0.94 and 1 for
		// indices 7 down to 0.
		float distance = bmiBounds[8] - bmiBounds[indexZero];
		float grayPosition7 = (bmiBounds[8] - bmiBounds[indexSeven])
				/ distance;
		float grayPosition6 = (bmiBounds[8] - bmiBounds[indexSix])
				/ distance;
		float grayPosition5 = (bmiBounds[8] - bmiBounds[indexFive])
				/ distance;
		float grayPosition4 = (bmiBounds[8] - bmiBounds[indexFour])
				/ distance;
		float grayPosition3 = (bmiBounds[8] - bmiBounds[indexThree])
				/ distance;
		float grayPosition2 = (bmiBounds[8] - bmiBounds[indexTwo])
				/ distance;
		float grayPosition1 = (bmiBounds[8] - bmiBounds[indexOne])
				/ distance;
		float grayPosition0 = (bmiBounds[8] - bmiBounds[indexZero])
				/ distance;
		// Every color appears twice and every interior stop is repeated, so the gradient holds one
		// flat color inside each band and switches abruptly at the stops: very severely obese from
		// 0 to 0.06, severely obese to 0.22, and so on down to very underweight from 0.94 to 1.
		LinearGradient lg = new LinearGradient(0, 0, 0, viewHeight,
				new int[] { ColorPalette.getVerySevereObeseColor(),
						ColorPalette.getVerySevereObeseColor(),
						ColorPalette.getSevereObeseColor(),
						ColorPalette.getSevereObeseColor(),
						ColorPalette.getModeratelyObeseColor(),
						ColorPalette.getModeratelyObeseColor(),
						ColorPalette.getOverweightColor(),
						ColorPalette.getOverweightColor(),
						ColorPalette.getHealthyColor(),
						ColorPalette.getHealthyColor(),
						ColorPalette.getUnderweightColor(),
						ColorPalette.getUnderweightColor(),
						ColorPalette.getSevereUnderweightColor(),
						ColorPalette.getSevereUnderweightColor(),
						ColorPalette.getVeryUnderweightColor(),
						ColorPalette.getVeryUnderweightColor(), }, new float[] {
						0, grayPosition7, grayPosition7, grayPosition6,
						grayPosition6, grayPosition5, grayPosition5,
						grayPosition4, grayPosition4, grayPosition3,
						grayPosition3, grayPosition2, grayPosition2,
						grayPosition1, grayPosition1, grayPosition0 },
				Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setShader(lg);
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, viewWidth, viewHeight);
		canvas.drawRect(rect, paint);
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		// drawLabel gets the band's top fraction and its pixel height; drawRightLabel gets the sum
		// of the band's two edge fractions, which it halves to reach the band's middle, e.g. 0.94
		// + 1 puts "<15.0" at 0.97 of the height.
		drawLabel(
				context.getString(R.string.rp_bmi_very_severely_underweight),
				textPaint, canvas, grayPosition1, (grayPosition0 - grayPosition1)
						* viewHeight);
		drawRightLabel("<15.0", textPaint, canvas, grayPosition0 + grayPosition1);
		drawLabel(
				context.getString(R.string.rp_bmi_severely_underweight), textPaint,
				canvas, grayPosition2, (grayPosition1 - grayPosition2)
						* viewHeight);
		drawRightLabel("15.0-16.0", textPaint, canvas, grayPosition1
				+ grayPosition2);
		drawLabel(
				context.getString(R.string.rp_bmi_underweight),
				textPaint, canvas, grayPosition3, (grayPosition2 - grayPosition3)
						* viewHeight);
		drawRightLabel("16.0-18.5", textPaint, canvas, grayPosition2
				+ grayPosition3);
		drawLabel(
				context.getString(R.string.rp_bmi_healthy_weight),
				textPaint, canvas, grayPosition4, (grayPosition3 - grayPosition4)
						* viewHeight);
		drawRightLabel("18.5-25.0", textPaint, canvas, grayPosition3
				+ grayPosition4);
		drawLabel(
				context.getString(R.string.rp_bmi_overweight),
				textPaint, canvas, grayPosition5, (grayPosition4 - grayPosition5)
						* viewHeight);
		drawRightLabel("25.0-30.0", textPaint, canvas, grayPosition4
				+ grayPosition5);
		drawLabel(
				context.getString(R.string.rp_bmi_moderately_obese), textPaint,
				canvas, grayPosition6, (grayPosition5 - grayPosition6)
						* viewHeight);
		drawRightLabel("30.0-35.0", textPaint, canvas, grayPosition5
				+ grayPosition6);
		drawLabel(
				context.getString(R.string.rp_bmi_severely_obese), textPaint,
				canvas, grayPosition7, (grayPosition6 - grayPosition7)
						* viewHeight);
		drawRightLabel("35.0-40.0", textPaint, canvas, grayPosition6
				+ grayPosition7);
		// The top band starts at fraction 0, so its range label passes grayPosition7 alone, which
		// halves to the middle of that band.
		drawLabel(
				context.getString(R.string.rp_bmi_very_severely_obese), textPaint,
				canvas, 0, grayPosition7 * viewHeight);
		drawRightLabel(">40", textPaint, canvas, grayPosition7);
		// Drawn last so the marker sits over the bands and labels.
		drawValueMarker(canvas);
	}

	/**
	 * Tests the thresholds in rising order and stops at the first one the value is below, so each
	 * limit belongs to the band above it: 18.5 gives segment 3 and 25 gives segment 4, and any
	 * value from 40 up gives segment 7.
	 */
	private int colorForBmi(double bmi) {
		int color;
		if (bmi < bmiThresholds[indexOne]) {
			color = ColorPalette.getVeryUnderweightColor();
			segmentIndex = indexZero;
		} else if (bmi < bmiThresholds[indexTwo]) {
			color = ColorPalette.getSevereUnderweightColor();
			segmentIndex = indexOne;
		} else if (bmi < bmiThresholds[indexThree]) {
			color = ColorPalette.getUnderweightColor();
			segmentIndex = indexTwo;
		} else if (bmi < bmiThresholds[indexFour]) {
			color = ColorPalette.getHealthyColor();
			segmentIndex = indexThree;
		} else if (bmi < bmiThresholds[indexFive]) {
			color = ColorPalette.getOverweightColor();
			segmentIndex = indexFour;
		} else if (bmi < bmiThresholds[indexSix]) {
			color = ColorPalette.getModeratelyObeseColor();
			segmentIndex = indexFive;
		} else if (bmi < bmiThresholds[indexSeven]) {
			color = ColorPalette.getSevereObeseColor();
			segmentIndex = indexSix;
		} else {
			color = ColorPalette.getVerySevereObeseColor();
			segmentIndex = indexSeven;
		}
		return color;
	}

	private void drawValueMarker(Canvas canvas) {
		// One pixel position per bmiBounds entry, measured up from the bottom: in a 500 px view,
		// bound 18.5 sits at (18.5 - 13.5) / 25 * 500 = 100.
		float[] valuePositionY = new float[9];
		// 根据bmiBounds计算各个BMI数值的Y坐标位置
		for (int i = 0; i < bmiBounds.length; ++i) {
			valuePositionY[i] = (bmiBounds[i] - bmiBounds[indexZero])
					/ (bmiBounds[8] - bmiBounds[indexZero])* viewHeight;
			Log.e("valeuPositionY", viewHeight + "..." + valuePositionY[i]);
		}
		Paint valuePaint = new Paint();
		valuePaint.setAntiAlias(true); // 消除锯齿
		Rect bounds = new Rect();
		float markerPosition;
		// Values at or below 13.5 pin to the bottom and values above 41.5 to the top; others map
		// proportionally from their threshold segment onto the bounds segment. Example: 22 is in
		// segment 3, 3.5 / 6.5 of the way from 0.2 to 0.46 of the height, about 0.34 of it.
		if (bmiValue <= bmiThresholds[indexZero]) {
			markerPosition = 0;
		} else if (bmiValue > bmiThresholds[bmiThresholds.length - 1]) {
			markerPosition = viewHeight;
		} else {
			float minBMIValue = bmiThresholds[segmentIndex];
			float maxBMIValue = bmiThresholds[segmentIndex + 1];
			float minY = valuePositionY[segmentIndex];
			float maxY = valuePositionY[segmentIndex + 1];
			markerPosition = (bmiValue - minBMIValue)
					/ (maxBMIValue - minBMIValue) * (maxY - minY) + minY;
		}
		if (markerPosition >= viewHeight)
			markerPosition = viewHeight;
		if (markerPosition <= 0)
			markerPosition = 0;
		// The squared sign is drawn afterwards as a separate smaller "2".
		String bmiToShow = bmiValue + " kg/m";
		valuePaint.setTextSize(16 * density);
		valuePaint.getTextBounds(bmiToShow, indexZero, bmiToShow.length(),
				bounds);
		valuePaint.setColor(Color.BLACK);
		// setAlpha after setColor gives a translucent dark band; the next setColor with an opaque
		// category color brings the line back to full alpha.
		valuePaint.setAlpha(50);
		// markerPosition counts from the bottom, so canvas y is viewHeight minus it; the box
		// reaches one text height plus 6 dp above and below the line.
		Rect markerBox = new Rect(0, (int) (viewHeight - markerPosition - bounds
				.height() - 6 * density), viewWidth, (int) (viewHeight - markerPosition
				+ bounds.height() + 6 * density));
		canvas.drawRect(markerBox, valuePaint);
		valuePaint.setColor(colorForBmi(bmiValue));
		valuePaint.setStrokeWidth(2 * density);
		canvas.drawLine(0, viewHeight - markerPosition, viewWidth, viewHeight
				- markerPosition, valuePaint);
		valuePaint.setColor(Color.WHITE);
		// Text goes above the line when it fits below the view's top edge, otherwise below it, so
		// a marker near the top keeps its value visible; the "2" is shrunk to three quarters and
		// placed just right of the text and higher as a superscript.
		if (viewHeight - markerPosition - 5 * density - bounds.height() >= 0) {
			canvas.drawText(bmiToShow, (viewWidth - bounds.width()) / 2,
					(int) (viewHeight - markerPosition - 5 * density),
					valuePaint);
			valuePaint.setTextSize(valuePaint.getTextSize() * 3 / 4f);
			canvas.drawText("2", (viewWidth + bounds.width()) / 2 + 2 * density,
					(int) (viewHeight - markerPosition - 10 * density),
					valuePaint);
		} else {
			canvas.drawText(bmiToShow, (viewWidth - bounds.width()) / 2,
					(int) (viewHeight - markerPosition + bounds.height() + 5
							* density), valuePaint);
			valuePaint.setTextSize(valuePaint.getTextSize() * 3 / 4f);
			canvas.drawText("2", (viewWidth + bounds.width()) / 2 + 2 * density,
					(int) (viewHeight - markerPosition + bounds.height()),
					valuePaint);
		}
	}

	private void drawLabel(String label, Paint paint, Canvas canvas,
			float position, float div) {
		paint.setTextSize(14 * density);
		// The shadow stays on the shared paint, so the range labels drawn later with it are
		// shadowed too.
		paint.setShadowLayer(1.5f, 0.0f, 2.0f, Color.BLACK);
		paint.setColor(Color.WHITE);
		// Baseline lies one text height below the band's top plus a tenth of the band's pixel
		// height, keeping the name near the top of its band.
		float y = -paint.ascent() - paint.descent() + div * 10 / 100f;
		canvas.drawText(label, 10 * density, position * viewHeight + y, paint);
	}

	private void drawRightLabel(String label, Paint paint, Canvas canvas,
			float position) {
		paint.setTextSize(14 * density);
		paint.setColor(Color.WHITE);
		// Half the text height is added so the text centers vertically on position * viewHeight /
		// 2; measureText right-aligns it 10 dp from the right edge.
		float y = (-paint.ascent() - paint.descent()) / 2;
		canvas.drawText(label, viewWidth - paint.measureText(label) - 10
				* density, position * viewHeight / 2 + y, paint);
	}
}
