/*
 * Hosts the app's main tab screen, where a bottom nav bar switches between lazily added fragments
 * in one container. The activity also owns the Bluetooth service lifecycle. doBusiness sets things
 * up in a fixed order (toolbar and nav, handler, fragments, receiver), then starts and binds
 * BluetoothService with this activity as the BluetoothCallback, and onDestroy undoes that.
 * Host-device states arrive through onConnectionStateChange, which stores flags and rebroadcasts
 * them. Iridescence connect changes arrive through localReceiver, which swaps the nav between five
 * and six tabs. Permission requests arrive as a broadcast, are handed to mMainHandler and then run
 * through RxPermissions.
 */
package com.calderio.colorful;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.clj.fastble.data.BleDevice;
import com.calderio.colorful.base.BaseActivity;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.ActivityMainBinding;
import com.calderio.colorful.ui.DiyFragment;
import com.calderio.colorful.ui.HomesFragment;
import com.calderio.colorful.ui.IridescenceFragment;
import com.calderio.colorful.ui.MikeFragment;
import com.calderio.colorful.ui.ModeFragment;
import com.calderio.colorful.ui.MusicsFragment;
import com.calderio.colorful.ui.SettingActivity;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.utils.SPUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.PopTip;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.concurrent.TimeUnit;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.bean.IridescenceGlobal;
import net.ixreno.operate.lib.callback.BluetoothCallback;
import net.ixreno.operate.lib.port.Actions;
import net.ixreno.operate.lib.port.Messages;
import net.ixreno.operate.lib.port.Permissions;
import net.ixreno.operate.lib.service.BluetoothService;
import net.ixreno.operate.lib.utils.BluetoothUtils;
import net.ixreno.operate.lib.utils.PermissionsUtils;

public class MainsActivity extends BaseActivity<ActivityMainBinding> implements BluetoothCallback {

    private FragmentManager mFragmentManager;
    private Fragment[] mFragments;
    /**
     * 当前选择Tab所在的索引
     */
    private int mCurTabIndex = 0;

    /**
     * Holds the back-press counter subscription built in doBusiness; onDestroy disposes it without
     * a null check, so it relies on doBusiness having run.
     */
    private Disposable mDisposable;

    /**
     * Each page field stays null until its tab is first chosen. changeFragmentIndex then adds the
     * page once and afterwards only shows or hides it, and hideFragment treats null as "never
     * added".
     */
    private Fragment mHomesFragment;

    private Fragment mModeFragment;

    private Fragment mDiyFragment;

    private Fragment mMusicsFragment;

    private Fragment mMikeFragment;

    private Fragment mIridescenceFragment;


    private Disposable mPermissionDisposable;
    private final RxPermissions mRxPermissions = new RxPermissions(this);

    /**
     * 返回键点击
     */
    private final Subject<Integer> mBackClick = PublishSubject.create();

    /**
     * Labels and icons for the five-tab bar. Position i in both arrays must match case i of
     * changeFragmentIndex, so the two arrays keep the same order and length.
     */
    private final int[] mTitleIds = new int[]{R.string.home
            , R.string.mode
            , R.string.diy
            , R.string.music
            , R.string.mic};

    private final int[] mImgIds = new int[]{R.drawable.sl_home
            , R.drawable.sl_mode
            , R.drawable.sl_diy
            , R.drawable.sl_music
            , R.drawable.sl_mike};

    /**
     * Six-tab variant used while an Iridescence device is connected; the sixth entry maps to case
     * 5, the IridescenceFragment.
     */
    private final int[] mIridescenceTitleIds = new int[]{R.string.home
            , R.string.mode
            , R.string.diy
            , R.string.music
            , R.string.mic
            , R.string.smart_led};

    private final int[] mIridescenceImgIds = new int[]{R.drawable.sl_home
            , R.drawable.sl_mode
            , R.drawable.sl_diy
            , R.drawable.sl_music
            , R.drawable.sl_mike
            , R.drawable.sl_iridescence};


