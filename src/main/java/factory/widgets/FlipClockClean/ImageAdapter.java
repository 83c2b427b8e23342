/*
 * Backs a list of remote skin thumbnails, one row per URL, each titled from the URL's file name
 * and filled later by the adapter's own CachingImageLoader. getView reuses recycled rows through
 * the ViewHolder kept as the row tag. It tags each thumbnail with its current URL, and the
 * loader's worker checks that tag before it posts a bitmap.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageAdapter extends BaseAdapter {

	private Activity activity;
	private String[] urls;
	/**
	 * The field is static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
    public CachingImageLoader imageLoader;

    public ImageAdapter(Activity activity, String[] url) {
        this.activity = activity;
        this.urls = url;
        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new CachingImageLoader(this.activity.getApplicationContext());
    }

    @Override
    public final int getCount() {
        return urls.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the URL.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        if (vi == null) {
            vi = inflater.inflate(R.layout.lazyitem, null);
            holder = new ViewHolder();
            holder.title = (TextView)vi.findViewById(R.id.text);
            holder.thumbnail = (ImageView)vi.findViewById(R.id.image);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder)vi.getTag();
        }

        java.net.URL urlParts = null;
        try {
            urlParts = new java.net.URL(urls[position]);
        } catch (java.net.MalformedURLException e) {
            e.printStackTrace();
        }
        String[] pieces = urlParts.getPath().split("\\/");
        String filename = pieces[pieces.length - 1];
        // A limit of 1 leaves the name unsplit, so the next two lines do the cleanup: Big_Red.png
        // becomes Big_Red, then Big Red.
        String title = filename.split("\\.", 1)[0];
        title = title.replaceFirst("\\.png", "");
        title = title.replaceAll("_", " ");
        holder.title.setText(title);
        // The tag must be set before display, so that a row reused for another URL makes the
        // worker skip the stale bitmap.
        holder.thumbnail.setTag(urls[position]);
        imageLoader.display(urls[position], holder.thumbnail);
        return vi;
    }
}
