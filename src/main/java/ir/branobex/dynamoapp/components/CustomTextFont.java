package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.widget.TextView;

import ir.branobex.dynamoapp.utils.ProjectSettings;

/**
 * A TextView in the app typeface, used as the title view of an action-bar menu item.
 */
public class CustomTextFont extends TextView {
	public CustomTextFont(Context context) {
		super(context);
		// If appTypeface is still null, the view keeps the default typeface.
		setTypeface(ProjectSettings.appTypeface);
	}
}
