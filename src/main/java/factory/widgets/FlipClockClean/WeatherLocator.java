/*
 * Searches weather locations by free text. The query is URL-encoded into a search request and the
 * XML reply is pull-parsed. Each weather element adds a 'name=code' string to a static list, and
 * that list is returned. The list is the same object on every call, so each search appends to it.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

// Get a list of locations based on weather search
public class WeatherLocator extends Activity {

	private static String locationCode;
	private static String locationName;

	static ArrayList locations = new ArrayList(); 

	public static ArrayList searchLocations(String locationSearch) {
		InputStream search_is = null;
		try {
			// String.valueOf turns a null query into the text 'null' rather than throwing.
			URLConnection search_conn = new URL("http://weather.service.msn.com/find.aspx?weasearchstr=" +URLEncoder.encode(String.valueOf(locationSearch), "UTF-8")+"&src=outlook").openConnection();      
			search_conn.setRequestProperty ( "User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11" );			
			search_conn.connect();
			search_is = search_conn.getInputStream();
			// the following bit sets the parser type - this is standard java 
			XmlPullParserFactory xmlFactoryObject;
			xmlFactoryObject = XmlPullParserFactory.newInstance();
			xmlFactoryObject.setNamespaceAware(true); 
			XmlPullParser myparser = xmlFactoryObject.newPullParser();
			myparser.setInput(search_is, "UTF-8");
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
					locations.ensureCapacity(10);
					if ("weather".equals(name)){
						locationCode = myparser.getAttributeValue(null, "weatherlocationcode");
						locationName = myparser.getAttributeValue(null, "weatherlocationname");
						// String.valueOf likewise writes 'null' for a missing name. For example,
						// 'Springfield, US' with code 'ABC1' becomes 'Springfield, US=ABC1', the
						// form LocationSelectListener splits on '='.
						String qObj=new StringBuilder(String.valueOf(locationName)).append("=").append(locationCode).toString();
						locations.add(qObj);
					}

				}
				event = myparser.next();
			}	    

		} 
		catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e){
			e.printStackTrace();
		}  finally {
			if (search_is != null) {
				try {
					search_is.close();
				}
				catch (Exception ex2){
					ex2.printStackTrace();
				}
			}       
		} 

		// Callers get the shared static list itself, so changes they make to it affect later
		// searches.
		return locations;
	}

}
