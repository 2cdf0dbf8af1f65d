/*
 * Shows a single-row grid of share targets and sends the configured URL to the one the user picks.
 * The Builder gathers the title, description, logo and URL into one ShareData through chainable
 * setters. It also fills a ShareAdapter with ShareBean items, each holding a target package name.
 * A click reaches onItemClick, which either opens a system chooser limited to that package or, for
 * an item with no package, copies the URL to the clipboard. The dialog is then dismissed.
 */
package com.tortano.ui.view.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseAdapter;
import com.tortano.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 分享对话框
 */
public final class ShareTextDialog {

    /**
     * Acts as the adapter's item-click listener too, so every tap on a grid cell arrives at
     * onItemClick below.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final ShareAdapter mAdapter;

        /**
         * Read only when an item is clicked, so the share setters may be called in any order
         * before the user taps.
         */
        private ShareData mData;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.share_dialog);

            mData = new ShareData();

            List<ShareBean> data = new ArrayList<>();
            data.add(new ShareBean(getDrawable(R.drawable.share_wechat_ic), getString(R.string.share_platform_wechat), ShareBean.WE_CHAT));
            data.add(new ShareBean(getDrawable(R.drawable.share_qq_ic), getString(R.string.share_platform_qq), ShareBean.QQ));
            // This item's null package is what onItemClick treats as the copy-link action rather
            // than an app target.
            data.add(new ShareBean(getDrawable(R.drawable.share_link_ic), getString(R.string.share_platform_link), null));

            mAdapter = new ShareAdapter(context);
            mAdapter.setData(data);
            mAdapter.setOnItemClickListener(this);

            RecyclerView recyclerView = findViewById(R.id.rv_share_list);
            // The span count equals the item count, so the three cells fill one row in equal
            // columns; each added item adds a column.
            recyclerView.setLayoutManager(new GridLayoutManager(context, data.size()));
            recyclerView.setAdapter(mAdapter);
        }

        /**
         * Every share setter returns this for chaining, and ShareData stores a null argument as an
         * empty string.
         */
        public Builder setShareTitle(String title) {
            mData.setTitle(title);
            return this;
        }

        public Builder setShareDescription(String description) {
            mData.setDescription(description);
            return this;
        }

        public Builder setShareLogo(String logoUrl) {
            mData.setLogoUrl(logoUrl);
            return this;
        }

        public Builder setShareLogo(@RawRes @DrawableRes int logoId) {
            mData.setLogoId(logoId);
            return this;
        }

        /**
         * The URL is the only value handed to the other app or the clipboard; the title and
         * description only shape the chooser caption.
         */
        public Builder setShareUrl(String url) {
            mData.setUrl(url);
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // The platform is a package name, or null for the copy cell; TextUtils.isEmpty treats
            // null and "" alike, so both take the copy branch.
            String platform = mAdapter.getItem(position).getSharePlatform();
            if (!TextUtils.isEmpty(platform)) {
                // 第一步：创建一个Intent，设置Action为ACTION_SEND，表明要发送一些数据。
                // 创建一个文本发送的Intent
                Intent shareIntent = new Intent();
                // 分享平台包名
                shareIntent.setPackage(platform);
                // The package restricts resolution to that one app; if it is not installed, the
                // chooser lists no target.
                shareIntent.setAction(Intent.ACTION_SEND);
                // 第二步：要发送的数据是文本，因此MIME类型为text/plain。
                // 定义传送的内容
                shareIntent.putExtra(Intent.EXTRA_TEXT, mData.getUrl());
                // 定义传送内容的类型。
                shareIntent.setType("text/plain");
                // Chooser title example: title "News", description "Today", WeChat gives
                // "分享News(Today)到微信"; an empty title becomes "内容" and an empty description drops
                // the brackets. Any platform other than WeChat is labelled QQ.
                // 第三步：使用startActivity(intent)开启一个Activity。
                // 开启一个Activity
                startActivity(Intent.createChooser(shareIntent, "分享" +
                        (!TextUtils.isEmpty(mData.getTitle()) ? mData.getTitle() : "内容") +
                        (TextUtils.isEmpty(mData.getDescription()) ?  "" : "(" + mData.getDescription() + ")") + "到" +
                        (ShareBean.WE_CHAT.equals(platform) ? "微信" : "QQ")));
            } else {
                // 复制到粘贴板
                getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("url", mData.getUrl()));
                // Reached only by the copy cell; with no URL set, getUrl yields "", so an empty
                // clip is placed and the hint still shows.
                ToastUtils.show(R.string.share_platform_copy_hint);
            }
            // Runs after either branch, so the dialog closes whether a chooser was started or the
            // link was copied.
            dismiss();
        }
    }

    /**
     * Every String setter maps null to "", and every String getter does the same for a field never
     * set, so callers never receive null; logoId stays 0 until set.
     */
    private static class ShareData {

        private String title;
        @Nullable
        private String description;
        @Nullable
        private String logoUrl;
        @RawRes
        @DrawableRes
        private int logoId;
        @Nullable
        private String url;

        public String getTitle() {
            return title == null ? "":title;
        }

        public void setTitle(String title) {
            this.title = title == null ? "":title;
        }

        public String getDescription() {
            return description == null ? "":description;
        }

        public void setDescription(String description) {
            this.description = description == null ? "":description;
        }

        public String getLogoUrl() {
            return logoUrl == null ? "":logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl == null ? "":logoUrl;
        }

        public int getLogoId() {
            return logoId;
        }

        public void setLogoId(int logoId) {
            this.logoId = logoId;
        }

        public String getUrl() {
            return url == null ? "":url;
        }

        public void setUrl(String url) {
            this.url = url == null ? "":url;
        }
    }

    /**
     * One grid cell: icon, label and target package; a null package marks the copy-link cell.
     */
    private static class ShareBean {

        private final Drawable mShareIcon;
        private final String mShareName;
        @Nullable
        private final String mSharePlatform;

        /**
         * Passed to Intent.setPackage; onItemClick also compares against WE_CHAT to choose the
         * caption's platform word.
         */
        public static final String WE_CHAT = "com.tencent.mm";
        public static final String QQ = "com.tencent.mobileqq";

        private ShareBean(Drawable shareIcon, String shareName, @Nullable String sharePlatform) {
            this.mShareIcon = shareIcon;
            this.mShareName = shareName;
            this.mSharePlatform = sharePlatform;
        }

        private Drawable getShareIcon() {
            return mShareIcon;
        }

        private String getShareName() {
            return mShareName;
        }

        @Nullable
        private String getSharePlatform() {
            return mSharePlatform;
        }
    }

    /**
     * There is one view type, so every position gets the same ViewHolder layout.
     */
    private static class ShareAdapter extends AppAdapter<ShareBean> {

        private ShareAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        /**
         * Finds its icon and label views once in the constructor, so each bind only copies the
         * icon and name of the item at that position.
         */
        private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final ImageView mImageView;
            private final TextView mTextView;

            private ViewHolder() {
                super(R.layout.share_item);
                mImageView = findViewById(R.id.iv_share_image);
                mTextView = findViewById(R.id.tv_share_text);
            }

            @Override
            public void onBindView(int position) {
                ShareTextDialog.ShareBean item = getItem(position);
                mImageView.setImageDrawable(item.getShareIcon());
                mTextView.setText(item.getShareName());
            }
        }
    }
}
