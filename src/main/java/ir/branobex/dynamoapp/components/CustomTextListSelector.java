package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.branobex.dynamoapp.utils.ProjectSettings;

/**
 * A list row label in the app typeface.
 */
public class CustomTextListSelector extends TextView {
	public CustomTextListSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after super, so it replaces any typeface the XML attributes gave.
		setTypeface(ProjectSettings.appTypeface);
	}
}
