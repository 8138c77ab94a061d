/*
 * Supplies fixed RGB colors for the eight BMI categories, from very severely underweight to very
 * severely obese, plus a six-color scale without the two extremes for the horizontal bar. Each
 * call builds a fresh value, so callers may change the returned array.
 */
package com.zj.ui.resultpage.view;

import android.graphics.Color;

public class ColorPalette {
    
    public static int getVeryUnderweightColor() {
		return Color.rgb(75, 51, 51);
	}

    public static int getSevereUnderweightColor() {
		return Color.rgb(176, 211, 205);
	}

    public static int getUnderweightColor() {
		return Color.rgb(76, 108, 148);
	}
    
    public static int getHealthyColor() {
		return Color.rgb(117, 221, 119);
	}
    
    public static int getOverweightColor() {
		return Color.rgb(220, 230, 130);
    }
    
    public static int getModeratelyObeseColor() {
		return Color.rgb(254, 181, 70);
    }

    public static int getSevereObeseColor() {
		return Color.rgb(234, 68, 78);
    }

    public static int getVerySevereObeseColor() {
		return Color.rgb(148, 148, 76);
    }
    
    /**
     * Order matches segment indices 0 to 5 in BMIView, so index i colors the range between its
     * thresholds i and i + 1.
     */
    public static int[] getScaleColors() {
        int[] scaleColors = {
                ColorPalette.getSevereUnderweightColor(),
                ColorPalette.getUnderweightColor(),
                ColorPalette.getHealthyColor(),
                ColorPalette.getOverweightColor(),
                ColorPalette.getModeratelyObeseColor(),
                ColorPalette.getSevereObeseColor()
        };
        return scaleColors;
    }
}
