// Stand-in for the chart library's base types: names the app's own chart attributes.
package unnamed;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

public class ChartStyleables {
    /** The attributes a chart view reads from its layout tag. */
    public static int[] ChartAttrs = R.styleable.ChartAttrs;
}
