/*
 * Collects a body weight and a height in a dialog fragment. Weight is shown with a pound or
 * kilogram label, and height is shown either in a feet/inch pair of fields or in a single
 * centimetre field. configure stores the starting values, units, mode and InputListener before the
 * view exists. onCreateView then binds the views, and setupListeners shows the sections for the
 * mode, writes the starting text and attaches handlers; after that, focus goes to the field chosen
 * by inputMode. The last text the dialog wrote into each field is cached with its number, so
 * unchanged text is read back from the number and not re-parsed. Next validates both values and
 * passes them to InputListener.onConfirm, and cancelling and unit switches are reported to the
 * listener and the analytics trackers.
 */
package com.zj.ui.resultpage.dialog;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.ui.resultpage.R;
import com.zj.ui.resultpage.analytics.Analytics;
import com.zj.ui.resultpage.analytics.StatsTracker;
import com.zj.ui.resultpage.analytics.UnitConverter;

public class HeightWeightDialog extends DialogFragment {

    private EditText weightEdit;
    private EditText heightCmEdit;
    private EditText heightFtEdit;
    private EditText heightInEdit;

    private View heightInputLayout;
    private View heightLabel;
    private View weightInputLayout;
    private View weightLabel;

    private RelativeLayout weightKgLayout;
    private TextView weightKgText;
    private RelativeLayout weightLbLayout;
    private TextView weightLbText;

    private RelativeLayout heightCmUnitLayout;
    private TextView heightCmUnitText;
    private LinearLayout heightCmLayout;
    private RelativeLayout heightInUnitLayout;
    private TextView heightInUnitText;

    private LinearLayout heightInLayout;

    private Button cancelButton;
    private Button nextButton;

    /**
     * Height unit code: 3 selects the feet and inch fields, and any other value selects the
     * centimetre field; the highlight groups 0 and 2 against 1 and 3.
     */
    private int heightUnit;
    private int weightUnit;
    /**
     * Cached numbers for the text last written by the dialog; currentWeight and getHeightInput
     * reuse them while the field text still equals weightText or heightText.
     */
    private double weightValue;
    private double heightValue;
    private String weightText = "";
    private String heightText = "";
    /**
     * Receives cancel, unit-change and confirm callbacks; cleared in onDestroyView, and every call
     * site checks it for null first.
     */
    private InputListener listener;
    private String nextLabel = "";
    //0-双显示,1显示体重,2显示身高
    private int mode = 0;
    private Activity activity;

    /**
     * Chooses the field focused when the view is created: 0 for weight, 1 for height, and any
     * other value leaves focus unset.
     */
    private int inputMode;

    public HeightWeightDialog() {
        // height defaults to feet/inches, weight to pounds
        heightUnit = 3;
        weightUnit = 0;
    }

    /**
     * Must be called before the view is created, because setupListeners reads these fields once to
     * fill the inputs. The height is stored after passing through toImperialLength for the given
     * unit, which is the form getHeightInput later reads back with toMetricLength.
     */
    public void configure(int mode, int weightUnit, double weightValue, int heightUnit, double heightValue, InputListener listener, String nextLabel) {
        this.weightUnit = weightUnit;
        this.weightValue = weightValue;
        this.heightUnit = heightUnit;
        this.heightValue = UnitConverter.toImperialLength(heightValue, this.heightUnit);
        this.listener = listener;
        this.mode = mode;
        this.nextLabel = nextLabel;
    }

    /**
     * Convenience overload that shows both weight and height (mode 0) and keeps the default Next
     * label.
     */
    public void configure(int weightUnit, double weightValue, int heightUnit, double heightValue, InputListener listener) {
        configure(0, weightUnit, weightValue, heightUnit, heightValue, listener, "");
    }

