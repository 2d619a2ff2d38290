/*
 * Shows nine blank, fit-center ImageViews in a swipeable ViewPager with a row of dot indicators
 * under it, and closes when the back icon is tapped. onCreate builds the pages before the dots,
 * because initPoint sizes its dot array from viewList. The page-change callback then repaints the
 * dots so that only the selected page's dot uses the white drawable.
 */
package com.calderio.colorful.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Sets both how many pages are built and how far onPageSelected loops over the dots, so it
     * must stay equal to viewList.size().
     */
    private static int GUIDE_IMAGE_COUNT = 9;   // 引导图片个数
    private ViewPager viewPager;                // 引导页面ViewPager
    private List<View> viewList;                // 引导页面集合
    private ViewGroup pointLayout;              // 底部小圆点布局
    /**
     * Indexed by page position and filled by initPoint.
     */
    private ImageView[] ivPointArray;           // 底部小圆点集合

    private ImageView iv_point;                 // 底部小圆点
    private ImageView ivBack;                   // 引导页面返回图标

    /**
     * 初始化小圆点
     */
    private void initPoint() {
        pointLayout = findViewById(R.id.guide_ll_point);
        // One dot per page. Page 0 starts white to match the pager's first selected page.
        ivPointArray = new ImageView[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            iv_point = new ImageView(this);
            // Sizes are raw pixels (20×20, with a 10 px margin on each side), not density-scaled
            // values.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMarginStart(10);
            params.setMarginEnd(10);
            iv_point.setLayoutParams(params);
            ivPointArray[i] = iv_point;
            if (i == 0) {
                iv_point.setBackgroundResource(R.drawable.guide_dot_white);
            } else {
                iv_point.setBackgroundResource(R.drawable.guide_dot_black);
            }
            pointLayout.addView(ivPointArray[i]);
        }
    }

    /**
     * 初始化引导页面
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.guide_vp);
        viewList = new ArrayList<>();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < GUIDE_IMAGE_COUNT; i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewList.add(iv);
        }
        viewPager.setAdapter(new GuidePageAdapter(viewList, this));
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.id_iv_back :
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        initViewPager();
        // Must run after initViewPager, because viewList is null until then.
        initPoint();

        ivBack = findViewById(R.id.id_iv_back);
        ivBack.setOnClickListener(this);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 小圆点状态显示
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < GUIDE_IMAGE_COUNT; i++) {
            // Each pass marks the selected dot white, then blackens every other index. For
            // example, selecting page 3 leaves index 3 white and makes 0–2 and 4–8 black.
            ivPointArray[position].setBackgroundResource(R.drawable.guide_dot_white);
            if (position != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.guide_dot_black);
            }
        }
    }
}
