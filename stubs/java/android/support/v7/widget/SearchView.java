package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

import ir.branobex.mahdietehran.R;

/**
 * Stand-in for appcompat's SearchView, handed on to the framework SearchView. Its
 * text field carries the app's id R.id.search_src_text, which the code looks up.
 */
public class SearchView extends android.widget.SearchView {

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		findViewById(getResources().getIdentifier("search_src_text", "id", "android")).setId(R.id.search_src_text);
	}
}
