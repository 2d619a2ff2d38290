/*
 * Turns a layout resource id and an inflated root view into the matching binding object, and
 * answers the reverse lookups that go with it. A static SparseIntArray first folds each R.layout
 * id onto a small local number from 1 to 25. A switch on that number then checks the root view's
 * tag against one exact string before building the binding. Two nested holder classes supply the
 * tag-to-layout table and the index-to-name table. Every table is filled in a static initializer
 * and only read afterwards, so no call order is needed beyond class loading.
 */
package com.calderio.colorful;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.databinding.ActivityCommonBaseBindingImpl;
import com.calderio.colorful.databinding.ActivityMainBindingImpl;
import com.calderio.colorful.databinding.ActivitySplashBindingImpl;
import com.calderio.colorful.databinding.FragmentDiyBindingImpl;
import com.calderio.colorful.databinding.FragmentHomesBindingImpl;
import com.calderio.colorful.databinding.FragmentIridescenceBindingImpl;
import com.calderio.colorful.databinding.FragmentMikeBindingImpl;
import com.calderio.colorful.databinding.FragmentModeBindingImpl;
import com.calderio.colorful.databinding.FragmentMusicBindingImpl;
import com.calderio.colorful.databinding.IncludeAboutBindingImpl;
import com.calderio.colorful.databinding.IncludeCommonCarLayoutBindingImpl;
import com.calderio.colorful.databinding.IncludeDeviceListBindingImpl;
import com.calderio.colorful.databinding.IncludeHelpBindingImpl;
import com.calderio.colorful.databinding.IncludePartitionSettingBindingImpl;
import com.calderio.colorful.databinding.IncludeSettingBindingImpl;
import com.calderio.colorful.databinding.IncludeTestModeBindingImpl;
import com.calderio.colorful.databinding.IncludeToolbarBindingImpl;
import com.calderio.colorful.databinding.ItemBleIridescenceBindingImpl;
import com.calderio.colorful.databinding.ItemBleModeBindingImpl;
import com.calderio.colorful.databinding.ItemDeviceListBindingImpl;
import com.calderio.colorful.databinding.ItemHomeColorBlockBindingImpl;
import com.calderio.colorful.databinding.ItemIrModeBindingImpl;
import com.calderio.colorful.databinding.ItemModeHeadViewBindingImpl;
import com.calderio.colorful.databinding.ItemMusicCellListBindingImpl;
import com.calderio.colorful.databinding.ItemTestModeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this package's 25 layouts; every method reads only static tables, so one instance
 * behaves the same as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key; 0
   * therefore means "not one of these layouts" and the switch below never sees it.
   */
  private static final int LAYOUT_ACTIVITYCOMMONBASE = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_FRAGMENTDIY = 4;

  private static final int LAYOUT_FRAGMENTHOMES = 5;

  private static final int LAYOUT_FRAGMENTIRIDESCENCE = 6;

  private static final int LAYOUT_FRAGMENTMIKE = 7;

  private static final int LAYOUT_FRAGMENTMODE = 8;

  private static final int LAYOUT_FRAGMENTMUSIC = 9;

  private static final int LAYOUT_INCLUDEABOUT = 10;

  private static final int LAYOUT_INCLUDECOMMONCARLAYOUT = 11;

  private static final int LAYOUT_INCLUDEDEVICELIST = 12;

  private static final int LAYOUT_INCLUDEHELP = 13;

  private static final int LAYOUT_INCLUDEPARTITIONSETTING = 14;

  private static final int LAYOUT_INCLUDESETTING = 15;

  private static final int LAYOUT_INCLUDETESTMODE = 16;

  private static final int LAYOUT_INCLUDETOOLBAR = 17;

  private static final int LAYOUT_ITEMBLEIRIDESCENCE = 18;

  private static final int LAYOUT_ITEMBLEMODE = 19;

  private static final int LAYOUT_ITEMDEVICELIST = 20;

  private static final int LAYOUT_ITEMHOMECOLORBLOCK = 21;

  private static final int LAYOUT_ITEMIRMODE = 22;

  private static final int LAYOUT_ITEMMODEHEADVIEW = 23;

  private static final int LAYOUT_ITEMMUSICCELLLIST = 24;

  private static final int LAYOUT_ITEMTESTMODE = 25;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants above, sized for the 25 entries put
   * in the static block. Adding a layout takes a constant, a put here, a switch case and a tag
   * entry in InnerLayoutIdLookup; without the put, the new layout falls through to null.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each resource id must appear once, since SparseIntArray.put replaces any earlier value
    // stored under the same key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.activity_common_base, LAYOUT_ACTIVITYCOMMONBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.fragment_diy, LAYOUT_FRAGMENTDIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.fragment_homes, LAYOUT_FRAGMENTHOMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.fragment_iridescence, LAYOUT_FRAGMENTIRIDESCENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.fragment_mike, LAYOUT_FRAGMENTMIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.fragment_mode, LAYOUT_FRAGMENTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.fragment_music, LAYOUT_FRAGMENTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.include_about, LAYOUT_INCLUDEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.include_common_car_layout, LAYOUT_INCLUDECOMMONCARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.include_device_list, LAYOUT_INCLUDEDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.include_help, LAYOUT_INCLUDEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.include_partition_setting, LAYOUT_INCLUDEPARTITIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.include_setting, LAYOUT_INCLUDESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.include_test_mode, LAYOUT_INCLUDETESTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.item_ble_iridescence, LAYOUT_ITEMBLEIRIDESCENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.item_ble_mode, LAYOUT_ITEMBLEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.item_device_list, LAYOUT_ITEMDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.item_home_color_block, LAYOUT_ITEMHOMECOLORBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.item_ir_mode, LAYOUT_ITEMIRMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.item_mode_head_view, LAYOUT_ITEMMODEHEADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.item_music_cell_list, LAYOUT_ITEMMUSICCELLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calderio.colorful.R.layout.item_test_mode, LAYOUT_ITEMTESTMODE);
  }

  /**
   * Builds the binding for a single root view. For example, layoutId R.layout.fragment_mode looks
   * up 8 and the switch reaches LAYOUT_FRAGMENTMODE. Only a tag equal to "layout/fragment_mode_0"
   * then yields a FragmentModeBindingImpl; any other tag throws IllegalArgumentException naming
   * the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id gives 0 here, which skips the whole block and returns null instead of
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so views of unlisted layouts are never
      // required to carry one.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error rather than a miss, so the
      // caller learns of it at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so control never falls from one case
      // into the next and never reaches the final return for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMONBASE: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the throw below.
          if("layout/activity_common_base_0".equals(tag)) {
            return new ActivityCommonBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIY: {
          if("layout/fragment_diy_0".equals(tag)) {
            return new FragmentDiyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMES: {
          if("layout/fragment_homes_0".equals(tag)) {
            return new FragmentHomesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIRIDESCENCE: {
          if("layout/fragment_iridescence_0".equals(tag)) {
            return new FragmentIridescenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_iridescence is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMIKE: {
          if("layout/fragment_mike_0".equals(tag)) {
            return new FragmentMikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mike is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODE: {
          if("layout/fragment_mode_0".equals(tag)) {
            return new FragmentModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSIC: {
          if("layout/fragment_music_0".equals(tag)) {
            return new FragmentMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEABOUT: {
          if("layout/include_about_0".equals(tag)) {
            return new IncludeAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_about is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECOMMONCARLAYOUT: {
          if("layout/include_common_car_layout_0".equals(tag)) {
            return new IncludeCommonCarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_common_car_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEDEVICELIST: {
          if("layout/include_device_list_0".equals(tag)) {
            return new IncludeDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHELP: {
          if("layout/include_help_0".equals(tag)) {
            return new IncludeHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_help is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPARTITIONSETTING: {
          if("layout/include_partition_setting_0".equals(tag)) {
            return new IncludePartitionSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_partition_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESETTING: {
          if("layout/include_setting_0".equals(tag)) {
            return new IncludeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETESTMODE: {
          if("layout/include_test_mode_0".equals(tag)) {
            return new IncludeTestModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_test_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBAR: {
          if("layout/include_toolbar_0".equals(tag)) {
            return new IncludeToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLEIRIDESCENCE: {
          if("layout/item_ble_iridescence_0".equals(tag)) {
            return new ItemBleIridescenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ble_iridescence is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLEMODE: {
          if("layout/item_ble_mode_0".equals(tag)) {
            return new ItemBleModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ble_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICELIST: {
          if("layout/item_device_list_0".equals(tag)) {
            return new ItemDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECOLORBLOCK: {
          if("layout/item_home_color_block_0".equals(tag)) {
            return new ItemHomeColorBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_color_block is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIRMODE: {
          if("layout/item_ir_mode_0".equals(tag)) {
            return new ItemIrModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ir_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODEHEADVIEW: {
          if("layout/item_mode_head_view_0".equals(tag)) {
            return new ItemModeHeadViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mode_head_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSICCELLLIST: {
          if("layout/item_music_cell_list_0".equals(tag)) {
            return new ItemMusicCellListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_cell_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTMODE: {
          if("layout/item_test_mode_0".equals(tag)) {
            return new ItemTestModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_mode is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP; null signals that this mapper
    // has no binding for it.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array returns null at once, and a known layout whose first
   * view has no tag throws. Every other path returns null, because none of the 25 layouts has a
   * case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot throw on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; 0 for an unknown id skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; views after index 0 are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the strings used to validate tags: maps a tag such as "layout/include_help_0" to
   * R.layout.include_help, and returns 0 for null or any unlisted tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the lookup so a null tag gives 0 directly; HashMap would accept null as a key
    // and just return null.
    if (tag == null) {
      return 0;
    }
    // A missing key yields null here, which the next line maps to 0 instead of unboxing it into a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored at a binding index; for example, 13 gives "songInfo" and 0
   * gives "_all". Any index outside 0 to 14 returns null, because SparseArray.get returns null for
   * missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh one-element list on each call, holding a new mapper instance from
   * androidx.databinding.library.baseAdapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is filled when the class is first used, so the names are built only
   * once convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 15 matches the indices 0 to 14 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Index 0 holds "_all"; the remaining names follow in alphabetical order from 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "bleMode");
      sKeys.put(2, "block");
      sKeys.put(3, "check");
      sKeys.put(4, "color");
      sKeys.put(5, "device");
      sKeys.put(6, "diy");
      sKeys.put(7, "elkPartition");
      sKeys.put(8, "groupName");
      sKeys.put(9, "lampNum");
      sKeys.put(10, "m");
      sKeys.put(11, "resId");
      sKeys.put(12, "select");
      sKeys.put(13, "songInfo");
      sKeys.put(14, "testMode");
    }
  }

  /**
   * Holder class read only by getLayoutId. Its 25 keys are the same strings that getDataBinder
   * requires as view tags, so the two must be kept in step when a layout is added or renamed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each key is the layout's file name written as "layout/<name>_0", and each value is that
      // layout's resource id.
      sKeys.put("layout/activity_common_base_0", com.calderio.colorful.R.layout.activity_common_base);
      sKeys.put("layout/activity_main_0", com.calderio.colorful.R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", com.calderio.colorful.R.layout.activity_splash);
      sKeys.put("layout/fragment_diy_0", com.calderio.colorful.R.layout.fragment_diy);
      sKeys.put("layout/fragment_homes_0", com.calderio.colorful.R.layout.fragment_homes);
      sKeys.put("layout/fragment_iridescence_0", com.calderio.colorful.R.layout.fragment_iridescence);
      sKeys.put("layout/fragment_mike_0", com.calderio.colorful.R.layout.fragment_mike);
      sKeys.put("layout/fragment_mode_0", com.calderio.colorful.R.layout.fragment_mode);
      sKeys.put("layout/fragment_music_0", com.calderio.colorful.R.layout.fragment_music);
      sKeys.put("layout/include_about_0", com.calderio.colorful.R.layout.include_about);
      sKeys.put("layout/include_common_car_layout_0", com.calderio.colorful.R.layout.include_common_car_layout);
      sKeys.put("layout/include_device_list_0", com.calderio.colorful.R.layout.include_device_list);
      sKeys.put("layout/include_help_0", com.calderio.colorful.R.layout.include_help);
      sKeys.put("layout/include_partition_setting_0", com.calderio.colorful.R.layout.include_partition_setting);
      sKeys.put("layout/include_setting_0", com.calderio.colorful.R.layout.include_setting);
      sKeys.put("layout/include_test_mode_0", com.calderio.colorful.R.layout.include_test_mode);
      sKeys.put("layout/include_toolbar_0", com.calderio.colorful.R.layout.include_toolbar);
      sKeys.put("layout/item_ble_iridescence_0", com.calderio.colorful.R.layout.item_ble_iridescence);
      sKeys.put("layout/item_ble_mode_0", com.calderio.colorful.R.layout.item_ble_mode);
      sKeys.put("layout/item_device_list_0", com.calderio.colorful.R.layout.item_device_list);
      sKeys.put("layout/item_home_color_block_0", com.calderio.colorful.R.layout.item_home_color_block);
      sKeys.put("layout/item_ir_mode_0", com.calderio.colorful.R.layout.item_ir_mode);
      sKeys.put("layout/item_mode_head_view_0", com.calderio.colorful.R.layout.item_mode_head_view);
      sKeys.put("layout/item_music_cell_list_0", com.calderio.colorful.R.layout.item_music_cell_list);
      sKeys.put("layout/item_test_mode_0", com.calderio.colorful.R.layout.item_test_mode);
    }
  }
}
