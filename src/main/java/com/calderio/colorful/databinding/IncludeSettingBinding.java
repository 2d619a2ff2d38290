/*
 * Declares typed handles for the settings page views as public final fields: ten rows, two
 * check-mark images and two labels. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding and stores each view as given. Because the fields are
 * final, one binding stays tied to the views of the inflation that built it.
 */
package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for R.layout.include_setting, the Settings page: one row per setting, with the
 * connection and light labels and the two effect check marks. It holds the ivDoorOpeningEffect,
 * ivStartEffect, rlAbout, rlBluetoothDisconnect, rlBluetoothTurnOn, rlDeviceList,
 * rlDoorOpeningEffect, rlHelp, rlLineSequence, rlPartitionSettings, rlStartEffect, rlTestMode,
 * tvDisconnect and tvTurn views; a subclass does the actual binding.
 */
public abstract class IncludeSettingBinding extends ViewDataBinding {
  /**
   * The two ImageView fields come first in the constructor, ahead of the rows, so a subclass
   * passes the door-opening check mark before the start one.
   */
  @NonNull
  public final ImageView ivDoorOpeningEffect;

  @NonNull
  public final ImageView ivStartEffect;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlBluetoothDisconnect;

  @NonNull
  public final RelativeLayout rlBluetoothTurnOn;

  @NonNull
  public final RelativeLayout rlDeviceList;

  @NonNull
  public final RelativeLayout rlDoorOpeningEffect;

  @NonNull
  public final RelativeLayout rlHelp;

  @NonNull
  public final RelativeLayout rlLineSequence;

  @NonNull
  public final RelativeLayout rlPartitionSettings;

  @NonNull
  public final RelativeLayout rlStartEffect;

  @NonNull
  public final RelativeLayout rlTestMode;

  @NonNull
  public final TextView tvDisconnect;

  @NonNull
  public final TextView tvTurn;

  /**
   * Arguments are matched by position, and ten share the RelativeLayout type. A swapped pair still
   * compiles but gives callers the wrong row.
   */
  protected IncludeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDoorOpeningEffect, ImageView ivStartEffect, RelativeLayout rlAbout,
      RelativeLayout rlBluetoothDisconnect, RelativeLayout rlBluetoothTurnOn,
      RelativeLayout rlDeviceList, RelativeLayout rlDoorOpeningEffect, RelativeLayout rlHelp,
      RelativeLayout rlLineSequence, RelativeLayout rlPartitionSettings,
      RelativeLayout rlStartEffect, RelativeLayout rlTestMode, TextView tvDisconnect,
      TextView tvTurn) {
    // The base call must come first. _localFieldCount sizes the table of observed objects, and the
    // settings subclass sets it to 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDoorOpeningEffect = ivDoorOpeningEffect;
    this.ivStartEffect = ivStartEffect;
    this.rlAbout = rlAbout;
    this.rlBluetoothDisconnect = rlBluetoothDisconnect;
    this.rlBluetoothTurnOn = rlBluetoothTurnOn;
    this.rlDeviceList = rlDeviceList;
    this.rlDoorOpeningEffect = rlDoorOpeningEffect;
    this.rlHelp = rlHelp;
    this.rlLineSequence = rlLineSequence;
    this.rlPartitionSettings = rlPartitionSettings;
    this.rlStartEffect = rlStartEffect;
    this.rlTestMode = rlTestMode;
    this.tvDisconnect = tvDisconnect;
    this.tvTurn = tvTurn;
  }
}
