/*
 * Collects a feedback submission: a category chosen from three tappable labels, free text, and
 * images up to a limit, then sends them through the system presenter. The image grid is backed by
 * imageUrlList, whose last entry is an empty-string placeholder rendered as the add button, so
 * index calculations subtract or skip that slot. Submitting uploads the selected files one at a
 * time, with each success callback starting the next upload. Once the queue is empty it posts the
 * feedback with the collected URLs; with no images it posts immediately.
 */
package com.tortano.ui.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.tortano.R;
import com.tortano.aop.SingleClick;
import com.tortano.app.AbsActivity;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.base.BaseDialog;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.InputTextManager;
import com.tortano.other.PermissionCallback;
import com.tortano.ui.bean.feedback.FeedbackUploadBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.image.ImagePreviewActivity;
import com.tortano.ui.view.image.ImageSelectActivity;
import com.tortano.util.ResourcesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  意见反馈界面
 */
public final class FeedbackActivity extends AbsActivity
        implements BaseAdapter.OnChildClickListener, BaseAdapter.OnItemClickListener,
        ISystemContract.IView {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since Android refuses to
     * start an activity from such a context without a task flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    ISystemContract.Presenter mSystemContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The presenter is registered through addToPresenters for the base class; its upload and
        // commit results come back through the ISystemContract.IView methods below.
        mSystemContract = new SystemContractImpl();
        addToPresenters(mSystemContract);
    }

    AppCompatTextView functionTV;
    AppCompatTextView adviceTV;
    AppCompatTextView feedbackTV;
    /** 内容输入框 */
    AppCompatEditText contentET;
    /** 图片 RecyclerView 对象 */
    RecyclerView imageRV;
    /** 确认按钮 */
    AppCompatTextView confirmTV;

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_feedback;
    }

    @Override
    protected void initView() {
        mIsNeedCheckToken = false;
        functionTV = findViewById(R.id.activity_feedback_function_tv);
        adviceTV = findViewById(R.id.activity_feedback_advice_tv);
        feedbackTV = findViewById(R.id.activity_feedback_feedback_tv);
        contentET = findViewById(R.id.activity_feedback_content_et);
        imageRV = findViewById(R.id.activity_feedback_image_rv);
        confirmTV = findViewById(R.id.activity_feedback_confirm_tv);
        setOnClickListener(functionTV, adviceTV, feedbackTV, confirmTV);
        InputTextManager.with(this)
                .addView(contentET)
                .setMain(confirmTV)
                .build();
    }

    @Override
    protected void initData() {
        // Child clicks on both the image and the delete icons go to onChildClick, and whole-item
        // clicks go to onItemClick.
        mAdapter = new ImageAdapter(this);
        mAdapter.setOnChildClickListener(R.id.item_activity_feedback_content_iv, this);
        mAdapter.setOnChildClickListener(R.id.item_activity_feedback_delete_iv, this);
        mAdapter.setOnItemClickListener(this);
        imageRV.setAdapter(mAdapter);

        imageUrlList = new ArrayList<>();
        uploadFileUrlList = new ArrayList<>();
        uploadFileList = new ArrayList<>();
        // The empty string is the placeholder for the add button; it stays last so new images are
        // inserted before it, and commit skips it as an empty path.
        imageUrlList.add("");
        mAdapter.setData(imageUrlList);

        // Simulates a tap on the first category so a type is selected and highlighted before the
        // user picks one.
        onClick(functionTV);
    }

    /**
     * Category text sent with the feedback and shown in the success message; the three label taps
     * set it to functional problem, product suggestion or other issue.
     */
    String type = "";
    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_feedback_function_tv:
                type = "功能异常";
                // Every label is reset first, then only the tapped one is highlighted, so exactly
                // one appears selected.
                setDefaultSelect();
                setSelect(functionTV);
                break;
            case R.id.activity_feedback_advice_tv:
                type = "产品建议";
                setDefaultSelect();
                setSelect(adviceTV);
                break;
            case R.id.activity_feedback_feedback_tv:
                type = "其他问题";
                setDefaultSelect();
                setSelect(feedbackTV);
                break;
            case R.id.activity_feedback_confirm_tv:
                commit();
                break;
            default:
        }
    }

    private void setDefaultSelect() {
        functionTV.setTextColor(ResourcesUtil.getColor(R.color.color_DEDEDE));
        functionTV.setBackgroundResource(R.drawable.a_bg_feedback_n);

        adviceTV.setTextColor(ResourcesUtil.getColor(R.color.color_DEDEDE));
        adviceTV.setBackgroundResource(R.drawable.a_bg_feedback_n);

        feedbackTV.setTextColor(ResourcesUtil.getColor(R.color.color_DEDEDE));
        feedbackTV.setBackgroundResource(R.drawable.a_bg_feedback_n);
    }

    private void setSelect(TextView tv) {
        tv.setTextColor(ResourcesUtil.getColor(R.color.colorPrimary));
        tv.setBackgroundResource(R.drawable.a_bg_feedback_s);
        // The color filter tints the selected background drawable in the primary color.
        tv.getBackground().setColorFilter(ResourcesUtil.getColor(R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP);
    }

    public final class ImageAdapter extends AppAdapter<String> {

        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FeedbackActivity.ImageAdapter.ViewHolder();
        }

        @Override
        protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
            // Lays the thumbnails out in a grid of four columns.
            return new GridLayoutManager(context, 4);
        }

        private final class ViewHolder extends BaseAdapter.ViewHolder {

            AppCompatImageView contentIV;
            AppCompatImageView deleteIV;

            ViewHolder() {
                super(R.layout.gk_item_activity_feedback);
                contentIV = findViewById(R.id.item_activity_feedback_content_iv);
                deleteIV = findViewById(R.id.item_activity_feedback_delete_iv);
            }

            @Override
            public void onBindView(int position) {
                // Entries before the last show the chosen image with its delete icon; the last
                // entry is the add button, so it shows the add drawable and hides delete.
                if (position != getItemCount() - 1) {
                    GlideApp.with(getContext())
                            .load(getItem(position))
                            .into(contentIV);
                    deleteIV.setVisibility(View.VISIBLE);
                } else {
                    GlideApp.with(getContext())
                            .load(R.drawable.a_bg_feedback_add_img)
                            .into(contentIV);
                    deleteIV.setVisibility(View.GONE);
                }

                // Hides any item at index maxImage or later; with maxImage 100 and 100 images
                // chosen, the list holds 101 entries and the add button at index 100 disappears.
                if (position > maxImage - 1) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** 适配器 */
    ImageAdapter mAdapter;
    /** 最多只能选择多少张图片 */
    final int maxImage = 100;
    /** 图片列表 */
    ArrayList<String> imageUrlList;
    /** 上传图片列表 */
    ArrayList<String> uploadFileUrlList;
    /**
     * Files still waiting to upload, consumed from the front by uploadFeedbackImageSuccess;
     * uploadFileUrlList gathers the returned URLs in the same order.
     */
    ArrayList<File> uploadFileList;

    @Override
    public void onChildClick(RecyclerView recyclerView,
                             View childView, int position) {
        switch (childView.getId()) {
            case R.id.item_activity_feedback_delete_iv:
                new MessageDialog.Builder(getContext())
                        .setMessage("是否要删除这张图片")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(dialog -> {
                            // Removes the tapped entry through the adapter once the user confirms;
                            // the delete icon is hidden on the add slot, so only image entries
                            // reach here.
                            mAdapter.removeItem(position);
                        })
                        .show();
                break;
            case R.id.item_activity_feedback_content_iv:
                // The last index is the add button. It opens the picker after checking the storage
                // permission instead of a preview, and the return keeps it from falling through to
                // openImageActivity.
                if (position == imageUrlList.size() - 1) {
                    if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        requestImageSelect();
                    } else {
                        new MessageDialog.Builder(getActivity())
                                .setMessage(R.string.common_permission_hint_storage_for_feedback)
                                .setConfirm(R.string.common_web_location_permission_allow)
                                .setCancel(R.string.common_web_location_permission_reject)
                                .setCancelable(false)
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        XXPermissions.with(getActivity())
                                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                                .request(new PermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        // The picker opens only when every requested
                                                        // permission was granted; a partial grant does
                                                        // nothing.
                                                        if (all) {
                                                            requestImageSelect();
                                                        }
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions, boolean never) {
                                                        super.onDenied(permissions, never);
                                                        toast(getString(R.string.common_permission_hint_storage_for_feedback_no));
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        toast(R.string.common_permission_hint_storage_for_feedback_no);
                                    }
                                })
                                .show();
                    }
                    return;
                }
                openImageActivity(position);
                break;
        }
    }

    private void requestImageSelect() {
        // Limits the picker to the remaining capacity, counting the placeholder back in. With only
        // the placeholder the size is 1, allowing 100; with three images the size is 4, allowing
        // 97.
        ImageSelectActivity.start(this, maxImage - imageUrlList.size() + 1, list -> {
            // 新选的图片插入到最后的添加按钮之前
            imageUrlList.addAll(imageUrlList.size() - 1, list);
            // Inserting at size - 1 keeps the placeholder last; the whole grid is redrawn because
            // several items can arrive at once.
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * RecyclerView 条目点击监听
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 当前的位置不是最后一个
        if (position != imageUrlList.size() - 1) {
            // Item taps outside the add slot open the preview at the same index, which matches
            // because openImageActivity drops only the trailing placeholder.
            openImageActivity(position);
        }
    }

    private void openImageActivity(int position) {
        // A copy is built so removing the placeholder leaves the grid's list untouched; image
        // indices 0 to n-1 are the same in both lists.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(imageUrlList);
        // 移除最后一个添加按钮
        list.remove(list.size() - 1);
        ImagePreviewActivity.start(this, list, position);
    }

    @SingleClick
    private void commit() {
        // Both upload lists are cleared first so a repeated submit starts a fresh queue instead of
        // appending to a previous one.
        uploadFileUrlList.clear();
        uploadFileList.clear();

        for (String path : imageUrlList) {
            if (TextUtils.isEmpty(path)) {
                // Empty paths are skipped, which drops the add-button placeholder.
                continue;
            }
            uploadFileList.add(new File(path));
        }

        if (uploadFileList.size() > 0) {
            // Only the first file is uploaded here; the rest are sent one at a time from
            // uploadFeedbackImageSuccess, so each callback starts at most one new upload.
            mSystemContract.uploadFeedbackImage(uploadFileList.get(0));
        } else {
            mSystemContract.commitFeedback(type,
                    contentET.getText().toString().trim(),
                    new ArrayList<>());
        }
    }

    @Override
    public void uploadFeedbackImageSuccess(FeedbackUploadBean bean) {
        // Removes the file just uploaded and either starts the next one or, when the queue is
        // empty, commits with all the URLs gathered; three images produce three uploads and then
        // one commit with three URLs.
        uploadFileUrlList.add(bean.getUrl());
        uploadFileList.remove(0);
        if (uploadFileList.size() > 0) {
            mSystemContract.uploadFeedbackImage(uploadFileList.get(0));
        } else {
            mSystemContract.commitFeedback(type,
                    contentET.getText().toString().trim(),
                    uploadFileUrlList);
        }
    }

    @Override
    public void commitFeedbackSuccess() {
        // The success text is formatted with the chosen category, and the screen closes after a
        // 1500 ms delay rather than immediately.
        onConfirm(getString(R.string.feedback_commit_success, type));
        postDelayed(() -> finish(), 1500);
    }
}
