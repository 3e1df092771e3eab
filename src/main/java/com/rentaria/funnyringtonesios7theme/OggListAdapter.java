/*
 * Shows the file names of an array in checked text rows, each trimmed of its extension. A row view
 * is inflated only when the list offers none to reuse.
 */
package com.rentaria.funnyringtonesios7theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

public class OggListAdapter extends ArrayAdapter<String> {

	private LayoutInflater inflater;

	public OggListAdapter(Context context, String[] oggList) {
		super(context, 0, oggList);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String fileName = getItem(position);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.ogg_item, null);

		final CheckedTextView view = (CheckedTextView) convertView
				.findViewById(R.id.name);

		// Cuts at the first dot, so "bell.ogg" shows "bell" and "a.b.ogg" shows "a". A name
		// without a dot makes indexOf return -1 and substring throw.
		view.setText(fileName.substring(0, fileName.indexOf('.')));
		return convertView;
	}

}
