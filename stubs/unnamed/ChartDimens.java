// Stand-in for the chart library's base types: names the app's own chart dimension.
package unnamed;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

public class ChartDimens {
    /** Half the side of the touch region around each point. */
    public static int dot_region_radius = R.dimen.dot_region_radius;
}
