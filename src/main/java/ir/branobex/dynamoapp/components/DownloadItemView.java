/*
 * Binds one download id to a row view and keeps it in step with the DownloadManager. refresh maps
 * the manager's status map, plus the stored status, to one of four states, and sets the bar, the
 * text and the button label from that state. While the state is RUNNING, the view posts itself as
 * a Runnable every 500 ms, so run calls refresh again. Detaching cancels those posts and attaching
 * restarts them. A click acts on the state from the last refresh and then refreshes at once.
 */
package ir.branobex.dynamoapp.components;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import ir.branobex.downloader.core.DownloadEntry;
import ir.branobex.dynamoapp.data.DownloadItem;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.DownloadManager;
import ir.branobex.dynamoapp.ui.DownloadsFragment;
import ir.branobex.dynamoapp.utils.FileOpener;
import ir.branobex.mahdietehran.R;

/**
 * A download row: title, progress and one button that starts, pauses, resumes or opens the file.
 * Rows of the downloads screen also have a remove button. While the download runs, the row reads
 * its progress twice a second.
 */
public class DownloadItemView extends LinearLayout implements Runnable, View.OnClickListener {
	/**
	 * These values are also indexes into the label array built in refresh, so their order must
	 * match it: 0 pause, 1 start, 2 resume, 3 complete.
	 */
	private static final int RUNNING = 0, START = 1, RESUME = 2, DONE = 3;

	private final FragmentActivity activity;
	private final String id;
	/**
	 * This is null for panel rows and is only consulted when the manager reports "Unknown".
	 */
	private final String storedStatus;
	private final boolean inList;
	private final TextView statusText;
	private final ProgressBar progressBar;
	private final Button actionButton;
	private final Button removeButton;
	/**
	 * -1 matches no state, so the first refresh never sees a change from RUNNING to DONE and never
	 * reloads the list.
	 */
	private int state = -1;

	/**
	 * A row of a content page's download panel.
	 */
	public DownloadItemView(FragmentActivity activity, DownloadEntry entry) {
		this(activity, entry.getId(), entry.getTitle(), null, false);
	}

	/**
	 * A row of the downloads screen.
	 */
	public DownloadItemView(FragmentActivity activity, DownloadItem item) {
		this(activity, item.getId(), item.getTitle(), item.getStatus(), true);
	}

	private DownloadItemView(FragmentActivity activity, String id, String title, String storedStatus, boolean inList) {
		super(activity);
		this.activity = activity;
		this.id = id;
		this.storedStatus = storedStatus;
		this.inList = inList;
		setOrientation(VERTICAL);
		LayoutInflater.from(activity).inflate(R.layout.list_item_download, this, true);
		((TextView) findViewById(R.id.txtTitle)).setText(title);
		statusText = (TextView) findViewById(R.id.txtDownloadStatus);
		progressBar = (ProgressBar) findViewById(R.id.progressDownload);
		actionButton = (Button) findViewById(R.id.btnDownloadAction);
		removeButton = (Button) findViewById(R.id.btnDownloadRemove);
		removeButton.setText(UiStrings.getRemove());
		removeButton.setVisibility(inList ? VISIBLE : GONE);
		actionButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
		refresh();
	}

	private DownloadManager manager() {
		return DownloadManager.getInstance(activity);
	}

	/**
	 * Shows the state of the download; with no running entry the stored status decides.
	 */
	private void refresh() {
		HashMap status = manager().getDownloadStatus(id);
		String current = (String) status.get("status");
		int previous = state;
		if ("downloading".equals(current)) {
			state = RUNNING;
		} else if ("downloaded".equals(current) || ("Unknown".equals(current) && "downloaded".equals(storedStatus))) {
			state = DONE;
		} else {
			// Only "Unknown" counts as never started. Any other status besides the two above shows
			// as RESUME. For example, "Unknown" with a stored "downloaded" gives DONE, while
			// "Unknown" with anything else stored gives START.
			state = "Unknown".equals(current) ? START : RESUME;
		}
		// This returns before the views are touched and before any new poll is posted, so this row
		// stops polling here.
		if (state == DONE && previous == RUNNING && inList) {
			// The finished download moves to the "downloaded" section.
			DownloadsFragment.loadDownloads();
			return;
		}
		// The "percent" value must be an integer string. It is parsed even when the state is DONE,
		// although the bar then shows 100.
		int percent = Integer.parseInt((String) status.get("percent"));
		progressBar.setProgress(state == DONE ? 100 : percent);
		progressBar.setVisibility(state == DONE ? GONE : VISIBLE);
		statusText.setText(state == DONE ? UiStrings.getTxtDownloadComplete() : percent + "%");
		String[] labels = {UiStrings.getBtnDownloadPause(), UiStrings.getBtnDownloadStart(),
				UiStrings.getBtnDownloadResume(), UiStrings.getBtnDownloadComplete()};
		actionButton.setText(labels[state]);
		// Dropping any pending post first keeps at most one poll queued, even when a click calls
		// refresh while polling is running.
		removeCallbacks(this);
		if (state == RUNNING) {
			postDelayed(this, 500);
		}
	}

	@Override
	public void run() {
		refresh();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (state == RUNNING) {
			// Polling stopped on detach, so a row that was RUNNING resumes it with an immediate
			// refresh.
			post(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View view) {
		if (view == removeButton) {
			// Only list rows show this button, since it is GONE elsewhere. The list is reloaded
			// instead of this row being refreshed.
			manager().deleteDownload(manager().getFilePath(id), id);
			DownloadsFragment.loadDownloads();
			return;
		}
		if (state == RUNNING) {
			manager().cancelDownload(id);
		} else if (state == DONE) {
			FileOpener.openFile(manager().getFilePath(id), manager().getDownloadType(id), activity);
		} else {
			manager().startDownload(id);
		}
		refresh();
	}
}
