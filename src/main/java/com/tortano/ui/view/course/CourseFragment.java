/*
 * Course tab screen that shows the current term, weather, unread message count, a role-dependent
 * summary with three counters, two lists of learning courses and a list of favorite courses. Three
 * presenters (course, home, find) fetch the data, and each result comes back through one of the
 * Success callbacks, which fill views or show and hide whole sections. Every onResume calls
 * onRefresh, which sets role-specific header texts and, once initData has set mIsInit, calls
 * getData to request location, term, message count and all course data. Changes published through
 * StateManager (login, messages, favorites, weather) are applied in updateStateChangeStatus. The
 * scan menu item goes through a camera-permission dialog and the Permissions aspect before
 * ScanActivity opens.
 */
package com.tortano.ui.view.course;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tortano.R;
import com.tortano.aop.Permissions;
import com.tortano.aop.PermissionsAspect;
import com.tortano.app.AbsTitleFragment;
import com.tortano.app.AppAdapter;
import com.tortano.base.BaseDialog;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.ActivityManager;
import com.tortano.manager.AddressManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseBean;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.home.MessageBean;
import com.tortano.ui.bean.home.TermBean;
import com.tortano.ui.bean.home.WeatherBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.CourseContractImpl;
import com.tortano.ui.controller.impl.FindContractImpl;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.home.HomeMenuPopup;
import com.tortano.ui.view.home.MessageListActivity;
import com.tortano.ui.view.home.SearchActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.scan.ScanActivity;
import com.tortano.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 课程
 */
public class CourseFragment extends AbsTitleFragment<MainActivity>  implements  IFindContract.IView, IHomeContract.IView, ICourseContract.IView{
    private TitleBar mTitleBar;
    private AppCompatTextView mWeatherTV;
    private AppCompatTextView mWenDuTV;
    private AppCompatTextView mLocationTV;
    private AppCompatTextView mTermTV;
    private AppCompatTextView mMessageCountTV;
    private AppCompatImageView mShowMenuIV;

    private AppCompatImageView mRoleIV;
    private AppCompatTextView mNumTV;
    private AppCompatTextView mNumHintTV;
    private AppCompatTextView mTotalTV;
    private AppCompatTextView mTotalHintTV;
    private AppCompatTextView mCountTV;
    private AppCompatTextView mCountHintTV;
    private AppCompatTextView mMore1Hint1TV;
    private AppCompatTextView mMore1Hint2TV;
    private LinearLayout mCourseRoot1LL;
    private RecyclerView mCourse1RV;
    private AppAdapter<CourseLearnBean> mLearn1Adapter;

    private AppCompatTextView mMore2Hint1TV;
    private AppCompatTextView mMore2Hint2TV;
    private LinearLayout mCourseRoot2LL;
    private RecyclerView mCourse2RV;
    private CourseLearning1Adapter mLearn2Adapter;

    private LinearLayout mCourseFavoriteRootLL;
    private WrapRecyclerView mCourseFavoriteRV;
    private CourseFavoriteAdapter mFavoriteAdapter;

    /**
     * Set true only at the end of initData; onRefresh and updateStateChangeStatus check it so that
     * no request or update runs before the adapters and the location listener exist.
     */
    private boolean mIsInit = false;
    private IFindContract.Presenter mFindContract;
    private IHomeContract.Presenter mHomeContract;
    private ICourseContract.Presenter mCourseContract;
    /**
     * Created in initData, handed to AddressManager on each getLocation call and removed again in
     * onDestroy.
     */
    private AddressManager.OnLocationListener mLocationListener;

