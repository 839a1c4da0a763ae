/*
 * Plays one video named by the intent's action extra in a VideoView with standard media controls.
 * A loading dialog stays up until VideoPreparedListener dismisses it once the media is ready.
 * Cancelling that dialog finishes the screen through VideoCancelListener.
 */
package ir.branobex.dynamoapp.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.mahdietehran.R;

public class FragmentActivityVideo extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video);

		Bundle bundle = getIntent().getExtras();
		// The empty defaults keep mode non-null for the equalsIgnoreCase check below.
		String action = "";
		String mode = "";
		if(bundle != null){
			action = bundle.getString("action", "");
			mode = bundle.getString("mode", "");
		}
		final Dialog progress = new Dialog(this);
		View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setContentView(view);
		((TextView)view.findViewById(R.id.txtProgress)).setText(UiStrings.getProgressRecieve());
		// Touches outside do not dismiss the dialog; only a cancel, such as the back key, ends it,
		// and that closes the screen.
		progress.setCanceledOnTouchOutside(false);
		progress.setOnCancelListener(new VideoCancelListener(this));
		progress.show();
		VideoView videoView = (VideoView)findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this, progress));
		// "downloadable" means a local file path; anything else, a missing mode too, is parsed as a
		// URI.
		if(!mode.equalsIgnoreCase("downloadable")){
			videoView.setVideoURI(Uri.parse(action));
		}else{
			videoView.setVideoPath(action);
		}
		videoView.requestFocus();
		videoView.start();
	}
}
