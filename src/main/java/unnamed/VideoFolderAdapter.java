package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

import java.util.ArrayList;

/**
 * Folder rows of the main screen: title and video count at the same index of the two lists (the
 * activity's own folderTitles and folderCounts). A check box shows while the activity is in
 * selection mode.
 */
public class VideoFolderAdapter extends RecyclerView.Adapter<VideoFolderAdapter.ViewHolder> {
    public ArrayList<String> titles, counts;
    public HDMXPlayerMainActivity mainActivity;
    public OnRowClickListener listener;

    public VideoFolderAdapter(ArrayList<String> titles, ArrayList<String> counts,
            HDMXPlayerMainActivity mainActivity) {
        this.titles = titles;
        this.counts = counts;
        this.mainActivity = mainActivity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public CheckBox checkBox;
        public ImageView more;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_folderRow_title);
            count = v.findViewById(R.id.tv_folderRow_count);
            checkBox = v.findViewById(R.id.cb_folderRow);
            more = v.findViewById(R.id.img_row_more);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hdmxplayerrow_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.title.setText(titles.get(position));
        holder.count.setText(mainActivity.getString(R.string.main_folder_count, counts.get(position)));
        // The activity's selection holds the paths of the checked folders.
        holder.checkBox.setVisibility(mainActivity.selectionMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(mainActivity.selectedNames.contains(mainActivity.folderPaths.get(position)));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.toggleItemSelection(holder.checkBox, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClick(v, position);
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Removes the rows of the given folders, which are folder paths or, after a hide, folder
     * names; both end in the folder's title. The activity's folderPaths and the counts drop the
     * same index, so the three lists stay aligned.
     */
    public void removeItems(ArrayList<String> folders) {
        for (String folder : folders) {
            String name = folder.substring(folder.lastIndexOf("/") + 1);
            for (int i = 0; i < titles.size(); i++) {
                if (titles.get(i).equalsIgnoreCase(name)) {
                    titles.remove(i);
                    counts.remove(i);
                    mainActivity.folderPaths.remove(i);
                    i--;
                }
            }
        }
        notifyDataSetChanged();
    }
}
