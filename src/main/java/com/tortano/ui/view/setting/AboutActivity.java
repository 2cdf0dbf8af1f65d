/*
 * Shows a fixed layout whose title and version line are filled in initData, with the version text
 * formatted from the app's version name.
 */
package com.tortano.ui.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.other.AppConfig;

/**
 * 关于我们：应用名称和版本号
 */
public final class AboutActivity extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setTitle(R.string.about_title);
        AppCompatTextView versionView = findViewById(R.id.about_version_tv);
        versionView.setText(getString(R.string.about_version, AppConfig.getVersionName()));
    }
}
