/*
 * Streams a chosen color to the screen that opened this one, picking the event class from the
 * intent's type. Two inputs share the screen. The first is an HSB wheel with a brightness bar, and
 * each user move posts an HSB event holding the hex code without alpha plus the pure color. The
 * second is three RGB sliders and a hex field, whose changes post an RGB event through
 * postRgbEvent. rNum, gNum and bNum hold the current channels and are kept in step across sliders,
 * number fields and hex field. onCreate builds views and listeners first, then seeds that state
 * from the intent's color.
 */
package com.calderio.colorful.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calderio.colorful.R;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.event.DiyColorEvent;
import com.calderio.colorful.event.HomeColorEvent;
import com.calderio.colorful.event.IridescenceEvent;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.view.LightnessSlider;
import com.calderio.colorful.view.Utils;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

public class ColorActivity extends FragmentActivity {
    private TextView tvRgb, tvHsb;
    private LinearLayout llRgb, llHsb;
    /**
     * Chooses which event class postRgbEvent and the wheel listener post. onCreate overwrites it
     * with the intent's type, which reads as 0 when extras exist but hold no type; a value that
     * matches no case posts nothing.
     */
    private int mJumpType = AppConstant.HOME_JUMP;
    private LightnessSlider redSlider;
    private LightnessSlider greenSlider;
    private LightnessSlider blueSlider;
    private EditText etRadSlider, etGreenSlider, etBlueSlider, etShowColor;
    private ColorPickerView colorPickerView;
    /**
     * Slider positions from 0 to 1, each being its channel divided by 255.
     */
    private float rValue = 1f, gValue = 1f, bValue = 1f;
    /**
     * Channel values run from 0 to 255. They start at 255, and the sliders at 1, so both show
     * white when no color is passed.
     */
    private int rNum = 255, gNum = 255, bNum = 255;

