/*
 * Gives a ColorSelector one of two six-entry palettes, fixed default colors or editable customized
 * colors, chosen per instance by a layout attribute. Static fields shared by all instances record
 * which palette type is currently selected and which customized selector holds the select hint.
 * Selecting on a selector of the other type moves the hint there. Customized degrees and points
 * live in static arrays, so every customized instance reads and writes the same per-slot values.
 * setColor and the setSelectColor variants act only on customized instances.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.calderio.colorful.R;
import com.calderio.colorful.views.ColorSelector;

public class ColorSelectorAdapter extends ColorSelector {

	/**
	 * Number of slots in each palette. The palette and per-slot arrays hold this many entries, so
	 * slot indexes run 0 to 5.
	 */
	private static final int COLOR_SELECTOR_NUMBER = 6;

	/** 默认色 */
	public static final int COLOR_DEFAULT = 1;
	
	/** 自定义色 */
	public static final int COLOR_CUSTOMIZED = 2;

	/** 色温所在下标 */
	public static final int COLOR_TEMPERATURE_INDEX = 4;

	/** 白色所在下标 */
	public static final int SINGLE_COLOR_INDEX = COLOR_SELECTOR_NUMBER - 1;

	/**
	 * Palettes read by slot index. getColor(int[]) copies index for index, so the array it is
	 * given must not be longer than six entries.
	 */
	private static final int[] DefaultColor = { 0xffffff00, 0xffffffff, 0xff00ffff, 0xffff0000, 0xff00ff00, 0xff0000ff };
	private static final int[] CustomizedColor = { 0xff62c16f, 0xffee00f5, 0xff54a8f1, 0xff7848fd, 0xfffffd7c, 0xffcdcdcd }; 
	/**
	 * Per-slot point and degree for the customized palette, shared by all instances. Points start
	 * null and degrees 0 until setColor stores values.
	 */
	private static final Point[] CustomizedPoint = new Point[COLOR_SELECTOR_NUMBER];
	private static final double[] CustomizedDegree = new double[COLOR_SELECTOR_NUMBER];
	
	/**
	 * Set by the attrs constructor for customized selectors and by onSelect. Cleared to null when
	 * that selector detaches.
	 */
	private static ColorSelectorAdapter selectorAdapter;
	/**
	 * Palette type that is currently selected. onSelect compares each instance's own type against
	 * it.
	 */
	private static int selectColorType = COLOR_CUSTOMIZED;
	/**
	 * Palette type of this instance. It is read from XML only in the attrs constructor, so
	 * instances built from a Context alone stay default.
	 */
	private int colorType = COLOR_DEFAULT;

	/**
	 * Returns 0 for an unknown type. For either known type, index must be 0 to 5.
	 */
	public static int getColor(int colorType, int index) {
		if (colorType == COLOR_DEFAULT)
			return DefaultColor[index];
		else if (colorType == COLOR_CUSTOMIZED)
			return CustomizedColor[index];
		else
			return 0x0;
	}
	
	public static int getSelectColorType() {
		return selectColorType;
	}

	public ColorSelectorAdapter(Context context) {
		super(context);
	}

	public ColorSelectorAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//获取自定义属性的内容
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.color_selector);
		// Reads attribute index 0 of the color_selector styleable. If it is missing, the selector
		// uses the default palette.
		colorType = typedArray.getInteger(0, COLOR_DEFAULT);
		typedArray.recycle();
		
		// A customized selector registers itself as the hint holder and marks customized as
		// selected as soon as it is built. When several are built, the last one holds the hint.
		if (colorType == COLOR_CUSTOMIZED) {
			selectorAdapter = this;
			selectColorType = COLOR_CUSTOMIZED;
			showSelectHint();
			showTextHint(COLOR_TEMPERATURE_INDEX, "CCT", android.R.color.holo_orange_dark);
			showTextHint(SINGLE_COLOR_INDEX, "W", android.R.color.white);
		}
	}

	/**
	 * Fills the array from this instance's palette and leaves the entries untouched for an unknown
	 * type. It always reports success.
	 */
	@Override
	protected boolean getColor(int[] colors) {
		for (int i = 0; i < colors.length; i++) {
			if (colorType == COLOR_DEFAULT)
				colors[i] = DefaultColor[i];
			else if (colorType == COLOR_CUSTOMIZED)
				colors[i] = CustomizedColor[i];
		}

		return true;
	}
	
	public int getColorType() {
		return colorType;
	}
	
	public double getCustomizedDegree(int index) {
		return CustomizedDegree[index];
	}
	
	public Point getCustomizedPoint(int index) {
		return CustomizedPoint[index];
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the shared reference only if this instance still holds it, so detaching an older
		// selector cannot drop a newer holder.
		if (selectorAdapter == this)
			selectorAdapter = null;
	}

	@Override
	protected void onSelect(View view, int index) {
		// Selecting on a selector of the other type moves the hint here, off the previous selector
		// if it is still attached.
		if (colorType != selectColorType) {
			if (selectorAdapter != null)
				selectorAdapter.hideSelectHint();
			selectorAdapter = this;
			selectColorType = colorType;
		}
	}
	
	/**
	 * Default-type instances ignore this call. For customized ones, the color goes to the base
	 * view and the degree and point go into the shared per-slot arrays.
	 */
	public void setColor(int index, int color, double degree, Point point) {
		if (colorType == COLOR_CUSTOMIZED) {
			super.setColor(index, color);
			CustomizedDegree[index] = degree;
			CustomizedPoint[index] = point;
		}
	}
	
	/**
	 * Keeps the degree and point already stored for the selected slot and changes only its color.
	 */
	public void setSelectColor(int color) {
		int index = getSelect();
		setColor(index, color, CustomizedDegree[index], CustomizedPoint[index]);
	}
	
	public void setSelectColor(int color, double degree, Point point) {
		setColor(getSelect(), color, degree, point);
	}
}
