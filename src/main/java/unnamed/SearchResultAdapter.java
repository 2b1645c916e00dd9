/*
 * Each entry of videos is bound to an inflated search row, and a tap on a row is handed to
 * whatever object is in the public listener field along with the row's position. The constructor
 * does not set that field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

import java.util.ArrayList;

/**
 * Search results of the main screen: thumbnail, title and duration of each video.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    public ArrayList<VideoItem> videos;
    public HDMXPlayerMainActivity mainActivity;
    public OnRowClickListener listener;

    public SearchResultAdapter(ArrayList<VideoItem> videos, HDMXPlayerMainActivity mainActivity) {
        this.videos = videos;
        this.mainActivity = mainActivity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title, duration;

        public ViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.img_searchRow_thumb);
            title = v.findViewById(R.id.tv_searchRow_title);
            duration = v.findViewById(R.id.tv_searchRow_duration);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hdmxplayerrow_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        VideoItem video = videos.get(position);
        holder.title.setText(video.title);
        // durationText must hold a whole number: Long.parseLong throws NumberFormatException on
        // anything else, including empty text or null.
        holder.duration.setText(VideoListAdapter.formatDuration(Long.parseLong(video.durationText)));
        // Glide.with(mainActivity) ties the load to the main screen's lifecycle. The video's file
        // path is the image source for the thumbnail.
        Glide.with(mainActivity).load(video.path).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the index into videos at bind time, so the listener can look up
                // the tapped video in that list.
                listener.onRowClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the videos list directly, so changes to that list show only after
        // the adapter is notified.
        return videos.size();
    }
}
