// Stand-in for the chart library's base types: only what LineChartView and the equalizer use.
package unnamed;

/**
 * One value of a chart set. BaseChartView turns value into the pixel position x, y when it lays
 * the chart out.
 */
public class DataEntry {
    public float value;
    public float x;
    public float y;

    public DataEntry(float value) {
        this.value = value;
    }
}
