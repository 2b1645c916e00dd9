package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of the video list and of the private list. Each item's viewType picks its row: 1 a list
 * row, 4 a grid cell, 2 and 3 a thin separator row. Video rows show the thumbnail, the file name,
 * the length and a more icon, plus a check box while the screen is selecting.
 * The list is the screen's own list object, so rows removed here leave the screen's list too.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    public ArrayList<VideoItem2> videos;
    public Activity activity;
    public OnRowClickListener rowClickListener;

    /**
     * listMode tells which layout manager the screen uses; the row kind itself comes from each
     * item's viewType.
     */
    public VideoListAdapter(ArrayList<VideoItem2> videos, Activity activity, boolean listMode) {
        this.videos = videos;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView thumbnail, more;
        public TextView name, duration;
        public CheckBox checkBox;

        public ViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.img_row_thumb_videoList);
            name = v.findViewById(R.id.tv_row_name_videoList);
            duration = v.findViewById(R.id.tv_row_duration_videoList);
            more = v.findViewById(R.id.img_row_more_videoList);
            checkBox = v.findViewById(R.id.cb_row_videoList);
            // separator rows have none of these views and take no taps
            if (more != null) {
                v.setOnClickListener(this);
                v.setOnLongClickListener(this);
                more.setOnClickListener(this);
                checkBox.setOnClickListener(this);
            }
        }

        /** The check box toggles the row in the screen's selection; the row and its more icon go to rowClickListener. */
        @Override
        public void onClick(View v) {
            if (v == checkBox) {
                if (activity instanceof HDMXPlayerVideoList) {
                    ((HDMXPlayerVideoList) activity).toggleItemSelection(v, getAdapterPosition());
                } else {
                    ((HDMXPlayerPrivateList) activity).toggleItemSelection(v, getAdapterPosition());
                }
            } else {
                rowClickListener.onRowClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            rowClickListener.onItemLongClick(v, getAdapterPosition());
            return true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position).viewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.hdmxplayerrow_video_list
                : viewType == 4 ? R.layout.hdmxplayerrow_video_grid : R.layout.hdmxplayerrow_separator;
        return new ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoItem2 video = videos.get(position);
        if (holder.more == null) {
            return;
        }
        holder.name.setText(new File(video.path).getName());
        // durationText holds the length as ms digits; without it no length shows
        holder.duration.setText(video.durationText == null ? "" : formatDuration(Long.parseLong(video.durationText)));
        Glide.with(activity).load(video.path).into(holder.thumbnail);
        boolean selecting;
        ArrayList<VideoItem2> selected;
        if (activity instanceof HDMXPlayerVideoList) {
            selecting = ((HDMXPlayerVideoList) activity).selectionMode;
            selected = ((HDMXPlayerVideoList) activity).selectedItems;
        } else {
            selecting = ((HDMXPlayerPrivateList) activity).actionMode;
            selected = ((HDMXPlayerPrivateList) activity).selectedVideos;
        }
        holder.checkBox.setVisibility(selecting ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selected.contains(video));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Drops the given videos (just deleted) and redraws the rows.
     */
    public void removeVideos(ArrayList<VideoItem2> removed) {
        videos.removeAll(removed);
        notifyDataSetChanged();
    }

    // Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 83000 gives "01:23".
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
