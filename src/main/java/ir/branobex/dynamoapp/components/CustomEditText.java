/*
 * An EditText that takes the app typeface from ProjectSettings when built, after start-up has set
 * it.
 */
package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.widget.EditText;

import ir.branobex.dynamoapp.utils.ProjectSettings;

/**
 * An EditText in the app typeface.
 */
public class CustomEditText extends EditText {
	public CustomEditText(Context context) {
		super(context);
		setTypeface(ProjectSettings.appTypeface);
	}
}
