/*
 * Help screen that pages through six guide images. CommonUtils.isZh picks the Chinese or English
 * set, and MyPagerAdapter inflates one item_help page per image into the view pager.
 */
package com.calderio.colorful.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calderio.colorful.R;
import com.calderio.colorful.base.BaseToolbarActivity;
import com.calderio.colorful.databinding.IncludeHelpBinding;
import com.calderio.colorful.utils.CommonUtils;

/**
 * 帮助
 */
public class HelpActivity extends BaseToolbarActivity<IncludeHelpBinding> {

    /**
     * The two arrays are index-aligned, with one image per page. getCount takes the page count
     * from the chosen array's length.
     */
    private static final int[] drawableIds_zh = new int[]{
            R.drawable.ic_help_guide_two_zh,
            R.drawable.ic_help_guide_three_zh,
            R.drawable.ic_help_guide_four_zh,
            R.drawable.ic_help_guide_fire_zh,
            R.drawable.ic_help_guide_six_zh,
            R.drawable.ic_help_guide_seven_zh};
    private static final int[] drawableIds_en = new int[]{
            R.drawable.ic_help_guide_two_en,
            R.drawable.ic_help_guide_three_en,
            R.drawable.ic_help_guide_four_en,
            R.drawable.ic_help_guide_fire_en,
            R.drawable.ic_help_guide_six_en,
            R.drawable.ic_help_guide_seven_en};

    @Override
    protected int subToolbarLayoutId() {
        return R.layout.include_help;
    }

    @Override
    protected int title() {
        return R.string.help;
    }

    @Override
    protected void doBusiness(Bundle bundle) {
        super.doBusiness(bundle);
        MyPagerAdapter adapter = CommonUtils.isZh(this) ? new MyPagerAdapter(drawableIds_zh, this)
                : new MyPagerAdapter(drawableIds_en, this);
        mSubDataBinding.customVp.setAdapter(adapter);
    }


    public static class MyPagerAdapter extends PagerAdapter {

        private final int[] mBitmapIds;
        private final Context mContext;

        public MyPagerAdapter(int[] bitmapIds, Context context) {
            mBitmapIds = bitmapIds;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mBitmapIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without attaching it and then added explicitly. The returned
            // view is the key object that isViewFromObject compares by identity.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_help, container, false);
            ((ImageView) layout.findViewById(R.id.iv)).setImageResource(mBitmapIds[position]);
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast relies on instantiateItem returning the page view itself as the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
