/*
 * Draws a horizontal BMI scale: a unit caption, a bar of six colored segments separated by small
 * gaps, the limits under the segment edges, the current category name, and a vertical marker with
 * the rounded value over the bar. onMeasure lays out the segment edges, then builds the paints and
 * total height, in that order because the height includes the bar height. onDraw calls the draw
 * methods from top to bottom, each advancing the shared cursorY by the space it used. setBMIValue
 * rounds the value, picks the segment and requests a redraw; text sizes, colors, bar ratio and gap
 * ratio apply at the next measure, where paints and layout are built.
 */
package com.zj.ui.resultpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zj.ui.resultpage.R;

import java.math.BigDecimal;

public class BMIView extends View {
	private float measuredHeight;// 指定高度

	private float bmiValue;// bmi值

	private String bmiText = "0"; // bmi

	private String unitText = "BMI(kg/m2)"; // 单位

	private int[] segmentColors;// 刻度颜色

	/**
	 * Left and right x of segment i at [2i] and [2i + 1], for six segments, filled by
	 * layoutSegments.
	 */
	private float[] segmentBounds = new float[12];

	private float blankGap; // 两个段之间的空白宽度

	private float barHeight; // 截面条高度

	/**
	 * Set by initPaints; onDraw resets cursorY to it before drawing.
	 */
	private float contentTop; // 刻度条尺上半部分和顶部的距离

	/**
	 * Running y position, advanced by each draw step in turn.
	 */
	private float cursorY = 0; // 游标

	/**
	 * Set by drawUnitText to the bar's top edge; drawRuler places the marker from it.
	 */
	private float baselineY = 0;// 色条顶部的y坐标

	private int measuredWidth;// 指定宽

	private float density;// 屏幕密度

	private Paint unitPaint;// 单位paint

	private Paint xCoordinatePaint;// x坐标值paint

	private Paint statePaint;// 当前的bmi状态

	private Paint rulerPaint;// 刻度尺的paint

	/**
	 * 0 to 5, indexing segmentColors, stateLabels and the lower threshold used by drawRuler.
	 */
	private int stateIndex = 0;// bmi处于哪个阶段

	private final int indexZero = 0;// 0

	private final int indexOne = indexZero + 1;// 1

	private final int indexTwo = indexOne + 1;// 2

	private final int indexThree = indexTwo + 1;// 3

	private final int indexFour = indexThree + 1;// 4

	private final int indexFive = indexFour + 1;// 5
	
	private String veryUnderweightLabel = "Very severely underweight";

	private String[] stateLabels = { "Severely underweight", "Underweight",
			"healthy weight", "Overweight", "Moderately obese","Severely obese" };
	
	
	private String veryObeseLabel = "Very severely obese";

	private float scale;

	private float unitTextSize;// 单位字号

	private String unitTextColor;// 单位颜色

	private float xCoordinateSize;// x坐标值字号

	private String xCoordinateColor;// 坐标值颜色

	private float stateTextSize;// bmi状态的字号

	private String rulerColor;// 刻度尺的颜色

	private float rulerValueTextSize;// 刻度尺值的字号

	private float rulerWidth; // 刻度尺的宽度

	private float rulerOffsetHeight; // 刻度尺的间距

	/**
	 * Segment i covers bmiThresholds[i] up to [i + 1].
	 */
	private final float[] bmiThresholds = new float[] { 15, 16, 18.5f, 25, 30,
			35, 40 };

	/**
	 * One label per threshold, drawn at the matching segment edge.
	 */
	private final String[] xLabels = { "15", "16", "18.5", "25", "30", "35",
			"40" };

	private float[] segmentSizes;

	/**
	 * Bar height is width * rectHeightPx / 425, so a width of 850 gives 112 px.
	 */
	private float rectHeightPx = 56;// 宽度为425时色条的高度

	/**
	 * Each of the five gaps takes this fraction of the width.
	 */
	private float blankPercent = 0.009f;// 刻度条不同状态之间的空白所占比例
	private String viewBackgroundColor;

