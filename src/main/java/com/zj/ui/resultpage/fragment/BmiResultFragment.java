/*
 * Shows a weight field that can be shown in lb or kg, a BMI gauge with a show/hide label, a height
 * prompt and a five-button feel-level group. Weight is held in pounds in weight, and the field
 * text is only its display form: every text change, typed or set in code, reparses the text,
 * recomputes bmi and schedules a header refresh. onCreateView fixes the order: views are bound,
 * the subclass's loadData runs, the weight field is wired, then header, listeners and extra views
 * follow. Confirming HeightWeightDialog stores positive values and opens BirthDatePickerDialog,
 * whose callbacks save gender and birthday or reopen the weight dialog.
 */
package com.zj.ui.resultpage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.ui.resultpage.R;
import com.zj.ui.resultpage.analytics.Analytics;
import com.zj.ui.resultpage.analytics.BmiPrefs;
import com.zj.ui.resultpage.analytics.StatsTracker;
import com.zj.ui.resultpage.analytics.UnitConverter;
import com.zj.ui.resultpage.dialog.BirthDatePickerDialog;
import com.zj.ui.resultpage.dialog.HeightWeightDialog;
import com.zj.ui.resultpage.view.BMIView;

/**
 * Acts as the listener of both dialogs it opens, so their results arrive through the overridden
 * callbacks below.
 */
public abstract class BmiResultFragment extends LifecycleLogFragment implements HeightWeightDialog.InputListener, BirthDatePickerDialog.OnDatePickListener {

	protected Activity activity;
	private View rootView;
	protected FrameLayout nativeAdLayout;
	protected LinearLayout selfAdLayout;
	protected View fitInfoLayout;
	private TextView heightHintView;
	private EditText weightInput;
	private RelativeLayout kgLayout;
	private TextView kgLabel;
	private RelativeLayout lbLayout;
	private TextView lbLabel;
	private LinearLayout bmiContainer;
	protected ViewGroup resultView;
	protected TextView bmiToggleLabel;
	private RadioButton feelLevel0Button;
	private RadioButton feelLevel1Button;
	private RadioButton feelLevel2Button;
	private RadioButton feelLevel3Button;
	private RadioButton feelLevel4Button;
	protected RadioGroup feelLevelGroup;
	protected TextView bmiEditView;
	protected RelativeLayout nextButtonLayout;
	protected TextView nextTextView;
	protected Button feedbackButton;
	protected View bmiLayout;
	private BMIView bmiView;
	/**
	 * The user's show/hide choice, read from and written to BmiPrefs; updateBmi re-shows the gauge
	 * only while it is true.
	 */
	private boolean bmiVisible = true;
	/**
	 * Id checked after the last feel-level tap, or -1 for none; the next tap compares against it
	 * to detect a repeat.
	 */
	private int checkedFeelLevelId = -1;


	protected SwitchCompat itemSwitch;
	protected ViewStub syncDataStub;

	protected long lastUpdateMillis = 0;
	protected int mode = 0;
	protected int sourceIndex = 0;
	protected int heightUnit = 0;
	/**
	 * Pounds whatever unit is shown; updateBmi divides by 2.2046226218488 to get kilograms, and
	 * refreshBmi overwrites it from the field text.
	 */
	protected double weight = 0;
	/**
	 * Centimetres; anything below 0.001 counts as missing.
	 */
	protected double height = 0.0;
	protected int gender = 0;
	protected long birthdayMillis = 0;
	protected int unit;		// weight unit: 0 = lb, 1 = kg
	private double bmi;
	/**
	 * Set together with convertedWeight by the kg/lb taps so getTypedWeight can skip reparsing the
	 * rounded text.
	 */
	private String lastWeightText = "";
	private double convertedWeight;


