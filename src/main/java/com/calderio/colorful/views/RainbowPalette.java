/*
 * Draws a round color picker whose size is fixed at construction to three quarters of the smaller
 * screen dimension. Every radius, paint and start position is then derived from that size in init.
 * In MODE1 it paints a sweep-gradient ring and turns the touch angle into a color by interpolating
 * gradientColors. In every other mode it paints a square bitmap that setMode loads, reads the
 * pixel under the finger, and pulls touches outside the disc onto its edge. Each touch stores the
 * color, the indicator point and an angle in [0, 2π), calls the listener and redraws; setMode must
 * run before a non-MODE1 draw or touch so backgroundBitmap exists.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calderio.colorful.R;
import com.calderio.colorful.utils.Utils;

public class RainbowPalette extends View {
	/**
	 * Mode values run from 0 to 3; onDraw and getPaletteColor treat MODE1 as the gradient ring and
	 * every other value as a bitmap wheel.
	 */
	public static int MODE1 = 0;// 彩虹模式;

	/**
	 * Static, so one flag is shared by all instances; initPaint and each touch set it to true, and
	 * drawMode1 draws the indicator only while it is true.
	 */
	static public boolean isNeedShowIndictor; // 标志指刀头的显示
	/**
	 * Angle of the last touch in radians, kept in [0, 2π) by onTouchEvent and reset to 0 by
	 * setMode.
	 */
	private double currentDegree;
	private int mode = MODE1;
	private float centerRadius, indictorRadius, borderRadius; // centerRadius是指中心圈的半径，indictoRaduis是指示器半径
	private float paletteRadius;
	private float paletteWidth; // 调色板的宽度
	/**
	 * Side of the square background bitmap, 0.9 of the view width; half of it is the radius within
	 * which bitmap-mode touches are used as they are.
	 */
	private float drawBackgroundWidth;

	private Bitmap backgroundBitmap;

	public static int MODE2 = 1;
	public static int MODE3 = 2;
	public static int MODE4 = 3;
	private static final int CENTER_CIRCLE_WIDTH = 1;
	private static final int DEF_CIRCLE_COLOR = 0xFF00FF00;
	private static final int DEF_INDICTOR_COLOR = 0xFF00FF00;
	private static final int INDICTOR_WIDTH = 1;
	private static final int BORDER_WIDTH = 2;
	private static final int POSITION_CIRCLE_WIDTH = 3;

	private Context context;
	private Paint palettePaint, indictorPaint, centerPaint, borderPaint, positionPaint;
	private Bitmap indicatorBitmap; // 指示刀头的位图

	private int width, height, indictorColor, centerCircleColor;

	private Point centerPosition, indictorPosition;
	private int indictorResId;
	private OnColorChangedListener listener; // 颜色状态的监听器

	/**
	 * Seven stops are spaced evenly both by the SweepGradient (null positions) and by
	 * getColorByTouchPalette, so the picked color matches the drawn one; the first and last stops
	 * are equal so the ring has no seam at angle 0.
	 */
	private final int[] gradientColors = new int[] { 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000,
			0xFFFFFF00, 0xFF00FF00 };

	public RainbowPalette(Context context) {
		this(context, null);
	}

	public RainbowPalette(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
	}

	public RainbowPalette(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
	}

	/**
	 * 根据色条拉进的程度，获取中间颜色的值
	 * 
	 * @param s
	 *            起始颜色值
	 * @param e
	 *            终止颜色值
	 * @param p
	 *            色条拉进程度(0~1)
	 * @return 新的颜色值
	 */
	private int ave(int s, int e, float p) {
		// Blends linearly and rounds to the nearest int: s = 0, e = 255, p = 0.5 gives 0 +
		// round(127.5) = 128.
		return s + Math.round(p * (e - s));
	}

	/**
	 * Adds 0.5 so that a later int cast rounds; at density 2, 8 dp gives 16.5. Returns 0 when
	 * there is no context.
	 */
	private float dp2Px(float dp) {
		if (context != null) {
			final float scale = context.getResources().getDisplayMetrics().density;
			return dp * scale + 0.5f;
		} else {
			return 0;
		}
	}

	/*
	 * 绘制模式1时的色盘显示!
	 */
	private void drawMode1(Canvas canvas) {
		// 平移画布
		canvas.translate(centerPosition.x, centerPosition.y);
		// 绘制中心圆
		centerPaint.setColor(centerCircleColor);
		// The center disc has radius 2/3 of centerRadius; the loop below fills the last third with
		// 160 thin rings whose alpha falls from 255 toward 0, e.g. ring 80 gets 255 - 127 = 128,
		// so the disc fades out at centerRadius.
		centerPaint.setStyle(Paint.Style.FILL);
		centerPaint.setAlpha(0xff); // 不透明
		centerPaint.setStrokeWidth(dp2Px(CENTER_CIRCLE_WIDTH));
		canvas.drawCircle(0, 0, (centerRadius / 3 * 2), centerPaint);
		centerPaint.setStyle(Paint.Style.STROKE);
		// 画中心圆外圈的渐变效果
		for (int aCircleRadius = 0; aCircleRadius < 160; aCircleRadius++) {
			centerPaint.setStrokeWidth(centerRadius / 3 / 160f);
			centerPaint.setAlpha(0xff - (int) (aCircleRadius * 255 / 160.0f));
			canvas.drawCircle(0, 0, (centerRadius / 3 * 2 + aCircleRadius * (centerRadius / 3 / 160f)
					+ (centerRadius / 3 / 160f) / 2f), centerPaint);
		}
		// 画颜色盘
		palettePaint.setStyle(Paint.Style.STROKE);
		// With a view width of 800, paletteRadius is 280 and the stroke is 160 wide, so the ring
		// covers radii 200 to 360.
		canvas.drawCircle(0, 0, paletteRadius, palettePaint);
		// 绘制指示器,如果有指示器
		if (isNeedShowIndictor) {
			// 求指示器的弧度
			double indictorRadian = Math.atan2(indictorPosition.y, indictorPosition.x);
			indictorPaint.setColor(indictorColor);
			indictorPaint.setStyle(Paint.Style.FILL);
			indictorPaint.setStrokeWidth(dp2Px(INDICTOR_WIDTH));
			// The indicator dot sits on borderRadius along the direction of indictorPosition,
			// whatever that point's distance from the center.
			canvas.drawCircle((float) (borderRadius * Math.cos(indictorRadian)),
					(float) (borderRadius * Math.sin(indictorRadian)), indictorRadius, indictorPaint);
			// 绘制外圈的渐变效果
			float startAngle = (float) (indictorRadian * 180 / Math.PI);// 渐变开始的角度值
			// The first arc is fully opaque; each loop step then draws one degree further back
			// (negative sweep) with alpha lowered from 0xee, leaving a 160 degree fading tail
			// behind the indicator.
			borderPaint.setAlpha(0xff);
			// 外圈的渐变效果变化
			for (int switchRadius = 0; switchRadius < 160; switchRadius++) {
				float sweepAngle = -1;
				RectF rectF = new RectF(-borderRadius, -borderRadius, borderRadius, borderRadius);
				canvas.drawArc(rectF, startAngle, sweepAngle, false, borderPaint);
				borderPaint.setAlpha(0xee - (int) (switchRadius * (238 / 160.0f)));
				startAngle += sweepAngle;
			}
		}
	}

	/**
	 * Used for all bitmap modes. The first translation places the bitmap's top-left so its center
	 * lands on centerPosition; the second moves the origin to that center for the ring and the
	 * marker.
	 */
	private void drawMode2(Canvas canvas) {
		canvas.translate(centerPosition.x - drawBackgroundWidth / 2, centerPosition.y - drawBackgroundWidth / 2);

		palettePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		canvas.drawBitmap(backgroundBitmap, 0, 0, null);

		// 画外圈
		canvas.translate(drawBackgroundWidth / 2, drawBackgroundWidth / 2);
		indictorPaint.setStyle(Paint.Style.STROKE);
		indictorPaint.setStrokeWidth(dp2Px(8));
		indictorPaint.setColor(indictorColor);
		// The outer ring uses indictorColor, which onTouchEvent sets to the picked color, so the
		// ring shows the current choice.
		canvas.drawCircle(0, 0, width / 2.0f * 0.92f, indictorPaint);

		// 画刀头
		if (isEfectiveTouch(indictorPosition.x, indictorPosition.y, drawBackgroundWidth / 2, 0)) {
			canvas.drawCircle(indictorPosition.x, indictorPosition.y, indictorRadius, positionPaint);
		} else {
			double indictorRadian = Math.atan2(indictorPosition.y, indictorPosition.x);

			canvas.drawCircle((float) ((drawBackgroundWidth / 2) * Math.cos(indictorRadian)),
					(float) ((drawBackgroundWidth / 2) * Math.sin(indictorRadian)), indictorRadius, positionPaint);

		}

	}

	/*
	 * 调用模式3时画色盘
	 */
	private void drawMode3(Canvas canvas) {
		canvas.translate(centerPosition.x - drawBackgroundWidth / 2, centerPosition.y - drawBackgroundWidth / 2);

		palettePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		canvas.drawBitmap(backgroundBitmap, 0, 0, null);

		// 画外圈
		canvas.translate(drawBackgroundWidth / 2, drawBackgroundWidth / 2);
		indictorPaint.setStyle(Paint.Style.STROKE);
		indictorPaint.setStrokeWidth(dp2Px(8));
		indictorPaint.setColor(indictorColor);
		canvas.drawCircle(0, 0, width / 2.0f * 0.92f, indictorPaint);

		// 画刀头
		if (isEfectiveTouch(indictorPosition.x, indictorPosition.y, drawBackgroundWidth / 2, 0)) {
			canvas.drawCircle(indictorPosition.x, indictorPosition.y, indictorRadius, positionPaint);
		} else {
			double indictorRadian = Math.atan2(indictorPosition.y, indictorPosition.x);

			canvas.drawCircle((float) ((drawBackgroundWidth / 2) * Math.cos(indictorRadian)),
					(float) ((drawBackgroundWidth / 2) * Math.sin(indictorRadian)), indictorRadius, positionPaint);

		}

	}

	/**
	 * 当处于模式4的时候调用画色盘
	 * 
	 * @param canvas
	 */
	private void drawMode4(Canvas canvas) {
		canvas.translate(centerPosition.x - drawBackgroundWidth / 2, centerPosition.y - drawBackgroundWidth / 2);
		palettePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		// 画外圈
		canvas.translate(drawBackgroundWidth / 2, drawBackgroundWidth / 2);
		indictorPaint.setStyle(Paint.Style.STROKE);
		indictorPaint.setStrokeWidth(dp2Px(8));
		indictorPaint.setColor(indictorColor);
		canvas.drawCircle(0, 0, width / 2.0f * 0.92f, indictorPaint);
		// 画刀头
		if (isEfectiveTouch(indictorPosition.x, indictorPosition.y, drawBackgroundWidth / 2, 0)) {
			canvas.drawCircle(indictorPosition.x, indictorPosition.y, indictorRadius, positionPaint);
		} else {
			double indictorRadian = Math.atan2(indictorPosition.y, indictorPosition.x);
			canvas.drawCircle((float) ((drawBackgroundWidth / 2) * Math.cos(indictorRadian)),
					(float) ((drawBackgroundWidth / 2) * Math.sin(indictorRadian)), indictorRadius, positionPaint);
		}
	}

	/**
	 * p is clamped to the first or last color at 0 and 1; otherwise it is scaled over the gaps
	 * between stops. With 7 colors, p = 0.1 gives position 0.6 and i = 0, so each ARGB channel is
	 * 60% of the way from stop 0 to stop 1. Because p < 1 here, i + 1 never passes the last index.
	 */
	private int getColorByTouchPalette(int[] allColors, float p) {
		int color;
		float position;
		if (p <= 0) {
			color = allColors[0];
		} else if (p >= 1) {
			color = allColors[allColors.length - 1];
		} else {
			position = p * (allColors.length - 1);
			int i = (int) position;
			p = position - i;
			int c0 = allColors[i];
			int c1 = allColors[i + 1];
			int a = ave(Color.alpha(c0), Color.alpha(c1), p);
			int r = ave(Color.red(c0), Color.red(c1), p);
			int g = ave(Color.green(c0), Color.green(c1), p);
			int b = ave(Color.blue(c0), Color.blue(c1), p);
			color = Color.argb(a, r, g, b);
		}
		return color;
	}

	/*
	 * 获取调色板上颜色
	 */
	private int getPaletteColor(MotionEvent event, float x, float y) {
		int color;
		// atan2 returns (-π, π], so p is in (-0.5, 0.5]; adding 1 to negatives maps it to [0, 1).
		// A touch straight above the center (negative y on screen) gives -π/2, so p = -0.25, then
		// 0.75.
		if (mode == MODE1) {
			// 求出对应位置的弧度
			float touchRadian = (float) Math.atan2(y, x);
			float p = (float) (touchRadian / (Math.PI * 2));
			// 将负值转化成为正的，对应2Pi
			if (p < 0) {
				p += 1;
			}
			color = getColorByTouchPalette(gradientColors, p);
		} else {
			// Center-relative x and y become bitmap coordinates. Inside the disc this subtracts
			// the bitmap's top-left from the raw event position; outside it, the point is
			// projected onto a circle 6 pixels inside the edge and shifted by half the bitmap
			// width.
			if (isEfectiveTouch(x, y, drawBackgroundWidth / 2, 0)) {

				x = event.getX() - (centerPosition.x - drawBackgroundWidth / 2);
				y = event.getY() - (centerPosition.y - drawBackgroundWidth / 2);
			} else {
				double indictorRadian = Math.atan2(y, x);
				x = (float) ((drawBackgroundWidth / 2 - 6) * Math.cos(indictorRadian) + (drawBackgroundWidth / 2));
				y = (float) ((drawBackgroundWidth / 2 - 6) * Math.sin(indictorRadian) + (drawBackgroundWidth / 2));
			}
			color = getImagePixel(x, y, backgroundBitmap);

		}
		return color;
	}

	/**
	 * Order matters: the size must exist before the radii, the radii before the paints (palette
	 * stroke width), and the paints before initPosition reads that stroke width.
	 */
	private void init(AttributeSet attrs) {
		setPaletteSize();
		initAttrColor(attrs);
		initRadiusWidth(attrs);
		initPaint();
		initPosition();
	}

	/**
	 * Indexes 0 and 4 of the rainbow_palette styleable give the center and indicator colors,
	 * falling back to green.
	 */
	private void initAttrColor(AttributeSet attrs) {
		TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.rainbow_palette); // 加载属性样式
		try {
			centerCircleColor = tya.getColor(0, DEF_CIRCLE_COLOR);
			indictorColor = tya.getColor(4, DEF_INDICTOR_COLOR);
		} finally {
			tya.recycle();
		}
	}

	/**
	 * The border and palette paints share one SweepGradient centered at the origin, which matches
	 * the canvas translation to the view center in drawMode1.
	 */
	private void initPaint() {
		SweepGradient borderSweepGradient = new SweepGradient(0, 0, gradientColors, null);
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setAntiAlias(true);
		borderPaint.setDither(true);
		borderPaint.setShader(borderSweepGradient);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(dp2Px(BORDER_WIDTH));
		palettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		palettePaint.setAntiAlias(true);
		palettePaint.setDither(true);
		palettePaint.setShader(borderSweepGradient);
		palettePaint.setStrokeWidth(paletteWidth);
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setAntiAlias(true);
		centerPaint.setColor(centerCircleColor);
		indictorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		indictorPaint.setAntiAlias(true);
		indictorPaint.setColor(indictorColor);
		positionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		positionPaint.setStrokeWidth(dp2Px(POSITION_CIRCLE_WIDTH));
		positionPaint.setStyle(Paint.Style.STROKE);
		positionPaint.setColor(Color.GRAY);
		positionPaint.setAntiAlias(true);
		isNeedShowIndictor = true;
	}

	/**
	 * The indicator starts on the positive x axis at the outer edge of the ring: 280 + 160 / 2 =
	 * 360 for an 800-wide view.
	 */
	private void initPosition() {
		centerPosition = new Point();
		centerPosition.set(width / 2, height / 2);
		indictorPosition = new Point();
		indictorPosition.set((int) (paletteRadius + palettePaint.getStrokeWidth() / 2), 0);
	}

	private void initRadiusWidth(AttributeSet attrs) {
		TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.rainbow_palette);
		try {
			// width / 2 is integer division done before the float factors. For width 800:
			// paletteWidth 160, paletteRadius 280, centerRadius 120, drawBackgroundWidth 720,
			// borderRadius 384, indictorRadius 16.8.
			paletteWidth = width / 2 * 0.4f; // width是控件宽度，height是控件高度
			paletteRadius = width / 2 * 0.5f + paletteWidth * 0.5f; // paletteRadius是指图盘的中心半径
			centerRadius = width / 2 * 0.3f;
			drawBackgroundWidth = width * 0.9f;
			borderRadius = width / 2 * 0.96f;
			indictorResId = tya.getResourceId(3, 0);
			indictorRadius = (float) (centerRadius * 0.14);
		} finally {
			tya.recycle();
		}
	}

	/**
	 * True only strictly inside the circle of the given radius and not at the exact center; the
	 * last parameter is not read.
	 */
	private boolean isEfectiveTouch(float x, float y, float radius, float currentDegree) {
		boolean bo = false;
		float r = radius * radius;
		// 当前模式下是只有某个范围内才有效，而在某个范围之外是无效的
		if ((x * x + y * y) < r && (x * x + y * y) > 0) {
			bo = true;
		}
		return bo;
	}

	/*
	 * 返回需要设置的位置坐标
	 * 
	 * @param x 输入位置x坐标
	 * 
	 * @param y 输入位置的Y坐标
	 * 
	 * @param distance x,y距离中心原点的距离
	 * 
	 * @param radian x,y距离中心点的弧度
	 */
	private Point setIndictorPositionBorder(int x, int y) {
		float distance, r;
		float radian;
		Point targetPoint = new Point(x, y);
		Point zeroPoint = new Point(0, 0);
		radian = getRadian(targetPoint, zeroPoint);
		distance = getTwoPointDistance(zeroPoint, targetPoint);
		if (distance + indictorRadius > ((int) paletteRadius)) { // 指示器距离超过边界
			r = Math.abs(distance - paletteRadius + indictorRadius);
			if (Math.abs(Math.cos(radian)) == 1) { // 使刀头不能在轴线上
				if (x < 0) {
					indictorPosition.set(-(int) (paletteRadius - 20), 0);
				} else {
					indictorPosition.set((int) (paletteRadius - 20), 0);
				}
			}
			indictorPosition.set((int) (x - r * Math.cos(radian)), (int) (y - r * Math.sin(radian)));
		} else if (distance < (((int) paletteRadius) - 160)) {
			r = Math.abs(paletteRadius - 160 - distance + indictorRadius);
			indictorPosition.set((int) (x + r * Math.cos(radian)), (int) (y + r * Math.sin(radian)));
		} else {
			indictorPosition.set(x, y);
		}
		return indictorPosition;
	}

	/**
	 * 设置调色板尺寸
	 */
	private void setPaletteSize() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int widthScreen = displayMetrics.widthPixels; // 手机屏幕的宽度(pixel)
		int heightScreen = displayMetrics.heightPixels; // 手机屏幕的高度(pixel)
		// Gives a fixed square size; for example, a 1080 by 1920 pixel screen gives 810.
		width = height = (int) (Math.min(widthScreen, heightScreen) * 0.75f); // 设置控件的宽高
	}

	public int getCurrentColor() {
		return indictorColor;
	}

	/**
	 * 获取当前触摸位置的弧度
	 * 
	 * @return
	 */
	public double getCurrentDegree() {
		return currentDegree;
	}

	/**
	 * Clamps the point into the bitmap, to 0 at or below zero and to size - 1 at or beyond the
	 * edge, so getPixel gets valid coordinates; the bitmap must be non-null.
	 */
	public int getImagePixel(float x, float y, Bitmap bitmap) {
		if ((int) x <= 0) {
			x = 0;
		}
		if ((int) y <= 0) {
			y = 0;
		}
		if ((int) x >= bitmap.getWidth()) {
			x = bitmap.getWidth() - 1;
		}
		if ((int) y >= bitmap.getHeight()) {
			y = bitmap.getHeight() - 1;
		}
		return bitmap.getPixel((int) x, (int) y);
	}

	public int getMode() {
		return mode;
	}

	/**
	 * 返回两个点连线之间的弧度
	 * 
	 * @param zeroPoint
	 * 
	 * @param targetPoint
	 * 
	 * @return float 返回的弧度
	 */
	public float getRadian(Point zeroPoint, Point targetPoint) {
		// The magnitude comes from acos(|dx| / distance), so it lies in [0, π/2] whatever the
		// quadrant; the sign is negative only when the target is above zeroPoint. Coinciding
		// points divide 0 by 0 and yield NaN.
		float flagNum = 0; // 标记点是在下方还是上方
		float x = Math.abs(targetPoint.x - zeroPoint.x);
		float y = Math.abs(targetPoint.y - zeroPoint.y);
		float z = (float) Math.sqrt(x * x + y * y);
		float radian;
		radian = (float) Math.acos(x / z);
		if (targetPoint.y < zeroPoint.y) {
			flagNum = -1;
		} else {
			flagNum = 1;
		}
		// 返回的值正负需要同赋值位置一致
		return flagNum * radian;
	}

	public float getTwoPointDistance(Point zeroPoint, Point targetPoint) {
		float distance;
		distance = (float) Math
				.sqrt(Math.pow(targetPoint.x - zeroPoint.x, 2) + Math.pow(targetPoint.y - zeroPoint.y, 2));
		return distance;
	}

	/**
	 * canvas.save and restore undo the translations made by the draw helpers.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		if (mode == MODE1) {
			drawMode1(canvas);
		} else if (mode == MODE2 || mode == MODE3 || mode == MODE4) {
			drawMode2(canvas);
		}
		canvas.restore();
		Log.e("Position", "indictorPosition: X:" + indictorPosition.x + "Y:" + indictorPosition.y);
	}

	/**
	 * Always reports the fixed size from setPaletteSize and ignores the parent's measure specs.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(width, height);
		setMeasuredDimension(width, height);
	}

	/**
	 * Coordinates are taken relative to the view center, which equals centerPosition because width
	 * equals height. During down and move the parent is asked not to intercept, so a scrolling
	 * parent does not steal a drag; up releases it. Every action, up included, recomputes and
	 * reports the color. A negative atan2 angle is shifted by 2π, so -π/2 becomes 3π/2.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - width / 2;
		float y = event.getY() - height / 2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			this.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			this.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		int color = getPaletteColor(event, x, y);// 获取当前的颜色值
		centerCircleColor = color;
		indictorColor = color;
		indictorPosition.set((int) x, (int) y);
		// 求手指点击位置的弧度,这个弧度是相对坐标系得来的，范围是[-PI，PI]
		currentDegree = Math.atan2(y, x);
		// 将弧度转化为正值
		if (currentDegree < 0) {
			currentDegree += 2 * Math.PI;
		}
		if (listener != null) {
			listener.onColorChanged(color, indictorPosition, currentDegree); // 回调监听器
																				// 事件处理程序。
		}
		isNeedShowIndictor = true;
		invalidate();
		return true;
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 */
	public void setMode(int mode) {
		// MODE1 keeps any earlier bitmap. MODE2 and MODE3 load their own drawable, and any other
		// value loads the black one, each scaled to a drawBackgroundWidth square. Every mode puts
		// the indicator back at the ring's outer edge on the x axis and redraws.
		this.mode = mode;
		if (mode == MODE1) { // 模式1，即颜色环显示，
			currentDegree = 0;
			centerCircleColor = 0xFF00FF00;
			indictorColor = 0xFF00FF00;

		} else if (mode == MODE2) {

			backgroundBitmap = Utils.zoomBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_big_solorwheel),
					(int) drawBackgroundWidth, (int) drawBackgroundWidth);
			currentDegree = 0;
			indictorColor = 0xFFFF0907;

		} else if (mode == MODE3) {

			backgroundBitmap = Utils.zoomBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.temprature_l),
					(int) drawBackgroundWidth, (int) drawBackgroundWidth);
			currentDegree = 0;
			indictorColor = 0xFFFEFEFA;

		} else {

			backgroundBitmap = Utils.zoomBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.black_l),
					(int) drawBackgroundWidth, (int) drawBackgroundWidth);
			currentDegree = 0;
			indictorColor = 0xFFFFFFFF;

		}
		indictorPosition.set((int) (paletteRadius + palettePaint.getStrokeWidth() / 2), 0);
		invalidate();
	}

	public void setOnChangeListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the picked color, the view's own center-relative indicator Point and the angle in
	 * [0, 2π).
	 */
	public interface OnColorChangedListener {
		public void onColorChanged(int color, Point indictorPosition, double currentDegree);
	}
}
