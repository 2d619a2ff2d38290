/*
 * Shows device groups in an expandable list. The displayed groups are built from a full list whose
 * first two entries are merged into one nearby-devices group. generateAvailableData rebuilds the
 * displayed list at construction and on every notifyDataSetChanged, so callers change the full
 * list and then notify. Clickable views carry one-based group indexes and zero-based device
 * indexes. onClick passes these to an OnControlerClickListener and refreshes the list when the
 * listener returns true. getDevice accepts the same one-based group index.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.beans.DeviceGroupBean;
import com.calderio.colorful.constants.Global;
import com.calderio.colorful.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerListAdapter extends BaseExpandableListAdapter
		implements View.OnClickListener {

	/**
	 * Cached views of a group row, kept in the row's unkeyed tag.
	 */
	private static class ViewHolderGroup {
		private ImageView refresh;
		private TextView groupName;
		private ImageView groupRename;
		private ImageView pic;
		private ImageView deviceAdd;
		private FrameLayout selected;
	}
	
	/**
	 * Cached views of a device row, kept in the row's unkeyed tag.
	 */
	private static class ViewHolderDevice {
		private TextView deviceAddress;
		private TextView deviceName;
		private ImageView deviceSelect;
		private ImageView deviceConnected;
		private FrameLayout on;
		private ProgressBar connectionPending;
	}
	
	private Context context;
	private LayoutInflater inflater;
	
	/** 需要显示的设备信息列表 */
	private List<DeviceGroupBean> deviceGroupBeanList = new ArrayList<DeviceGroupBean>();	
	/** 完整的设备信息列表 */
	private List<DeviceGroupBean> list;
	
	private OnControlerClickListener onControlerClickListener;
	
	/**
	 * Group indexes passed here are displayed positions plus one; device indexes are zero-based
	 * within the displayed group. Returning true makes the adapter rebuild and redraw.
	 */
	public interface OnControlerClickListener {
		boolean onAddClick(int groupIndex);
		boolean onRenameClick(int groupIndex);
		boolean onRefreshClick(int groupIndex);
		boolean onGroupLightOnClick(int groupIndex);
		boolean onDeviceLightOnClick(int groupIndex, int deviceIndex);
	}

	/**
	 * The list is kept by reference and read again on each rebuild. A non-empty list needs at
	 * least two groups, because building the first entry reads index 1.
	 */
	public GroupManagerListAdapter(Context context, List<DeviceGroupBean> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
		
		generateAvailableData();
	}
	
	/**
	 * 根据完整设备信息获取将显示的非重复设备信息列表
	 */
	private void generateAvailableData() {
		// Clears first, so repeated rebuilds do not pile up groups.
		deviceGroupBeanList.clear();
		
		for (int i = 0; i < list.size(); i++) {
			DeviceGroupBean groupBean = list.get(i);
			// The nearby group is a DeviceGroupBean built from group 1 and renamed. Group 1's
			// devices are appended first, then each scanned device from group 0 whose address is
			// not already present. For example, with A and B in group 1 and scanned B and C, only
			// C is added from the scan.
			if (i == 0) {	//附近设备
				DeviceGroupBean alterGroupBean = list.get(1);
				DeviceGroupBean refreshGroupBean = new DeviceGroupBean(alterGroupBean);
				refreshGroupBean.setGroupName(context.getString(R.string.string_nearby_devices));
				/* 添加手动添加进去的附近设备 */
				for (DeviceBean deviceBean : alterGroupBean.getDeviceList()) {
					refreshGroupBean.getDeviceList().add(deviceBean);
				}
				/* 添加未曾手动添加的扫描到的附近设备 */
				for (DeviceBean deviceBean : groupBean.getDeviceList()) {
					// containsDeviceBean returns -1 when no device in the list has this address.
					if (ListUtil.containsDeviceBean(refreshGroupBean.getDeviceList(),
								deviceBean.getAddress()) == -1)
						refreshGroupBean.getDeviceList().add(deviceBean);
				}
				
				deviceGroupBeanList.add(refreshGroupBean);
			} else if (i != 1) {	//第二组已并入附近设备
				deviceGroupBeanList.add(groupBean);
			}
		}
	}
	
	/**
	 * Registers the click listener. Until it is set, clicks do
	 * nothing.
	 */
	public void setOnControlerClickListener(OnControlerClickListener listener) {
		onControlerClickListener = listener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return deviceGroupBeanList.get(groupPosition).getDeviceList()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions; hasStableIds reports false to match.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderDevice holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.device_manager_row, parent, false);
			holder = new ViewHolderDevice();
			convertView.setTag(holder);
			holder.deviceAddress = convertView.findViewById(R.id.id_tv_device_address);
			holder.deviceName = convertView.findViewById(R.id.id_tv_device_name);
			holder.deviceSelect = convertView.findViewById(R.id.id_iv_device_select);
			holder.deviceConnected = convertView.findViewById(R.id.id_iv_device_connected);
			holder.on = convertView.findViewById(R.id.id_fl_device_light_on);
			holder.connectionPending = convertView.findViewById(R.id.id_pb_connection_pending);
		}
		else
			holder = (ViewHolderDevice) convertView.getTag();
		
		DeviceBean deviceBean = (DeviceBean) getChild(groupPosition, childPosition);
		String name  = deviceBean.getDeviceName();
		
		// A null or empty name falls back to the no-name string. The first match of the
		// Global.NAME_FILTER pattern is then removed.
		if (name == null || name.isEmpty())
			name = context.getString(R.string.string_no_name);
		name = name.replaceFirst(Global.NAME_FILTER, "");
		
		// Reset first because a recycled row may still show the spinner.
		holder.connectionPending.setVisibility(View.GONE);
		// Read-pending and connected both show the connected icon. Any other state except idle and
		// disconnected also shows the pending spinner.
		if (deviceBean.getState() == DeviceBean.DEVICE_STATE_READ_PENDING || 
				deviceBean.getState() == DeviceBean.DEVICE_STATE_CONNECTED)
			holder.deviceConnected.setBackgroundResource(R.drawable.connected);
		else {
			holder.deviceConnected.setBackgroundResource(R.drawable.disconnectbutton);
			if (deviceBean.getState() != DeviceBean.DEVICE_STATE_IDLE && 
						deviceBean.getState() != DeviceBean.DEVICE_STATE_DISCONNECTED)
				holder.connectionPending.setVisibility(View.VISIBLE);
		}
		holder.deviceName.setText(name);
		holder.deviceAddress.setText(deviceBean.getAddress());
		holder.on.setBackgroundResource(deviceBean.isOn() ? 
										R.drawable.ic_light_n1 : R.drawable.ic_light_u1);
		
		// Both indexes are stored under keyed tags, which are separate from the unkeyed holder tag
		// on the row. The group index is one-based, matching the group row tags.
		holder.on.setOnClickListener(this);
		holder.on.setTag(R.id.tag_device_index, Integer.valueOf(childPosition));
		convertView.setTag(R.id.tag_device_index, Integer.valueOf(childPosition));
		holder.on.setTag(R.id.tag_group_index, Integer.valueOf(groupPosition + 1));
		convertView.setTag(R.id.tag_group_index, Integer.valueOf(groupPosition + 1));
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return deviceGroupBeanList.get(groupPosition).getDeviceList().size();
	}
	
	/**
	 * Expects the one-based group index from the tags, so a tag value of 1 reads displayed group
	 * 0.
	 */
	public DeviceBean getDevice(int groupPosition, int childPosition) {
		return deviceGroupBeanList.get(groupPosition - 1).getDeviceList().get(childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return deviceGroupBeanList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return deviceGroupBeanList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderGroup holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_manager_row, parent, false);
			holder = new ViewHolderGroup();
			convertView.setTag(holder);
			holder.groupName = convertView.findViewById(R.id.id_tv_group_name);
			holder.groupRename = convertView.findViewById(R.id.id_iv_group_rename);
			holder.refresh  = convertView.findViewById(R.id.id_iv_refresh);
			holder.pic = convertView.findViewById(R.id.id_iv_pic_group);
			holder.deviceAdd = convertView.findViewById(R.id.id_iv_device_add);
			holder.selected = convertView.findViewById(R.id.id_fl_group_select);
		}
		else
			holder = (ViewHolderGroup) convertView.getTag();
		
		DeviceGroupBean groupBean = (DeviceGroupBean) getGroup(groupPosition);
		holder.groupName.setText(groupBean.getGroupName());
		holder.selected.setVisibility(
				groupBean.isSelected() ? View.VISIBLE : View.GONE);
		
		// The nearby group gets a refresh button; other groups get rename and add. Each branch
		// sets every button's visibility because a row may be recycled from the other kind.
		if (groupPosition == 0) {
			convertView.setTag(R.id.tag_group_index, Integer.valueOf(groupPosition+1));
			holder.refresh.setOnClickListener(this);
			// Buttons carry the one-based index in their unkeyed tag, which onClick reads through
			// getTag().
			holder.refresh.setTag(Integer.valueOf(groupPosition+1));
			holder.refresh.setVisibility(View.VISIBLE);
			holder.groupRename.setVisibility(View.GONE);
			holder.deviceAdd.setVisibility(View.GONE);
			holder.pic.setImageResource(groupBean.isOn() ? R.drawable.ic_light_n : R.drawable.ic_light_u);
			holder.pic.setTag(Integer.valueOf(groupPosition+1));
			holder.pic.setClickable(true);
		} else {
			convertView.setTag(R.id.tag_group_index, Integer.valueOf(groupPosition+1));
			holder.groupRename.setOnClickListener(this);
			holder.groupRename.setTag(Integer.valueOf(groupPosition+1));
			holder.groupRename.setVisibility(View.VISIBLE);
			holder.refresh.setVisibility(View.GONE);
			holder.deviceAdd.setOnClickListener(this);
			holder.deviceAdd.setTag(Integer.valueOf(groupPosition+1));
			holder.deviceAdd.setVisibility(View.VISIBLE);
			holder.pic.setImageResource(groupBean.isOn() ? R.drawable.ic_light_n : R.drawable.ic_light_u);
			holder.pic.setClickable(true);
			holder.pic.setTag(Integer.valueOf(groupPosition+1));
		}
		
		// Set for both branches, so the group lamp always routes to onClick.
		holder.pic.setOnClickListener(this);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds before notifying, so the views redrawn by super read the new displayed list.
		generateAvailableData();
		super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		Object object = view.getTag();
		boolean res = false;

		// Without a listener, clicks are ignored.
		if (onControlerClickListener == null)
			return;

		// Picks the callback by view id. The four group buttons read the unkeyed one-based tag,
		// and the device lamp reads its two keyed tags.
		switch (view.getId()) {
		case R.id.id_iv_group_rename:
			res = onControlerClickListener.onRenameClick((Integer)object);
			break;
		case R.id.id_iv_device_add:
			res = onControlerClickListener.onAddClick((Integer)object);
			break;
		case R.id.id_iv_refresh:
			res = onControlerClickListener.onRefreshClick((Integer)object);
			break;
		case R.id.id_iv_pic_group:
			res = onControlerClickListener.onGroupLightOnClick((Integer)object);
			break;
		case R.id.id_fl_device_light_on:
			Integer deviceIndex = (Integer) view.getTag(R.id.tag_device_index);
			Integer groupIndex = (Integer) view.getTag(R.id.tag_group_index);
			res = onControlerClickListener.onDeviceLightOnClick(groupIndex, deviceIndex);
			break;
		default:
			break;
		}
		
		// A true result rebuilds the displayed groups and redraws.
		if (res)
			notifyDataSetChanged();
	}
	
}
