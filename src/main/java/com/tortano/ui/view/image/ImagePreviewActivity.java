/*
 * Pages through a list of image paths or URLs in a ViewPager2, one image per page, starting at a
 * chosen index, with a "current/total" label. start copies the list into the intent. initView
 * connects the adapter and the page callback, then initData fills the adapter, moves to the start
 * page and sets the first label. Tapping any image closes the screen.
 */
package com.tortano.ui.view.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：左右滑动查看本地路径或网络地址的图片，点击图片关闭
 */
public final class ImagePreviewActivity extends AppActivity implements BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "imageIndex";

    public static void start(Context context, List<String> urls, int index) {
        // A null or empty list opens nothing, so this screen never appears without an image.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, index);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager2 mViewPager;
    private AppCompatTextView mIndicatorView;
    private ImagePreviewAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.image_preview_vp);
        mIndicatorView = findViewById(R.id.image_preview_indicator_tv);
        mAdapter = new ImagePreviewAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at zero, so position 2 in a list of five shows "3/5".
                mIndicatorView.setText((position + 1) + "/" + mAdapter.getItemCount());
            }
        });
    }

    @Override
    protected void initData() {
        ArrayList<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        // Closes at once if the screen was opened without a list.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        mAdapter.setData(images);
        // 只有一张时不显示页码
        mIndicatorView.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        int index = getIntent().getIntExtra(INTENT_KEY_IN_IMAGE_INDEX, 0);
        // Index 0 needs no move. An index out of range, such as 7 for five images or any negative
        // value, leaves the pager on the first page.
        if (index > 0 && index < images.size()) {
            // Passing false jumps straight to the page with no scroll animation.
            mViewPager.setCurrentItem(index, false);
        }
        // Builds the label from the pager's actual position, so it is correct whether or not
        // setCurrentItem ran.
        mIndicatorView.setText((mViewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // Returning false gives the status bar light icons.
        return false;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        finish();
    }

    /**
     * Loads each string with Glide, which accepts both local file paths and network URLs here.
     */
    private static final class ImagePreviewAdapter extends AppAdapter<String> {

        private ImagePreviewAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final AppCompatImageView mImageView;

            private ViewHolder() {
                super(R.layout.image_preview_item);
                mImageView = findViewById(R.id.image_preview_item_iv);
            }

            @Override
            public void onBindView(int position) {
                Glide.with(getContext())
                        .load(getItem(position))
                        .into(mImageView);
            }
        }
    }
}
