/*
 * Receives a weather result as a string array and shows it on the service's widget views. It first
 * stores the whole array, joined with "=", under "weatherValues" in service.prefs. It then chooses
 * an icon index and a short text, and fills either the bottom weather views or the top ones
 * depending on service.weatherEnabled. The views are pushed through appWidgetManager, the widget's
 * update PendingIntent is sent and CountdownService is notified. Any exception along the way sets
 * CountdownService.weatherStatus to 1 instead of 0.
 */
package factory.widgets.FlipClockClean;

import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

final class WeatherDataCallback extends ResultCallback {
    final CountdownService service;

    WeatherDataCallback(CountdownService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onResult(String[] value) {

        try {
            // The raw values are saved before any index is read, so they stay stored even if later
            // steps fail.
            if (value != null && value.length != 0) {
                String weatherToStore;
                weatherToStore = CountdownService.join(value, "=");
                SharedPreferences.Editor editor = service.prefs.edit();
                editor.putString("weatherValues",
                        weatherToStore);
                editor.commit();
            }
            // The indexes used are: 0 for the current temperature, 1 for the weather time, 2 for
            // the text, 35 for the low, 36 for the high, and 37 to 39 for the split. An array with
            // fewer than 40 entries reaches the catch block.
            String shortWeather, lowTemp, highTemp, weatherTemp;
            shortWeather = value[2];
            // Index 44 and the raw value[2] text are kept only when value[1] is empty.
            int weatherImage = 44;

            if (!value[1].equals(null) && !value[1].equals("")) {

                String weatherTime = value[1];

                String weatherText = value[2];

                String updatedTime = value[37];

                String updateDuration = value[38];

                String sunStatus = value[39];

                // first entry is the icon index, second the weather text to show
                final String[] weatherImageShortWeather = CountdownService
                        .splitWeatherFields(weatherTime, weatherText, updatedTime,
                                updateDuration, sunStatus);

                // A non-numeric icon entry throws NumberFormatException, which the outer catch
                // turns into weatherStatus 1 with nothing pushed to the widget.
                weatherImage = Integer.parseInt(weatherImageShortWeather[0]);
                shortWeather = weatherImageShortWeather[1];
            }
            weatherTemp = value[0];
            highTemp = value[36];
            lowTemp = value[35];
            // A value of 1 hides the top image and text and fills the bottom views; any other
            // value does the reverse.
            if (service.weatherEnabled == 1) {
                    service.views.setViewVisibility(R.id.weather_image,
                            View.INVISIBLE);
                    service.views.setViewVisibility(R.id.weather_text,
                            View.INVISIBLE);

                    service.views.setViewVisibility(R.id.weather_image_loc_bottom,
                            View.VISIBLE);

                    // weatherImage must be a valid index into service.iconIds; otherwise the
                    // resulting exception ends in the catch block.
                    service.views
                            .setImageViewResource(R.id.weather_image_loc_bottom,
                                    service.iconIds[weatherImage]);

                    service.views.setTextViewText(R.id.weather_loc_bottom,
                            service.locationName);
                    service.views.setTextColor(R.id.weather_loc_bottom,
                            service.textColor);

                    service.views.setTextViewText(R.id.weather_text_bottom,
                            shortWeather);
                    service.views.setTextColor(R.id.weather_text_bottom,
                            service.textColor);

                    // The bottom current temperature gets only "°" with no tempUnit, while the top
                    // text appends service.tempUnit.
                    service.views.setTextViewText(R.id.weather_temp_now_bottom,
                            new StringBuilder().append(weatherTemp).append("°")
                                    .toString());
                    service.views.setTextColor(R.id.weather_temp_now_bottom,
                            service.textColor);
                    // High and low are placed on two lines; for example, high "24" and low "15"
                    // give "H:24°" and "L:15°".
                    service.views.setTextViewText(R.id.weather_hl_bottom,
                            "H:" + highTemp + "°" + "\n" + "L:" + lowTemp + "°");

                    service.views.setTextColor(R.id.weather_hl_bottom, service.textColor);

            } else {
                service.views.setViewVisibility(R.id.weather_image,
                        View.VISIBLE);
                service.views.setViewVisibility(R.id.weather_text,
                        View.VISIBLE);
                service.views.setViewVisibility(R.id.weather_image_loc_bottom,
                        View.INVISIBLE);
                service.views
                        .setImageViewResource(R.id.weather_image, service.iconIds[weatherImage]);
                // For example, "Sunny", "21", unit "C", high "24" and low "15" give "Sunny , 21°C
                // , H:24° L:15°".
                service.views.setTextViewText(R.id.weather_text,
                        new StringBuilder()
                                .append(shortWeather)
                                .append(" , ").append(weatherTemp)
                                .append("\u00B0").append(service.tempUnit)
                                .append(" , ").append("H:").append(highTemp)
                                .append("\u00B0").append(" L:").append(lowTemp)
                                .append("\u00B0").toString());
                service.views.setTextColor(R.id.weather_text, service.textColor);

            }

            // Update the widget
            service.appWidgetManager.updateAppWidget(service.widgetId,
                    service.views);

            // This is sent only after updateAppWidget has received the views; a cancelled intent
            // prints a stack trace but does not stop the status update below.
            PendingIntent pendingIntent = CountdownWidget.createUpdateIntent(
                    service.getApplicationContext(), "update", service.widgetId);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            CountdownService.notifyWeatherUpdated();

            // The status is set to 0 only after the views are pushed and the notification has run.
            CountdownService.weatherStatus = 0;

        } catch (Exception e) {
            Log.i("Exception", "No weather found found from missedit = " + e);

            // By this point the joined values may already be stored even though the widget was not
            // updated.
            CountdownService.weatherStatus = 1;
        }
    }
}