    /**
     * Created in initThread on the main looper, so permission() runs on the UI thread whichever
     * thread sends the message.
     */
    private Handler mMainHandler;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {
        // A tap passes the tab position straight to changeFragmentIndex, so tab positions double
        // as fragment indices.
        mBinding.nav.setOnItemClickListener(this::changeFragmentIndex);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentForImageView(this, mBinding.rlContainer);
        StatusBarUtil.setLightMode(this);

        // Order matters here. initAttr gives the nav its layout before initFragments selects tab
        // 0, and initThread builds mMainHandler before initBroadcast lets localReceiver use it.
        initAttr();
        initThread();
        initFragments();
        initBroadcast();

        // Starts and binds BluetoothService and registers this activity to receive
        // onConnectionStateChange.
        operateService(true);

        dynamicImageViewHeight(mBinding.includeToolbar.rlToolbar, mBinding.ivTop);

        String songId = getIntent().getStringExtra("songId");
        // A launch carrying a non-empty songId opens the music tab (index 3) instead of home.
        if (!TextUtils.isEmpty(songId)) {
            changeFragmentIndex(3);
        }

        // Double-back-to-exit: each press emits 1, and 2 s without a press emits 0 through the
        // debounced branch. scan resets the count on 0 and adds one per press. A first press gives
        // 1 and shows the toast, and a second within 2 s gives 2 and moves the task to the
        // background. Further presses give 3 or more and do nothing, and the quiet 0 is filtered
        // out after it resets the count.
        mDisposable = mBackClick.mergeWith(mBackClick.debounce(2, TimeUnit.SECONDS).map(o -> 0))
                .scan((count, press) -> press == 0 ? 0 : count + 1)
                .filter(count -> count > 0)
                .subscribe(count -> {
                    if (count == 1) {
                        Toast.makeText(this,
                                CommonUtils.getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                    } else if (count == 2) {
                        moveTaskToBack(false);
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.d(AppConstant.YLZK_TAG_LOG, "onNewIntent" + getIntent().getStringExtra("key"));
        // Every new intent delivered to this activity switches to the music tab, whatever extras
        // it carries.
        changeFragmentIndex(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
    }

    private void initAttr() {
        // The left Bluetooth icon starts hidden with the not-connected drawable;
        // changeFragmentIndex later picks its drawable from the connection state but never changes
        // its visibility.
        mBinding.includeToolbar.tvTitle.setText(R.string.home);
        mBinding.includeToolbar.ivRight.setVisibility(View.VISIBLE);
        mBinding.includeToolbar.ivRight.setImageResource(R.drawable.ic_appbar_setting);
        mBinding.includeToolbar.ivRight.setOnClickListener(v -> start(SettingActivity.class));
        mBinding.includeToolbar.ivLeft.setVisibility(View.GONE);
        mBinding.includeToolbar.ivLeft.setImageResource(R.drawable.ic_appbar_ble_l);

        // IS_MANUAL is reset to false each time this activity is created.
        SPUtils.getInstance().put(AppConstant.ShardPreKey.IS_MANUAL, false);

        mBinding.nav.setLayout(mTitleIds, mImgIds);
        mBinding.nav.setSelectTab(0);
    }

    private void initThread() {
        mMainHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only PERMISSION_REQUEST_MESSAGE is acted on; any other what value is ignored.
                if (msg.what == Messages.PERMISSION_REQUEST_MESSAGE) {
                    permission();
                }
            }
        };
    }

    /**
     * 操作蓝牙服务
     *
     * @param isStart 是否开启,true:开启，false:停止
     */
    private void operateService(boolean isStart) {
        Intent intent = new Intent(this, BluetoothService.class);
        intent.setPackage(getPackageName());

        // The service is both started and bound, and when isStart is false it is both stopped and
        // unbound.
        if (isStart) {
            startService(intent);
        } else {
            stopService(intent);
        }

        if (isStart) {
            // The callback is set before binding and cleared before unbinding.
            BluetoothUtils.getInstance().setBluetoothCallback(this);
            BluetoothUtils.getInstance().bindService(this);
        } else {
            BluetoothUtils.getInstance().setBluetoothCallback(null);
            BluetoothUtils.getInstance().unbindService(this);
        }
    }


    @SuppressLint("CheckResult")
    private void permission() {
        // RxPermissions emits true only when every permission in Permissions.BLUETOOTH_MODE is
        // granted; then the location-status check follows, otherwise a positioning-permission tip
        // is shown.
        mPermissionDisposable = mRxPermissions.request(Permissions.BLUETOOTH_MODE).subscribe(granted -> {
            if (granted) {
                checkGpsStatus();
            } else {
                PopTip.show(R.string.positioning_permissions);
            }
        });
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Both actions are handled in localReceiver, which onDestroy unregisters.
        intentFilter.addAction(Actions.ACTION_BLUETOOTH_LE_SERVICE_REQUEST_PERMISSION_NAME);
        intentFilter.addAction(Actions.ACTION_BLUETOOTH_LE_SERVICE_IRIDESCENCE_CONNECT_CHANGE);
        registerReceiver(localReceiver, intentFilter);
    }

    private void checkGpsStatus() {
        PermissionsUtils.sendLocationStatusForResult(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity comes back from the stopped state, asking PermissionsUtils
        // to send the permission-request broadcast again.
        PermissionsUtils.sendRequestPermissionBroadcast(this);
    }

    private void initFragments() {
        // fragment的加入.切换.显示&隐藏
        mFragmentManager = getSupportFragmentManager();
        mFragments = new Fragment[]{
                HomesFragment.getInstance()
                , ModeFragment.getInstance()
                , DiyFragment.getInstance()
                , MusicsFragment.getInstance()
                , MikeFragment.getInstance()
                , IridescenceFragment.getInstance()};
        // Shows home at start, matching the tab selected in initAttr.
        changeFragmentIndex(0);
    }

    private void changeFragmentIndex(int index) {
        // All added pages are hidden and the chosen one is added or shown in a single transaction,
        // so only one is visible after commit. Example: going from home to mode for the first time
        // hides home and adds mode; going back hides mode and shows the existing home.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (mHomesFragment == null) {
                    mHomesFragment = HomesFragment.getInstance();
                    transaction.add(R.id.fl_container, mHomesFragment);
                } else {
                    transaction.show(mHomesFragment);
                }
                break;
            case 1:
                if (mModeFragment == null) {
                    mModeFragment = ModeFragment.getInstance();
                    transaction.add(R.id.fl_container, mModeFragment);
                } else {
                    transaction.show(mModeFragment);
                }
                break;
            case 2:
                if (mDiyFragment == null) {
                    mDiyFragment = DiyFragment.getInstance();
                    transaction.add(R.id.fl_container, mDiyFragment);
                } else {
                    transaction.show(mDiyFragment);
                }
                break;
            case 3:
                if (mMusicsFragment == null) {
                    mMusicsFragment = MusicsFragment.getInstance();
                    transaction.add(R.id.fl_container, mMusicsFragment);
                } else {
                    transaction.show(mMusicsFragment);
                }
                break;
            case 4:
                if (mMikeFragment == null) {
                    mMikeFragment = MikeFragment.getInstance();
                    transaction.add(R.id.fl_container, mMikeFragment);
                } else {
                    transaction.show(mMikeFragment);
                }
                break;
            case 5:
                if (mIridescenceFragment == null) {
                    mIridescenceFragment = IridescenceFragment.getInstance();
                    transaction.add(R.id.fl_container, mIridescenceFragment);
                } else {
                    transaction.show(mIridescenceFragment);
                }
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, where commit() would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
        mCurTabIndex = index;
        // The bar marks the page that shows, however it was opened (a tap, a new intent, songId).
        mBinding.nav.setSelectTab(index);

        // The left icon follows the device behind the visible page. Tab 5 reflects the device in
        // IridescenceGlobal, and every other tab the one in BluetoothGlobalHost; a non-null device
        // shows the connected drawable.
        if (mCurTabIndex != 5) {
            if (BluetoothGlobalHost.getInstance().bleDevice() != null) {
                mBinding.includeToolbar.ivLeft.setImageResource(R.drawable.ic_appbar_ble_n);
            } else {
                mBinding.includeToolbar.ivLeft.setImageResource(R.drawable.ic_appbar_ble_l);
            }
        } else {
            if (IridescenceGlobal.getInstance().bleDevice() != null) {
                mBinding.includeToolbar.ivLeft.setImageResource(R.drawable.ic_appbar_ble_n);
            } else {
                mBinding.includeToolbar.ivLeft.setImageResource(R.drawable.ic_appbar_ble_l);
            }
        }
    }

    private void hideFragment(FragmentTransaction ft) {
        //如果不为空，就先隐藏起来
        if (mHomesFragment != null) {
            ft.hide(mHomesFragment);
        }
        if (mModeFragment != null) {
            ft.hide(mModeFragment);
        }
        if (mDiyFragment != null) {
            ft.hide(mDiyFragment);
        }
        if (mMusicsFragment != null) {
            ft.hide(mMusicsFragment);
        }
        if (mMikeFragment != null) {
            ft.hide(mMikeFragment);
        }
        if (mIridescenceFragment != null) {
            ft.hide(mIridescenceFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scans run only while MyApp reports the app in the foreground, and only for a device type
        // with no device held: the LE scan when BluetoothGlobalHost has none, and the Iridescence
        // scan when IridescenceGlobal has none.
        if (MyApp.getInstance().isForegroundMethod()) {
            if (BluetoothGlobalHost.getInstance().bleDevice() == null) {
                BluetoothUtils.getInstance().scanLEDevice(this);
            }
            if (IridescenceGlobal.getInstance().bleDevice() == null) {
                BluetoothUtils.getInstance().scanIrDevice(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Scans are stopped only when MyApp reports the app is no longer in the foreground;
        // otherwise they keep running after this activity stops.
        if (!MyApp.getInstance().isForegroundMethod()) {
            BluetoothUtils.getInstance().stopScanLeDevice(this);
            BluetoothUtils.getInstance().stopScanIrDevice(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The permission subscription exists only if a permission request ran, hence the null
        // check. After disposal the service is stopped and unbound and the receiver removed, all
        // before super.onDestroy.
        mDisposable.dispose();
        if (mPermissionDisposable != null) {
            mPermissionDisposable.dispose();
        }
        operateService(false);
        unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is never passed to super. It only feeds the counter built in doBusiness, which
        // moves the task to the background on a second press instead of finishing the activity.
        mBackClick.onNext(1);
    }

    public BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Actions.ACTION_BLUETOOTH_LE_SERVICE_REQUEST_PERMISSION_NAME:
                    // Passes mMainHandler to PermissionsUtils; permission() runs when that handler
                    // receives PERMISSION_REQUEST_MESSAGE.
                    PermissionsUtils.sendPermissionsMessage(mMainHandler);
                    break;
                case Actions.ACTION_BLUETOOTH_LE_SERVICE_IRIDESCENCE_CONNECT_CHANGE:
                    // On connect, the device is sent brightness 100 and the nav gets the six-tab
                    // layout with the Iridescence page. Any other state restores the five-tab
                    // layout. In both cases resetSelectTab runs on the rebuilt layout.
                    if (IridescenceGlobal.getInstance().state()
                            == IridescenceGlobal.State.DEVICE_STATE_CONNECTED) {
                        BluetoothUtils.getInstance().sendBrightness(MainsActivity.this
                                , 100, true);
                        mBinding.nav.setLayout(mIridescenceTitleIds, mIridescenceImgIds);
                    } else {
                        mBinding.nav.setLayout(mTitleIds, mImgIds);
                    }
                    mBinding.nav.resetSelectTab();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onConnectionStateChange(BleDevice bleDevice, BluetoothGlobalHost.HostDeviceState state) {
        // Connected and disconnected store TRUN_OFF and DIS_CONNECT_DEVICE as true or false
        // respectively, rebroadcast the state and switch the left icon whichever tab is visible.
        // Offline, idle and connecting are only rebroadcast, and any other state is ignored.
        if (state == BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTED) {
            KLog.d(AppConstant.YLZK_TAG_LOG, "设备连接状态");
            SPUtils.getInstance().put(AppConstant.ShardPreKey.TRUN_OFF, true);
            SPUtils.getInstance().put(AppConstant.ShardPreKey.DIS_CONNECT_DEVICE, true);
            sendBroadcast(new Intent(AppConstant.Actions.DEVICE_CONNECT));
            mBinding.includeToolbar.ivLeft.setImageResource(R.drawable.ic_appbar_ble_n);
        } else if (state == BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_DISCONNECTED) {
            KLog.d(AppConstant.YLZK_TAG_LOG, "设备断开状态");
            SPUtils.getInstance().put(AppConstant.ShardPreKey.TRUN_OFF, false);
            SPUtils.getInstance().put(AppConstant.ShardPreKey.DIS_CONNECT_DEVICE, false);
            sendBroadcast(new Intent(AppConstant.Actions.DEVICE_DISCONNECT));
            mBinding.includeToolbar.ivLeft.setImageResource(R.drawable.ic_appbar_ble_l);
        } else if (state == BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_OFFLINE) {
            KLog.d(AppConstant.YLZK_TAG_LOG, "无设备连接状态");
            sendBroadcast(new Intent(AppConstant.Actions.DEVICE_OFFLINE));
        } else if (state == BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_IDLE) {
            KLog.d(AppConstant.YLZK_TAG_LOG, "有设备连接状态");
            sendBroadcast(new Intent(AppConstant.Actions.DEVICE_IDLE));
        } else if (state == BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTING) {
            sendBroadcast(new Intent(AppConstant.Actions.DEVICE_CONNECTING));
        }
    }
}
