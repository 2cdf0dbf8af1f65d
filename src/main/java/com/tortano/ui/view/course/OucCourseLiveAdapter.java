/*
 * Binds each live session into a card with the course name, title, host, start and end times and a
 * type badge. The badge text and colour come from meeting_client, and a session that
 * LiveStreamUtils reports as ended gets a grey badge instead.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.course.LiveDetailBean;
import com.tortano.util.DateUtil;
import com.tortano.util.LiveStreamUtils;

/**
 * 教师直播、公开课
 */
public final class OucCourseLiveAdapter extends AppAdapter<LiveDetailBean> {

    public OucCourseLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public OucCourseLiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OucCourseLiveAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView mNameTV;
        private final AppCompatTextView titleTv;
        private final AppCompatTextView userNameTv;
        private final AppCompatTextView startTimeTv;
        private final AppCompatTextView endTimeTv;
        private final AppCompatTextView tv_live_type; //直播类型

        private ViewHolder() {
            super(R.layout.ouc_item_live_student_v2);
            mNameTV = findViewById(R.id.tv_course_name);
            titleTv = findViewById(R.id.title);
            userNameTv = findViewById(R.id.user_name);
            startTimeTv = findViewById(R.id.start_time);
            endTimeTv = findViewById(R.id.end_time);
            tv_live_type = findViewById(R.id.tv_live_type);
        }

        @Override
        public void onBindView(int position) {
            // 根据位置获取对应的数据

            LiveDetailBean data = getItem(position);
            mNameTV.setText(data.getCourse_name());
            titleTv.setText(data.getTitle());
            // Without an organisation only the host name shows. Otherwise host "Name" and org
            // "Org" give "Name  (Org)", with two spaces before the parenthesis.
            if (TextUtils.isEmpty(data.getHost_user_org_name())){
                userNameTv.setText(data.getHost_user());
            }else {
                userNameTv.setText(data.getHost_user() + "  " + "(" + data.getHost_user_org_name() + ")");
            }

            startTimeTv.setText("开始:  " + DateUtil.convertTimeFormat(data.getStart_time()));
            endTimeTv.setText("结束:  " + DateUtil.convertTimeFormat(data.getEnd_time()));
            // Only the polyv and tencent_meeting clients are labelled as live courses, on orange.
            // Any other value, including null, is labelled as an open course, on blue.
            if ("polyv".equals(data.getMeeting_client()) || "tencent_meeting".equals(data.getMeeting_client())) {
                tv_live_type.setText("直播课");
                tv_live_type.setBackground(getDrawable(R.drawable.gk_bg_number_round_orange));
            } else {
                tv_live_type.setText("公开课");
                tv_live_type.setBackground(getDrawable(R.drawable.gk_bg_number_round_blue));
            }
            // Runs after the type branch, so an ended session keeps its label but its background
            // is overwritten with grey. The check receives the same converted time strings that
            // are displayed.
            if (LiveStreamUtils.isLiveStreamEnded(DateUtil.convertTimeFormat(data.getStart_time()),DateUtil.convertTimeFormat(data.getEnd_time()))){
                tv_live_type.setBackground(getDrawable(R.drawable.gk_bg_number_round_grey));
            }
        }
    }
}
