package ir.branobex.dynamoapp.activity;

import android.os.Bundle;

import ir.branobex.dynamoapp.ui.LanguageFragment;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * First-run language choice: shows the languages, title and button text that the splash screen
 * received.
 */
public class FragmentActivityLanguage extends android.support.v7.a.ah {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			LanguageFragment fragment = new LanguageFragment(new JSONArray(getIntent().getStringExtra("langs")),
					getIntent().getStringExtra("title"), getIntent().getStringExtra("btnText"));
			f().a().b(android.R.id.content, fragment).b();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
