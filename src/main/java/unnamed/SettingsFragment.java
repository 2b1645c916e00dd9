/*
 * onCreateView inflates the layout, reads the stored values, checks the matching controls, and
 * only then registers this fragment as the listener. The three radio groups share one
 * onCheckedChanged, which tells them apart by group id. The check box has its own overload. Both
 * overloads write through the preferences and playerPrefs fields set in onCreateView, so neither
 * can run before that method.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

/**
 * Settings screen, laid over the main screen. Each change is saved at once: "grid_view" (int, 0
 * list / 1 grid), "screen" ("landscape" / "automatic") and "remember_bright" in the default
 * preferences, and the resume mode ("Ask", "start", "resume") through PlayerPrefs.
 */
public class SettingsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {
    public SharedPreferences preferences;
    public PlayerPrefs playerPrefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hdmxplayerfragment_settings, container, false);
        // Both stores are kept in fields because the listeners attached at the end of this method
        // write through them later.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        playerPrefs = new PlayerPrefs(getActivity());

        RadioGroup view = v.findViewById(R.id.rg_settings_view);
        RadioGroup screen = v.findViewById(R.id.rg_settings_screen);
        RadioGroup resume = v.findViewById(R.id.rg_settings_resume);
        CheckBox bright = v.findViewById(R.id.cb_settings_bright);

        // The saved values are shown before the listeners are set, so showing them writes nothing.
        view.check(preferences.getInt("grid_view", 0) == 1
                ? R.id.rb_settings_grid : R.id.rb_settings_list);
        // Only the exact value "automatic" selects automatic. A missing value defaults to
        // "landscape", and any other text also shows landscape.
        screen.check(preferences.getString("screen", "landscape").equals("automatic")
                ? R.id.rb_settings_automatic : R.id.rb_settings_landscape);
        String mode = playerPrefs.getResumeMode();
        // The match ignores case, so "Start" or "RESUME" select their buttons. Any other value,
        // including the stored "Ask", selects ask.
        resume.check(mode.equalsIgnoreCase("start") ? R.id.rb_settings_start
                : mode.equalsIgnoreCase("resume") ? R.id.rb_settings_resume : R.id.rb_settings_ask);
        bright.setChecked(preferences.getBoolean("remember_bright", false));

        view.setOnCheckedChangeListener(this);
        screen.setOnCheckedChangeListener(this);
        resume.setOnCheckedChangeListener(this);
        bright.setOnCheckedChangeListener(this);
        return v;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.rg_settings_view) {
            // Grid stores 1 and everything else stores 0. A cleared group reports checkedId -1,
            // which is saved as 0, the list.
            preferences.edit().putInt("grid_view", checkedId == R.id.rb_settings_grid ? 1 : 0).apply();
        } else if (group.getId() == R.id.rg_settings_screen) {
            preferences.edit().putString("screen",
                    checkedId == R.id.rb_settings_automatic ? "automatic" : "landscape").apply();
        } else {
            // This else branch covers every group other than view and screen; only the resume
            // group is registered besides those. An id matching neither start nor resume, such as
            // -1 from a cleared group, saves "Ask".
            playerPrefs.saveResumeChoice(checkedId == R.id.rb_settings_start ? "start"
                    : checkedId == R.id.rb_settings_resume ? "resume" : "Ask");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The check box is the only CompoundButton registered, so no id check is needed.
        preferences.edit().putBoolean("remember_bright", isChecked).apply();
    }
}
