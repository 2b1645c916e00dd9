package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The player's own values, kept in the "PlayerPrefs" store: the SD-card tree URI, the private list,
 * the last played video, the resume mode and the playlist. Lists are stored as JSON.
 * Callers point sharedPreferences at the default preferences to read the settings keys, so the
 * methods here open the own store each time.
 */
public class PlayerPrefs {

    public Context context;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public PlayerPrefs(Context context) {
        this.context = context;
        this.sharedPreferences = store();
        this.editor = sharedPreferences.edit();
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
    }

    private ArrayList<VideoItem2> readList(String key) {
        return new Gson().fromJson(store().getString(key, "[]"),
                new TypeToken<ArrayList<VideoItem2>>() {
                }.getType());
    }

    private void writeList(String key, ArrayList<VideoItem2> list) {
        store().edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** Stores the granted SD-card tree URI, shared by every screen. */
    public void saveTreeUri(String uri) {
        store().edit().putString("tree_uri", uri).apply();
    }

    public String getTreeUri() {
        return store().getString("tree_uri", "");
    }

    /** The locked videos shown in the private list; an empty list when none is stored. */
    public ArrayList<VideoItem2> getPrivateVideos() {
        return readList("private_videos");
    }

    public void savePrivateVideos(ArrayList<VideoItem2> videos) {
        writeList("private_videos", videos);
    }

    /** Path of the video played last, "" when none. */
    public String getLastVideoPath() {
        return store().getString("last_video_path", "");
    }

    public void setLastVideoPath(String path) {
        store().edit().putString("last_video_path", path).apply();
    }

    /** "Ask", "start" or "resume"; "Ask" until a choice is saved. */
    public String getResumeMode() {
        return store().getString("resume_mode", "Ask");
    }

    public void saveResumeChoice(String mode) {
        store().edit().putString("resume_mode", mode).apply();
    }

    /** The player's last playlist; an empty list when none is stored. */
    public ArrayList<VideoItem2> loadVideoList() {
        return readList("video_list");
    }

    public void saveVideoList(ArrayList<VideoItem2> videos) {
        writeList("video_list", videos);
    }
}
