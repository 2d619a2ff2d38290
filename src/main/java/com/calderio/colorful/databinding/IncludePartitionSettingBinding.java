/*
 * Declares typed handles for the partition settings views as public final fields, so callers can
 * reach each zone row, its value label and the speed bar directly. The constructor passes the
 * binding component, root and observed-field count to ViewDataBinding, then stores each view it is
 * given. A subclass must find the views and pass them in the declared order.
 */
package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for R.layout.include_partition_setting, the Partition settings page: seven zone
 * rows with their value labels, and the speed bar with its label. It holds the rlBroomLight,
 * rlCentralControl, rlChassisLights, rlContour, rlDoorLights, rlFootPedal, rlHeaderLight, sbSpeed,
 * tvBroomLight, tvCentralControl, tvChassisLights, tvContour, tvDoorLights, tvFootPedal,
 * tvHeaderLight and tvSeekNum views; a subclass does the actual binding.
 */
public abstract class IncludePartitionSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBroomLight;

  @NonNull
  public final RelativeLayout rlCentralControl;

  @NonNull
  public final RelativeLayout rlChassisLights;

  @NonNull
  public final RelativeLayout rlContour;

  @NonNull
  public final RelativeLayout rlDoorLights;

  @NonNull
  public final RelativeLayout rlFootPedal;

  @NonNull
  public final RelativeLayout rlHeaderLight;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final TextView tvBroomLight;

  @NonNull
  public final TextView tvCentralControl;

  @NonNull
  public final TextView tvChassisLights;

  @NonNull
  public final TextView tvContour;

  @NonNull
  public final TextView tvDoorLights;

  @NonNull
  public final TextView tvFootPedal;

  @NonNull
  public final TextView tvHeaderLight;

  @NonNull
  public final TextView tvSeekNum;

  /**
   * Arguments are matched by position, and several share a type. Swapping two RelativeLayout or
   * TextView arguments still compiles but ties the wrong row or label to a field. The implementing
   * subclass passes bindings[7] first because rlBroomLight leads this list.
   */
  protected IncludePartitionSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlBroomLight, RelativeLayout rlCentralControl, RelativeLayout rlChassisLights,
      RelativeLayout rlContour, RelativeLayout rlDoorLights, RelativeLayout rlFootPedal,
      RelativeLayout rlHeaderLight, SeekBar sbSpeed, TextView tvBroomLight,
      TextView tvCentralControl, TextView tvChassisLights, TextView tvContour,
      TextView tvDoorLights, TextView tvFootPedal, TextView tvHeaderLight, TextView tvSeekNum) {
    // Runs before the field stores, as Java requires. _localFieldCount sizes the base class's
    // table of observed objects, and the partition subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBroomLight = rlBroomLight;
    this.rlCentralControl = rlCentralControl;
    this.rlChassisLights = rlChassisLights;
    this.rlContour = rlContour;
    this.rlDoorLights = rlDoorLights;
    this.rlFootPedal = rlFootPedal;
    this.rlHeaderLight = rlHeaderLight;
    this.sbSpeed = sbSpeed;
    this.tvBroomLight = tvBroomLight;
    this.tvCentralControl = tvCentralControl;
    this.tvChassisLights = tvChassisLights;
    this.tvContour = tvContour;
    this.tvDoorLights = tvDoorLights;
    this.tvFootPedal = tvFootPedal;
    this.tvHeaderLight = tvHeaderLight;
    this.tvSeekNum = tvSeekNum;
  }
}
