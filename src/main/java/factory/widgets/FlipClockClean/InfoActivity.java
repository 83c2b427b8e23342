/*
 * Shows the bundled info.html asset in a WebView with JavaScript and zoom controls enabled. It
 * wires the close button and a custom WebViewClient, and records the app's label and package name
 * in fields.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

public class InfoActivity extends Activity {
	private Button closeButton;
	 String appLabel;
	 String packageName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.infolayout);
        
        WebView wv = (WebView) findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/info.html");
        wv.getSettings().setSupportZoom(true); 
        wv.getSettings().setBuiltInZoomControls(true); 
        wv.setWebViewClient(new InfoWebViewClient(this));
        closeButton =(Button) findViewById(R.id.bthelpfin);
        closeButton.setOnClickListener(new InfoCloseListener(this));
        
        PackageManager packageManager = getPackageManager();
	    ApplicationInfo applicationInfo = null;
	    // If the package lookup fails, the exception is ignored, applicationInfo stays null and
	    // the label falls back to "(unknown)".
	    try {
	       applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
	    } catch (final PackageManager.NameNotFoundException e) {}
	    appLabel = (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
	    
	    packageName = getPackageName();
        
	}
	
	
	   
	   
	   }
