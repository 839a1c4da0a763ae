/*
 * Shows choices as rows that pair a text label with an icon, drawn from two parallel lists by the
 * same position. Both the closed view and the dropdown rows are built by getItemView.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import ir.branobex.dynamoapp.components.CustomTextListSelector;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;

public class ImageChoiceAdapter extends ArrayAdapter {

	private ArrayList items;
	/**
	 * Must hold a Drawable at every index used in items.
	 */
	private ArrayList images;
	private Context context;

	public ImageChoiceAdapter(Context context,
							  int textViewResourceId, ArrayList items, ArrayList images) {
		// The row layout and label id are fixed here, so textViewResourceId is not used.
		super(context, R.layout.list_item_imagechooser,
				R.id.txtPickName, items);
		this.context = context;
		this.items = items;
		this.images = images;
	}

	public View getItemView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call, and convertView is ignored.
		View row = inflater.inflate(R.layout.list_item_imagechooser, parent,
				false);

		CustomTextListSelector label = (CustomTextListSelector) row
				.findViewById(R.id.txtPickName);
		// The cast needs each item to be a CharSequence.
		label.setText((CharSequence) items.get(position));

		ImageView icon = (ImageView) row.findViewById(R.id.imgPick);
		icon.setImageDrawable((Drawable) images.get(position));

		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

}
