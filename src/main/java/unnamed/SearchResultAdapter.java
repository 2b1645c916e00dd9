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
    public HDMXPlayerMainActivity a;
    public OnRowClickListener listener;

    public SearchResultAdapter(ArrayList<VideoItem> videos, HDMXPlayerMainActivity a) {
        this.videos = videos;
        this.a = a;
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
        holder.duration.setText(formatDuration(Long.parseLong(video.durationText)));
        Glide.with(a).load(video.path).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    // Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 83000 gives "01:23".
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
