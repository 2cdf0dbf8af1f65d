/*
 * Test screen that moves an image across the screen from right to left at constant speed and
 * checks whether a finger lifted on a bottom view lands where the image is. It also shows an
 * auto-turning banner of sample images. initView reads the screen metrics, starts the animation
 * and records its start time. The touch listener then works out the image's position from elapsed
 * time alone, without reading the view. initData fills the banner adapter, so it relies on banner
 * having been set in initView.
 */
package com.tortano.ui.test;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.tortano.Banner;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.home.def.HomeDefaultActivity;
import com.tortano.ui.view.home.def.adapter.ImageBannerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TestBannerFragment extends AbsTitleFragment<HomeDefaultActivity> {

    private Banner banner;
    private ImageBannerAdapter mTopBannerAdapter;


    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        super.initView();
        mAnimView = findViewById(R.id.anim_view);
        mBottomView = findViewById(R.id.botttom_view);
        //获取屏幕的宽高,
        mDm = new DisplayMetrics();
        getAttachActivity().getWindowManager().getDefaultDisplay().getMetrics(mDm);

        // Returning true also consumes ACTION_DOWN, which Android requires before this listener
        // receives the later ACTION_UP.
        mBottomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    //用户抬起时的时间 减去动画开始的时间
                    double elapsedTime = System.currentTimeMillis() -  mStartTime;
                    //在时间中的时候
                    if (elapsedTime < mDurationInScreen){
                        //X轴滑过的距离 = 总共距离x在屏幕内的时间与总时间的百分比;
                        int offsetX = (int) ((1-(elapsedTime/mDurationInScreen))  *    widthPixels);
                        // offsetX is the image's left edge at the moment of the lift. Take a
                        // screen width of 1080, an image width of 120 and 9000 ms on screen: a
                        // lift at 4500 ms gives (1 - 0.5) * 1080 = 540. That matches where the
                        // animation from 1080 to -120 over 10000 ms places the image. The touch x
                        // is in mBottomView's coordinates.
                        if (event.getX() >= offsetX && event.getX() <= offsetX + mViewWidth){
                            Log.e(this.getClass().getName(),"---------------success------");
                            Toast.makeText(getAttachActivity(),"success",Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return true;
            }
        });

        // Must run after mDm is filled, because animStart takes widthPixels from it.
        animStart(mAnimView);
        banner = (Banner) findViewById(R.id.fragment_home_top_banner);
        //自动轮播间隔
        banner.setAutoTurningTime(10000);
        //轮播速度
        banner.setPagerScrollDuration(20000);
        //手动滑动延长帧数
        banner.setCalculateTimeForDeceleration(0);
        //启动自动轮播
        banner.startTurning();
    }


    /** 开始 做ObjectAnimator属性动画*/
    private void animStart(View view) {
        //宽 高包裹, 父布局确定
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //获取view的宽
        mViewWidth = view.getMeasuredWidth();
        //获取屏宽
        widthPixels = mDm.widthPixels;
        //在屏幕可见的距离  等比例计算  总屏占比(在完整动画时长中在屏幕中的时间里)
        mDurationInScreen = (long) ((double)widthPixels / (double)(widthPixels + mViewWidth) * mDuration);

        //平移动画:  水平方向从右(屏宽)->左(负的view宽)
        ObjectAnimator mObjectAnimX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, (int)widthPixels, -(int)mViewWidth);
        //设置动画时间
        mObjectAnimX.setDuration(mDuration);
        //设置动画插值器 LinearInterpolator为线性插值器
        mObjectAnimX.setInterpolator(new LinearInterpolator());

        // mDurationInScreen is the share of mDuration spent crossing the screen width. For
        // example, 1080 / (1080 + 120) * 10000 = 9000 ms, the time for the left edge to travel
        // from 1080 to 0. The start time is taken just before start() because the touch listener
        // measures progress from it.
        mStartTime = System.currentTimeMillis();
        //动画开始
        mObjectAnimX.start();
    }


    private ImageView mAnimView;
    private ImageView mBottomView;
    private DisplayMetrics mDm;
    //view的总宽
    private double mViewWidth;
    //在屏幕中的时间
    private double mDurationInScreen;
    //屏幕的宽度
    private double widthPixels;
    //开始时间
    private long mStartTime;
    //动画时长ms
    private final int mDuration = 10000;





    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Banner初始化刷新数据
        mTopBannerAdapter = new ImageBannerAdapter();
        // The clicked item is found by comparing the image view's tag with each item's id + img.
        // The first match is opened and the rest are skipped; if nothing matches, nothing opens.
        mTopBannerAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            AppCompatImageView imageView = view.findViewById(R.id.item_home_banner_img_iv);
            for (ModuleBean temp : mTopBannerAdapter.getData()){
                if ((temp.getId() + temp.getImg()).equals(imageView.getTag())){
                    openApp(temp);
                    break;
                }
            }
        });
        banner.setAdapter(mTopBannerAdapter);
        //顶部滚动测试数据
        List<ModuleBean> bannerDataList = new ArrayList<>();
        ModuleBean b_1 = new ModuleBean("");
        b_1.setImg("file:///android_asset/img/1111.jpg");
        ModuleBean b_0 = new ModuleBean("");
        b_0.setImg("https://ss3.baidu.com/-fo3dSag_xI4khGko9WTAnF6hhy/zhidao/pic/item/e7cd7b899e510fb3598fcad6d133c895d0430cd8.jpg");
        ModuleBean b_2 = new ModuleBean("");
        b_2.setImg("https://pic.rmb.bdstatic.com/f2158bbad001a58432a62e5820e57377.png");
        ModuleBean b_3 = new ModuleBean("");
        b_3.setImg("https://n.sinaimg.cn/sinacn09/664/w903h561/20180813/a70b-hhqtawx7444575.jpg");
        bannerDataList.add(b_1);
        bannerDataList.add(b_0);
        bannerDataList.add(b_2);
        bannerDataList.add(b_3);
        // replaceData puts in the four sample items in the order they were added.
        mTopBannerAdapter.replaceData(bannerDataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_fragment_banner;
    }

    @Override
    protected void getNewData() {

    }
}
