/*
 * A TextView that takes the shared app typeface in both constructors, for views built in code and
 * views inflated from XML with attributes.
 */
package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.branobex.dynamoapp.utils.ProjectSettings;

/**
 * A TextView in the app typeface.
 */
public class CustomTextView extends TextView {
	public CustomTextView(Context context) {
		super(context);
		setTypeface(ProjectSettings.appTypeface);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(ProjectSettings.appTypeface);
	}
}
