/*
 * Lists the device's images in a three-column grid, lets the user tick up to a limit, and returns
 * the ticked paths. The media store is queried on a worker thread and the results are posted back
 * to the adapter. mSelectImage is the shared selection: the click handler changes it, each view
 * holder reads it to set its check box, and the confirm button returns it.
 */
package com.tortano.ui.view.image;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseActivity;
import com.tortano.base.BaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择：列出媒体库里的图片，最多选择 max 张，完成后把路径回调给调用方（存储权限由调用方申请）
 */
public final class ImageSelectActivity extends AppActivity implements BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";
    private static final String INTENT_KEY_OUT_IMAGE_LIST = "imageList";

    public static void start(BaseActivity activity, int maxSelect, OnPhotoSelectListener listener) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // Back, or any result other than OK, gives the listener no call at all, and an empty
            // list is dropped as well.
            if (listener == null || data == null || resultCode != RESULT_OK) {
                return;
            }
            ArrayList<String> list = data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST);
            if (list != null && !list.isEmpty()) {
                listener.onSelected(list);
            }
        });
    }

    private AppCompatTextView mConfirmView;
    private ImageSelectAdapter mAdapter;

    private int mMaxSelect;
    /** 已选中的图片路径，按选择的先后排列 */
    private final ArrayList<String> mSelectImage = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        mConfirmView = findViewById(R.id.image_select_confirm_tv);
        RecyclerView recyclerView = findViewById(R.id.image_select_rv);
        mAdapter = new ImageSelectAdapter(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);
        setOnClickListener(mConfirmView);
    }

    @Override
    protected void initData() {
        setTitle(R.string.image_select_title);
        // A missing, zero or negative limit becomes 1; for example, a maxSelect of 0 still allows
        // one image.
        mMaxSelect = Math.max(1, getIntent().getIntExtra(INTENT_KEY_IN_MAX_SELECT, 1));
        // Shows the count text with nothing selected before the list arrives.
        updateConfirm();
        // 媒体库查询放到子线程
        new Thread(() -> {
            List<String> images = queryImages();
            // The adapter update and the toast are posted rather than run on the worker thread.
            post(() -> {
                mAdapter.setData(images);
                if (images.isEmpty()) {
                    toast(R.string.image_select_empty);
                }
            });
        }).start();
    }

    /**
     * 媒体库中存在的图片，最新的在前
     */
    private List<String> queryImages() {
        List<String> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Reads only the file path column. The query drops rows whose size is 0 and sorts the
        // newest first. try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + " > 0", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor skips the loop, and the method returns an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose path is null or whose file no longer exists, so the grid shows
                // only files that can be loaded.
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        }
        return images;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        String path = mAdapter.getItem(position);
        // Tapping a ticked image unticks it, and the remaining images keep their order. A new
        // image is ticked only while the count is under the limit. With a limit of 3 and three
        // already ticked, a fourth tap shows the hint and changes nothing.
        if (mSelectImage.contains(path)) {
            mSelectImage.remove(path);
        } else if (mSelectImage.size() < mMaxSelect) {
            mSelectImage.add(path);
        } else {
            toast(getString(R.string.image_select_max_hint, mMaxSelect));
            return;
        }
        // Redraws only the tapped cell, whose check box is then set again from mSelectImage.
        mAdapter.notifyItemChanged(position);
        updateConfirm();
    }

    @Override
    public void onClick(View view) {
        if (view == mConfirmView) {
            // Refuses an empty selection with a hint instead of returning an empty result.
            if (mSelectImage.isEmpty()) {
                toast(R.string.image_select_none_hint);
                return;
            }
            // The paths are returned in the order they were ticked.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, mSelectImage));
            finish();
        }
    }

    private void updateConfirm() {
        mConfirmView.setText(getString(R.string.image_select_confirm, mSelectImage.size(), mMaxSelect));
    }

    /**
     * Declared non-static so the view holder can read the activity's mSelectImage.
     */
    private final class ImageSelectAdapter extends AppAdapter<String> {

        private ImageSelectAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final AppCompatImageView mImageView;
            private final AppCompatCheckBox mCheckBox;

            private ViewHolder() {
                super(R.layout.image_select_item);
                mImageView = findViewById(R.id.image_select_item_iv);
                mCheckBox = findViewById(R.id.image_select_item_cb);
            }

            @Override
            public void onBindView(int position) {
                String path = getItem(position);
                Glide.with(getContext())
                        .load(path)
                        .into(mImageView);
                // The check state is set from the selection on every bind, so a recycled cell
                // never keeps an old tick.
                mCheckBox.setChecked(mSelectImage.contains(path));
            }
        }
    }

    /**
     * 图片选择监听
     */
    public interface OnPhotoSelectListener {

        void onSelected(List<String> data);
    }
}
