package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

/**
 * Link row: its value (the field's default) is an app action that a tap on the link text routes.
 * The link shows the prompt, or the action itself when there is none. It is never posted.
 */
public class LinkFormField extends FormField {

	protected CustomTextView label;
	protected CustomTextView link;
	/**
	 * Empty means no action, and a tap then does nothing.
	 */
	private String action = "";

	public LinkFormField(final Context context, String title, String key) {
		super(context, title, key);
		// Both widths are 0, so the weights split the row 30% to 70%.
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
		LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f);

		label = new CustomTextView(context);
		label.setText(getTitle());
		label.setLayoutParams(labelParams);

		link = new CustomTextView(context);
		link.setLayoutParams(linkParams);
		link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		link.setTextColor(0xFF1565C0);
		link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!action.isEmpty())
					ContentRouter.route(new MediaItem(action, new Position(0, 0), null, false), context, true);
			}
		});

		root.addView(label);
		root.addView(link);
	}

	@Override
	public void setValue(String value) {
		action = value;
		// The action fills the link only while it shows nothing, so an earlier hint stays visible.
		// A hint set later replaces the action text.
		if (link.getText().length() == 0)
			link.setText(value);
	}

	@Override
	public void setHint(String hint) {
		link.setText(hint);
	}

	@Override
	public void setError(String message) {
		link.setError(message);
	}

	@Override
	public Object getValue() {
		return action;
	}
}