	/**
	 * Replaces the built-in labels with localized strings; both constructors run it, before any
	 * measure.
	 */
	private void initResources(Context ctx) {
		density = ctx.getResources().getDisplayMetrics().density;
		unitText = ctx.getString(R.string.rp_bmi_unit);
		
		veryUnderweightLabel = ctx.getString(R.string.rp_bmi_very_severely_underweight);
		stateLabels[indexZero] = ctx.getString(R.string.rp_bmi_severely_underweight);
		stateLabels[indexOne] = ctx.getString(R.string.rp_bmi_underweight);
		stateLabels[indexTwo] = ctx.getString(R.string.rp_bmi_healthy_weight);
		stateLabels[indexThree] = ctx.getString(R.string.rp_bmi_overweight);
		stateLabels[indexFour] = ctx.getString(R.string.rp_bmi_moderately_obese);
		stateLabels[indexFive] = ctx.getString(R.string.rp_bmi_severely_obese);
		veryObeseLabel = ctx.getString(R.string.rp_bmi_very_severely_obese);
		
		segmentColors = ColorPalette.getScaleColors();
	}

	public BMIView(Context ctx) {
		super(ctx);
		initResources(ctx);
	}

	public BMIView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		initResources(ctx);
	}

	/**
	 * The base fractions are 2/27, 3/27, 7/27 and three times 5/27, summing to 1; each is scaled
	 * by 1 - 5 * blank so six segments plus five gaps fill the width exactly, a factor of 0.955 at
	 * the default 0.009.
	 */
	private float[] segmentSizes() {
		float[] sizes = new float[6];
		sizes[0] = 0.074074075f * (1 - getBlankPercent() * 5);
		sizes[1] = 0.11111111f * (1 - getBlankPercent() * 5);
		sizes[2] = 0.25925925f * (1 - getBlankPercent() * 5);
		sizes[3] = 0.18518518f * (1 - getBlankPercent() * 5);
		sizes[4] = 0.18518518f * (1 - getBlankPercent() * 5);
		sizes[5] = 0.18518518f * (1 - 5 * getBlankPercent());
		return sizes;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Falls back to getWidth when the measured width is zero.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = this.getMeasuredWidth();
		if (measuredWidth == 0) {
			measuredWidth = this.getWidth();
		}
		// layoutSegments must run first because initPaints adds barHeight into measuredHeight.
		layoutSegments();
		initPaints();
		// The extra pixel covers the fraction lost when the height is truncated to int.
		setMeasuredDimension(measuredWidth, (int) measuredHeight + 1);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint bgPaint = new Paint();
		bgPaint.setColor(Color.parseColor(getViewBackGroundColor()));
		canvas.drawRect(0, 0, measuredWidth, measuredHeight, bgPaint);
		// Every draw starts from the same top, and the draw calls that follow must keep this order
		// since each starts at the cursorY left by the previous one.
		cursorY = contentTop;
		drawUnitText(canvas);
		drawColorBar(canvas);
		drawXLabels(canvas);
		drawStateText(canvas);
		drawRuler(canvas);
	}

	public float getBlankPercent() {
		return this.blankPercent;
	}

	public void setBlankPercent(float blankPercent) {
		this.blankPercent = blankPercent;
	}

	private void layoutSegments() {
		segmentSizes = segmentSizes();
		// With width 1000 and the defaults, the bar is 131.76 px high, each gap 9 px, segment 0
		// spans 0 to 70.74 and segment 1 spans 79.74 to 185.85.
		scale = rectHeightPx / 425;
		final float blank = getBlankPercent();
		float[] segmentWidths = new float[segmentSizes.length]; // the
																// pixel-widths
																// of
																// individual
																// segments
		for (int i = 0; i < segmentSizes.length; i++) {
			segmentWidths[i] = measuredWidth * segmentSizes[i];
		}
		barHeight = measuredWidth * scale;
		blankGap = measuredWidth * blank;
		float currentX = 0;
		for (int i = 0; i < segmentWidths.length; i++) {
			segmentBounds[2 * i] = currentX;
			segmentBounds[2 * i + 1] = currentX + segmentWidths[i];
			currentX += segmentWidths[i] + blankGap;
		}
	}

	private void initPaints() {

		// contentTop stays 0 unless the marker text proves taller than the unit line below.
		cursorY = 0;

		// unitText
		unitPaint = new Paint();
		unitPaint.setAntiAlias(true); // 消除锯齿
		unitPaint.setColor(Color.parseColor(getUnitTextColor()));
		unitPaint.setTextSize(getUnitTextSize());

		// xCoordinate
		xCoordinatePaint = new Paint();
		xCoordinatePaint.setAntiAlias(true); // 消除锯齿
		xCoordinatePaint.setColor(Color.parseColor(getxCoordinateColor()));
		xCoordinatePaint.setTypeface(Typeface.DEFAULT_BOLD);
		xCoordinatePaint.setTextSize(getxCoordinateSize());

		// bmistate
		statePaint = new Paint();
		statePaint.setAntiAlias(true); // 消除锯齿
		statePaint.setTextSize(getStateTextSize());

		// rule
		rulerPaint = new Paint();
		rulerPaint.setAntiAlias(true); // 消除锯齿
		rulerPaint.setTypeface(Typeface.DEFAULT_BOLD);
		rulerPaint.setColor(Color.parseColor(getRulerColor()));
		rulerPaint.setTextSize(getRulerValueTextSize());

		// Height sums the unit line's full font spacing, the bar, the label line with its descent
		// and the state line with its descent; if the offset plus value text above the bar exceeds
		// the unit line, the difference is added both to the height and to the top offset so that
		// text is not clipped.
		float textHeight = unitPaint.getFontSpacing() - unitPaint.descent();
		measuredHeight = textHeight;
		float contentTopOffset = textHeight + unitPaint.descent();
		measuredHeight += unitPaint.descent() + barHeight;
		measuredHeight += xCoordinatePaint.getFontSpacing();
		measuredHeight += xCoordinatePaint.descent()
				+ statePaint.getFontSpacing() + statePaint.descent();
		float rulerHeight = getRulerOffsetHeight() + rulerPaint.descent()
				+ rulerPaint.getFontSpacing() - rulerPaint.descent();
		if (rulerHeight > contentTopOffset) {
			measuredHeight += rulerHeight - contentTopOffset;
			cursorY = rulerHeight - contentTopOffset;
		}
		contentTop = cursorY;
	}

	public void setBMIValue(double bmi) {
		// Rounds half-up to two decimals, so 22.456 becomes 22.46; toPlainString keeps the text
		// free of exponent notation.
		BigDecimal bigDecimal = new BigDecimal(bmi).setScale(2, BigDecimal.ROUND_HALF_UP);
		bmiValue = bigDecimal.floatValue();
		bmiText = bigDecimal.toPlainString();
		// Uses the unrounded value: anything under 16, including under 15, is segment 0, and
		// anything from 35 up, including over 40, is segment 5.
		if (bmi < bmiThresholds[indexOne]) {
			stateIndex = indexZero;
		} else if (bmi < bmiThresholds[indexTwo]) {
			stateIndex = indexOne;
		} else if (bmi < bmiThresholds[indexThree]) {
			stateIndex = indexTwo;
		} else if (bmi < bmiThresholds[indexFour]) {
			stateIndex = indexThree;
		} else if (bmi < bmiThresholds[indexFive]) {
			stateIndex = indexFour;
		} else {
			stateIndex = indexFive;
		}
		// postInvalidate can be called off the UI thread; no relayout is requested since the
		// height does not depend on the value.
		this.postInvalidate();
	}

	public float getBMIValue() {
		return bmiValue;
	}

	public float getUnitTextSize() {
		// Zero means unset, so setting 0 brings back the 16 dp default.
		if (unitTextSize == 0) {
			unitTextSize = 16 * density;
		}
		return unitTextSize;
	}

	public void setUnitTextSize(float unitTextSize) {
		this.unitTextSize = unitTextSize;
	}

	public String getUnitTextColor() {
		// Null or empty falls back to the default; the string is later given to Color.parseColor,
		// which throws on a malformed color.
		if (unitTextColor == null || unitTextColor.equals("")) {
			unitTextColor = "#796145";
		}
		return unitTextColor;
	}

	public void setUnitTextColor(String unitTextColor) {
		this.unitTextColor = unitTextColor;
	}

	private void drawUnitText(Canvas canvas) {
		cursorY += unitPaint.getFontSpacing() - unitPaint.descent();
		// Segments 0 to 2 cover the left 44% or so of the bar, so the unit goes to the right edge,
		// and to the left edge otherwise, keeping it away from the marker's value text drawn on
		// the same line.
		if (stateIndex <= 2) {
			unitPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(unitText, measuredWidth, cursorY, unitPaint);
		} else {
			unitPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(unitText, 0, cursorY, unitPaint);
		}
		cursorY += unitPaint.descent();
		baselineY = cursorY;
	}

	private void drawColorBar(Canvas canvas) {
		// Only the segment spans are painted, so the gaps show the background.
		for (int i = 0; i < segmentColors.length; i++) {
			Paint mPaint = new Paint();
			mPaint.setColor(segmentColors[i]);
			canvas.drawRect(segmentBounds[2 * i], cursorY,
					segmentBounds[2 * i + 1], cursorY + barHeight, mPaint);
		}
		cursorY += barHeight;
	}

	public float getxCoordinateSize() {
		if (xCoordinateSize == 0) {
			xCoordinateSize = 9 * density;
		}
		return xCoordinateSize;
	}

	public void setxCoordinateSize(float xCoordinateSize) {
		this.xCoordinateSize = xCoordinateSize;
	}

	public String getxCoordinateColor() {
		if (xCoordinateColor == null || xCoordinateColor.equals("")) {
			xCoordinateColor = "#3B3B3B";
		}
		return xCoordinateColor;
	}

	public void setxCoordinateColor(String xCoordinateColor) {
		this.xCoordinateColor = xCoordinateColor;
	}

	private void drawXLabels(Canvas canvas) {
		cursorY += xCoordinatePaint.getFontSpacing();
		// Label i marks the lower limit of segment i: the first is left-aligned at the bar's
		// start, the rest centered in the gap before their segment; the loop covers six labels,
		// and the seventh, 40, is right-aligned at the last segment's end.
		for (int i = 0; i < segmentColors.length; i++) {
			if (i == 0) {
				xCoordinatePaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(xLabels[i], segmentBounds[2 * i], cursorY,
						xCoordinatePaint);
			} else {
				xCoordinatePaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(xLabels[i], segmentBounds[2 * i] - blankGap / 2,
						cursorY, xCoordinatePaint);
			}
		}
		xCoordinatePaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(xLabels[xLabels.length - 1],
				segmentBounds[segmentBounds.length - 1], cursorY,
				xCoordinatePaint);
		cursorY += xCoordinatePaint.descent();
	}

	public float getStateTextSize() {
		if (stateTextSize == 0) {
			stateTextSize = 14 * density;
		}
		return stateTextSize;
	}

	public void setStateTextSize(float stateTextSize) {
		this.stateTextSize = stateTextSize;
	}

	private void drawStateText(Canvas canvas) {
		statePaint.setTextAlign(Paint.Align.CENTER);
		cursorY += statePaint.getFontSpacing();
		// If loading this font file throws, the paint keeps its previous typeface.
		try {
			statePaint.setTypeface(Typeface
					.createFromFile("/system/fonts/Roboto-Medium.ttf"));
		} catch (Exception e) {
			// 使用系统字体
		}
		// Values under 15 or over 40 lie outside the six segments, so they get the extreme colors
		// and labels instead of the segment's.
		statePaint.setColor(segmentColors[stateIndex]);
		if(bmiValue < 15) {
			statePaint.setColor(ColorPalette.getVeryUnderweightColor());
			canvas.drawText(veryUnderweightLabel, measuredWidth / 2, cursorY, statePaint);
		} else if(bmiValue > 40) {
			statePaint.setColor(ColorPalette.getVerySevereObeseColor());
			canvas.drawText(veryObeseLabel, measuredWidth / 2, cursorY, statePaint);
		} else {
			canvas.drawText(stateLabels[stateIndex], measuredWidth / 2, cursorY, statePaint);
		}
	}

	public String getRulerColor() {
		if (rulerColor == null || rulerColor.equals("")) {
			rulerColor = "#3B3B3B";
		}
		return rulerColor;
	}

	public void setRulerColor(String rulerColor) {
		this.rulerColor = rulerColor;
	}

	public float getRulerValueTextSize() {
		if (rulerValueTextSize == 0) {
			rulerValueTextSize = 16 * density;
		}
		return rulerValueTextSize;
	}

	public void setRulerValueTextSize(float rulerValueTextSize) {
		this.rulerValueTextSize = rulerValueTextSize;
	}

	public float getRulerWidth() {
		if (rulerWidth == 0) {
			rulerWidth = 4 * density;
		}
		return rulerWidth;
	}

	public void setRulerWidth(float rulerWidth) {
		this.rulerWidth = rulerWidth;
	}

	public float getRulerOffsetHeight() {
		if (rulerOffsetHeight == 0) {
			rulerOffsetHeight = 2 * density;
		}
		return rulerOffsetHeight;
	}

	public void setRulerOffsetHeight(float rulerOffsetHeight) {
		this.rulerOffsetHeight = rulerOffsetHeight;
	}

	private void drawRuler(Canvas canvas) {
		float markerPosition;
		// Below 15 pins the marker to the left edge and above 40 to the right edge; otherwise it
		// is interpolated within segment stateIndex. Example: 22 at width 1000 is in segment 2,
		// spanning 194.85 to 442.44, 3.5 / 6.5 of the way along, about x 328.
		if (bmiValue < bmiThresholds[indexZero]) {
			markerPosition = 0;
		} else if (bmiValue > bmiThresholds[bmiThresholds.length - 1]) {
			markerPosition = measuredWidth;
		} else {
			float minBMIValue = bmiThresholds[stateIndex];
			float maxBMIValue = bmiThresholds[stateIndex + 1];
			float minX = segmentBounds[2 * stateIndex];
			// 2 * (stateIndex + 1) - 1 equals 2 * stateIndex + 1, the right edge of the same
			// segment.
			float maxX = segmentBounds[2 * (stateIndex + 1) - 1];
			markerPosition = (bmiValue - minBMIValue)
					/ (maxBMIValue - minBMIValue) * (maxX - minX) + minX;
		}
		// 画刻度尺
		canvas.drawRect(markerPosition - getRulerWidth() / 2, baselineY
				- getRulerOffsetHeight(),
				markerPosition + getRulerWidth() / 2, baselineY + barHeight
						+ getRulerOffsetHeight(), rulerPaint);
		// Round caps of radius half the ruler width at both ends of the bar, which the ruler
		// overshoots by the offset height.
		canvas.drawCircle(markerPosition, baselineY - getRulerOffsetHeight(),
				getRulerWidth() / 2, rulerPaint);
		canvas.drawCircle(markerPosition, baselineY + barHeight
				+ getRulerOffsetHeight(), getRulerWidth() / 2, rulerPaint);
		// Half the text width decides the alignment, so text near either end stays inside 0 to
		// measuredWidth.
		float bmiValueWidth = rulerPaint.measureText(bmiText) / 2;
		if (markerPosition - bmiValueWidth < 0) {
			rulerPaint.setTextAlign(Paint.Align.LEFT);
		} else if (markerPosition + bmiValueWidth - measuredWidth > 0) {
			rulerPaint.setTextAlign(Paint.Align.RIGHT);
		} else {
			rulerPaint.setTextAlign(Paint.Align.CENTER);
		}
		// The baseline sits just above the top cap, in the band reserved for it by initPaints.
		canvas.drawText(bmiText, markerPosition, baselineY
				- getRulerOffsetHeight() - rulerPaint.descent(), rulerPaint);
	}

	public String getViewBackGroundColor() {
		if (viewBackgroundColor == null || viewBackgroundColor.equals("")) {
			viewBackgroundColor = "#FFFFFF";
		}
		return viewBackgroundColor;
	}
	public void setViewBackGroundColor(String viewBackGroundColor) {
		this.viewBackgroundColor = viewBackGroundColor;
	}

	/**
	 * Read only by layoutSegments, so it takes effect at the next measure.
	 */
	public void setRectHeightPx(float height) {
		this.rectHeightPx = height;
	}

}
