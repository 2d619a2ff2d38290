/*
 * Shows a dialog where the user tunes a red, green and blue value, each with a seek bar and a pair
 * of minus and plus buttons, and reports the outcome to an OnExitListener. newInstance stores the
 * starting values as arguments. onCreate reads them back, applies the dialog style and records the
 * screen width that onResume later uses to size the window. onCreateView wires every control to
 * this fragment. Seek bar changes then go through onProgressChanged, which stores the channel
 * value, refreshes its label and repaints the colour swatch. OK and Cancel raise buttonDismiss
 * before dismissing, so onDismiss reports a cancel only when the dialog closed some other way.
 */
package com.calderio.colorful.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;

/**
 * Use the {@link RGBAdjustDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RGBAdjustDialogFragment extends DialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  //屏幕宽度
  private int screenWidth;
  //R G B滑动条
  private SeekBar rPercentSeekBar;
  private SeekBar gPercentSeekBar;
  private SeekBar bPercentSeekBar;
  //R G B数值
  private TextView rPercentText;
  private TextView gPercentText;
  private TextView bPercentText;
  //R G B文字
  private TextView rText;
  private TextView gText;
  private TextView bText;

  private Button bOK;
  private Button bCancel;
  //点击按钮退出
  private boolean buttonDismiss;
  //背景
  private ImageView ivBg;
  //RGB颜色值
  private int r, g, b;
  //OK退出接口
  private OnExitListener onExitListener;

  /**
   * Swatch painted with the colour made from all three channels together.
   */
  private View colorIndicatorView;
  /**
   * Each minus and plus view steps one channel by exactly one.
   */
  private View rMinusButton;
  private View gMinusButton;
  private View bMinusButton;
  private View rPlusButton;
  private View gPlusButton;
  private View bPlusButton;

  public RGBAdjustDialogFragment() {
    // Required empty public constructor
  }

  /**
   * The values go under the keys "r", "g" and "b", which onCreate reads back with the same keys.
   */
  public static RGBAdjustDialogFragment newInstance(int r, int g, int b) {
    RGBAdjustDialogFragment fragment = new RGBAdjustDialogFragment();
    Bundle args = new Bundle();
    args.putInt("r", r);
    args.putInt("g", g);
    args.putInt("b", b);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onClick(View view) {
    // Both exit buttons set buttonDismiss before dismiss(), so onDismiss skips its own onCancel
    // and the listener hears from each exit only once. The listener is called after dismiss().
    switch (view.getId()) {
      case R.id.id_cb_ok:
        this.buttonDismiss = true;
        this.dismiss();
        if (this.onExitListener != null) {
          this.onExitListener.onOK(r, g, b);
        }
        break;
      case R.id.id_cb_cancel:
        this.buttonDismiss = true;
        this.dismiss();
        if (this.onExitListener != null) {
          this.onExitListener.onCancel();
        }
        break;
      // A step is clamped by undoing it. For example, r at 0 becomes -1, is reset to 0, and the
      // bar is left alone. Otherwise setProgress fires onProgressChanged, which writes the value
      // back and updates the label and the swatch.
      case R.id.id_fl_r_minus:
        r--;
        if (r < 0) {
          r = 0;
        } else {
          rPercentSeekBar.setProgress(r);
        }
        break;
      case R.id.id_fl_g_minus:
        g--;
        if (g < 0) {
          g = 0;
        } else {
          gPercentSeekBar.setProgress(g);
        }
        break;
      case R.id.id_fl_b_minus:
        b--;
        if (b < 0) {
          b = 0;
        } else {
          bPercentSeekBar.setProgress(b);
        }
        break;
      // A plus step is clamped to the bar's own max. With a max of 255, r at 255 goes to 256 and
      // is set back to 255, and setProgress is skipped.
      case R.id.id_fl_r_plus:
        r++;
        if (r > rPercentSeekBar.getMax()) {
          r = rPercentSeekBar.getMax();
        } else {
          rPercentSeekBar.setProgress(r);
        }
        break;
      case R.id.id_fl_g_plus:
        g++;
        if (g > gPercentSeekBar.getMax()) {
          g = gPercentSeekBar.getMax();
        } else {
          gPercentSeekBar.setProgress(g);
        }
        break;
      case R.id.id_fl_b_plus:
        b++;
        if (b > bPercentSeekBar.getMax()) {
          b = bPercentSeekBar.getMax();
        } else {
          bPercentSeekBar.setProgress(b);
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      r = bundle.getInt("r");
      g = bundle.getInt("g");
      b = bundle.getInt("b");
    }
    WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    manager.getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    setStyle(STYLE_NORMAL, R.style.rgb_ajust_dialog_fragment);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_rgb_adjust, container, false);
    bOK = view.findViewById(R.id.id_cb_ok);
    bCancel = view.findViewById(R.id.id_cb_cancel);
    bOK.setOnClickListener(this);
    bCancel.setOnClickListener(this);

    rPercentSeekBar = view.findViewById(R.id.id_sb_r_change);
    gPercentSeekBar = view.findViewById(R.id.id_sb_g_change);
    bPercentSeekBar = view.findViewById(R.id.id_sb_b_change);
    ivBg = view.findViewById(R.id.id_iv_bg);
    rPercentSeekBar.setOnSeekBarChangeListener(this);
    gPercentSeekBar.setOnSeekBarChangeListener(this);
    bPercentSeekBar.setOnSeekBarChangeListener(this);

    rPercentText = view.findViewById(R.id.id_tv_r_percent);
    gPercentText = view.findViewById(R.id.id_tv_g_percent);
    bPercentText = view.findViewById(R.id.id_tv_b_percent);

    rText = view.findViewById(R.id.id_tv_r_text);
    gText = view.findViewById(R.id.id_tv_g_text);
    bText = view.findViewById(R.id.id_tv_b_text);

    rMinusButton = view.findViewById(R.id.id_fl_r_minus);
    gMinusButton = view.findViewById(R.id.id_fl_g_minus);
    bMinusButton = view.findViewById(R.id.id_fl_b_minus);
    rPlusButton = view.findViewById(R.id.id_fl_r_plus);
    gPlusButton = view.findViewById(R.id.id_fl_g_plus);
    bPlusButton = view.findViewById(R.id.id_fl_b_plus);

    rMinusButton.setOnClickListener(this);
    gMinusButton.setOnClickListener(this);
    bMinusButton.setOnClickListener(this);
    rPlusButton.setOnClickListener(this);
    gPlusButton.setOnClickListener(this);
    bPlusButton.setOnClickListener(this);
    colorIndicatorView = view.findViewById(R.id.id_v_color_indicator);

    // Listeners are already attached, so these calls fill the labels and the indicator from the
    // initial values. A value of 0 leaves the progress unchanged and fires nothing, so each label
    // and the indicator are filled directly as well.
    rPercentSeekBar.setProgress(r);
    gPercentSeekBar.setProgress(g);
    bPercentSeekBar.setProgress(b);
    onProgressChanged(rPercentSeekBar, r, false);
    onProgressChanged(gPercentSeekBar, g, false);
    onProgressChanged(bPercentSeekBar, b, false);
    //设置背景
    int type = CurrentModeBean.getSkin(getActivity());
    switch (type) {
      case 0:
        ivBg.setImageResource(R.drawable.ic_dark);
        break;
      case 1:
        ivBg.setImageResource(R.drawable.ic_bright);
        break;
      case 2:
        ivBg.setImageResource(R.drawable.ic_girl);
        break;
      case 3:
        ivBg.setImageResource(R.drawable.ic_boys);
        break;
    }
    return view;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    if (buttonDismiss) {
      buttonDismiss = false;
    } else {
      if (this.onExitListener != null) {
        this.onExitListener.onCancel();
      }
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    int color;
    if (seekBar == rPercentSeekBar) {
      r = progress;
      rPercentText.setText(r + "");

      color = Color.argb(255, this.r, 0, 0);
      rPercentText.setTextColor(color);
      rText.setTextColor(color);
    } else if (seekBar == gPercentSeekBar) {
      g = progress;
      gPercentText.setText(g + "");
      color = Color.argb(255, 0, this.g, 0);
      gPercentText.setTextColor(color);
      gText.setTextColor(color);
    } else if (seekBar == bPercentSeekBar) {
      b = progress;
      bPercentText.setText(b + "");

      color = Color.argb(255, 0, 0, this.b);
      bPercentText.setTextColor(color);
      bText.setTextColor(color);
    }
    // The swatch reads all three fields, so it shows the full current colour even though only one
    // channel changed.
    color = Color.argb(255, this.r, this.g, this.b);
    colorIndicatorView.setBackgroundColor(color);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onResume() {
    super.onResume();
    // The window takes 96 percent of the screen width, truncated. For example, 1080 pixels gives
    // 1036.8, which becomes 1036. The height wraps the content.
    Window window = getDialog().getWindow();
    window.setLayout((int) (screenWidth * 0.96f), ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public void setOnExitListener(OnExitListener onExitListener) {
    this.onExitListener = onExitListener;
  }

  /**
   * onOK receives the values held when OK was pressed. onCancel covers both the Cancel button and
   * any other way the dialog is closed.
   */
  interface OnExitListener {
    void onOK(int r, int g, int b);

    void onCancel();
  }
}
