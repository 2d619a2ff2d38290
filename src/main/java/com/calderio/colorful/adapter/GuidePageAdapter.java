/*
 * Pages through help images in a ViewPager, one page per view supplied by the caller, each
 * expected to be an ImageView. instantiateItem decodes the image for that page in the language
 * LanguageUtil reports and adds the view to the container. destroyItem recycles that bitmap and
 * removes the view, so each decoded bitmap lives only while the pager holds its page.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calderio.colorful.R;
import com.calderio.colorful.utils.LanguageUtil;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {

	private Context context;
	private List<View> viewList;
	
	public GuidePageAdapter(List<View> viewList, Context context) {
		this.viewList = viewList;
		this.context = context;
	}

	/**
	 * Nine help images per language, indexed by page. The view list therefore must not exceed nine
	 * entries, or the lookup runs past the end.
	 */
	private static final int[] imageIdArrayCN = {
		R.drawable.ic_help_cn1_s8,
		R.drawable.ic_help_cn2_s8,
		R.drawable.ic_help_cn3_s8,
		R.drawable.ic_help_cn4_s8,
		R.drawable.ic_help_cn5_s8,
		R.drawable.ic_help_cn6_s8,
		R.drawable.ic_help_cn7_s8,
		R.drawable.ic_help_cn8_s8,
		R.drawable.ic_help_cn9_s8
	};

	private static final int[] imageIdArrayEN = {
		R.drawable.ic_help_en1_s8,
		R.drawable.ic_help_en2_s8,
		R.drawable.ic_help_en3_s8,
		R.drawable.ic_help_en4_s8,
		R.drawable.ic_help_en5_s8,
		R.drawable.ic_help_en6_s8,
		R.drawable.ic_help_en7_s8,
		R.drawable.ic_help_en8_s8,
		R.drawable.ic_help_en9_s8
	};
	
	private static final int[] imageIdArrayJP = {
		R.drawable.ic_help_jp1_s8,
		R.drawable.ic_help_jp2_s8,
		R.drawable.ic_help_jp3_s8,
		R.drawable.ic_help_jp4_s8,
		R.drawable.ic_help_jp5_s8,
		R.drawable.ic_help_jp6_s8,
		R.drawable.ic_help_jp7_s8,
		R.drawable.ic_help_jp8_s8,
		R.drawable.ic_help_jp9_s8
	};

	/**
	 * Starts from English, so any mode other than CN or JP shows the English images.
	 */
	private int getHelpImageId(int index) {
		int mode = LanguageUtil.getMode();
		int imageId = imageIdArrayEN[index];
		
		if (mode == LanguageUtil.CN_MODE)
			imageId = imageIdArrayCN[index];
		else if (mode == LanguageUtil.JP_MODE)
			imageId = imageIdArrayJP[index];
			
		return imageId;
	}

	@Override
	public int getCount() {
		// A null view list gives zero pages.
		if (viewList != null) {
			return viewList.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}
	
	private void releaseImageViewResourse(ImageView imageView) {
		if (imageView == null) return;
		
		Drawable drawable = imageView.getDrawable();
		// Recycles only an image bitmap that is not already recycled. The image is cleared first
		// so the view never draws a recycled bitmap.
		if (drawable != null && drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageDrawable(null);
				bitmap.recycle();
			}
		}
		
		System.gc();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the view returned by instantiateItem. The cast means every page view must be
		// an ImageView.
		View view = (View) object;
		if (view == null) return;
		
		releaseImageViewResourse((ImageView)view);
		container.removeView(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = (ImageView) viewList.get(position);
		// position is always below getCount, so the modulo leaves it unchanged; page 3 of 9 stays
		// 3.
		int index = position % getCount();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Decodes a fresh bitmap each time the page is created; destroyItem recycles it.
		imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), 
				getHelpImageId(index)));
		imageView.setLayoutParams(params);
		// Adds the view at the front of the container's child list.
		container.addView(imageView, 0);
		
		return imageView;
	}
}
