/*
 * A tap-only text row that opens ActivityDatePicker and shows the picked moment, formatted by the
 * field's JSON config. The click handler registers callback as the picker's static listener,
 * passes config's "date" object plus either the last picked parts as "pos" or config's "now"
 * string, and starts the picker. When the picker reports back, onPicked stores the raw value and
 * its five parts and shows formatDate's output. setValue fills the same state from a stored
 * string, so the picker reopens on it. getValue returns the raw string, not the formatted text.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.components.CustomEditText;
import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.service.TrackListener;
import ir.branobex.mahdietehran.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DateTimeField extends FormField{

	private final Context context;
	protected CustomTextView label;
	protected CustomEditText editText;
	private boolean required;
	private JSONObject config;
	TrackListener callback;

	public String value = "";
	public int year,month,day,hour,minute;

	public DateTimeField(final Activity context, final String title , final String key, final JSONObject config) {
		super(context, title, key);
		final LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
		final LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f);
		this.context = context;
		this.config = config;

		// callback is kept as a field so every click can hand it to the picker again; it writes
		// the outer fields through DateTimeField.this because its own parameters shadow them.
		callback = new TrackListener() {
			@Override
			public void onPicked(String pickedValue,int year,int month,int day,int hour,int minute) {

				value = pickedValue;
				DateTimeField.this.year = year;
				DateTimeField.this.month = month;
				DateTimeField.this.day = day;
				DateTimeField.this.hour = hour;
				DateTimeField.this.minute = minute;
				editText.setText(formatDate(config, pickedValue));
				editText.setError(null);
				editText.clearFocus();

			}
		};
		// label
		label = new CustomTextView(context);
		label.setText(getTitle());
		label.setLayoutParams(labelLayoutParams);
		// edittext
		editText = new CustomEditText(context);
		editText.setLayoutParams(editTextLayoutParams);
		editText.setSingleLine();
		editText.setPadding(editText.getPaddingLeft() + 5, editText.getPaddingTop(), editText.getPaddingRight() + 5, editText.getPaddingBottom());
		editText.setText("");
		// The box never takes keyboard focus, so a tap goes to the click listener and the text
		// changes only through onPicked or setValue.
		editText.setFocusable(false);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityDatePicker.setListener(callback);
				Intent i = new Intent(context, ActivityDatePicker.class);
				try {
					i.putExtra("date", config.getJSONObject("date").toString());
					// An empty box means nothing has been picked or set yet, so the picker gets
					// config's "now"; otherwise it gets the stored parts as
					// "year,month,day,hour,minute".
					if(!editText.getText().toString().equalsIgnoreCase("")){
						i.putExtra("pos", year+","+month+","+day+","+hour+","+minute);
					}
					else {
						i.putExtra("now", config.getString("now"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				context.startActivity(i);
			}
		});

		root.addView(label);
		root.addView(editText);
	}

	/**
	 * Reads date as dash-separated parts in the order year-month-day-hour-minute. With a "format",
	 * the first try replaces hh, mm, yyyy, MM and dd in that order and stops at the first missing
	 * part; the second try fills only the date tokens. For example, format "dd/MM/yyyy" with
	 * "5-6-7" fails at once on part 3, and the second try gives "7/6/5". Token matching is
	 * case-sensitive, so "mm" (minute) and "MM" (month) never clash.
	 */
	private String formatDate(JSONObject config, String date) {
		String result = null;
		if(config.has("format")){
			try {
				result = config.getString("format");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				result = result.replace("hh", date.split("-")[3]);
				result = result.replace("mm", date.split("-")[4]);
				result = result.replace("yyyy", date.split("-")[0]);
				result = result.replace("MM", date.split("-")[1]);
				result = result.replace("dd", date.split("-")[2]);
			}catch (Exception e){
				// ignore missing date parts
			}
			try {
				result = result.replace("yyyy", date.split("-")[0]);
				result = result.replace("MM", date.split("-")[1]);
				result = result.replace("dd", date.split("-")[2]);
			}catch (Exception e){
				// ignore missing date parts
			}
		}else{
			// no format given: join the first two parts with ':'; a value without them shows as it is
			String[] parts = date.split("-");
			// For example, "9-30" shows as "9:30"; a full "5-6-7" shows only "5:6".
			result = parts.length > 1 ? parts[0] + ":" + parts[1] : date;
		}
		return result;
	}



	@Override
	public void setError(String message) {
		editText.setError(message);
	}

	@Override
	public void setRequired(boolean required) {
		if (required) {
			label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
		}
		this.required = required;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
		editText.setText(formatDate(config, value));
		// The parts are kept as the picker reports them, so it reopens on this moment: a time value
		// "hh-mm" fills hour and minute, any other value starts with the year.
		String[] parts = value.split("-");
		int[] moment = new int[5];
		for (int i = 0; i < parts.length && i < 5; i++) {
			try {
				// With "9-30" the offset 3 sets hour 9 and minute 30; with "5-6-7" year, month and
				// day are set and hour and minute stay 0. Any parts after the fifth are ignored.
				moment[(parts.length == 2 ? 3 : 0) + i] = Integer.parseInt(parts[i].trim());
			} catch (NumberFormatException e) {
				// a part that is no number stays 0
			}
		}
		year = moment[0];
		month = moment[1];
		day = moment[2];
		hour = moment[3];
		minute = moment[4];
	}

	@Override
	public boolean isRequired() {
		return required;
	}


	@Override
	public void disable() {
		// A disabled view gets no click, so the picker can no longer be opened from this field.
		editText.setBackgroundColor(ContextCompat.getColor(context, R.color.disable_back));
		editText.setEnabled(false);
	}

	@Override
	public void setHint(String hint) {
		editText.setHint(hint);
	}

	@Override
	public Object getValue() {
		return value;
	}
}