    /**
     * The color passed in. 0 means none, so a passed fully transparent black keeps the white
     * defaults.
     */
    private int pColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);
        initView();
        initListener();
        // Without extras, initData is skipped, so the sliders get no colors, values or starting
        // text here.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mJumpType = getIntent().getExtras().getInt("type");
            pColor = getIntent().getExtras().getInt("color", 0);
            if (pColor != 0) {
                // Example: a color with channels 51, 102 and 204 gives rValue 0.2, gValue 0.4 and
                // bValue 0.8.
                int[] rgb = CommonUtils.colorToRGB(pColor);
                rNum = rgb[0];
                gNum = rgb[1];
                bNum = rgb[2];
                rValue = rNum / 255f;
                gValue = gNum / 255f;
                bValue = bNum / 255f;
            }
            initData();
        }
    }

    private void initData() {
        redSlider.setColor(Color.RED);
        redSlider.setShowBorder(true);
        greenSlider.setColor(Color.GREEN);
        greenSlider.setShowBorder(true);
        blueSlider.setColor(Color.BLUE);
        blueSlider.setShowBorder(true);
        redSlider.setValue(rValue);
        greenSlider.setValue(gValue);
        blueSlider.setValue(bValue);
        etRadSlider.setText(String.valueOf(rNum));
        etGreenSlider.setText(String.valueOf(gNum));
        etBlueSlider.setText(String.valueOf(bNum));
        // %06x pads to six lowercase hex digits, so a value of 255 shows as 0000ff.
        etShowColor.setText(String.format("%06x", Utils.rgb(rNum, gNum, bNum)));
        // Clears the picker's saved state so the wheel starts from pColor rather than from a
        // stored position.
        ColorPickerPreferenceManager.getInstance(this).clearSavedAllData();
        colorPickerView.setInitialColor(pColor);
    }

    private void initView() {
        tvRgb = findViewById(R.id.tv_rgb);
        tvHsb = findViewById(R.id.tv_hsb);
        llRgb = findViewById(R.id.ll_rgb);
        llHsb = findViewById(R.id.ll_hsb);
        tvRgb.setSelected(true);
        redSlider = findViewById(R.id.redSlider);
        greenSlider = findViewById(R.id.greenSlider);
        blueSlider = findViewById(R.id.blueSlider);
        etRadSlider = findViewById(R.id.etRadSlider);
        etGreenSlider = findViewById(R.id.etGreenSlider);
        etBlueSlider = findViewById(R.id.etBlueSlider);
        etShowColor = findViewById(R.id.etShowColor);

        colorPickerView = findViewById(R.id.colorPickerView);
        BubbleFlag bubbleFlag = new BubbleFlag(this);
        bubbleFlag.setFlagMode(FlagMode.FADE);
        colorPickerView.setFlagView(bubbleFlag);
        // fromUser filters out color changes not made by the user's touch. The hex code is eight
        // digits with alpha first, so substring(2) keeps the six color digits; for example,
        // FF3366CC becomes 3366CC.
        colorPickerView.setColorListener((ColorEnvelopeListener) (envelope, fromUser) -> {
            if (fromUser) {
                switch (mJumpType) {
                    case AppConstant.HOME_JUMP:
                        //发送十六进制数据
                        EventBus.getDefault().post(new HomeColorEvent(envelope.getHexCode().substring(2), colorPickerView.getPureColor(), HomeColorEvent.HSB));
                        break;
                    case AppConstant.DIY_JUMP:
                        //发送HSB数据
                        EventBus.getDefault().post(new DiyColorEvent(envelope.getHexCode().substring(2), colorPickerView.getPureColor(), DiyColorEvent.HSB));
                        break;
                    case AppConstant.IRIDESCENCE_JUMP:
                        //发送HSB数据
                        EventBus.getDefault().post(new IridescenceEvent(envelope.getHexCode().substring(2), colorPickerView.getPureColor(), IridescenceEvent.HSB));
                        break;
                }
            }
        });
        BrightnessSlideBar brightnessSlideBar = findViewById(R.id.brightnessSlide);
        // The brightness bar scales the color the envelope reports, while getPureColor gives the
        // wheel's color without it, so an HSB event carries both.
        colorPickerView.attachBrightnessSlider(brightnessSlideBar);
        colorPickerView.setLifecycleOwner(ColorActivity.this);
    }

    private void initListener() {
        // The tabs show or hide only llRgb; llHsb keeps its visibility either way.
        tvRgb.setOnClickListener(v -> {
            llRgb.setVisibility(View.VISIBLE);
            if (!tvRgb.isSelected()) {
                tvRgb.setSelected(true);
                tvHsb.setSelected(false);
            }
        });
        tvHsb.setOnClickListener(v -> {
            llRgb.setVisibility(View.GONE);
            if (!tvHsb.isSelected()) {
                tvHsb.setSelected(true);
                tvRgb.setSelected(false);
            }
        });
        // Each slider updates its channel, the hex field and its own number field, then posts. The
        // hex field's watcher sees the current color and stays silent.
        redSlider.setOnValueChangedListener(value -> {
            KLog.d(AppConstant.YLZK_TAG_LOG, value + "");
            rNum = Utils.alphaValueAsInt(value);
            etShowColor.setText(String.format("%06x", Utils.rgb(rNum, gNum, bNum)));
            etRadSlider.setText(String.valueOf(rNum));
            postRgbEvent();
        });
        greenSlider.setOnValueChangedListener(value -> {
            gNum = Utils.alphaValueAsInt(value);
            etShowColor.setText(String.format("%06x", Utils.rgb(rNum, gNum, bNum)));
            etGreenSlider.setText(String.valueOf(gNum));
            postRgbEvent();
        });
        blueSlider.setOnValueChangedListener(value -> {
            bNum = Utils.alphaValueAsInt(value);
            etShowColor.setText(String.format("%06x", Utils.rgb(rNum, gNum, bNum)));
            etBlueSlider.setText(String.valueOf(bNum));
            postRgbEvent();
        });
        // Limits the hex field to hex digits. Reporting a text input type gives a text keyboard
        // instead of the dial pad.
        etShowColor.setKeyListener(new DialerKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefABCDEF".toCharArray();
            }
        });
        // Six typed hex digits apply as a slider change does. Text the code writes shows the
        // current colour already, so it changes nothing and posts nothing.
        etShowColor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text of fewer than six digits is ignored until it is complete. For example,
                // 3366cc parses to 3368652 before it is split into channels.
                if (!s.toString().matches("[0-9a-fA-F]{6}") || Integer.parseInt(s.toString(), 16) == Utils.rgb(rNum, gNum, bNum)) {
                    return;
                }
                int[] rgb = CommonUtils.colorToRGB(Integer.parseInt(s.toString(), 16));
                rNum = rgb[0];
                gNum = rgb[1];
                bNum = rgb[2];
                redSlider.setValue(rNum / 255f);
                greenSlider.setValue(gNum / 255f);
                blueSlider.setValue(bNum / 255f);
                etRadSlider.setText(String.valueOf(rNum));
                etGreenSlider.setText(String.valueOf(gNum));
                etBlueSlider.setText(String.valueOf(bNum));
                // Posts once here, after all three channels have been set from the typed color.
                postRgbEvent();
            }
        });
    }

    /**
     * Posts rNum, gNum and bNum as the RGB event of mJumpType: the sliders and the hex field share
     * it.
     */
    private void postRgbEvent() {
        // Builds the color from the three channels with Utils.converRgbToArgb. A mJumpType that
        // matches no case posts nothing.
        switch (mJumpType) {
            case AppConstant.HOME_JUMP:
                //发送RGB数据
                EventBus.getDefault().post(new HomeColorEvent(Utils.converRgbToArgb(rNum, gNum, bNum), HomeColorEvent.RGB));
                break;
            case AppConstant.DIY_JUMP:
                //发送RGB数据
                EventBus.getDefault().post(new DiyColorEvent(Utils.converRgbToArgb(rNum, gNum, bNum), DiyColorEvent.RGB));
                break;
            case AppConstant.IRIDESCENCE_JUMP:
                //发送RGB数据
                EventBus.getDefault().post(new IridescenceEvent(Utils.converRgbToArgb(rNum, gNum, bNum), IridescenceEvent.RGB));
                break;
        }
    }
}
