/*
 * Sets the main screen's grid to the column count from ProjectSettings; while that layout manager
 * is still null the run does nothing.
 */
package ir.branobex.dynamoapp.activity;

import ir.branobex.dynamoapp.utils.ProjectSettings;

class MainUpdateRunnable implements Runnable {

	final ActivityMain activity;

	MainUpdateRunnable(final ActivityMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if(this.activity.gridLayoutManager!=null){
			this.activity.gridLayoutManager.setSpanCount(ProjectSettings.getColumnCount());
		}
	}
}
