package com.dravelio.ring.user.wechatsport;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravelio.dahalo.R;

/**
 * Stand-in for the WeChat Sport screen (a third-party service that is not rebuilt): it opens from
 * the Me tab and shows only its title.
 */
public class WeChatSportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.setting_wechat_sport_title);
        setContentView(title);
    }
}
