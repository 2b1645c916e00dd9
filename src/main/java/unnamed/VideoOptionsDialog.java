package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

import java.io.File;

/**
 * Options sheet of one video row. Arguments: "FROM" ("video_list" or "private"), "name" (the
 * video's path or file name; its file name is the title) and "click_position" (the row).
 * The video list offers hide, properties, rename and share; the private list unlock, delete and
 * properties. A tap sends the action to the host activity and closes the sheet.
 */
public class VideoOptionsDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public String from;
    public int position;

    /** Implemented by the screens that open this sheet. */
    public interface VideoOptionsListener {
        void onBottomSheetAction(String action, int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hdmxplayerbottom_sheet_video, container, false);
        from = getArguments().getString("FROM");
        position = getArguments().getInt("click_position");
        ((TextView) v.findViewById(R.id.tv_sheet_title_video)).setText(new File(getArguments().getString("name")).getName());
        boolean privateList = "private".equals(from);
        int[] videoListIds = {R.id.tv_sheet_hide_video, R.id.tv_sheet_rename_video, R.id.tv_sheet_share_video};
        int[] privateIds = {R.id.tv_sheet_unlock_video, R.id.tv_sheet_delete_video};
        for (int id : videoListIds) {
            v.findViewById(id).setVisibility(privateList ? View.GONE : View.VISIBLE);
            v.findViewById(id).setOnClickListener(this);
        }
        for (int id : privateIds) {
            v.findViewById(id).setVisibility(privateList ? View.VISIBLE : View.GONE);
            v.findViewById(id).setOnClickListener(this);
        }
        v.findViewById(R.id.tv_sheet_properties_video).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        String action;
        int id = v.getId();
        if (id == R.id.tv_sheet_hide_video) {
            action = "hide";
        } else if (id == R.id.tv_sheet_rename_video) {
            action = "rename_video_list";
        } else if (id == R.id.tv_sheet_share_video) {
            action = "share_video";
        } else if (id == R.id.tv_sheet_unlock_video) {
            action = "unlock_private";
        } else if (id == R.id.tv_sheet_delete_video) {
            action = "delete_private";
        } else {
            action = "private".equals(from) ? "properties_private" : "properties";
        }
        ((VideoOptionsListener) getActivity()).onBottomSheetAction(action, position);
        dismiss();
    }
}
