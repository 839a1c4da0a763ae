/*
 * Reads the "langs" JSON array and the "title" and "btnText" extras from the intent and shows them
 * in a LanguageFragment that fills the screen.
 */
package ir.branobex.dynamoapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ir.branobex.dynamoapp.ui.LanguageFragment;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * First-run language choice: shows the languages, title and button text that the splash screen
 * received.
 */
public class FragmentActivityLanguage extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			LanguageFragment fragment = new LanguageFragment(new JSONArray(getIntent().getStringExtra("langs")),
					getIntent().getStringExtra("title"), getIntent().getStringExtra("btnText"));
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		} catch (JSONException e) {
			// A "langs" extra that does not parse is only logged, and the screen stays without the
			// fragment.
			e.printStackTrace();
		}
	}
}
