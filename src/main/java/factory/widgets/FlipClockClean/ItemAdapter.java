/*
 * Lists downloaded skins, one row per title with a subtitle and a thumbnail read from the local
 * skins directory. Rows are recycled through an ItemViewHolder kept as the view tag. Each bind
 * hands the file path and the thumbnail view to this adapter's own ImageLoader.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemAdapter extends BaseAdapter {

	public Activity activity;
	public String[] titles;
	public String[] subtitles;
	public String[] fileNames;
	public LayoutInflater inflater;
	private final ImageLoader imageLoader = new ImageLoader();

    public ItemAdapter(Activity activity, String[] titles, String[] subtitles, String[] fileNames) {
        this.activity = activity;
        this.titles = titles;
        this.subtitles = subtitles;
        this.fileNames = fileNames;
        this.inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The row count comes from titles alone, so subtitles and fileNames need at least as many
        // entries or getView throws for the later rows.
        return titles.length;
    }

    @Override
    public final Object getItem(int position) {
        // No item objects or stable ids are exposed; callers work from the position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.items, null);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.imageView1);
            holder.title = (TextView)convertView.findViewById(R.id.textView1);
            holder.subtitle = (TextView)convertView.findViewById(R.id.textView2);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }
        // Same directory that DownloadTask writes into, so red.png resolves to
        // factory.widgets.skins/large/red.png under external storage.
        imageLoader.loadImage(Environment.getExternalStorageDirectory() + "/factory.widgets.skins/large/" + fileNames[position], holder.thumbnail);
        holder.title.setText(titles[position]);
        holder.subtitle.setText(subtitles[position]);
        return convertView;
    }
}
