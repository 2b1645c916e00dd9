// Stand-in for the chart library's base types: only what LineChartView and the equalizer use.
package unnamed;

import java.util.ArrayList;

/**
 * The entries of one chart series, in drawing order.
 */
public class DataSet {
    public ArrayList<DataEntry> entries = new ArrayList<>();

    public int size() {
        return entries.size();
    }
}