    /**
     * Creates the three presenters, keeps each in its field for later calls and registers it with
     * the base class through addToPresenters.
     */
    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mCourseContract = new CourseContractImpl());
        addToPresenters(mHomeContract = new HomeContractImpl());
        addToPresenters(mFindContract = new FindContractImpl());
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();

        mTitleBar = findViewById(R.id.TitleBar);

        mWeatherTV = findViewById(R.id.home_weather_tv);
        mWenDuTV = findViewById(R.id.wendu_tv);
        mLocationTV = findViewById(R.id.home_location_tv);
        mTermTV = findViewById(R.id.term_tv);
        mMessageCountTV = findViewById(R.id.message_count_tv);
        mShowMenuIV = findViewById(R.id.show_menu_iv);

        mRoleIV = findViewById(R.id.course_type_iv);
        mNumTV = findViewById(R.id.course_num_tv);
        mNumHintTV = findViewById(R.id.course_num_hint_tv);
        mTotalTV = findViewById(R.id.course_total_tv);
        mTotalHintTV = findViewById(R.id.course_total_hint_tv);
        mCountTV = findViewById(R.id.course_count_tv);
        mCountHintTV = findViewById(R.id.course_count_hint_tv);

        mMore1Hint1TV = findViewById(R.id.course_more_1_hint_1_tv);
        mMore1Hint2TV = findViewById(R.id.course_more_1_hint_2_tv);
        mCourseRoot1LL = findViewById(R.id.course_root_1_ll);
        mCourse1RV = findViewById(R.id.course_1_rv);

        mMore2Hint1TV = findViewById(R.id.course_more_2_hint_1_tv);
        mMore2Hint2TV = findViewById(R.id.course_more_2_hint_2_tv);
        mCourseRoot2LL = findViewById(R.id.course_root_2_ll);
        mCourse2RV = findViewById(R.id.course_2_rv);

        mCourseFavoriteRootLL = findViewById(R.id.course_favorite_root_ll);
        mCourseFavoriteRV = findViewById(R.id.course_favorite_rv);

        ImmersionBar.setTitleBar(this, mTitleBar);
        // R.id.scan is not registered here; that id reaches onClick through the popup menu
        // listener.
        setOnClickListener(R.id.course_more_1_ll,R.id.course_more_2_ll,R.id.course_favorite_more_ll, R.id.show_menu_iv, R.id.message_fl, R.id.search_ll);
    }

    @Override
    protected void initData() {
        // Role "2" uses the student adapter and role "1" the teacher adapter for the first
        // learning list; the same codes pick the header texts in onRefresh.
        if(DataManager.getRoleType().equals("2")){
            mLearn1Adapter = new CourseLearning1StudentV2Adapter(getAttachActivity());
        }else if(DataManager.getRoleType().equals("1")){
            mLearn1Adapter = new CourseLearning1TeacherV2Adapter(getAttachActivity());
        }
        // Each adapter starts with an empty list and is attached to its RecyclerView before any
        // data is requested.
        mLearn1Adapter.setData(new ArrayList<>());
        mLearn1Adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            String url = mLearn1Adapter.getItem(position).getUrl();
            // Appends the user's token as a query parameter, using & when the URL already has a
            // query: "/course" becomes "/course?token=abc", while "/course?id=5" becomes
            // "/course?id=5&token=abc".
            url = url.concat(url.contains("?") ? "&token=" : "?token=").concat(mDataManager.getUserInfoData().getTokenId());
            openApp(new ModuleBean(mLearn1Adapter.getItem(position).getName(), url));
        });
        mCourse1RV.setAdapter(mLearn1Adapter);

        mLearn2Adapter = new CourseLearning1Adapter(getAttachActivity());
        mLearn2Adapter.setData(new ArrayList<>());
        mLearn2Adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            String url = mLearn2Adapter.getItem(position).getUrl();
            // Same token appending as in the first learning list.
            url = url.concat(url.contains("?") ? "&token=" : "?token=").concat(mDataManager.getUserInfoData().getTokenId());
            openApp(new ModuleBean(mLearn2Adapter.getItem(position).getName(), url));
        });
        mCourse2RV.setAdapter(mLearn2Adapter);

        mFavoriteAdapter = new CourseFavoriteAdapter(getAttachActivity());
        mFavoriteAdapter.setData(new ArrayList<>());
        // Favorite items open their URL as is, without the token.
        mFavoriteAdapter.setOnItemClickListener((recyclerView, itemView, position) -> openApp(new ModuleBean(mFavoriteAdapter.getItem(position).getName(), mFavoriteAdapter.getItem(position).getUrl())));
        // Each favorite row has two child buttons: collect_s_ll passes the item id and position to
        // setCourseOpenN, collect_n_ll passes the whole item and position to setCourseOpenS.
        mFavoriteAdapter.setOnChildClickListener(R.id.collect_s_ll, (adapter, itemView, position) -> mFindContract.setCourseOpenN(mFavoriteAdapter.getItem(position).getId(), position));
        mFavoriteAdapter.setOnChildClickListener(R.id.collect_n_ll, (adapter, itemView, position) -> mFindContract.setCourseOpenS(mFavoriteAdapter.getItem(position), position));
        mCourseFavoriteRV.setAdapter(mFavoriteAdapter);

        mLocationListener = new AddressManager.OnLocationListener() {
            @Override
            public void getAddress(List<Address> addressList) {
                // Location results are used only while the fragment is resumed; the weather
                // request takes the first address's administrative area and locality.
                if(isResumed()){
                    mHomeContract.getWeather(addressList.get(0).getAdminArea(), addressList.get(0).getLocality());
                }
            }
        };

        mIsInit = true;
    }

    @Override
    public void onClick(View view) {
        // The popup routes its item clicks back into onClick, so menu items share the id dispatch
        // below.
        if(view.getId() == R.id.show_menu_iv) {
            new HomeMenuPopup.Builder(getContext())
                    .setBackgroundDimAmount(0.3f)
                    .setListener((popupWindow, v) -> {
                        onClick(v);
                    })
                    .showAsDropDown(mShowMenuIV);
            return;
        }

        if(view.getId() == R.id.scan){
            openScan();
            return;
        }

        // Both "more" entries of the learning sections open the same LearnedListActivity.
        if(view.getId() == R.id.course_more_1_ll || view.getId() == R.id.course_more_2_ll){
            LearnedListActivity.start(getAttachActivity());
            return;
        }

        if(view.getId() == R.id.course_favorite_more_ll){
            CourseFavoriteActivity.start(getAttachActivity());
            return;
        }

        if(view.getId() == R.id.message_fl){
            MessageListActivity.start(getAttachActivity());
            return;
        }

        if(view.getId() == R.id.search_ll){
            SearchActivity.start(getAttachActivity());
            return;
        }
    }

    private void getData(){
        // Starts all requests in one go; each answer arrives in its own Success callback and fills
        // only its own section.
        getLocation();

        mHomeContract.getTerm();
        mHomeContract.getMessageCount();

        mCourseContract.getCourseState();
        mCourseContract.getCourseLearning1();
        mCourseContract.getCourseLearning2();
        mCourseContract.getCourseFavorite();
    }

    @Override
    public void setCourseOpenCollectNSuccess(int position) {
        // Removes the row locally instead of reloading, hides the section once the last favorite
        // is gone, then publishes a new CourseFavoriteBean so observers can reload favorites, as
        // updateStateChangeStatus here does.
        mFavoriteAdapter.removeItem(position);
        if(mFavoriteAdapter.getData().size() > 0){
            mCourseFavoriteRootLL.setVisibility(View.VISIBLE);
        }else{
            mCourseFavoriteRootLL.setVisibility(View.GONE);
        }

        StateManager.getInstance().updateStateChangeStatus(this, new CourseFavoriteBean());
    }

    @Override
    public void getCourseStateSuccess(CourseBean data) {
        mNumTV.setText(data.getNum());
        mTotalTV.setText(data.getTotal());
        mCountTV.setText(data.getCount());
    }

    @Override
    public void getCourseLearning1Success(List<CourseLearnBean> list) {
        // An empty list only hides the section; the adapter is not updated in that case.
        if(list.size() > 0){
            mCourseRoot1LL.setVisibility(View.VISIBLE);
            mLearn1Adapter.setData(list);
        }else{
            mCourseRoot1LL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCourseLearning2Success(List<CourseLearnBean> list) {
        if(list.size() > 0){
            mCourseRoot2LL.setVisibility(View.VISIBLE);
            mLearn2Adapter.setData(list);
        }else{
            mCourseRoot2LL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCourseFavoriteSuccess(List<CourseFavoriteBean> list) {
        // Same empty-list rule as the two learning sections.
        if(list.size() > 0){
            mCourseFavoriteRootLL.setVisibility(View.VISIBLE);
            mFavoriteAdapter.setData(list);
        }else{
            mCourseFavoriteRootLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTermSuccess(TermBean data) {
        mTermTV.setText(data.getFullStr());
    }

    @Override
    public void getWeatherSuccess(WeatherBean data) {
        // Shows the weather here, then publishes it through StateManager so observers can apply it
        // with setWeather.
        setWeather(data);

        StateManager.getInstance().updateStateChangeStatus(this, data);
    }

    private void setWeather(WeatherBean data){
        // An empty temperature leaves the field blank; otherwise the value is formatted with
        // R.string.common_sheshidu.
        mWenDuTV.setText(TextUtils.isEmpty(data.getTemperature())? "" : getString(R.string.common_sheshidu, data.getTemperature()));
        mWeatherTV.setText(data.getWeather());
        mLocationTV.setText(data.getCity());
    }

    @Override
    public void getMessageCountSuccess(String data) {
        // The badge shows only for a non-empty count other than "0": "3" shows 3, while "" or "0"
        // hides it.
        if(!TextUtils.isEmpty(data) && !"0".equals(data)){
            mMessageCountTV.setVisibility(View.VISIBLE);
            mMessageCountTV.setText(data);
        }else{
            mMessageCountTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Header image and hint texts are reset on every refresh according to the role; a role
        // other than "1" or "2" leaves them unchanged.
        super.onRefresh(refreshLayout);
        if(DataManager.getRoleType().equals("2")) {
            if(getAttachActivity() != null) GlideApp.with(getAttachActivity()).load(R.drawable.gk_ic_learn_head_student_1).into(mRoleIV);
            mNumHintTV.setText(R.string.course_num_student_hint);
            mTotalHintTV.setText(R.string.course_total_student_hint);
            mCountHintTV.setText(R.string.course_count_student_hint);
            mMore1Hint1TV.setText(R.string.course_more_student_1_hint_1);
            mMore1Hint2TV.setText(R.string.course_more_student_1_hint_2);
            mMore2Hint1TV.setText(R.string.course_more_student_2_hint_1);
            mMore2Hint2TV.setText(R.string.course_more_student_2_hint_2);
        }else if(DataManager.getRoleType().equals("1")){
            if(getAttachActivity() != null) GlideApp.with(getAttachActivity()).load(R.drawable.gk_ic_learn_head_teacher_1).into(mRoleIV);
            mNumHintTV.setText(R.string.course_num_teacher_hint);
            mTotalHintTV.setText(R.string.course_total_teacher_hint);
            mCountHintTV.setText(R.string.course_count_teacher_hint);
            mMore1Hint1TV.setText(R.string.course_more_teacher_1_hint_1);
            mMore1Hint2TV.setText(R.string.course_more_teacher_1_hint_2);
            mMore2Hint1TV.setText(R.string.course_more_teacher_2_hint_1);
            mMore2Hint2TV.setText(R.string.course_more_teacher_2_hint_2);
        }

        // Data is requested only after initData has run, because the callbacks and the location
        // request use the adapters and listener it creates.
        if(mIsInit){
            getData();
        }
    }

    private void getLocation(){
        // Registers the listener before asking for a location, so the result reaches getAddress in
        // initData.
        AddressManager.getInstance()
                .setOnLocationListener(mLocationListener)
                .getLocation();
    }

    @Override
    protected void getNewData() {
    }

    private void openScan() {
        // Without the camera permission a non-cancelable dialog explains the need first;
        // confirming goes on to requestScan, rejecting only shows a toast.
        if (!XXPermissions.isGranted(ActivityManager.getInstance().getApplication(), Permission.CAMERA)) {
            new MessageDialog.Builder(ActivityManager.getInstance().getTopActivity())
                    .setMessage(R.string.common_permission_camera_scan)
                    .setConfirm(R.string.common_web_location_permission_allow)
                    .setCancel(R.string.common_web_location_permission_reject)
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            requestScan();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // CourseFragment.this is needed because a plain this inside the
                            // anonymous listener refers to the listener.
                            CourseFragment.this.toast(R.string.common_permission_reject_hint);
                        }
                    })
                    .show();
        } else {
            requestScan();
        }
    }

    /**
     * Static description of the requestScan execution, built once in the static block and used to
     * create each call's join point.
     */
    private static final JoinPoint.StaticPart requestScanJoinPoint;
    @Permissions(Permission.CAMERA)
    private void requestScan() {
        try {
            CourseFragment fragment = this;
            JoinPoint joinPoint = Factory.makeJP(requestScanJoinPoint, this, fragment);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            final Object[] state = new Object[]{fragment, joinPoint};
            ProceedingJoinPoint closure = new CourseFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = requestScanAnnotation;
            // The annotation is looked up by reflection on the first call and cached in a static
            // field for later calls.
            if (annotation == null) {
                annotation = CourseFragment.class.getDeclaredMethod("requestScan").getAnnotation(Permissions.class);
                requestScanAnnotation = annotation;
            }
            aspect.aroundJoinPoint(closure, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves the method unchanged through rethrow.
            throw rethrow(throwable);
        }
    }
    private static Annotation requestScanAnnotation;
    static {
        Factory factory = new Factory("CourseFragment.java", CourseFragment.class);
        // Describes the execution of the private (modifier value 2) void requestScan method of
        // this class, which takes no parameters.
        requestScanJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "requestScan", "com.tortano.ui.view.course.CourseFragment", "", "", "", "void"), 427);
    }

    final static void requestScanBody(final CourseFragment fragment, JoinPoint joinPoint) {
        // Schedules the launch through the fragment's postAtTime instead of starting at once, then
        // opens ScanActivity and handles its result in the callback.
        fragment.postAtTime(() -> {
            fragment.startActivityForResult(ScanActivity.class, (resultCode, data) -> {
                // 判断结果码是否正确
                if (resultCode == Activity.RESULT_OK) {
                    // Results other than RESULT_OK are ignored. The extras carry a type and a
                    // string: type 1 opens the string as a URL in a ModuleBean with an empty title
                    // and the extra flag true; any other type shows an error message.
                    Bundle bundle = data.getExtras();
                    int type = bundle.getInt("result_type");
                    String url = bundle.getString("result_string");

                    if(type == 1){
                        fragment.openApp(new ModuleBean("", url, true));
                    }else{
                        // 弹出提示
                        fragment.onError("无法识别二维码");
                    }

                }
            });}, 1000);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees the method end there.
        throw (T) thrown;
    }

    @Override
    public void updateStateChangeStatus(Object source, Object state) {
        super.updateStateChangeStatus(source, state);

        // After a login event the screen refreshes only if DataManager reports a logged-in user.
        if(state instanceof UserLoginBean){
            if(DataManager.isLogin()){
                onRefresh(mRefreshLayout);
            }
        }

        // Message events update the badge directly from the count they carry, without a new
        // request.
        if(state instanceof MessageBean && mIsInit){
            getMessageCountSuccess(((MessageBean)state).getMessageCount());
        }

        // Favorite changes trigger a fresh fetch from the course presenter rather than a local
        // edit.
        if(state instanceof CourseFavoriteBean && mIsInit){
            mCourseContract.getCourseFavorite();
        }

        // Published weather is shown here without a new request.
        if(state instanceof WeatherBean && mIsInit){
            setWeather((WeatherBean) state);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener handed to the AddressManager singleton in getLocation before the
        // fragment is torn down.
        AddressManager.getInstance().removeLocationListener(mLocationListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads all sections through onRefresh.
        onRefresh(mRefreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_fragment_course;
    }
}
