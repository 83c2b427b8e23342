/*
 * Configuration screen for one widget. onCreate fills its checkboxes, three color swatches, a
 * 0..255 slider and an update-interval field from the starting intent's extras, falling back to
 * per-widget keys in the "prefs" file for the colors and the slider. Buttons hand this activity to
 * separate listener classes, and the three color buttons open a picker through onClick. Only the
 * slider value is written back here, when a drag ends; the cancel result set first stays in effect
 * unless something later replaces it.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class CountdownConfiguration extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Held as long because the extras carry them as long; each is cast to int wherever it is used
	 * as a color.
	 */
	long hourColor, minuteColor, otherColor;
	Button hourColorButton, minuteColorButton, otherColorButton;
	ColorPickerDialog colorDialog;
	TextView hourColorView, minuteColorView, otherColorView;
	/**
	 * Suffix for every per-widget preference key, e.g. widget 7 reads "colorhr7" and writes
	 * "seekprogressbar7".
	 */
	int widgetId;
	Context context = this;

	SeekBar seekBar;
	private TextView seekValueView;
	/**
	 * Slider value in 0..255; onStopTrackingTouch saves it under the same key onCreate falls back
	 * to.
	 */
	private int seekProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configuration);

		// getExtras() must not be null or this line throws; an absent id reads as 0, which then
		// also suffixes every pref key.
		widgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

		//Default result will be a cancel
		Intent defaultValue = new Intent();
		defaultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// Set before anything else, so leaving early, for example with back, reports
		// RESULT_CANCELED with this widget id to the caller.
		setResult(RESULT_CANCELED, defaultValue);

		Bundle extras = getIntent().getExtras();
		// Each flag arrives as a long and only exactly 1 checks its box; a missing key reads as 0,
		// and any other value such as 2 leaves it unchecked. The same variable is reused for every
		// flag below.
		long checked = extras.getLong("checked");
		CheckBox widgetEnabled = (CheckBox)findViewById(R.id.check1);

		if (checked == 1) {
			widgetEnabled.setChecked(true);
		}
		else {
			widgetEnabled.setChecked(false);
		}

		CheckBox widgetSysTime = (CheckBox)findViewById(R.id.checksys);
		checked = extras.getLong("checkedsys");
		if (checked == 1) {
			widgetSysTime.setChecked(true);
		}
		else widgetSysTime.setChecked(false);

		CheckBox widgetBatTemp = (CheckBox)findViewById(R.id.checkbattempf);
		checked = extras.getLong("checkedbattempf");
		if (checked == 1) {
			widgetBatTemp.setChecked(true);
		}
		else widgetBatTemp.setChecked(false);

		CheckBox widgetNextAlarm = (CheckBox)findViewById(R.id.checknextalarm);
		checked = extras.getLong("checkednextalarm");
		if (checked == 1) {
			widgetNextAlarm.setChecked(true);
		}
		else widgetNextAlarm.setChecked(false);

		CheckBox widgetMoonPhase = (CheckBox)findViewById(R.id.checkmoonphase);
		checked = extras.getLong("checkedmoonphase");
		if (checked == 1) {
			widgetMoonPhase.setChecked(true);
		}
		else widgetMoonPhase.setChecked(false);

		CheckBox widgetWeather = (CheckBox)findViewById(R.id.checkweatherenable);
		checked = extras.getLong("checkedweatherenabled");
		if (checked == 1) {
			widgetWeather.setChecked(true);
		}
		else widgetWeather.setChecked(false);

		CheckBox widgetWeatherTempF = (CheckBox)findViewById(R.id.checkweathertempf);
		checked = extras.getLong("checkedweathertempf");
		if (checked == 1) {
			widgetWeatherTempF.setChecked(true);
		}
		else widgetWeatherTempF.setChecked(false);

		CheckBox widgetWeatherNoDetail = (CheckBox)findViewById(R.id.noweatherdetail);
		checked = extras.getLong("checkednoweatherdetail");
		if (checked == 1) {
			widgetWeatherNoDetail.setChecked(true);
		}
		else widgetWeatherNoDetail.setChecked(false);

		CheckBox widgetWeatherBottom = (CheckBox)findViewById(R.id.weather_bottom);
		checked = extras.getLong("checkedweatherbottom");
		if (checked == 1) {
			widgetWeatherBottom.setChecked(true);
		}
		else widgetWeatherBottom.setChecked(false);

		CheckBox widgetNoSkin = (CheckBox)findViewById(R.id.checknoskin);
		checked = extras.getLong("checkednoskin");
		if (checked == 1) {
			widgetNoSkin.setChecked(true);
		}
		else widgetNoSkin.setChecked(false);

		CheckBox widgetSameColor = (CheckBox)findViewById(R.id.checksamecolor);
		checked = extras.getLong("checkedsamecolor");
		if (checked == 1) {
			widgetSameColor.setChecked(true);
		}
		else widgetSameColor.setChecked(false);

		CheckBox widgetForecastAlter = (CheckBox)findViewById(R.id.forecastalter);
		checked = extras.getLong("forecastalter");
		if (checked == 1) {
			widgetForecastAlter.setChecked(true);
		}
		else widgetForecastAlter.setChecked(false);

		CheckBox widgetSunSetRise = (CheckBox)findViewById(R.id.sunsetrise);
		checked = extras.getLong("checkedsunsetrise");
		if (checked == 1) {
			widgetSunSetRise.setChecked(true);
		}
		else widgetSunSetRise.setChecked(false);

		CheckBox widgetBatThemeForce = (CheckBox)findViewById(R.id.checkbathrstab);
		checked = extras.getLong("checkedbathrstab");
		if (checked == 1) {
			widgetBatThemeForce.setChecked(true);
		}
		else widgetBatThemeForce.setChecked(false);

		CheckBox defaultClockDotShow = (CheckBox)findViewById(R.id.sunsetriseshow);
		checked = extras.getLong("sunsetriseshow");
		if (checked == 1) {
			defaultClockDotShow.setChecked(true);
		}
		else defaultClockDotShow.setChecked(false);

		CheckBox widgetWeekNo = (CheckBox)findViewById(R.id.checkweekno);
		checked = extras.getLong("checkweekno");
		if (checked == 1) {
			widgetWeekNo.setChecked(true);
		}
		else widgetWeekNo.setChecked(false);

		// Missing color extras read as 0.
		hourColor = extras.getLong("colwheelhr");
		minuteColor = extras.getLong("colwheelmin");
		otherColor = extras.getLong("colorother");

		// 0 doubles as "not passed", so a color of 0 in the extras is replaced by the stored
		// per-widget value, or by the built-in default when none is stored.
		if (hourColor == 0) {
			hourColor = context.getSharedPreferences("prefs", MODE_PRIVATE).getInt("colorhr" + widgetId, -12566464);
		}

		if (minuteColor == 0) {
			minuteColor = context.getSharedPreferences("prefs", MODE_PRIVATE).getInt("colormin" + widgetId, -12566464);
		}

		if (otherColor == 0) {
			otherColor = context.getSharedPreferences("prefs", MODE_PRIVATE).getInt("colorother" + widgetId, -1);
		}

		// A slider value of 0 in the extras can't be told apart from a missing one, so it also
		// falls back to the saved value, defaulting to 255.
		seekProgress = extras.getInt("seekprogressbar");
		if (seekProgress == 0) {
			seekProgress = context.getSharedPreferences("prefs", MODE_PRIVATE).getInt("seekprogressbar" + widgetId, 255);
		}

		seekBar = (SeekBar)findViewById(R.id.seekbar);
		// 255 is the upper end, so progress and the stored value stay within 0..255. It is set
		// first, or a progress above the default maximum of 100 would be cut to 100.
		seekBar.setMax(255);
		seekBar.setProgress(seekProgress);
		// Attached after setProgress, so setting the starting value doesn't run onProgressChanged;
		// the label is filled by hand on the next lines instead.
		seekBar.setOnSeekBarChangeListener(this);
		seekValueView = (TextView)findViewById(R.id.seekbarValue);
		seekValueView.setText(Integer.toString(seekProgress));

		EditText ETweatherUpdateInterval = (EditText) findViewById(R.id.EditTextUpdateInterval);
		try {
			// Bundle.getInt returns 0 for a missing key, so an absent interval shows "0"; the
			// catch leaves the field empty if a null is hit.
			ETweatherUpdateInterval.setText(String.valueOf(extras.getInt("weatherUpdatedtimer")));
		} catch (NullPointerException e) {
			ETweatherUpdateInterval.setText("");
			e.printStackTrace();
		}

		hourColorView = (TextView)findViewById(R.id.TextCol01);
		minuteColorView = (TextView)findViewById(R.id.TextCol02);
		otherColorView = (TextView)findViewById(R.id.TextCol03);

		// The cast keeps the low 32 bits, which is the int color value the swatch takes.
		hourColorView.setBackgroundColor((int) hourColor);
		minuteColorView.setBackgroundColor((int) minuteColor);
		otherColorView.setBackgroundColor((int) otherColor);

		hourColorButton = (Button)findViewById(R.id.Button01);
		hourColorButton.setOnClickListener(this);

		minuteColorButton = (Button)findViewById(R.id.Button02);
		minuteColorButton.setOnClickListener(this);

		otherColorButton = (Button)findViewById(R.id.Button03);
		otherColorButton.setOnClickListener(this);

		Button saveConfig = (Button)findViewById(R.id.okbutton);
		// These listeners get the activity itself and so can reach its package-visible fields such
		// as widgetId and the three colors.
		saveConfig.setOnClickListener(new SaveSettingsClickListener(this));
		Button cancelConfig = (Button)findViewById(R.id.cancelbutton);
		cancelConfig.setOnClickListener(new FinishActivityListener(this));

		Button AppChooser = (Button)findViewById(R.id.btlauncher);
		AppChooser.setOnClickListener(new OpenAppLauncherListener(this));

		Button AppChooser2 = (Button)findViewById(R.id.btlauncherMins);
		AppChooser2.setOnClickListener(new OpenMinsLauncherListener(this));

		Button ThemeGallery = (Button)findViewById(R.id.themebutton);
		ThemeGallery.setOnClickListener(new OpenSkinsListener(this));

		Button tabsContainer = (Button)findViewById(R.id.btntabscontainer);
		tabsContainer.setOnClickListener(new OpenTabsListener(this));

		Button lazyDownloader = (Button)findViewById(R.id.lazydownloader);
		lazyDownloader.setOnClickListener(new OpenLazyLoadListener(this));

		Button weatherLocation = (Button)findViewById(R.id.btnweatherlocation);
		// Only the weather-location listener also receives the extras bundle read above.
		weatherLocation.setOnClickListener(new OpenWeatherLocationListener(this,extras));

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onClick(View v) {

		// Each color button opens a fresh picker seeded with that button's current color and
		// replaces colorDialog; Ok and Cancel go to listener objects that get this activity.
		if (v.getId() == R.id.Button01) {

			colorDialog = new ColorPickerDialog(context, (int) hourColor);
			colorDialog.refreshColorPicker();
			colorDialog.setButton("Ok", new HourColorConfirmListener(this));
			colorDialog.setButton2("Cancel", new NoOpDialogListener(this));
			colorDialog.show();

		}
		else if (v.getId() == R.id.Button02) {

			colorDialog = new ColorPickerDialog(context, (int) minuteColor);
			colorDialog.refreshColorPicker();
			colorDialog.setButton("Ok", new MinColorConfirmListener(this));
			colorDialog.setButton2("Cancel", new NoOpDialogClickListener(this));
			colorDialog.show();

		}
		else if (v.getId() == R.id.Button03) {

			colorDialog = new ColorPickerDialog(context, (int) otherColor);
			colorDialog.refreshColorPicker();
			colorDialog.setButton("Ok", new OtherColorConfirmListener(this));
			colorDialog.setButton2("Cancel", new NoOpAlertListener(this));
			colorDialog.show();

		}

	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only the label follows the drag; nothing is saved on each step.
		seekValueView.setText(Integer.toString(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	/**
	 * Saving on release writes once per gesture instead of once per progress step.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar bar) {

		Context context = CountdownConfiguration.this;
		SharedPreferences prefs = context.getSharedPreferences("prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Same "prefs" file and per-widget key that onCreate reads, so a later opening without a
		// slider extra shows this value.
		editor.putInt("seekprogressbar" + widgetId,bar.getProgress());
		editor.commit();
	}

}
