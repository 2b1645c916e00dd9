package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Opens the player's menu (equalizer, floating player, share) under the more icon; the activity
 * handles the chosen item.
 */
public class MoreButtonListener implements View.OnClickListener {

    public HDMXPlayerPlayer playerActivity;

    public MoreButtonListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(playerActivity, v);
        popupMenu.getMenuInflater().inflate(R.menu.hdmxplayermenu_player, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(playerActivity);
        popupMenu.show();
    }
}
