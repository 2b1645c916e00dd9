package unnamed;

/**
 * One video of the phone's media database, as VideoScanner reads it.
 */
public class VideoItem {

    /** Full file path of the video. */
    public String path;

    /** Name of the folder that holds the video. */
    public String folder;

    /** Title of the video, the file name without its extension. */
    public String title;

    /** MediaStore id of the video, as text. */
    public String id;

    /** Length of the video in ms, as plain digits. */
    public String durationText;
}
