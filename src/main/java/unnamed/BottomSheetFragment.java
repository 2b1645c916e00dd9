package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

/**
 * Options sheet of one folder on the main screen (arguments "pos" and "name_file"). A tapped row
 * sends its action with the folder position to the host activity, then closes the sheet.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /** Implemented by the activity that shows the sheet. */
    public interface BottomSheetListener {
        void onButtonClicked(String action, int position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hdmxplayerbottom_sheet_folder, container, false);
        ((TextView) v.findViewById(R.id.tv_sheetFolder_title))
                .setText(getArguments().getString("name_file"));
        v.findViewById(R.id.tv_sheetFolder_hide).setOnClickListener(this);
        v.findViewById(R.id.tv_sheetFolder_rename).setOnClickListener(this);
        v.findViewById(R.id.tv_sheetFolder_delete).setOnClickListener(this);
        v.findViewById(R.id.tv_sheetFolder_properties).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        String action;
        switch (v.getId()) {
        case R.id.tv_sheetFolder_hide:
            action = "for_hide";
            break;
        case R.id.tv_sheetFolder_rename:
            action = "rename_main";
            break;
        case R.id.tv_sheetFolder_delete:
            action = "delete_main";
            break;
        default:
            action = "properties_main";
            break;
        }
        ((BottomSheetListener) getActivity()).onButtonClicked(action, getArguments().getInt("pos"));
        dismiss();
    }
}
