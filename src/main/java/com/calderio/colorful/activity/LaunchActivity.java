/*
 * Splash screen that shows a non-cancelable privacy dialog until the user has confirmed it once,
 * and otherwise opens MainActivity after a one-second delay. The stored first-enter flag from
 * CurrentModeBean picks the path. Confirming saves the flag and continues to the delayed launch,
 * while exiting finishes the activity. The delayed launch is posted to a main-looper handler whose
 * pending callbacks are cleared in onDestroy, so a destroyed splash does not start MainActivity.
 */
package com.calderio.colorful.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.utils.LanguageUtil;

public class LaunchActivity extends AppCompatActivity {


    /**
     * Bound to the main looper so the delayed launch runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);
        // getFirstEnter returns true only after the confirm button has saved the flag.
        if (!CurrentModeBean.getFirstEnter(this)) {
            showPrivacyPolicy();
        } else {
            enterMain();
        }
    }

    private void enterMain() {
        // Starts MainActivity after 1000 ms and finishes the splash, so pressing back from
        // MainActivity does not return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    /**
     * 显示声明条例
     */
    private void showPrivacyPolicy() {
        View dialogView = View.inflate(LaunchActivity.this, R.layout.privacy_policy_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(LaunchActivity.this, R.style.common_dialog);
        builder.setView(dialogView);
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose
        // confirm or exit.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tvConfirm = dialogView.findViewById(R.id.tv_cof);
        TextView tvExit = dialogView.findViewById(R.id.tv_exit);
        TextView tvCon = dialogView.findViewById(R.id.tv_con);
        int linkStart;
        int mode = LanguageUtil.getMode();
        String msg = getString(R.string.string_dialog_privacy_policy_msg);
        // The clickable, blue tail of the message starts at a fixed character offset that depends
        // on the language mode: 44 for English and Japanese, 14 otherwise. The span runs to the
        // end of the string, so the offset must not exceed the length of the localized message, or
        // setSpan throws.
        if (mode == LanguageUtil.EN_MODE || mode == LanguageUtil.JP_MODE) {
            linkStart = 44;
        } else {
            linkStart = 14;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpWeb();
            }
        }, linkStart, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), linkStart, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCon.setText(spannableStringBuilder);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        tvCon.setMovementMethod(LinkMovementMethod.getInstance());
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the flag before launching means the next start skips the dialog.
                CurrentModeBean.saveFirstEnter(LaunchActivity.this, true);
                dialog.dismiss();
                enterMain();
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Opens the policy address in whichever app handles ACTION_VIEW for that URI.
     */
    private void jumpWeb() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("http://www.app-privacy.example/privacy/policy");
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed launch if the activity is destroyed during the one-second wait.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
