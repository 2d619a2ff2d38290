/*
 * Entry screen that either goes straight on to MainsActivity or first asks the user to agree to a
 * privacy notice. Agreement is stored as FIRST_ENTER together with the version code it was given
 * for, so the dialog returns after an upgrade or after a refusal. Each launch goes through a 10 ms
 * RxJava timer whose subscription onDestroy disposes.
 */
package com.calderio.colorful;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calderio.colorful.base.BaseActivity;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.ActivitySplashBinding;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.utils.SPUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    private Disposable mDisposable;

    @Override
    protected int layoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        // When the app already has a task and the launcher starts this activity again with
        // MAIN/LAUNCHER, it finishes at once rather than starting the app a second time on top of
        // that task.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        boolean firstEnter = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.FIRST_ENTER);
        int oldInstallCode = SPUtils.getInstance().getInt(AppConstant.ShardPreKey.OLD_INSTALL_CODE);
        int verCode = CommonUtils.getAppVersionCode();

        // The dialog is skipped only when agreement is stored and the running version is not newer
        // than the one it was given for. Example: a stored code of 5 with app version 5 goes
        // straight on, while app version 6 shows the dialog again.
        if (firstEnter && verCode <= oldInstallCode) {
            // The Disposable is kept so onDestroy can cancel a launch that is still pending.
            mDisposable = Observable.timer(10L, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                start(MainsActivity.class, true);
            });
        } else {
            //提示
            MessageDialog.show(R.string.splash_dialog_title
                    , R.string.splash_dialog_blank_space
                    , R.string.splash_dialog_agree
                    , R.string.splash_dialog_disagree)
                    .setCancelable(false)
                    .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_custom_view) {
                        @Override
                        public void onBind(MessageDialog dialog, View v) {
                            bindView(v);
                        }
                    }).setCancelButtonClickListener((dialog, v) -> {
                // Refusal clears FIRST_ENTER and closes the splash, so the next launch asks again.
                SPUtils.getInstance().put(AppConstant.ShardPreKey.FIRST_ENTER, false);
                finish();
                return false;
            }).setOkButtonClickListener((dialog, v) -> {
                // Consent is recorded beside the saved settings, so an accepted upgrade keeps them.
                SPUtils.getInstance().put(AppConstant.ShardPreKey.FIRST_ENTER, true);
                SPUtils.getInstance().put(AppConstant.ShardPreKey.OLD_INSTALL_CODE, verCode);
                mDisposable = Observable.timer(10L, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                    start(MainsActivity.class, true);
                });

                return false;
            });
        }
    }

    private void bindView(View view) {
        TextView tvMsg = view.findViewById(R.id.tv_msg);

        // start and end are character offsets into the localized message, chosen per language. The
        // spans cover [start, end), and both offsets must lie within the message or setSpan
        // throws.
        final String source = CommonUtils.getString(R.string.splash_dialog_message);
        final int start;
        final int end;
        if (CommonUtils.isZh(this)) {
            start = 16;
            end = 22;
        } else {
            start = 44;
            end = 60;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        // The clickable span opens the privacy-policy page through CommonUtils.jumpWeb, and the
        // colour span marks the same range in blue.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CommonUtils.jumpWeb(SplashActivity.this,
                        "http://www.vendor.example/download/app/PrivacyPolicy");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.setText(builder);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the span
        // does not react.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a timer that has not fired yet, so MainsActivity is not started after
        // the splash is gone. The field stays null while the dialog is open or after a refusal.
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }
}
