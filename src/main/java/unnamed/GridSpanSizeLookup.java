package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPrivateList;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerVideoList;

import java.util.ArrayList;

/**
 * Column spans of the 3-column grid: separator rows (kinds 2 and 3) take the whole width, video
 * cells one column.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public ArrayList<VideoItem2> videos;

    public GridSpanSizeLookup(HDMXPlayerVideoList videoList) {
        this.videos = videoList.videoItems;
    }

    public GridSpanSizeLookup(HDMXPlayerPrivateList privateList) {
        this.videos = HDMXPlayerPrivateList.getVideoList(privateList);
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = videos.get(position).viewType;
        return viewType == 2 || viewType == 3 ? 3 : 1;
    }
}
