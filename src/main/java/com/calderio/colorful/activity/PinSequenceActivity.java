/*
 * Lets the user assign the three R, G, B types to three ordered positions on a 3×3 grid, then send
 * that order over Bluetooth. Rows are the types and columns are the positions. Each button is
 * down, up or invalid. A click updates the static state arrays, resets every later column and
 * redraws the grid, the send button and the column previews. The send button works only once every
 * column is set: it sends on press, then schedules the activity to close 600 ms after release.
 */
package com.calderio.colorful.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.utils.BluetoothUtil;

public class PinSequenceActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Message that closes the activity; it is posted 600 ms after a send is released.
     */
    private static final int EXIT_MESSAGE_ID = 100;//退出消息
    private static final int R_TYPE = 0;
    /**
     * The grid is 3×3. The constants 0–2 (R_TYPE, G_TYPE, B_TYPE) index grid rows and, in onCreate
     * and onTouch, the three columns.
     */
    private static final int DISPLAY_BUTTON_NUMBER = 3;
    private static final int G_TYPE = 1;
    private static final int B_TYPE = 2;
    private static final int BUTTON_TYPE_DOWN = 0;//显示为按下状态
    private static final int BUTTON_TYPE_UP = 1;//显示为松开状态
    private static final int BUTTON_TYPE_INVALID = 2;//显示为无效状态
    /**
     * View ids of the grid buttons, as [row][column].
     */
    private static final int[][] diplayButtonIdMap =
            {
                    {R.id.id_iv_pin_r00, R.id.id_iv_pin_r01, R.id.id_iv_pin_r02}
                    ,
                    {R.id.id_iv_pin_r10, R.id.id_iv_pin_r11, R.id.id_iv_pin_r12}
                    ,
                    {R.id.id_iv_pin_r20, R.id.id_iv_pin_r21, R.id.id_iv_pin_r22}
            };
    /**
     * Drawables for each row, indexed by button state: DOWN 0, UP 1, INVALID 2.
     */
    private static final int[][] displayButtonImageIdMap =
            {
                    {R.drawable.ic_pin_r_down, R.drawable.ic_pin_r_up, R.drawable.ic_pin_r_invalid}
                    ,
                    {R.drawable.ic_pin_g_down, R.drawable.ic_pin_g_up, R.drawable.ic_pin_g_invalid}
                    ,
                    {R.drawable.ic_pin_b_down, R.drawable.ic_pin_b_up, R.drawable.ic_pin_b_invalid}
            };
    /**
     * Column preview images for rows 0–2. The last entry, at index DISPLAY_BUTTON_NUMBER, is shown
     * for an unset column.
     */
    private static final int[] displayPinImageId =
            {
                    R.drawable.ic_pin_sequence_pr
                    ,
                    R.drawable.ic_pin_sequence_pg
                    ,
                    R.drawable.ic_pin_sequence_pb
                    ,
                    R.drawable.ic_pin_sequence_pn
            };


    /**
     * For each column, the row picked in it, or -1. Because it is static, a selection outlives a
     * finished activity and shows again on the next launch in the same process.
     */
    private static final int[] rgbTypeInColumn = {-1, -1, -1};//-1表示未设置
    /**
     * Current state of every grid button. Initially only column 0 can be picked. It is static like
     * rgbTypeInColumn, and the two must be changed together.
     */
    private static final int[][] diplayButtonMap =
            {
                    {BUTTON_TYPE_UP, BUTTON_TYPE_INVALID, BUTTON_TYPE_INVALID}
                    ,
                    {BUTTON_TYPE_UP, BUTTON_TYPE_INVALID, BUTTON_TYPE_INVALID}
                    ,
                    {BUTTON_TYPE_UP, BUTTON_TYPE_INVALID, BUTTON_TYPE_INVALID}
            };

    private ImageView ivBack;

    private ImageView ivSendCommand;

    private final ImageView[][] diplayButtonImageViewMap = new ImageView[DISPLAY_BUTTON_NUMBER][DISPLAY_BUTTON_NUMBER];

    private final ImageView[] diplayPinSequenceImageView = new ImageView[DISPLAY_BUTTON_NUMBER];

    /**
     * Handles only the delayed exit message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EXIT_MESSAGE_ID) {
                PinSequenceActivity.this.finish();
            }
        }
    };

    /**
     * 设置显示按钮的图片
     */
    private void setDisplayButtonImage() {
        int rowNumber = diplayButtonIdMap.length;
        int columnNumber = diplayButtonIdMap[0].length;
        for (int row = 0; row < rowNumber; row++) {
            for (int column = 0; column < columnNumber; column++) {
                // The state value is used directly as the column index into
                // displayButtonImageIdMap.
                diplayButtonImageViewMap[row][column].setImageResource(displayButtonImageIdMap[row][diplayButtonMap[row][column]]);
            }
        }
    }

    /**
     * 设置logic板的显示图片
     */
    private void setPinSequenceRGBDisplay() {
        int imageNumber = rgbTypeInColumn.length;
        for (int column = 0; column < imageNumber; column++) {
            if (rgbTypeInColumn[column] == -1) {
                // An unset column shows the last preview image.
                diplayPinSequenceImageView[column].setImageResource(displayPinImageId[DISPLAY_BUTTON_NUMBER]);
            } else {
                diplayPinSequenceImageView[column].setImageResource(displayPinImageId[rgbTypeInColumn[column]]);
            }
        }
    }

    /**
     * 设置发送图片
     */
    private void setRGBSendCommandImage() {
        if (isAllRGBSet()) {
            ivSendCommand.setImageResource(R.drawable.ic_pin_sequence_send_up);
        } else {
            ivSendCommand.setImageResource(R.drawable.ic_pin_sequence_send_invalid);
        }
    }

    /**
     * 是所有的logic板都设置了RGB
     *
     * @return TRUE:所有的RGB被设置  FALSE: 有logic未被设置过
     */
    private boolean isAllRGBSet() {
        for (int i = 0; i < rgbTypeInColumn.length; i++) {
            if (rgbTypeInColumn[i] == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 点击了display按钮，修改对应按钮的图片，并返回被点击的按钮是否在display中
     *
     * @param displayPinId 被点击按钮的View Id值
     * @return TRUE: 按钮在display中  FALSE: 按钮不在display中
     */
    private boolean checkDisplayPinIdAndModifyImage(int displayPinId) {
        int columnValue = 0;
        int rowNumber = diplayButtonIdMap.length;
        int columnNumber = diplayButtonIdMap[0].length;
        for (int row = 0; row < rowNumber; row++) {
            for (int column = 0; column < columnNumber; column++) {
                // Linear search for the clicked id; an id outside the grid falls through to return
                // false.
                if (diplayButtonIdMap[row][column] == displayPinId) {
                    boolean isDisplayChange = false;
                    // Clicking a down button unpicks its column.
                    if (diplayButtonMap[row][column] == BUTTON_TYPE_DOWN) {//由按下状态改为显示为松开状态
                        rgbTypeInColumn[column] = -1;//该列设置为待设置Logic板
                        diplayButtonMap[row][column] = BUTTON_TYPE_UP;
                        isDisplayChange = true;
                    } else if (diplayButtonMap[row][column] == BUTTON_TYPE_UP) {//松开状态改为按下状态
                        //记录当前列的RGB设置
                        rgbTypeInColumn[column] = row;
                        diplayButtonMap[row][column] = BUTTON_TYPE_DOWN;
                        isDisplayChange = true;
                        //所在列的其余按钮自动跳到松开状态
                        for (int rRow = 0; rRow < rowNumber; rRow++) {
                            if (rRow != row) {
                                if (diplayButtonMap[rRow][column] == BUTTON_TYPE_DOWN) {
                                    diplayButtonMap[rRow][column] = BUTTON_TYPE_UP;
                                }
                            }
                        }
                    }
                    // One-based position of the clicked column, which is also the index of the
                    // first later column to reset.
                    columnValue = column + 1;
                    // Clicking an invalid button changes nothing and redraws nothing, but still
                    // returns true.
                    if (isDisplayChange) {
                        //该接口从前往后顺序设置，因此，如果前一列没有RGB设置，则后面的列自动置为不可用状态
                        int clearOtherColumn, clearOtherRow;
                        int displayColumn = diplayButtonMap[0].length;
                        // Every column after the clicked one is unpicked, so changing a column
                        // discards all later choices.
                        for (clearOtherColumn = columnValue; clearOtherColumn < rgbTypeInColumn.length; clearOtherColumn++) {
                            rgbTypeInColumn[clearOtherColumn] = -1;
                        }
                        for (clearOtherRow = 0; clearOtherRow < rowNumber; clearOtherRow++) {
                            for (int displayColumnIndex = columnValue; displayColumnIndex < displayColumn; displayColumnIndex++) {
                                // Later columns were just reset, so only the column right after
                                // the clicked one can become pickable, and only for rows not
                                // already used. Example from the start state: picking row 1 in
                                // column 0 sets rgbTypeInColumn to {1,-1,-1}. Column 1 then shows
                                // rows 0 and 2 as up and row 1 as invalid, and column 2 stays
                                // fully invalid.
                                if ((rgbTypeInColumn[displayColumnIndex - 1] != -1) && (!isRGBTypeInColumn(clearOtherRow))) {
                                    diplayButtonMap[clearOtherRow][displayColumnIndex] = BUTTON_TYPE_UP;
                                } else {
                                    diplayButtonMap[clearOtherRow][displayColumnIndex] = BUTTON_TYPE_INVALID;
                                }
                            }
                        }
                        // Redraws the grid, the send button and the previews from the updated
                        // state.
                        setDisplayButtonImage();
                        setRGBSendCommandImage();
                        setPinSequenceRGBDisplay();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断RGB是否已经设置在某一列中
     *
     * @param rgbType RGB类型
     * @return TRUE: 设置  FALSE:未设置
     */
    private boolean isRGBTypeInColumn(int rgbType) {
        // Scans every column for the row value. Unset entries hold -1, which never matches a row
        // 0–2.
        for (int i = 0; i < rgbTypeInColumn.length; i++) {
            if (rgbTypeInColumn[i] == rgbType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_iv_back) {
            // Cancels a pending delayed exit before finishing at once.
            handler.removeMessages(EXIT_MESSAGE_ID);
            finish();
        } else {
            // Apart from back, every view given this listener is a grid button.
            checkDisplayPinIdAndModifyImage(v.getId());
        }
    }

    private LinearLayout llCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_sequence);
        ivBack = findViewById(R.id.id_iv_back);
        llCon = findViewById(R.id.id_ll_con);
        ivBack.setOnClickListener(this);
        ivSendCommand = findViewById(R.id.id_iv_pin_sequence_send);
        ivSendCommand.setOnTouchListener(this);

        // The previews are indexed by column, using the type constants 0–2.
        diplayPinSequenceImageView[R_TYPE] = findViewById(R.id.id_iv_pin_sequence_display_r);
        diplayPinSequenceImageView[G_TYPE] = findViewById(R.id.id_iv_pin_sequence_display_g);
        diplayPinSequenceImageView[B_TYPE] = findViewById(R.id.id_iv_pin_sequence_display_b);

        int rowNumber = diplayButtonIdMap.length;
        int columnNumber = diplayButtonIdMap[0].length;
        for (int row = 0; row < rowNumber; row++) {
            for (int column = 0; column < columnNumber; column++) {
                diplayButtonImageViewMap[row][column] = findViewById(diplayButtonIdMap[row][column]);
                diplayButtonImageViewMap[row][column].setOnClickListener(this);
            }
        }


        // The first draw reflects the static state, which may still hold an earlier selection.
        setDisplayButtonImage();
        setRGBSendCommandImage();
        setPinSequenceRGBDisplay();
        // 根据皮肤设置背景
        switch (CurrentModeBean.getSkin(this)) {
            // Skin values 0 to 3 each pick a background; any other value keeps the layout's own.
            case 0:
                llCon.setBackgroundResource(R.drawable.ic_dark);
                break;
            case 1:
                llCon.setBackgroundResource(R.drawable.ic_bright);
                break;
            case 2:
                llCon.setBackgroundResource(R.drawable.ic_girl);
                break;
            case 3:
                llCon.setBackgroundResource(R.drawable.ic_boys);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed exit so it cannot fire after destruction.
        handler.removeMessages(EXIT_MESSAGE_ID);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.id_iv_pin_sequence_send) {
            // Touches do nothing while any column is unset, though they are still consumed by the
            // return below.
            if (isAllRGBSet()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivSendCommand.setImageResource(R.drawable.ic_pin_sequence_send_down);
                        // Sends on press, not release. The arguments are the one-based rows picked
                        // for columns 0, 1 and 2; for example, rgbTypeInColumn {1,0,2} sends 2, 1,
                        // 3.
                        BluetoothUtil.getInstance().sendPinSequence(PinSequenceActivity.this, CommonControl.getInstance().getSelectConnectedAddressList(), rgbTypeInColumn[R_TYPE] + 1, rgbTypeInColumn[G_TYPE] + 1, rgbTypeInColumn[B_TYPE] + 1, true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setRGBSendCommandImage();
                        // Only one exit is scheduled, even if the button is released again within
                        // 600 ms.
                        if (!handler.hasMessages(EXIT_MESSAGE_ID)) {
                            handler.sendEmptyMessageDelayed(EXIT_MESSAGE_ID, 600);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Consumes every touch on the send button, so the view never turns it into a click.
            return true;
        }
        return false;
    }
}
