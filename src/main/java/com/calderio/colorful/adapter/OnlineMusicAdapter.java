/*
 * Backs a DragGridView with a list of Integer keys, showing each as text and an icon looked up in
 * the OnlineMusicInfos maps. The grid drives dragging through the DragGridBaseAdapter methods:
 * setHideItem blanks the dragged cell, reorderItems moves an item and tells an
 * ItemChangedListener, and deleteItem removes one. The list is held by reference, so these changes
 * also appear in the caller's list.
 */
package com.calderio.colorful.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.colorful.R;
import com.calderio.colorful.constants.OnlineMusicInfos;
import com.calderio.colorful.views.DragGridView;

import java.util.Collections;
import java.util.List;

public class OnlineMusicAdapter extends BaseAdapter implements DragGridView.DragGridBaseAdapter {
	
	private static class MyHolder {
		private ImageView mImageView;
		private TextView mTextView;
		
		private MyHolder(ImageView imageView, TextView textView) {
			mImageView = imageView;
			mTextView = textView;
		}
		
		private static MyHolder create(View view) {
			ImageView imageView = view.findViewById(R.id.image);
			TextView textView = view.findViewById(R.id.text);
			return new MyHolder(imageView, textView);
		}
	}
	
	public interface ItemChangedListener {
		void onItemSequenceChanged();
	}

	private List<Integer> mList;
	/**
	 * -1 means no cell is hidden, because positions start at 0.
	 */
	private int mHidePosition = -1;
	private ItemChangedListener itemChangedListener;
	
	public OnlineMusicAdapter(List<Integer> list) {
		mList = list;
	}

	@Override
	public void deleteItem(int index) {
		// A null list or an index at or past the end is ignored.
		if (mList == null || index >= mList.size())
			return;
		
		mList.remove(index);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Integer getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_music_item, parent, false);
			holder = MyHolder.create(convertView);
			convertView.setTag(holder);
		} else
			holder = (MyHolder) convertView.getTag();
		
		// A key without a map entry leaves the view's previous text, and likewise its image,
		// unchanged.
		Integer textId = OnlineMusicInfos.stringIdMap.get(getItem(position));
		if (textId != null)
			holder.mTextView.setText(parent.getContext().getString(textId));
		
		Integer imgId = OnlineMusicInfos.iconIdMap.get(getItem(position));
		if (imgId != null)
			holder.mImageView.setImageResource(imgId);
		
		// Visibility is set both ways because a recycled cell may have been the hidden one.
		if (position == mHidePosition)
			convertView.setVisibility(View.INVISIBLE);
		else
			convertView.setVisibility(View.VISIBLE);

		return convertView;
	}

	@Override
	public void reorderItems(int oldPos, int newPos) {
		// The swaps move the item step by step. For example, [a,b,c,d] with old 1 and new 3
		// becomes [a,c,b,d] and then [a,c,d,b]; the items in between shift one place toward the
		// old position.
		int temp = mList.get(oldPos);
		
		if (oldPos < newPos) {
			for (int i = oldPos; i < newPos; i++) 
				Collections.swap(mList, i, i + 1);
		} else if (oldPos > newPos) {
			for (int i = oldPos; i > newPos; i--) 
				Collections.swap(mList, i, i - 1);
		}
		
		mList.set(newPos, temp);
		
		// No notifyDataSetChanged is called here; only the listener hears of the new order.
		if (itemChangedListener != null)
			itemChangedListener.onItemSequenceChanged();
	}

	@Override
	public void setHideItem(int hidePos) {
		// Redraws so the cell at hidePos goes invisible and any previously hidden cell becomes
		// visible again.
		mHidePosition = hidePos;
		notifyDataSetChanged();
	}

	public void setItemChangedListener(ItemChangedListener itemChangedListener) {
		this.itemChangedListener = itemChangedListener;
	}
	
}
