/*
 * Background task that downloads one XML document holding current conditions and daily forecasts
 * for a location code and degree type. It parses the document with a pull parser into static
 * fields and a list of per-day maps, then flattens them into a 40-entry string array for the
 * result callback. A short HTTP probe gates the request. The callback is called from
 * doInBackground, so it runs on the worker thread; the callbacks shown therefore reach the UI
 * through a handler. The parsed fields are static, so every task writes the same storage.
 */
package factory.widgets.FlipClockClean;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

// Get Weather Forecast

public final class WeatherFetchTask extends AsyncTask {

	private  String locationCode;
	private String degreeType;
	/**
	 * A value of 1 turns on the day or night swap of the current sky code and text. Any other
	 * value leaves them as parsed.
	 */
	private long unitMode;
	/**
	 * These are public and static, so the latest current conditions stay readable after the task
	 * ends and are shared by all instances.
	 */
	public static String temperature,skyCode,skyText,humidity,windDisplay; 
	private static List forecasts;
	private  static String timeZone, locationName,latitude,longitude,feelsLike;
	/**
	 * When this is null, results are parsed but never delivered.
	 */
	private ResultCallback callback = null;

    public WeatherFetchTask(String locationCode, String degreeMode, long unitMode,ResultCallback callback){
    	this.locationCode =locationCode;
    	this.degreeType=degreeMode;
    	this.unitMode=unitMode;
    	this.callback =callback;
    }
    
	/* 
	 * Runs on the UI thread before doInBackground
	 */
	@Override
	protected final void onPreExecute() {

	}

	/* 
	 * Runs on the UI thread after doInBackground
	 */
	@Override
	protected final void onPostExecute(Object result) {
		
	}

