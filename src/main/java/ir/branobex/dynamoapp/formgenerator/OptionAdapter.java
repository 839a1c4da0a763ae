/*
 * Adapts Option objects for a spinner, showing each one's title in the spinner_item layout for
 * both the closed view and the dropdown. getItem goes through getItemAt, so callers get back the
 * Option cast. showError puts an error message on a row's title.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.branobex.mahdietehran.R;

public class OptionAdapter extends ArrayAdapter {
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Views are built from spinner_item below, so textViewResourceId only reaches the superclass.
	 */
	public OptionAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public Option getItemAt(int position) {
		// Throws ClassCastException if anything other than an Option was added.
		return (Option) super.getItem(position);
	}

	/**
	 * The view must contain R.id.title, as rows from getView do.
	 */
	public void showError(View v, CharSequence text) {
		TextView txtView = (TextView) v.findViewById(R.id.title);
		txtView.setError(text);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its title is reset, so inflation happens just once per
		// row slot.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_item, parent, false);
		}

		TextView textView = (TextView) convertView.findViewById(R.id.title);
		textView.setText(getItemAt(position).getTitle());

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.spinner_item, parent, false);

		TextView textView = (TextView) convertView.findViewById(R.id.title);
		textView.setText(getItemAt(position).getTitle());

		return convertView;
	}
}
