package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.text.InputType;

/**
 * Single-line text row whose input is masked; its value is the typed text.
 */
public class PasswordField extends EditTextField {

	public PasswordField(Context context, String title, String key) {
		super(context, title, key);
		// The password variation only takes effect together with the text class.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
}
