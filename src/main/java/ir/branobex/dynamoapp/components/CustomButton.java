/*
 * A Button that takes the app typeface from ProjectSettings when it is built, so that field must
 * be set first.
 */
package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.widget.Button;

import ir.branobex.dynamoapp.utils.ProjectSettings;

/**
 * A Button in the app typeface.
 */
public class CustomButton extends Button {
	public CustomButton(Context context) {
		super(context);
		setTypeface(ProjectSettings.appTypeface);
	}
}
