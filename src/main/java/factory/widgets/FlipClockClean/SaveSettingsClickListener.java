/*
 * Saves the configuration screen when its save control is clicked. Each checkbox is written to the
 * private "prefs" file as a long 1 or 0 under a per-widget key, and then the weather update
 * interval is stored. If weather is ticked but no weather code is stored for the widget, an alert
 * is shown and the activity stays open. Otherwise the widget's update PendingIntent is sent,
 * RESULT_OK is set with the widget id and the activity finishes. All values are committed before
 * the location check, so they persist even when that check stops the save.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

final class SaveSettingsClickListener implements View.OnClickListener {
    final CountdownConfiguration configuration;

    SaveSettingsClickListener(CountdownConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onClick(View view) {
        // Every key below ends in the widget id, e.g. "checked" + 12 gives "checked12", so each
        // widget keeps its own settings.
        SharedPreferences pref = configuration.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.commit();
        // Each block stores 1 for a ticked box and 0 otherwise as a long, so readers must use
        // getLong; SharedPreferences throws ClassCastException if the value is read with getInt.
        // Each commit writes the file synchronously.
        if (((CheckBox) configuration.findViewById(R.id.check1)).isChecked()) {
            editor.putLong(new StringBuilder().append("checked")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checked")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        if (((CheckBox) configuration.findViewById(R.id.checksys)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkedsys")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedsys")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        // Here the key is "checkedbattempf" plus the widget id, for example "checkedbattempf3" for
        // widget 3.
        if (((CheckBox) configuration.findViewById(R.id.checkbattempf)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkedbattempf")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedbattempf")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        if (((CheckBox) configuration.findViewById(R.id.checknextalarm)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkednextalarm")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkednextalarm")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        if (((CheckBox) configuration.findViewById(R.id.checkmoonphase)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkedmoonphase")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedmoonphase")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        // The weather checkbox is kept in a variable because the interval default and the location
        // check below read it again.
        CheckBox enabledweather = (CheckBox) configuration.findViewById(R.id.checkweatherenable);
        if (enabledweather.isChecked()) {
            editor.putLong(new StringBuilder().append("checkedweatherenabled")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedweatherenabled")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        if (((CheckBox) configuration.findViewById(R.id.checkweathertempf)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkedweathertempf")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedweathertempf")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        // The key does not follow the view id: noweatherdetail is saved as
        // "checkednoweatherdetail" plus the id.
        if (((CheckBox) configuration.findViewById(R.id.noweatherdetail)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkednoweatherdetail")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkednoweatherdetail")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        // The view weather_bottom is saved under "checkedweatherbottom" plus the id.
        if (((CheckBox) configuration.findViewById(R.id.weather_bottom)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkedweatherbottom")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedweatherbottom")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        if (((CheckBox) configuration.findViewById(R.id.checknoskin)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkednoskin")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkednoskin")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        if (((CheckBox) configuration.findViewById(R.id.checksamecolor)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkedsamecolor")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedsamecolor")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        if (((CheckBox) configuration.findViewById(R.id.forecastalter)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkedforecastalter")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedforecastalter")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        if (((CheckBox) configuration.findViewById(R.id.sunsetrise)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkedsunsetrise")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedsunsetrise")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        if (((CheckBox) configuration.findViewById(R.id.checkbathrstab)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkedbathrstab")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkedbathrstab")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        // Unlike most keys, this one has no "checked" prefix: it is "sunsetriseshow" plus the id.
        if (((CheckBox) configuration.findViewById(R.id.sunsetriseshow)).isChecked()) {
            editor.putLong(new StringBuilder().append("sunsetriseshow")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("sunsetriseshow")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        // This key is "checkweekno" plus the id, without the "checked" prefix.
        if (((CheckBox) configuration.findViewById(R.id.checkweekno)).isChecked()) {
            editor.putLong(new StringBuilder().append("checkweekno")
                    .append(configuration.widgetId).toString(), 1);
            editor.commit();
        } else {
            editor.putLong(new StringBuilder().append("checkweekno")
                    .append(configuration.widgetId).toString(), 0);
            editor.commit();
        }
        // This runs after every checkbox value is committed and before the interval is parsed, so
        // it still happens when the save later stops at the location alert.
        CountdownService.setState(1);
        try {
            EditText etext = (EditText) configuration
                    .findViewById(R.id.EditTextUpdateInterval);
            String checkstring = etext.getText().toString();
            // A non-numeric field throws here, so no update interval is stored and saving carries
            // on after the catch. A blank field gets the 15-minute default below.
            int checkisn = checkstring.equals("") ? 0 : Integer.parseInt(checkstring);
            // The cases, traced through the code, are as follows. A blank field stores 15. "0"
            // with weather ticked stores 15. "0" with weather unticked stores 0. "30" stores 30,
            // and "-5" stores -5 because no range is checked.
            if (checkstring.equals("") || checkstring.equals(null)
                    || (checkisn == 0 && enabledweather.isChecked())) {
                Toast.makeText(
                        configuration.getApplicationContext(),
                        "no weather update frequency entered, setting 15 mins default",
                        Toast.LENGTH_LONG).show();
                editor.putInt(new StringBuilder().append("weatherUpdatedtimer")
                        .append(configuration.widgetId).toString(), 15);
                editor.commit();
            } else {
                // This re-parses the same text that gave checkisn, so it yields the same number
                // and cannot throw here.
                int n = Integer.parseInt(etext.getText().toString());
                editor.putInt(new StringBuilder().append("weatherUpdatedtimer")
                        .append(configuration.widgetId).toString(), n);
                editor.commit();
            }
        } catch (NumberFormatException e) {
            // On Android, System.out output goes to the log; the interval key keeps whatever value
            // it held before.
            System.out.println(new StringBuilder().append("could not parse")
                    .append(e).toString());
        }
        // "WEATHER_CODE_EMPTY" comes back when no weather code has been stored for this widget.
        String weatherString = pref.getString(new StringBuilder()
                .append("weatherCode").append(configuration.widgetId).toString(),
                "WEATHER_CODE_EMPTY");
        // With weather ticked and no stored code, the save stops at the alert. The checkbox and
        // interval values are already committed, no update is sent, and the activity stays open.
        if (weatherString == null || weatherString == ""
                || (weatherString == "WEATHER_CODE_EMPTY" && enabledweather
                .isChecked())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    configuration.context);
            builder.setCancelable(true);
            builder.setMessage("You have enabled weather but did not setup a weather location.Press the button \"set weather location\"");
            builder.setInverseBackgroundForced(true);
            builder.setPositiveButton("OK", new DismissDialogListener(this));
            AlertDialog alert11 = builder.create();
            alert11.show();
            return;
        }
        PendingIntent pendingIntent;
        // If the update intent has been cancelled, the stack trace is printed and finishing still
        // goes ahead.
        pendingIntent = CountdownWidget.createUpdateIntent(configuration.context,
                "update", configuration.widgetId);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        // The widget id goes under "appWidgetId", the string value of
        // AppWidgetManager.EXTRA_APPWIDGET_ID, so the caller learns which widget the result
        // belongs to.
        Intent resultValue = new Intent();
        resultValue.putExtra("appWidgetId", configuration.widgetId);
        configuration.setResult(Activity.RESULT_OK, resultValue);
        configuration.finish();
    }
}
