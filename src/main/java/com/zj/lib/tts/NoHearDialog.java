/*
 * A two-button dialog fragment for speech engine setup. Callers register click listeners through
 * the setters. onCreateView inflates the layout, binds both buttons and wraps each one in a
 * handler that runs the registered listener and then dismisses the dialog. Handlers read the
 * listener fields only when clicked, so a listener set after the dialog is shown still takes
 * effect.
 */
package com.zj.lib.tts;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog offering to download or select a TTS engine.
 */
public class NoHearDialog extends DialogFragment {

    /** The activity. */
    private Activity activity;

    /** The download button. */
    private View downloadButton;

    /** The select button. */
    private View selectButton;

    /** The download listener. */
    private View.OnClickListener downloadListener = null;

    /** The select listener. */
    private View.OnClickListener selectListener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is returned and becomes the dialog's content; the null parent means no
        // container layout params are applied.
        View view = inflater.inflate(R.layout.ttslib_dialog_nothear, null);
        bindViews(view);
        setupClickListeners();
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.ttslib_dialog_material_background_light);
        // requestFeature only works before the dialog's content is set, and the fragment sets the
        // content after this method returns the view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    /**
     * Binds all views with the passed in layout.
     * 
     * @param view the inflated dialog layout
     */
    private void bindViews(View view) {
        this.downloadButton = view.findViewById(R.id.btn_download_tts);
        this.selectButton = view.findViewById(R.id.btn_select_tts);
    }

    public void setDownloadListener(View.OnClickListener l) {
        this.downloadListener = l;
    }

    public void setSelectListener(View.OnClickListener l) {
        this.selectListener = l;
    }

    /**
     * Setup click listeners for the buttons.
     * 
     * @see #onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    private void setupClickListeners() {
        this.downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A missing listener is skipped, but the dialog is still dismissed, so either
                // button always closes it.
                if (downloadListener != null) {
                    downloadListener.onClick(view);
                }
                dismissDialog();

            }
        });
        this.selectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (selectListener != null) {
                    selectListener.onClick(view);
                }
                dismissDialog();
            }
        });
    }

    /** Dismisses the Dialog, ignoring failures. */
    private void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            // The stack trace is printed and the dialog may stay visible; the click listener above
            // has already run.
            e.printStackTrace();
        }
    }

}
