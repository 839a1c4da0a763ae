package android.support.v4.app;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment (shrunk name), handed on to the framework
 * Fragment. It extends DialogFragment so that w gets its dialog: a fragment added into a container
 * shows none, one shown or added without a container does. Each framework lifecycle method calls
 * super and then the shrunk hook of that point, so a subclass may override either naming.
 */
public class x extends DialogFragment {

	public x() {
	}

	/** getActivity */
	public aa k() {
		return (aa) getActivity();
	}

	/** the activity as a Context */
	public Context j() {
		return getActivity();
	}

	/** getResources */
	public Resources l() {
		return getResources();
	}

	/**
	 * The manager of this fragment's children: the tab pager's pages, the map fragment of its
	 * layout, the dialogs it opens.
	 */
	public ah n() {
		return new ah(getChildFragmentManager());
	}

	/** The manager that holds this fragment. */
	public ah m() {
		return new ah(getFragmentManager());
	}

	/** getArguments */
	public Bundle i() {
		return getArguments();
	}

	/** setArguments */
	public void g(Bundle args) {
		setArguments(args);
	}

	/** isAdded */
	public boolean o() {
		return isAdded();
	}

	/** getUserVisibleHint */
	public boolean p() {
		return getUserVisibleHint();
	}

	/** setHasOptionsMenu */
	public void e(boolean hasMenu) {
		setHasOptionsMenu(hasMenu);
	}

	/** startActivity */
	public void a(Intent intent) {
		startActivity(intent);
	}

	/** getView */
	public View r() {
		return getView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(savedInstanceState);
	}

	/** onCreate hook */
	public void a(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	/** onCreateView hook */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		e(outState);
	}

	/** onSaveInstanceState hook */
	public void e(Bundle outState) {
	}

	@Override
	public void onResume() {
		super.onResume();
		s();
	}

	/** onResume hook */
	public void s() {
	}

	@Override
	public void onPause() {
		super.onPause();
		f();
	}

	/** onPause hook */
	public void f() {
	}

	@Override
	public void onStop() {
		super.onStop();
		t();
	}

	/** onStop hook */
	public void t() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		u();
	}

	/** onDestroyView hook under its second name; it hands on to g(), as the app's bodies do. */
	public void u() {
		g();
	}

	/** onDestroyView hook */
	public void g() {
	}

	@Override
	public void onDetach() {
		super.onDetach();
		d();
	}

	/** onDetach hook */
	public void d() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		g(isVisibleToUser);
	}

	/** setUserVisibleHint hook */
	public void g(boolean isVisibleToUser) {
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		d(menuVisible);
	}

	/** setMenuVisibility hook */
	public void d(boolean menuVisible) {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		a(menu, inflater);
	}

	/** onCreateOptionsMenu hook */
	public void a(Menu menu, MenuInflater inflater) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return a(item);
	}

	/** onOptionsItemSelected hook */
	public boolean a(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
