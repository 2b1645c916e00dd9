package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;

/**
 * Asks whether to resume a partly watched video or start it over, with a "Remember my choice"
 * box. The title comes from the "video_title" argument. Every click goes to the host activity's
 * onClicked; the two buttons then close the dialog. However it closes, the host's
 * onResumeDialogDismissed runs with this dialog's tag.
 */
public class ResumeDialogFragment extends DialogFragment implements View.OnClickListener {

    /** Gets the clicks on the two buttons and the check box. */
    public interface ResumeDialogListener {
        void onClicked(View view);
    }

    /** Told when the dialog has closed, after any button. */
    public interface ResumeDialogDismissListener {
        void onResumeDialogDismissed(String tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hdmxplayerdialog_resume, container, false);
        ((TextView) view.findViewById(R.id.tv_title_resume_dialog)).setText(requireArguments().getString("video_title"));
        view.findViewById(R.id.tv_res_resume_dialog).setOnClickListener(this);
        view.findViewById(R.id.tv_start_resume_dialog).setOnClickListener(this);
        view.findViewById(R.id.cb_resume_dialog).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        ((ResumeDialogListener) requireActivity()).onClicked(v);
        if (v.getId() != R.id.cb_resume_dialog) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ((ResumeDialogDismissListener) requireActivity()).onResumeDialogDismissed(getTag());
    }
}