	protected abstract void setupHeaderViews();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Also set in onAttach; bindViews needs it as the BMIView's context.
		activity = getActivity();
		rootView = inflater.inflate(getLayoutId(), null);
		bindViews(rootView);
		// loadData runs inside setupViews before setupWeightInput, so the values it sets are what
		// the field first shows.
		setupViews();
		setupHeaderViews();
		setupListeners();
		setupExtraViews();
		return rootView;
	}


	protected int getLayoutId() {
		return R.layout.rp_fragment_result;
	}

	/**
	 * Called before the weight field is formatted; should set weight, unit and height, which
	 * setupWeightInput reads right away.
	 */
	protected abstract void loadData();

	/**
	 * Prefixes the click, unit-switch and BMI-toggle events sent to StatsTracker and Analytics.
	 */
	protected abstract String getPageName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	protected void bindViews(View rootView) {
		nextTextView = rootView.findViewById(R.id.tv_btn_next);
		fitInfoLayout = rootView.findViewById(R.id.fit_info_layout);
		weightInput = rootView.findViewById(R.id.weight);
		kgLayout = rootView.findViewById(R.id.weight_unit_kg_layout);
		kgLabel = rootView.findViewById(R.id.weight_unit_kg);
		lbLayout = rootView.findViewById(R.id.weight_unit_lb_layout);
		lbLabel = rootView.findViewById(R.id.weight_unit_lb);
		bmiToggleLabel = rootView.findViewById(R.id.bmi_switch);
		bmiContainer = rootView.findViewById(R.id.bmi_view_layout);
		// The gauge is created in code and added to bmi_view_layout, not inflated.
		bmiView = new BMIView(activity);
		bmiContainer.addView(bmiView);

		nativeAdLayout = rootView.findViewById(R.id.native_ad_layout);
		feedbackButton = rootView.findViewById(R.id.button_feedback);
		feelLevelGroup = rootView.findViewById(R.id.feel_level);
		feelLevel0Button = rootView.findViewById(R.id.feel_level0);
		feelLevel1Button = rootView.findViewById(R.id.feel_level1);
		feelLevel2Button = rootView.findViewById(R.id.feel_level2);
		feelLevel3Button = rootView.findViewById(R.id.feel_level3);
		feelLevel4Button = rootView.findViewById(R.id.feel_level4);
		bmiEditView = rootView.findViewById(R.id.bmi_edit);
		heightHintView = rootView.findViewById(R.id.input_height_hint);

		nextButtonLayout = rootView.findViewById(R.id.btn_next);

		bmiLayout = rootView.findViewById(R.id.bmi_layout);
		resultView = rootView.findViewById(R.id.result_view);

		itemSwitch = rootView.findViewById(R.id.item_radio);
		syncDataStub = rootView.findViewById(R.id.stub_sync_data);

		selfAdLayout = rootView.findViewById(R.id.ly_self_ad);
	}

	protected abstract void setupInputViews();

	protected abstract void setupExtraViews();

	private void setupViews() {
		loadData();
		setupWeightInput();
	}

	protected void setupListeners() {
		// Keeps the keyboard closed on entry; only the weight field's touch handler opens it.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setupFeelLevels();

		// Colors the unit labels for the unit loadData set.
		updateUnitColors();

		bmiEditView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatsTracker.logEvent(activity, getPageName(), "点击BMI EDIT", "");
				Analytics.getInstance().trackEvent(getPageName() + "-点击BMI EDIT");
				showWeightDialog();
			}
		});

		// The hint string is parsed as HTML so its markup styles the text.
		heightHintView.setText(Html.fromHtml(activity.getString(R.string.rp_input_height_hint)));
		heightHintView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatsTracker.logEvent(activity, getPageName(), "点击输入身高", "");
				Analytics.getInstance().trackEvent(getPageName() + "-点击输入身高");
				showInputDialog(1);
			}
		});

		feelLevel0Button.setOnClickListener(feelLevelListener);
		feelLevel1Button.setOnClickListener(feelLevelListener);
		feelLevel2Button.setOnClickListener(feelLevelListener);
		feelLevel3Button.setOnClickListener(feelLevelListener);
		feelLevel4Button.setOnClickListener(feelLevelListener);
	}


	/**
	 * Mode 0 starts the dialog on weight (showWeightDialog), 1 on height (the height hint). The
	 * dialog gets the current pounds, both units and height, with this fragment as listener. show
	 * throws IllegalStateException once the activity's state is saved; that case is only printed.
	 */
	public void showInputDialog(int mode) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);

			HeightWeightDialog dialog = new HeightWeightDialog();
			dialog.setInputMode(mode);
			dialog.configure(unit, getWeight(), heightUnit, height, this);
			dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "InputWeightHeightDialog");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void showWeightDialog() {
		showInputDialog(0);
	}

	// Tapping the already checked level unchecks it.
	private View.OnClickListener feelLevelListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The button is checked before this listener runs, so tapping the checked one leaves
			// the same id and matches the stored value; a check set by setupInputViews is not
			// stored, so the first tap on it only records it.
			if (checkedFeelLevelId == feelLevelGroup.getCheckedRadioButtonId()) {
				feelLevelGroup.clearCheck();
			}
			checkedFeelLevelId = feelLevelGroup.getCheckedRadioButtonId();
		}
	};

	private void setupFeelLevels() {
		setupEmptyState();
		setupInputViews();
	}

	private void setupEmptyState() {
	}



	public void setupWeightInput() {

		// Runs before the watcher is attached, so this first setText does not call refreshBmi.
		displayWeight(weight);

		weightInput.addTextChangedListener(new WeightTextWatcher());

		weightInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Shows the bare number without its label (empty for 0) for editing; returning
				// false lets the EditText still handle the touch.
				weightInput.requestFocus();
				double currWeight = getWeight();
				if (currWeight == 0) {
					weightInput.setText("");
				} else {
					weightInput.setText(UnitConverter.formatDecimal(2, UnitConverter.toMetricWeight(currWeight, unit)));
				}
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(weightInput, 0);
				return false;
			}
		});

		weightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On leaving the field the value is reformatted with two decimals and its label;
				// parseWeight strips the label again when reading.
				if (!hasFocus) {
					weightInput.setText(UnitConverter.formatDecimal(2, UnitConverter.toMetricWeight(getWeight(), unit)) + " " + getUnitLabel(unit));
				}
			}
		});

		kgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old value is read in pounds before unit changes, and unit is set before
				// setText because setText fires WeightTextWatcher, which parses with unit. The
				// events are logged even when kg was already selected.
				if (unit != 1) {
					double displayWeightValue = getTypedWeight();
					unit = 1;
					convertedWeight = UnitConverter.toMetricWeight(displayWeightValue, unit);
					String newText = UnitConverter.formatDecimal(2, convertedWeight) + " " + getUnitLabel(unit);
					weightInput.setText(newText);
					// A switch straight back then converts convertedWeight instead of the
					// two-decimal text, so repeated switches do not drift by rounding.
					lastWeightText = newText;
					updateUnitColors();
					onKgSelected();
				}
				StatsTracker.logEvent(activity, getPageName(), "体重单位切换", "KG");
				Analytics.getInstance().trackEvent(getPageName() + "-体重单位切换-KG");
			}
		});

		lbLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the kg handler for unit 0, ending in the onLbSelected hook.
				if (unit != 0) {
					double displayWeightValue = getTypedWeight();
					unit = 0;

					convertedWeight = UnitConverter.toMetricWeight(displayWeightValue, unit);
					String newText = UnitConverter.formatDecimal(2, convertedWeight) + " " + getUnitLabel(unit);
					weightInput.setText(newText);
					lastWeightText = newText;
					updateUnitColors();
					onLbSelected();
				}
				StatsTracker.logEvent(activity, getPageName(), "体重单位切换", "LB");
				Analytics.getInstance().trackEvent(getPageName() + "-体重单位切换-LB");
			}
		});

		bmiVisible = BmiPrefs.isBmiShown(activity);
		// On first creation bmi is still 0 here because refreshBmi runs further down; a stored bmi
		// outside 15–40 hides the gauge even when the preference says show.
		if (bmiVisible && (bmi == 0 || (bmi >= 15.0 && bmi <= 40.0))) {
			showBmi();
		} else {
			hideBmi();
		}
		bmiToggleLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bmiVisible) {
					bmiVisible = false;
					hideBmi();
					StatsTracker.logEvent(activity, getPageName(), "点击BMI标题", "隐藏BMI");
					Analytics.getInstance().trackEvent(getPageName() + "-点击BMI标题-隐藏BMI");
				} else {
					bmiVisible = true;
					showBmi();
					StatsTracker.logEvent(activity, getPageName(), "点击BMI标题", "显示BMI");
					Analytics.getInstance().trackEvent(getPageName() + "-点击BMI标题-显示BMI");
				}
				// Persisted so the next setupWeightInput starts from this choice.
				BmiPrefs.setBmiShown(activity, bmiVisible);
			}
		});

		// Transparent background and unit text, so the gauge draws over the container's own
		// background.
		bmiView.setViewBackGroundColor("#00000000");
		bmiView.setUnitTextColor("#00000000");

		// Computes bmi from the formatted text, then hides the edit link if there is no height.
		refreshBmi();
		updateBmiVisibility();
	}

	private void updateBmiVisibility() {
		// With no height the edit link is hidden and the height hint shown by showBmi is the way
		// in.
		if (isHeightMissing()) {
			bmiEditView.setVisibility(View.GONE);
		} else {
			bmiEditView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Takes pounds and shows them in the current unit with two decimals and its label.
	 */
	private void displayWeight(double weightLb) {
		double valueToShow = UnitConverter.toMetricWeight(weightLb, unit);
		weightInput.setText(UnitConverter.formatDecimal(2, valueToShow) + " " + getUnitLabel(unit));
	}

	public double getWeight() {
		String s = weightInput.getText().toString().trim();
		return parseWeight(s);
	}

	/**
	 * Strips both labels, treats "" and "." as 0 and converts the number from the current unit to
	 * pounds; text such as "1.2.3" gives 0, which updateBmi turns into bmi 0.
	 */
	private double parseWeight(String text) {
		try {
			text = text.replace(activity.getString(R.string.rp_kg), "").replace(activity.getString(R.string.rp_lb), "");
			text = text.trim();
			if (text.equals("") || text.equals(".")) {
				text = "0";
			}
			double value = Double.parseDouble(text);
			return UnitConverter.toImperialWeight(value, unit);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		}
	}

	// Reuses the exact converted value while the field still shows the text set by a unit switch.
	private double getTypedWeight() {
		// Both branches give pounds under the unit still in force, which is why the callers read
		// this before changing unit.
		String text = weightInput.getText().toString().trim();
		if (lastWeightText.compareTo(text) == 0) {
			return UnitConverter.toImperialWeight(convertedWeight, unit);
		}
		return parseWeight(text);
	}

	private void showBmi() {
		bmiToggleLabel.setText(activity.getString(R.string.rp_hide));

		// The label changes to hide; without a height the prompt replaces the gauge.
		if (isHeightMissing()) {
			heightHintView.setVisibility(View.VISIBLE);
			bmiContainer.setVisibility(View.GONE);
			bmiView.setVisibility(View.GONE);
		} else {
			heightHintView.setVisibility(View.GONE);
			bmiContainer.setVisibility(View.VISIBLE);
			bmiView.setVisibility(View.VISIBLE);
		}
	}

	private boolean isHeightMissing() {
		double height = getHeight();
		// 0 and negative heights fall below the 0.001 cm threshold.
		return Double.compare(height, 0.001) < 0;
	}

	private void hideBmi() {
		bmiContainer.setVisibility(View.GONE);
		bmiView.setVisibility(View.GONE);
		bmiToggleLabel.setText(activity.getString(R.string.rp_show));
		heightHintView.setVisibility(View.GONE);
	}

	/**
	 * Read by refreshBmi and isHeightMissing, while onConfirm and showInputDialog use the field
	 * itself.
	 */
	protected double getHeight() {
		return height;
	}

	@Override
	public void onConfirm(double weightLb, double heightCm) {
		// Non-positive values keep the stored weight or height, which displayWeight and updateBmi
		// below then show.
		if(Double.compare(weightLb, 0)>0){
			weight = weightLb;
		}

		if(Double.compare(heightCm, 0)>0){
			height = heightCm;
		}

		// Clearing focus here fires the focus listener, and displayWeight's setText fires
		// WeightTextWatcher, which reparses weight from the two-decimal text before updateBmi
		// reads it.
		updateUnitColors();
		displayWeight(weight);
		updateBmi(weight, height);

		// Confirming always leads on to the birth-date dialog, whose onPrevious reopens the weight
		// dialog.
		showProfileDialog();
		updateBmiVisibility();
		refreshHeader();
	}

	@Override
	public void onInputCancelled() {

	}

	public void showProfileDialog() {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);

			BirthDatePickerDialog dialog = new BirthDatePickerDialog();
			dialog.setInitialValues(gender, birthdayMillis, this);
			dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "ProfileDialog");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWeightUnitChanged(int unit) {
		if (this.unit != unit) {
			if (unit == 0) {
				double currentWeight = getWeight();
				this.unit = 0;
				double converted = UnitConverter.toMetricWeight(currentWeight, this.unit);
				String text = UnitConverter.formatDecimal(2, converted) + " " + getUnitLabel(this.unit);
				weightInput.setText(text);
				updateUnitColors();
			} else if (unit == 1) {
				double currentWeight = getWeight();
				this.unit = 1;
				double converted = UnitConverter.toMetricWeight(currentWeight, this.unit);
				String text = UnitConverter.formatDecimal(2, converted) + " " + getUnitLabel(this.unit);
				weightInput.setText(text);
				updateUnitColors();
			}
		}
	}

	@Override
	public void onHeightUnitChanged(int unit) {

		// Only stored; handed back to HeightWeightDialog when it next opens.
		heightUnit = unit;
	}

	@Override
	public void onDateSaved(int gender, long birthdayMillis) {
		// The values go to the next BirthDatePickerDialog, and the header is refreshed.
		this.gender = gender;
		this.birthdayMillis = birthdayMillis;
		refreshHeader();
	}


	@Override
	public void onPrevious() {
		showWeightDialog();
	}

	@Override
	public void onCancelled() {
		refreshHeader();
	}

	private String getUnitLabel(int unit) {
		// Any unit other than 0 gets the kg label.
		return activity.getString(unit == 0 ? R.string.rp_lb : R.string.rp_kg);
	}


	/**
	 * Run only after a kg tap actually changes the unit.
	 */
	protected void onKgSelected() {
	}

	protected void onLbSelected() {
	}

	protected void refreshHeader() {
		// Waits 200 ms on a Handler of the calling thread, then calls updateCalories on the
		// fragment tagged "BaseResultHeaderFragment" if it is an added ResultHeaderFragment;
		// exceptions are only printed. Each text change posts one call, so typing queues one per
		// keystroke.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (activity != null && activity instanceof AppCompatActivity) {
						Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("BaseResultHeaderFragment");
						if (fragment!=null && fragment.isAdded() && fragment instanceof ResultHeaderFragment) {
							((ResultHeaderFragment) fragment).updateCalories("From ProfileDialog");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 200);
	}

	/**
	 * Fires on every change, including setText from code, so each reformat also recomputes bmi and
	 * the header.
	 */
	class WeightTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			refreshBmi();
			refreshHeader();
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	private void refreshBmi() {
		// The assignment keeps weight equal to the field's parsed pounds.
		updateBmi((weight = getWeight()), getHeight());
	}

	private void updateBmi(double weightLb, double heightCm) {
		// Non-positive input sets bmi to 0 and returns before showBmi. Example: 154.32 lb and 175
		// cm give 70.0 kg / 1.75² ≈ 22.86, and each computed value logs one StatsTracker event.
		if (weightLb <= 0 || heightCm <= 0) {
			bmi = 0;
			bmiView.setBMIValue(bmi);
			return;
		}
		double weightKg = weightLb / 2.2046226218488;
		double heightM = heightCm / 100;
		if (heightM != 0) {
			bmi = weightKg / (heightM * heightM);
			bmiView.setBMIValue(bmi);
			StatsTracker.logEvent(activity, "体检单", "bmi刷新数", "");
		}

		if (bmiVisible) {
			showBmi();
		}
	}

	/**
	 * Maps the five button ids to 0–4; anything else, including -1 for no check, gives -1.
	 */
	protected int feelLevelIndex(int checkId) {
		if (checkId == R.id.feel_level0) {
			return 0;
		} else if (checkId == R.id.feel_level1) {
			return 1;
		} else if (checkId == R.id.feel_level2) {
			return 2;
		} else if (checkId == R.id.feel_level3) {
			return 3;
		} else if (checkId == R.id.feel_level4) {
			return 4;
		}
		return -1;
	}

	private void updateUnitColors() {

		// Hides the keyboard and clears focus first; then the selected unit gets the primary
		// background and the other the unselected one, both with the same text color, and other
		// unit values leave colors as they are.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);

		weightInput.clearFocus();

		switch (unit) {
			case 1:
				lbLabel.setTextColor(activity.getResources().getColor(R.color.rp_unit_unselected));
				lbLabel.setBackgroundColor(activity.getResources().getColor(R.color.rp_unit_bg_unselected));
				kgLabel.setTextColor(activity.getResources().getColor(R.color.rp_unit_unselected));
				kgLabel.setBackgroundColor(activity.getResources().getColor(R.color.rp_color_primary));
				break;
			case 0:
				kgLabel.setTextColor(activity.getResources().getColor(R.color.rp_unit_unselected));
				kgLabel.setBackgroundColor(activity.getResources().getColor(R.color.rp_unit_bg_unselected));
				lbLabel.setTextColor(activity.getResources().getColor(R.color.rp_unit_unselected));
				lbLabel.setBackgroundColor(activity.getResources().getColor(R.color.rp_color_primary));
				break;
		}

	}



	@Override
	public void onResume() {
		super.onResume();
	}

}
