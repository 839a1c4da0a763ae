package android.support.v7.widget;

/**
 * Stand-in for appcompat's SearchView.OnQueryTextListener (shrunk name): a(String) is
 * onQueryTextSubmit, b(String) onQueryTextChange. It is a framework listener too, so SearchView
 * takes it as it is.
 */
public interface fs extends android.widget.SearchView.OnQueryTextListener {

	boolean a(String query);

	boolean b(String newText);

	@Override
	default boolean onQueryTextSubmit(String query) {
		return a(query);
	}

	@Override
	default boolean onQueryTextChange(String newText) {
		return b(newText);
	}
}