    /**
     * Same as above but replaces the Next button text when nextLabel is not empty.
     */
    public void configure(int weightUnit, double weightValue, int heightUnit, double heightValue, InputListener listener, String nextLabel) {
        configure(0, weightUnit, weightValue, heightUnit, heightValue, listener, nextLabel);
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * Runs when the dialog itself is cancelled, not on a plain dismiss(), so the Cancel button
     * reports its own cancellation separately.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onInputCancelled();
        }
    }

    /**
     * The activity is kept for system services, resources, toasts and StatsTracker calls inside
     * the listeners, so those handlers need the fragment to be attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupListeners must follow bindViews, because every view it touches is looked up there.
        View view = inflater.inflate(R.layout.rp_dialog_input_weight_height, null);
        bindViews(view);
        doNothing();
        setupListeners();
        this.getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rp_dialog_material_background_light);
        // Window features must be requested before the dialog content is set, which DialogFragment
        // does after this method returns.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        try {
            if (inputMode == 0) {
                if (weightEdit != null) {
                    weightEdit.setSelection(0, weightEdit.getText().length());
                    weightEdit.requestFocus();
                }
            } else if (inputMode == 1) {
                // For height input, the fields that can take focus depend on the unit: the feet
                // field for unit 3, otherwise the centimetre field.
                if (heightUnit == 3) {
                    if (heightFtEdit != null) {
                        heightFtEdit.setSelection(0, heightFtEdit.getText().length());
                        heightFtEdit.requestFocus();
                    }
                } else {
                    if (heightCmEdit != null) {
                        heightCmEdit.setSelection(0, heightCmEdit.getText().length());
                        heightCmEdit.requestFocus();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.rp_v7_alert_dialog_theme);
    }

    private void doNothing() {
    }

    /**
     * Looks up every view by id from the inflated layout; all later methods assume these lookups
     * succeeded.
     */
    private void bindViews(View layout) {
        cancelButton = layout.findViewById(R.id.btn_cancel);
        nextButton = layout.findViewById(R.id.btn_next);
        weightEdit = layout.findViewById(R.id.weight);
        weightKgLayout = layout.findViewById(R.id.weight_unit_kg_layout);
        weightKgText = layout.findViewById(R.id.weight_unit_kg);
        weightLbLayout = layout.findViewById(R.id.weight_unit_lb_layout);
        weightLbText = layout.findViewById(R.id.weight_unit_lb);
        heightCmLayout = layout.findViewById(R.id.height_cm_layout);
        heightCmEdit = layout.findViewById(R.id.height);
        heightInLayout = layout.findViewById(R.id.height_in_layout);
        heightFtEdit = layout.findViewById(R.id.ft);
        heightInEdit = layout.findViewById(R.id.in);
        heightCmUnitLayout = layout.findViewById(R.id.height_unit_cm_layout);
        heightCmUnitText = layout.findViewById(R.id.height_unit_cm);
        heightInUnitLayout = layout.findViewById(R.id.height_unit_in_layout);
        heightInUnitText = layout.findViewById(R.id.height_unit_in);
        weightLabel = layout.findViewById(R.id.tv_weight_text);
        weightInputLayout = layout.findViewById(R.id.input_weight_layout);
        heightLabel = layout.findViewById(R.id.tv_height_text);
        heightInputLayout = layout.findViewById(R.id.input_height_layout);
    }

    /**
     * Applies the mode's visibility, writes the initial texts and caches, attaches all handlers,
     * and ends with updateUnitHighlight, which also clears focus.
     */
    private void setupListeners() {
        if (mode == 2) {
            heightLabel.setVisibility(View.VISIBLE);
            heightInputLayout.setVisibility(View.VISIBLE);
            weightLabel.setVisibility(View.GONE);
            weightInputLayout.setVisibility(View.GONE);
        } else if (mode == 1) {
            heightLabel.setVisibility(View.GONE);
            heightInputLayout.setVisibility(View.GONE);
            weightLabel.setVisibility(View.VISIBLE);
            weightInputLayout.setVisibility(View.VISIBLE);
        } else {
            heightLabel.setVisibility(View.VISIBLE);
            heightInputLayout.setVisibility(View.VISIBLE);
            weightLabel.setVisibility(View.VISIBLE);
            weightInputLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(nextLabel)) {
            nextButton.setText(nextLabel);
        }
        // The configured weight is converted for the current unit and shown with two decimals and
        // its unit label. Both the number and the exact string are cached, so reading the
        // untouched field returns the stored number rather than the rounded text.
        double metricWeight = UnitConverter.toMetricWeight(weightValue, weightUnit);
        String weightStr = UnitConverter.formatDecimal(2, metricWeight) + " " + unitLabel(weightUnit);
        weightEdit.setText(weightStr);
        weightValue = metricWeight;
        weightText = weightStr;
        // heightValue holds the toImperialLength form, so it is converted back here before
        // displayHeight, which converts it forward again for display.
        double metricHeight = UnitConverter.toMetricLength(heightValue, heightUnit);
        displayHeight(metricHeight);
        weightEdit.setSelection(0, weightEdit.getText().length());
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // On touch, the label is stripped so the user edits a bare number, and a zero weight
        // becomes an empty field. Returning false lets the EditText still handle the touch
        // normally (cursor placement, focus).
        weightEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                weightEdit.requestFocus();
                double weight = getWeight();
                if (weight == 0) {
                    weightEdit.setText("");
                } else {
                    // The value is round-tripped through parseWeight and toMetricWeight, so the
                    // edit text shows the same two-decimal number without its label.
                    weightEdit.setText(UnitConverter.formatDecimal(2, UnitConverter.toMetricWeight(weight, weightUnit)));
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Service.INPUT_METHOD_SERVICE);
                imm.showSoftInput(weightEdit, 0);

                return false;
            }
        });
        // When focus leaves, whatever was typed is re-parsed and rewritten with two decimals and
        // the unit label. Empty or unparsable text becomes 0 through parseWeight.
        weightEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String weightStr = UnitConverter.formatDecimal(2,
                        UnitConverter.toMetricWeight(getWeight(), weightUnit)) + " " + unitLabel(
                        weightUnit);
                    weightEdit.setText(weightStr);
                }
            }
        });
        // Switches weight to unit 1 (kg label). The current weight is read before weightUnit
        // changes, because currentWeight and parseWeight interpret the text with the current unit.
        // The value is then converted for the new unit and re-cached. Analytics events are logged
        // even when the unit was already selected.
        weightKgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weightUnit != 1) {
                    double weight = currentWeight();
                    weightUnit = 1;
                    if (listener != null) {
                        listener.onWeightUnitChanged(weightUnit);
                    }
                    weightValue = UnitConverter.toMetricWeight(weight, weightUnit);
                    String weightStr = UnitConverter.formatDecimal(2, weightValue) + " " + unitLabel(
                        weightUnit);
                    weightEdit.setText(weightStr);
                    weightText = weightStr;
                    updateUnitHighlight();
                }
                StatsTracker.logEvent(activity, "身高体重输入对话框", "切换体重单位", "KG");
                Analytics.getInstance().trackEvent("身高体重输入对话框-切换体重单位-KG");
            }
        });
        // Mirror of the kg handler for unit 0 (lb label): it reads under the old unit, switches,
        // converts and re-caches the value, then refreshes the highlight.
        weightLbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weightUnit != 0) {
                    double weight = currentWeight();
                    weightUnit = 0;
                    if (listener != null) {
                        listener.onWeightUnitChanged(weightUnit);
                    }
                    weightValue = UnitConverter.toMetricWeight(weight, weightUnit);
                    String weightStr = UnitConverter.formatDecimal(2, weightValue) + " " + unitLabel(
                        weightUnit);
                    weightEdit.setText(weightStr);
                    weightText = weightStr;
                    updateUnitHighlight();
                }
                StatsTracker.logEvent(activity, "身高体重输入对话框", "切换体重单位", "LB");
                Analytics.getInstance().trackEvent("身高体重输入对话框-切换体重单位-LB");
            }
        });
        // On touch, the centimetre text is replaced by the bare number from getHeightCm using
        // Double's default string form (for example "170.0"), and the cursor is moved to the end.
        // A zero height becomes an empty field.
        heightCmEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                heightCmEdit.requestFocus();
                double height = getHeightCm();
                if (height == 0) {
                    heightCmEdit.setText("");
                } else {
                    heightCmEdit.setText(height + "");
                }
                heightCmEdit.setSelection(heightCmEdit.getText().toString().length());

                return false;
            }
        });
        // When focus leaves, the typed number is re-read and rewritten with one decimal and the
        // centimetre label.
        heightCmEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String heightStr = UnitConverter.formatDecimal(1,
                        UnitConverter.toImperialLength(getHeightCm(), heightUnit)) + " " + getString(
                        R.string.rp_cm);
                    heightCmEdit.setText(heightStr);
                }
            }
        });
        // On touch, the feet label is stripped and the number rewritten without it. Only whole
        // numbers are accepted here: "5.5" throws, is caught and printed, and leaves the text as
        // it was.
        heightFtEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                heightFtEdit.requestFocus();
                String text;
                if (heightFtEdit.getText() != null) {
                    text = heightFtEdit.getText().toString().trim();
                    text = text.replace(getString(R.string.rp_ft), "").trim();
                    if (!text.equals("") && !text.equals(".")) {
                        try {
                            Integer feet = Integer.parseInt(text);
                            if (feet == 0) {
                                heightFtEdit.setText("");
                            } else {
                                heightFtEdit.setText(feet + "");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    heightFtEdit.setSelection(heightFtEdit.getText().toString().length());
                }

                return false;
            }
        });

        // When focus leaves, an empty field becomes "0". The feet label is appended unless the
        // text already ends with it, so refocusing repeatedly does not stack labels.
        heightFtEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String text = heightFtEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        text = "0";
                    }
                    String unit = getString(R.string.rp_ft);
                    if (!text.endsWith(unit)) {
                        heightFtEdit.setText(text + " " + unit);
                    }
                }
            }
        });
        // Same as the feet handler, but inches are parsed as a double, so "7" is rewritten as
        // "7.0".
        heightInEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                heightInEdit.requestFocus();
                String text;
                if (heightInEdit.getText() != null) {
                    text = heightInEdit.getText().toString().trim();
                    text = text.replace(getString(R.string.rp_in), "").trim();
                    if (!text.equals("") && !text.equals(".")) {
                        try {
                            Double inches = Double.parseDouble(text);
                            if (inches == 0) {
                                heightInEdit.setText("");
                            } else {
                                heightInEdit.setText(inches + "");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    heightInEdit.setSelection(heightInEdit.getText().toString().length());
                }

                return false;
            }
        });
        // When focus leaves, an empty inch field becomes "0" and the inch label is appended if it
        // is missing.
        heightInEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String text = heightInEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        text = "0";
                    }
                    String unit = getString(R.string.rp_in);
                    if (!text.endsWith(unit)) {
                        heightInEdit.setText(text + " " + unit);
                    }
                }
            }
        });
        // Switches height to the centimetre field (unit 0). The height is read with getHeightInput
        // before heightUnit changes, because parsing depends on the unit. updateUnitHighlight runs
        // before displayHeight, so the focus-loss handlers it triggers finish before the new text
        // is written.
        heightCmUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("----unit---", heightUnit + "");
                if (heightUnit != 0) {
                    double height = getHeightInput();
                    heightUnit = 0;
                    if (listener != null) {
                        listener.onHeightUnitChanged(heightUnit);
                    }
                    updateUnitHighlight();
                    displayHeight(height);
                    // Re-caches the height in the toImperialLength form for the new unit, matching
                    // the heightText that displayHeight just recorded.
                    heightValue = UnitConverter.toImperialLength(height, heightUnit);
                    heightCmEdit.requestFocus();
                }
                StatsTracker.logEvent(activity, "身高体重输入对话框", "切换身高单位", "CM");
                Analytics.getInstance().trackEvent("身高体重输入对话框-切换身高单位-CM");
            }
        });
        // Switches height to the feet/inch fields (unit 3), in the same read, highlight, display
        // and cache order as the centimetre handler.
        heightInUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("----unit---", heightUnit + "");
                if (heightUnit != 3) {
                    double height = getHeightInput();
                    heightUnit = 3;
                    if (listener != null) {
                        listener.onHeightUnitChanged(heightUnit);
                    }
                    updateUnitHighlight();
                    displayHeight(height);
                    heightValue = UnitConverter.toImperialLength(height, heightUnit);
                    heightFtEdit.requestFocus();
                }
                StatsTracker.logEvent(activity, "身高体重输入对话框", "切换身高单位", "IN");
                Analytics.getInstance().trackEvent("身高体重输入对话框-切换身高单位-IN");
            }
        });
        // Cancel reports to the listener directly, because dismiss() does not trigger onCancel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInputCancelled();
                }

                StatsTracker.logEvent(activity, "身高体重输入对话框", "点击CANCEL", "");
                Analytics.getInstance().trackEvent("身高体重输入对话框-点击CANCEL");
                dismissSafely();
            }
        });
        // Validates weight first, then height, showing a toast for the first failure and keeping
        // the dialog open. For example, a weight of 30 falls in [0, 44.09) and is rejected, while
        // 150 passes. A height of 170 passes, while 15 falls in [0, 20) and is rejected.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weight comes from getWeight, which always parses the field text, while height
                // comes from getHeightInput, which can reuse the cached number.
                double weight = getWeight();
                if (Double.compare(weight, 0) >= 0 && (Double.compare(weight, 44.09) < 0 || Double.compare(
                    weight, 2200.0) > 0)) {
                    Toast.makeText(activity.getApplicationContext(), R.string.rp_weight_invalid,
                        Toast.LENGTH_SHORT).show();
                    StatsTracker.logEvent(activity, "身高体重输入对话框", "点击NEXT", "失败-体重输入不合法");
                    StatsTracker.logEvent(activity, "体检单", "体重输入", "失败-不合法");

                } else {
                    double height = getHeightInput();
                    if (Double.compare(height, 0) >= 0 && (Double.compare(height, 20) < 0 || Double.compare(
                        height, 400) > 0)) {
                        Toast.makeText(activity.getApplicationContext(), R.string.rp_height_invalid,
                            Toast.LENGTH_SHORT).show();
                        StatsTracker.logEvent(activity, "身高体重输入对话框", "点击NEXT", "失败-身高输入不合法");
                        StatsTracker.logEvent(activity, "体检单", "身高输入", "失败-不合法");
                    } else {
                        StatsTracker.logEvent(activity, "体检单", "体重输入", "成功");
                        StatsTracker.logEvent(activity, "体检单", "身高输入", "成功");
                        StatsTracker.logEvent(activity, "身高体重输入对话框", "点击NEXT", "成功");
                        Analytics.getInstance().trackEvent("身高体重输入对话框-点击NEXT");
                        if (listener != null) {
                            // onConfirm receives the parsed values exactly as validated, then the
                            // dialog closes.
                            listener.onConfirm(weight, height);
                        }
                        dismissSafely();
                    }
                }
            }
        });
        updateUnitHighlight();
    }

    /**
     * Any exception thrown by dismiss is printed and swallowed, so a click handler cannot crash
     * the activity.
     */
    private void dismissSafely() {
        try {
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private double getWeight() {
        String text = weightEdit.getText().toString().trim();
        return parseWeight(text);
    }

    /**
     * Removes both unit labels, treats "" or "." as 0, parses the number, and passes it through
     * toImperialWeight with the current unit. Any other unparsable text, such as "abc", yields
     * 0.0.
     */
    private double parseWeight(String text) {
        double weight;
        try {
            text = text.replace(getString(R.string.rp_kg), "").replace(getString(R.string.rp_lb), "")
                    .trim();
            if (text.equals("") || text.equals(".")) {
                text = "0";
            }
            weight = Double.parseDouble(text);
            weight = UnitConverter.toImperialWeight(weight, weightUnit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            weight = 0.0D;
        }

        return weight;
    }

    /**
     * For unit 3, the trimmed feet and inch texts are joined with no separator, matching how
     * displayHeight builds heightText. For example, "5 ft" and "7.0 in" become "5 ft7.0 in". If
     * the joined text equals heightText, the cached heightValue is used; otherwise the fields are
     * parsed.
     */
    private double getHeightInput() {
        String text;
        if (heightUnit == 3) {
            text = heightFtEdit.getText().toString().trim() + heightInEdit.getText().toString().trim();
        } else {
            text = heightCmEdit.getText().toString().trim();
        }
        double height;
        if (heightText.compareTo(text) == 0) {
            height = UnitConverter.toMetricLength(heightValue, heightUnit);
        } else {
            height = getHeightCm();
        }
        return height;
    }

    /**
     * Parses the visible field or fields for the current unit and returns the result after
     * toMetricLength. For unit 3, 5 ft and 7 in give 5 * 12 + 7 = 67 before conversion. If parsing
     * fails, height stays 0.0 and 0 is converted.
     */
    private double getHeightCm() {
        double height = 0.0D;
        try {
            String text;
            if (heightUnit == 3) {
                text = heightFtEdit.getText().toString().trim();
                text = text.replace(getString(R.string.rp_ft), "").trim();
                if (text.equals("") || text.equals(".")) {
                    text = "0";
                }
                // Feet must be an integer, so "5.5" throws here before the inch field is read.
                int feet = Integer.parseInt(text);
                text = heightInEdit.getText().toString().trim();
                text = text.replace(getString(R.string.rp_in), "").trim();
                if (text.equals("") || text.equals(".")) {
                    text = "0";
                }
                height = feet * 12 + Double.parseDouble(text);
            } else {
                text = heightCmEdit.getText().toString().trim();
                text = text.replace(getString(R.string.rp_cm), "").trim();
                if (text.equals("") || text.equals(".")) {
                    text = "0";
                }
                height = Double.parseDouble(text);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        height = UnitConverter.toMetricLength(height, heightUnit);
        return height;
    }

    /**
     * Hides the keyboard and clears focus from all four inputs, which fires their focus-loss
     * handlers, then colours the selected unit for each measure. A weight unit other than 0 or 1
     * leaves the weight labels unchanged.
     */
    private void updateUnitHighlight() {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(
            Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.weightEdit.getWindowToken(), 0);
        this.heightFtEdit.clearFocus();
        this.heightInEdit.clearFocus();
        this.heightCmEdit.clearFocus();
        this.weightEdit.clearFocus();
        switch (weightUnit) {
            case 0:
                weightLbText.setTextColor(activity.getResources().getColor(R.color.rp_text_color));
                weightLbText.setBackgroundResource(R.drawable.rp_bg_unit_selected);
                weightKgText.setTextColor(Color.parseColor("#979797"));
                weightKgText.setBackgroundResource(R.drawable.rp_bg_unit_un_selected);
                break;
            case 1:
                weightKgText.setTextColor(activity.getResources().getColor(R.color.rp_text_color));
                weightKgText.setBackgroundResource(R.drawable.rp_bg_unit_selected);
                weightLbText.setTextColor(Color.parseColor("#979797"));
                weightLbText.setBackgroundResource(R.drawable.rp_bg_unit_un_selected);
        }

        switch (heightUnit) {
            case 0:
            case 2:
                heightCmUnitText.setTextColor(activity.getResources().getColor(R.color.rp_text_color));
                heightCmUnitText.setBackgroundResource(R.drawable.rp_bg_unit_selected);
                heightInUnitText.setTextColor(Color.parseColor("#979797"));
                heightInUnitText.setBackgroundResource(R.drawable.rp_bg_unit_un_selected);
                break;
            case 1:
            case 3:
                heightInUnitText.setTextColor(activity.getResources().getColor(R.color.rp_text_color));
                heightInUnitText.setBackgroundResource(R.drawable.rp_bg_unit_selected);
                heightCmUnitText.setTextColor(Color.parseColor("#979797"));
                heightCmUnitText.setBackgroundResource(R.drawable.rp_bg_unit_un_selected);
                break;
        }
    }

    /**
     * Like getWeight, but returns the cached weightValue, passed through toImperialWeight, when
     * the text still equals what the dialog last wrote. This keeps unit switches from compounding
     * the two-decimal rounding.
     */
    private double currentWeight() {
        String text = weightEdit.getText().toString().trim();
        double weight;
        if (weightText.compareTo(text) == 0) {
            weight = UnitConverter.toImperialWeight(weightValue, weightUnit);
        } else {
            weight = parseWeight(text);
        }

        return weight;
    }

    /**
     * Unit 0 gets the pound label and every other code the kilogram label, matching the two weight
     * toggle handlers.
     */
    private String unitLabel(int unit) {
        String label;
        if (unit == 0) {
            label = getString(R.string.rp_lb);
        } else {
            label = getString(R.string.rp_kg);
        }

        return label;
    }

    /**
     * Shows the centimetre layout by default and swaps to the feet/inch layout only for unit 3.
     * The value passes through toImperialLength and, for unit 3, is split by toFeetInches. The
     * exact text written is stored in heightText for the comparison in getHeightInput.
     */
    private void displayHeight(double height) {
        heightCmLayout.setVisibility(View.VISIBLE);
        heightInLayout.setVisibility(View.GONE);
        String heightStr;
        if (heightUnit == 3) {
            heightCmLayout.setVisibility(View.GONE);
            heightInLayout.setVisibility(View.VISIBLE);
            height = UnitConverter.toImperialLength(height, heightUnit);
            Pair<Integer, Double> feetInches = UnitConverter.toFeetInches(height);
            int feet = feetInches.first;
            double inches = feetInches.second;
            heightStr = String.valueOf(feet) + " " + getString(R.string.rp_ft);
            String inchStr = String.valueOf(inches) + " " + getString(R.string.rp_in);
            heightText = heightStr + inchStr;
            heightFtEdit.setText(heightStr);
            heightInEdit.setText(inchStr);
        } else {
            height = UnitConverter.toImperialLength(height, heightUnit);
            heightStr = UnitConverter.formatDecimal(1, height) + " " + getString(R.string.rp_cm);
            heightCmEdit.setText(heightStr);
            heightText = heightStr;
        }
    }

    /**
     * Callback contract for the host: both unit callbacks receive the new unit code, and onConfirm
     * receives the weight from getWeight and the height from getHeightInput.
     */
    public interface InputListener {
        void onInputCancelled();

        void onWeightUnitChanged(int unit);

        void onHeightUnitChanged(int unit);

        void onConfirm(double weightValue, double heightValue);
    }

    /**
     * Drops the listener when the view goes away, so later dialog callbacks such as onCancel have
     * nothing to notify.
     */
    @Override
    public void onDestroyView() {
        if (listener != null) {
            listener = null;
        }
        super.onDestroyView();
    }
}
