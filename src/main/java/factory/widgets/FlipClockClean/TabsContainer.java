package factory.widgets.FlipClockClean;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * Hosts two tabs, each showing the activity its intent starts. The first tab added, installed
 * skins, is the one shown on open.
 */
public class TabsContainer extends TabActivity
{
     @Override
     public void onCreate(Bundle savedInstanceState)
     {
         super.onCreate(savedInstanceState);
         Resources res = getResources(); // Resource object to get Drawables
         TabHost tabHost = getTabHost();  // The activity TabHost
         TabHost.TabSpec spec;  // Reusable TabSpec for each tab
         Intent intent;  // Reusable Intent for each tab

        // Create an Intent to launch an Activity for the tab (to be reused)


        // Skins Tab
        intent = new Intent(this, ShowSkins.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tags "one" and "two" identify the tabs within the TabHost and must stay distinct.
        spec = tabHost.newTabSpec("one").setIndicator("Installed Skins",
                          res.getDrawable(R.drawable.wand42))
                      .setContent(intent);
        tabHost.addTab(spec);

        // Download Tab
        intent = new Intent(this, LazyLoadMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        spec = tabHost.newTabSpec("two").setIndicator("Download Skins",
                          res.getDrawable(R.drawable.down42))
                      .setContent(intent);
        tabHost.addTab(spec);

     }
}
