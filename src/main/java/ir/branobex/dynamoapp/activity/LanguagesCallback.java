/*
 * Handles the reply to the language list request made by the splash screen. A missing languages
 * array, unreadable fields or a single language lead on to the permission check, and a single
 * language's code is saved first. Any other count opens the language picker with the list, button
 * text and title, after applying the reply's colors. A text reply builds a retry dialog that is
 * added on a later loop pass.
 */
package ir.branobex.dynamoapp.activity;

import android.content.Intent;
import android.os.Handler;

import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;
import ir.branobex.dynamoapp.service.SessionManager;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import org.json.JSONException;
import org.json.JSONObject;

class LanguagesCallback implements ResponseListener {

		final FragmentActivitySplash splash;
		final SessionManager settings;

		LanguagesCallback(final FragmentActivitySplash splash, final SessionManager settings) {
			super();
			this.splash = splash;
			this.settings = settings;
		}

		@Override
		public void onResponseText(Request request, String response) {

			final LanguagesRequestDialog retry = new LanguagesRequestDialog(this, request, splash, response, this);
			new Handler().post(new ShowLanguagesRunnable(this, retry));

		}

		@Override
		public void onResponseJson(JSONObject json) {
			try {
				// optJSONArray returns null when the key is missing or does not hold an array, so
				// this check throws nothing.
				if(json.optJSONArray("languages") == null){
					splash.requestPhoneStatePermission();
				}else{
					// An empty array has length 0, so it falls through to the picker branch along
					// with lists of two or more.
					if(json.getJSONArray("languages").length() == 1){
						settings.setLanguage(json.getJSONArray("languages").getJSONObject(0).getString("code"));
						splash.requestPhoneStatePermission();
					}else{
						final Intent intent = new Intent(splash, FragmentActivityLanguage.class);
						intent.putExtra("langs", json.getJSONArray("languages").toString());
						intent.putExtra("btnText", json.getString("btnSet"));
						intent.putExtra("title", json.getString("titleSelectLanguages"));
						ProjectSettings.applyColors(json);
						
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splash.startActivity(intent);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A list or text that cannot be read skips language selection too.
				splash.requestPhoneStatePermission();
			}
		}
	}
