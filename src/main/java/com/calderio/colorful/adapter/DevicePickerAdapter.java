/*
 * Lists devices as numbered rows, each with a checkbox, and records which rows are ticked in a
 * parallel list of flags, one per device, all starting false. getView binds a row and routes its
 * checkbox to this adapter. onCheckedChanged writes the new state into the flag at the row's
 * position. Callers read the result through getDeviceSelect or getDeviceSelectCount.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DevicePickerAdapter extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener {

	private LayoutInflater inflater;
	private List<DeviceBean> deviceList;
	private List<Boolean> deviceSelect = new ArrayList<Boolean>();
	
	private static class ViewHolder {
		private TextView index;
		private TextView name;
		private TextView address;
		private CheckBox picker;
	}
	
	public DevicePickerAdapter(Context context, int resource, List<DeviceBean> objects) {
		// The devices are not passed to ArrayAdapter. Count and items come from deviceList through
		// the overrides below.
		super(context, resource);
		
		deviceList = objects;
		inflater = LayoutInflater.from(context);
		
		// Flags are sized only here, so the device list must keep the length it had at
		// construction.
		for (int i = 0; i < objects.size(); i++) {
			deviceSelect.add(false);
		}
	}

	@Override
	public int getCount() {
		return deviceList.size();
	}
	
	public List<Boolean> getDeviceSelect() { return deviceSelect; }
	
	/**
	 * Counts the true flags. For example, flags false, true, true give 2.
	 */
	public int getDeviceSelectCount() {
		int selectCount = 0;
		for (Boolean sel : deviceSelect) {
			if (sel)
				selectCount++;
		}
		
		return selectCount;
	}

	@Override
	public Object getItem(int position) {
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newgroup_pick_item, parent, false);
			holder = new ViewHolder();
			holder.index = convertView.findViewById(R.id.id_tv_pick_index);
			holder.name = convertView.findViewById(R.id.id_tv_pick_name);
			holder.address = convertView.findViewById(R.id.id_tv_pick_address);
			holder.picker = convertView.findViewById(R.id.id_cb_pick);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
		
		// Shows a one-based label, so position 0 is shown as "1.".
		holder.index.setText(String.valueOf(position + 1) + ".");
		holder.name.setText(deviceList.get(position).getDeviceName());
		holder.address.setText(deviceList.get(position).getAddress());
		
		// The tag is updated before setChecked. The callback that setChecked fires on a recycled
		// box therefore writes this row's flag back to itself, not onto the previous row's flag.
		holder.picker.setOnCheckedChangeListener(this);
		// The tag carries the row position, so onCheckedChanged knows which flag to update on
		// recycled checkboxes. The box then shows that row's own flag.
		holder.picker.setTag(Integer.valueOf(position));
		holder.picker.setChecked(deviceSelect.get(position));
		
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag holds the row position as an Integer, which selects the flag to update.
		deviceSelect.set((Integer) buttonView.getTag(), isChecked);
	}

}
