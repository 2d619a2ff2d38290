/*
 * Base for data-bound activities. onCreate inflates layoutId() with data binding, registers on the
 * default EventBus and tints the status bar. It then calls doBusiness and initListener in that
 * order, and finally picks dark or light status-bar text. onDestroy pairs the EventBus
 * registration with an unregister. The class also offers start helpers and a single reusable
 * empty-view layout that setAdapterView fills for the empty, error and loading states.
 */
package com.calderio.colorful.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.colorful.R;
import com.calderio.colorful.event.SimpleEvent;
import com.calderio.colorful.utils.CommonUtils;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 代表程序界面的基类，所有Activity均是他的子类
 * <p>
 */

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Set before doBusiness and initListener run, so both may use it.
     */
    protected T mBinding;
    /**
     * Inflated on the first setAdapterView call, then reused for every adapter passed in from this
     * activity.
     */
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过databinding生成布局文件
        mBinding = DataBindingUtil.setContentView(this, layoutId());
        // Lets LiveData used in the layout's bindings follow this activity's lifecycle.
        mBinding.setLifecycleOwner(this);
        //注册eventbus
        EventBus.getDefault().register(this);
        //沉浸式状态栏
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
        //加载数据
        doBusiness(savedInstanceState);
        //初始化所有的事件
        initListener();
        //避免状态栏字体、默认色重叠
        if (CommonUtils.isDarkMode()) StatusBarUtil.setDarkMode(this);
        else StatusBarUtil.setLightMode(this);
    }

    protected abstract int layoutId();

    /**
     * Runs after the binding and status-bar colour are set and before initListener.
     */
    protected abstract void doBusiness(Bundle savedInstanceState);

    protected abstract void initListener();

    //----------------------activity跳转---------------------//

    public void start(Class<? extends BaseActivity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void start(Class<? extends BaseActivity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Finishing right after launch means pressing Back in the new screen skips this activity.
     */
    public void start(Class<? extends BaseActivity> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
        if (finish) finish();
    }

    public void start(Class<? extends BaseActivity> cls, boolean finish) {
        start(cls, null, finish);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it the default EventBus keeps a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //标题栏左侧按钮点击，默认返回
    protected void leftClick() {
        onBackPressed();
    }

    @Subscribe
    public void onEvent(SimpleEvent simpleEvent) {
    }

    //-----------------------工具类-----------------------//

    //实现动态设置图片高度
    protected void dynamicImageViewHeight(final RelativeLayout layout, final ImageView ivTop) {
        // Waits for the pre-draw pass so layout.getHeight() is already measured; before layout it
        // would be 0.
        layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the height is applied a single time, not on every frame.
                layout.getViewTreeObserver().removeOnPreDrawListener(this);
                int statusHeight = CommonUtils.getStatusBarHeight();
                ViewGroup.LayoutParams params = ivTop.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // e.g. a 24px status bar and a 56px toolbar make the image 80px tall.
                params.height = statusHeight + layout.getHeight();
                ivTop.setLayoutParams(params);
                return true;
            }
        });
    }

    /**
     * 设置空布局，加载中，错误布局等
     *
     * @param adapter  适配器
     * @param msg      提示信息
     * @param imgResId 显示等图片
     * @param isLoad   是否加载中，不需要就传false
     */
    public void setAdapterView(BaseQuickAdapter adapter, String msg, int imgResId, boolean isLoad) {
        if (mEmptyView == null) {
            mEmptyView = getLayoutInflater().inflate(R.layout.item_view_empty, null);
        }
        ((TextView) mEmptyView.findViewById(R.id.tv_msg)).setText(msg);
        if (isLoad) {
            mEmptyView.findViewById(R.id.iv_img).setVisibility(View.GONE);
            mEmptyView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) mEmptyView.findViewById(R.id.iv_img)).setImageResource(imgResId);
            mEmptyView.findViewById(R.id.iv_img).setVisibility(View.VISIBLE);
            mEmptyView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        }
        // The adapter's items are cleared so that only the empty view shows; callers lose the old
        // data.
        adapter.getData().clear();
        adapter.setEmptyView(mEmptyView);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示错误信息
     *
     * @param adapter 适配器
     * @param msg     提示信息
     */
    public void showErrorView(BaseQuickAdapter adapter, String msg) {
        // imgResId 0 leaves the image view with no drawable, so the error state shows only the
        // message.
        setAdapterView(adapter, msg, 0, false);
    }

    /**
     * 显示空信息
     *
     * @param adapter 适配器
     */
    public void showEmptyView(BaseQuickAdapter adapter) {
        setAdapterView(adapter, "空空如也", R.mipmap.ic_launcher, false);
    }

    /**
     * 显示加载中信息
     *
     * @param adapter 适配器
     */
    public void showLoadView(BaseQuickAdapter adapter) {
        // Loading hides the image and shows the progress bar, so imgResId is ignored.
        setAdapterView(adapter, "加载中……", 0, true);
    }

}
