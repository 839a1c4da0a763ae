/*
 * A title TextView, inflated from XML with its attributes, whose typeface is replaced by the
 * shared app typeface.
 */
package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.branobex.dynamoapp.utils.ProjectSettings;

/**
 * A title TextView in the app typeface.
 */
public class CustomTextViewTitle extends TextView {
	public CustomTextViewTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(ProjectSettings.appTypeface);
	}
}