  //this checks to see if there is web access    
    private static boolean hasInternet() {

        
        try {
      	    
      		// Returns true only when the connection answers with status 200. Any other code, or an
      		// I/O error, returns false.
      		URL url = new URL("http://www.google.com");
      		HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
      		// Only the connect step has a 3000 ms limit; no read timeout is set here.
      		urlc.setConnectTimeout(3000);
            urlc.connect();
      		int responseCode = urlc.getResponseCode();
      		urlc.disconnect();
      		if (responseCode == 200) {
      			Log.d("bbbbbbbb","-------->Internet Connection");
      			return true;
      		}
      	    } catch (MalformedURLException e1) {
      		e1.printStackTrace();
      	    } catch (IOException e) {
      		e.printStackTrace();
      	    }
      	    return false;
      	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// The list is replaced at the start of every run. Because it is static, this affects every
		// instance at once.
		forecasts = new ArrayList();
		InputStream is = null;
		try {
			
		    // Without connectivity nothing is parsed and the list stays empty, so the callback
		    // below is never called.
		    if ( hasInternet() )
		    {
		    	
	        //current and forecasts in one XML
	        URLConnection conn  = new URL("http://weather.service.msn.com/data.aspx?wealocations=wc:"+locationCode+"&src=outlook&weadegreetype="+degreeType).openConnection();
	        conn.setRequestProperty ( "User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11" );
			conn.connect();

			
			is = conn.getInputStream();
			// the following bit sets the parser type - this is standard java 
			XmlPullParserFactory xmlFactoryObject;
			xmlFactoryObject = XmlPullParserFactory.newInstance();
			xmlFactoryObject.setNamespaceAware(true); 
			XmlPullParser myparser = xmlFactoryObject.newPullParser();
			// The reply is read as UTF-8, and the loop visits start tags until the end of the
			// document.
			myparser.setInput(is, "UTF-8");
			int event = myparser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name=null;
				switch(event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = myparser.getName();
					// The weather element supplies the location name, coordinates and time zone
					// used later for the day or night check.
					if ("weather".equals(name)){
						locationName = myparser.getAttributeValue(null, "weatherlocationname");
						latitude = myparser.getAttributeValue(null, "lat");
						longitude = myparser.getAttributeValue(null, "long");
						timeZone = myparser.getAttributeValue(null, "timezone");
					}
					if ("current".equals(name)){

						temperature 	= myparser.getAttributeValue(null, "temperature");
						skyCode 		= myparser.getAttributeValue(null, "skycode");
						skyText 		= myparser.getAttributeValue(null, "skytext");
						humidity 		= myparser.getAttributeValue(null, "humidity");
						windDisplay 	= myparser.getAttributeValue(null, "winddisplay");
						feelsLike		= myparser.getAttributeValue(null, "feelslike");
					} else if ("forecast".equals(name)){
						Map map = new HashMap();
						String low 			= myparser.getAttributeValue(null, "low");
						map.put("low",low );
						String high 		= myparser.getAttributeValue(null, "high");
						map.put("high",high );
						String skycodeday 	= myparser.getAttributeValue(null, "skycodeday");
						map.put("skycodeday", skycodeday);
						String skytextday 	= myparser.getAttributeValue(null, "skytextday");		
						map.put("skytextday",skytextday );
						String dayDate 		= myparser.getAttributeValue(null, "date");
						map.put("date",dayDate );
						String precip 		= myparser.getAttributeValue(null, "precip");
						map.put("precip",precip );
						String day			= myparser.getAttributeValue(null, "day");
						map.put("shortday",day );
						forecasts.add(map);
					}
				}
				event = myparser.next();
			}
			}
			}catch (IOException e){
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
					    	is.close();
				        } catch (Exception ex2){
			    	    ex2.printStackTrace();
			    	  	} 
				}
		    }
			
			// Results are built only when at least one forecast was parsed; otherwise nothing is
			// delivered.
			if(forecasts.size()!=0){
			 String low0 = null,high0 = null;
			 String low1 = null,high1 = null,skycodeday1 = null,skytextday1 = null,dayDate1 = null,precip1 = null,day1 = null;
			 String low2 = null,high2 = null,skycodeday2 = null,skytextday2 = null,dayDate2 = null,precip2 = null,day2 = null;
			 String low3 = null,high3 = null,skycodeday3 = null,skytextday3 = null,dayDate3 = null,precip3 = null,day3 = null;
			 String low4 = null,high4 = null,skycodeday4 = null,skytextday4 = null,dayDate4 = null,precip4 = null,day4 = null;
			 // A get past the last parsed day throws, and the catch below keeps what was read so
			 // far. For example, with three days parsed, get(3) throws: the day 3 and day 4 values
			 // stay null and the sky swap is skipped, but the array is still delivered.
			 try {
				   // today
				   Map map = (Map)forecasts.get(0);
				   low0 =(String)map.get("low");
				   high0 =(String)map.get("high");

				   map = (Map)forecasts.get(1);
				   low1 =(String)map.get("low");
				   high1 =(String)map.get("high");
				   skycodeday1 =(String)map.get("skycodeday");
				   skytextday1 =(String)map.get("skytextday");
				   dayDate1 =(String)map.get("date");
				   precip1 =(String)map.get("precip");
				   day1 =(String)map.get("shortday");

				   map = (Map)forecasts.get(2);
				   low2 =(String)map.get("low");
				   high2 =(String)map.get("high");
				   skycodeday2 =(String)map.get("skycodeday");
				   skytextday2 =(String)map.get("skytextday");
				   dayDate2 =(String)map.get("date");
				   precip2 =(String)map.get("precip");
				   day2 =(String)map.get("shortday");

				   map = (Map)forecasts.get(3);
				   low3 =(String)map.get("low");
				   high3 =(String)map.get("high");
				   skycodeday3 =(String)map.get("skycodeday");
				   skytextday3 =(String)map.get("skytextday");
				   dayDate3 =(String)map.get("date");
				   precip3 =(String)map.get("precip");
				   day3 =(String)map.get("shortday");

				   map = (Map)forecasts.get(4);
				   low4 =(String)map.get("low");
				   high4 =(String)map.get("high");
				   skycodeday4 =(String)map.get("skycodeday");
				   skytextday4 =(String)map.get("skytextday");
				   dayDate4 =(String)map.get("date");
				   precip4 =(String)map.get("precip");
				   day4 =(String)map.get("shortday");

				//switch the current sky icon and text between day and night versions
				if(this.unitMode==1){ 
					// A missing or non-numeric coordinate throws here, so the swap is skipped
					// through the catch.
					double lat = Double.parseDouble(latitude);
				    double lng = Double.parseDouble(longitude);

				    int dayTime = MoonTimeCalculator.computeRiseSetTimes(lat, lng, timeZone);
				    if(dayTime ==0){  
				    	skyCode=Integer.toString(MoonTimeCalculator.mapMoonIconForward(Integer.parseInt(skyCode)));
				    	skyText=skyText.replaceAll("(?i)Sunny", "Clear");
					 }
					if(dayTime ==1){ 
						skyCode=Integer.toString(MoonTimeCalculator.mapMoonIconBackward(Integer.parseInt(skyCode)));
						skyText=skyText.replaceAll("(?i)Clear", "Sunny");
					}
				}
			 }catch(Exception e){
				 e.printStackTrace();
			 }

							// The layout is fixed, and the callbacks rely on it. Indices 0 to 6
							// hold current conditions with the sky code at 1. Indices 7 to 34 hold
							// forecast days 1 to 4, seven fields each. Indices 35 and 36 hold day
							// 0's low and high, and 37 to 39 hold latitude, longitude and time
							// zone.
							String[] result = { temperature, skyCode, skyText,humidity,windDisplay,locationName,feelsLike,
												low1, high1, skycodeday1, skytextday1,dayDate1,precip1,day1,
												low2, high2, skycodeday2, skytextday2,dayDate2,precip2,day2,
												low3, high3, skycodeday3, skytextday3,dayDate3,precip3,day3,
												low4, high4, skycodeday4, skytextday4,dayDate4,precip4,day4,
												low0, high0,
												latitude,longitude,timeZone
												};
			// Delivery happens here on the worker thread, before the task returns.
			if (callback != null) {
					callback.onResult(result);
			}
			for (int i = 0; i < result.length; i++){
			System.out.println("Position " + i + " " + result[i]);
			}
			}
			
			// The return value goes to onPostExecute, which does nothing with it.
			return "";
	}
}
