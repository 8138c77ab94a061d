/*
 * No-connection panel that inflates its own layout in every constructor and wires the action
 * button to open the system Wi-Fi settings. All four constructors funnel into initView, which
 * attaches the inflated views to this LinearLayout and looks up the button, text and image.
 */
package com.zj.lib.recipes.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.lib.recipes.R;

public class NoInternetConnectionView extends LinearLayout {

    private Button actionButton;
    private TextView text;
    private ImageView image;

    public NoInternetConnectionView(Context context) {
        super(context);
        initView(context, null);
    }

    public NoInternetConnectionView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public NoInternetConnectionView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the TargetApi
     * mark.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoInternetConnectionView(final Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {
        // attachToRoot true makes this view the parent of the layout's children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.recipes_view_no_internet_connection, this, true);
        actionButton = findViewById(R.id.btn_action);
        text = findViewById(R.id.text);
        image = findViewById(R.id.image);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A device without a Wi-Fi settings screen throws ActivityNotFoundException,
                    // which is printed and ignored, so the click does nothing.
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
