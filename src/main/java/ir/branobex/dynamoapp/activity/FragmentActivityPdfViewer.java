/*
 * Shows a progress dialog, registers the URL from the "action" extra with the shared
 * DownloadService under an id derived from the URL, starts it and attaches PdfDownloadListener;
 * cancelling the dialog goes to PdfCancelListener.
 */
package ir.branobex.dynamoapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import ir.branobex.downloader.core.DownloadEntry;
import ir.branobex.downloader.core.DownloadListener;
import ir.branobex.downloader.core.DownloadService;
import ir.branobex.downloader.core.IdGenerator;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.ProjectSettings;

/**
 * Downloads the PDF named by the "action" extra into the app's folder, showing its progress, and
 * then opens it in a PDF viewer.
 */
public class FragmentActivityPdfViewer extends FragmentActivity {

	ProgressDialog progressDialog;
	DownloadService downloader;
	String downloadId;
	DownloadEntry downloadEntry;
	DownloadListener downloadListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("action");

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Matches the 0 to 100 percent that DownloadEntry reports.
		progressDialog.setMax(100);
		progressDialog.setMessage(UiStrings.getProgressRecieve());
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new PdfCancelListener(this));
		progressDialog.show();

		String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
				+ ProjectSettings.appInfo.metaData.get("appName") + "/";
		downloader = DownloadService.getInstance(this);
		downloadId = IdGenerator.generateId(url);
		// The id and folder give the same file path each time, so a partial file left by an
		// earlier open is resumed.
		downloader.addEntry(url, folder, downloadId);
		downloadListener = new PdfDownloadListener(this);
		downloadEntry = downloader.start(downloadId);
		// Events are posted to the main thread, where this onCreate runs, so none is handled
		// before this listener is in place.
		downloadEntry.setDownloadListener(downloadListener);
	}
}
