/*
 * PIN gate for the private folder, with three modes chosen in onCreate from two stored values, the
 * pin and the pending pin. The string "null", in any case, marks a value as absent. With neither
 * stored the screen asks to set a PIN; with only a pin it asks for the PIN and compares against
 * savedPin; with a pending pin it asks for confirmation. Static accessors let the separate
 * back-click, pin-entered and reset classes read and change this activity's mode flags and views.
 * restartActivity reruns onCreate so the mode is chosen again from the preferences.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvaren.hdmxplayer.hd4kvideoplayer.R;
import com.torvaren.hdmxplayer.hd4kvideoplayer.customview.HDMXPlayerLockEditText;

import unnamed.AppPreferences;
import unnamed.MessageUtils;
import unnamed.PrivateFolderBackClickListener;
import unnamed.PrivatePinEnteredListener;
import unnamed.ResetPinRunnable;

public class HDMXPlayerPrivateFolder extends AppCompatActivity {

    public HDMXPlayerLockEditText pinInput;
    public ImageView backButton;
    public TextView messageView;
    public boolean settingPin = false;
    public boolean confirmingPin = false;
    /**
     * Holds the string "null" until onCreate copies the stored pin in enter mode.
     */
    public String savedPin = "null";
    public AppPreferences prefs;

    public static boolean isSettingPin(HDMXPlayerPrivateFolder folder) {
        return folder.settingPin;
    }

    public static AppPreferences getPrefs(HDMXPlayerPrivateFolder folder) {
        return folder.prefs;
    }

    public static void restart(HDMXPlayerPrivateFolder folder) {
        folder.restartActivity();
    }

    public static boolean isConfirmingPin(HDMXPlayerPrivateFolder folder) {
        return folder.confirmingPin;
    }

    public static void showPrivateList(HDMXPlayerPrivateFolder folder) {
        folder.openPrivateList();
    }

    /**
     * Flags the input as wrong, shows the message anchored at the input, and after 500 ms posts
     * ResetPinRunnable on the input's queue.
     */
    public static void showWrongPin(HDMXPlayerPrivateFolder folder) {
        folder.pinInput.setError(true);
        MessageUtils.showMessageAt(folder, folder.pinInput, "WRONG PIN TRY AGAIN");
        folder.pinInput.postDelayed(new ResetPinRunnable(folder), 500L);
    }

    public static String getSavedPin(HDMXPlayerPrivateFolder folder) {
        return folder.savedPin;
    }

    public static HDMXPlayerLockEditText getPinInput(HDMXPlayerPrivateFolder folder) {
        return folder.pinInput;
    }

    /**
     * The setters return the value they store, so callers can set a flag and test it in one
     * expression.
     */
    public static boolean setSettingPin(HDMXPlayerPrivateFolder folder, boolean value) {
        folder.settingPin = value;
        return value;
    }

    public static boolean setConfirmingPin(HDMXPlayerPrivateFolder folder, boolean value) {
        folder.confirmingPin = value;
        return value;
    }

    /**
     * Starts a fresh instance and finishes this one, so the new onCreate reads the preferences
     * again and picks the next mode.
     */
    public final void restartActivity() {
        Intent intent = new Intent(HDMXPlayerPrivateFolder.this, HDMXPlayerPrivateFolder.class);
        startActivity(intent);
        finish();
    }

    public final void openPrivateList() {
        Intent intent=new Intent(HDMXPlayerPrivateFolder.this,HDMXPlayerPrivateList.class);
        // The list screen receives the extra FROM with the value private.
        intent.putExtra("FROM","private");
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hdmxplayeractivity_private_folder);
        pinInput=findViewById(R.id.et_private_pin);
        backButton=findViewById(R.id.img_back_privateFolder);
        messageView=findViewById(R.id.tv_private);

        prefs = new AppPreferences(this);
        // Set mode applies only when both the pin and the pending pin are absent.
        if(prefs.getPin().equalsIgnoreCase("null") && prefs.getPendingPin().equalsIgnoreCase("null")){
            settingPin = true;
            messageView.setText(R.string.set_your_pin);
        }
        else if(prefs.getPendingPin().equalsIgnoreCase("null")){
            savedPin = prefs.getPin();
            messageView.setText(R.string.please_enter_pin);
        }
        else {
            confirmingPin = true;
            messageView.setText(R.string.conform_pin);
        }

        backButton.setOnClickListener(new PrivateFolderBackClickListener(HDMXPlayerPrivateFolder.this));

        // If attaching the PIN listener throws, the error is logged and a generic message is shown
        // instead of crashing the screen.
        try {
            pinInput.setOnPinEnteredListener(new PrivatePinEnteredListener(HDMXPlayerPrivateFolder.this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.showMessage(HDMXPlayerPrivateFolder.this, "Some Error Occurs");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
