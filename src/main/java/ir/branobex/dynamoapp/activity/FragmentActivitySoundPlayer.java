/*
 * Shows the sound player screen for the track held in SoundPlayerReceiver and keeps it in step
 * with that shared player. If no player exists, onCreate starts the splash screen. Otherwise it
 * wires the buttons, seek bar and buffering listener and starts a progress loop on handler that
 * runs until onDestroy. Button clicks only send broadcasts to the receiver. updateTrackInfo and
 * the static updateControls repaint the views, and updateProgress turns the player's millisecond
 * position into a bar percent and clock text. Several views are static, so updateControls and the
 * next and previous listeners reach them through the class, not an instance.
 */
package ir.branobex.dynamoapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.branobex.dynamoapp.service.FeedItemListener;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.SoundPlayerReceiver;
import ir.branobex.mahdietehran.R;

import java.math.BigInteger;

public class FragmentActivitySoundPlayer extends FragmentActivity {
	
	private static FragmentActivitySoundPlayer instance;
	private ImageView artistImage;
	private TextView titleText;
	private TextView artistText;
	private ImageView coverImage;
	private TextView albumText;
	private TextView currentTimeText;
	private TextView totalTimeText;
	/**
	 * Static, so it stays null until a screen with a live player has run onCreate; updateControls
	 * checks it for that reason.
	 */
	private static ImageView playButton;
	public static ProgressBar progressBar;
	static LinearLayout controllerLayout;
	/**
	 * Replaced by a new SoundPlayerListener on every onCreate, before the player check, so
	 * getController has a value even when the screen redirects to the splash screen.
	 */
	private static FeedItemListener controller;
	private TextView countText;

	/**
	 * Package-private so the buffering, seek and progress helpers can reach it; onCreate gives it
	 * a range of 0 to 100.
	 */
	SeekBar seekBar;
	/**
	 * Carries the ProgressUpdater loop; onDestroy removes every callback posted to it.
	 */
	public Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sound_player);
		
		instance = this;
	
		artistImage = (ImageView)findViewById(R.id.imgArtist);
		coverImage = (ImageView)findViewById(R.id.bottom_image);
		albumText = (TextView)findViewById(R.id.txtAlbum);
		artistText = (TextView)findViewById(R.id.txtArtist);
		titleText = (TextView)findViewById(R.id.txtTitle);
		currentTimeText = (TextView)findViewById(R.id.txtCurrentTime);
		totalTimeText = (TextView)findViewById(R.id.txtTotalTime);
		countText = (TextView)findViewById(R.id.txtCount);
		controller = new SoundPlayerListener(this);
		
		// With no player there is nothing to show, so the splash screen is started in a new task
		// and all notifications are cleared; none of the views below are wired in that case.
		if(SoundPlayerReceiver.player == null){
			Intent activityIntent = new Intent(this, FragmentActivitySplash.class);
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(activityIntent);
			NotificationManagerCompat.from(this).cancelAll();
		}else{
			playButton = (ImageView)findViewById(R.id.btnPlay);
			ImageView nextButton = (ImageView)findViewById(R.id.btnNext);
			ImageView prevButton = (ImageView)findViewById(R.id.btnPrev);

			prevButton.setOnClickListener(new PrevClickListener(this));

			nextButton.setOnClickListener(new NextClickListener(this));

			playButton.setOnClickListener(new PlayClickListener(this));
			
			progressBar = (ProgressBar)findViewById(R.id.progress);
			controllerLayout = (LinearLayout)findViewById(R.id.layoutController);

			updateTrackInfo();

			seekBar = (SeekBar)findViewById(R.id.seekBarMedia);
			// Fixing the maximum at 100 makes progress a percent, the range that BufferingListener
			// and SeekListener rely on.
			seekBar.setMax(100);
			
			// Skipped when the duration is 0 to avoid dividing by zero; for example position
			// 30,000 of 120,000 ms gives 25.
			if(SoundPlayerReceiver.player.getDuration() != 0)
				seekBar.setProgress((SoundPlayerReceiver.player.getCurrentPosition()*100)/ SoundPlayerReceiver.player.getDuration());
			
			// onCreate already runs on the UI thread, so the updater runs at once and then keeps
			// posting itself through handler.
			runOnUiThread(new ProgressUpdater(this));

			SoundPlayerReceiver.player.setOnBufferingUpdateListener(new BufferingListener(this));

			seekBar.setOnSeekBarChangeListener(new SeekListener(this));
		}
	}
	@Override
	protected void onDestroy() {
		// The progress loop and the buffering listener end with this screen; the player plays on.
		handler.removeCallbacksAndMessages(null);
		if(SoundPlayerReceiver.player != null)
			SoundPlayerReceiver.player.setOnBufferingUpdateListener(null);
		super.onDestroy();
	}
	/**
	 * Sets the play button icon from the shared player's state, then chooses between the loading
	 * spinner and the controller row. When audio is playing the controls are shown first, and
	 * showLoading true then hides them again in favour of the spinner. It reads
	 * SoundPlayerReceiver.player without a null check, so a player must exist.
	 */
	public static void updateControls(boolean showLoading)
	{
		if(!SoundPlayerReceiver.player.isPlaying()){
			if(playButton != null)
				playButton.setImageResource(R.drawable.player_icon);
		}else{
			if(playButton != null && progressBar!=null && controllerLayout!=null){
				playButton.setImageResource(R.drawable.pause_icon);
				progressBar.setVisibility(View.GONE);
				controllerLayout.setVisibility(View.VISIBLE);
			}
		}
		if(showLoading){
			if(progressBar != null && controllerLayout != null){
				progressBar.setVisibility(View.VISIBLE);
				controllerLayout.setVisibility(View.GONE);
			}
		}else{
			// Unlike the branch above, this one has no null checks; an exception from a view not
			// yet found is caught and ignored.
			try{
				progressBar.setVisibility(View.GONE);
				controllerLayout.setVisibility(View.VISIBLE);
			}catch(Exception err){}
		}
	}

	public static FeedItemListener getController() {
		return controller;
	}
	/**
	 * Fills the views from the receiver's current item, shows its image as is and, through
	 * AppUtils.blurBitmap with 25, as the background, and shows a one-based count, so playIndex 2
	 * in a ten-item list reads 3/10. With no current item the texts stay as they were, but the
	 * controls are still refreshed with loading off.
	 */
	final void updateTrackInfo(){
		
		Bitmap image = null;
		if(SoundPlayerReceiver.getCurrentItem()!=null){
			image = SoundPlayerReceiver.getCurrentItem().getImage();
			artistImage.setImageBitmap(image);
			coverImage.setImageBitmap(AppUtils.blurBitmap(getApplicationContext(), image, 25));
			titleText.setText(SoundPlayerReceiver.getCurrentItem().getTitle());
			artistText.setText(SoundPlayerReceiver.getCurrentItem().getArtist());
			albumText.setText(SoundPlayerReceiver.getCurrentItem().getAlbum());
			totalTimeText.setText(SoundPlayerReceiver.getCurrentItem().getDuration());
			countText.setText((SoundPlayerReceiver.playIndex + 1)+"/" + SoundPlayerReceiver.playList.size());
		}
		updateControls(false);
	}
	/**
	 * Reads the duration and position in milliseconds from the shared player and updates both the
	 * bar and the clock texts; ProgressUpdater calls it only while audio is playing.
	 */
	protected void updateProgress(){
		int total = SoundPlayerReceiver.player.getDuration();
		int current = SoundPlayerReceiver.player.getCurrentPosition();

		// BigInteger keeps current*100 from overflowing int, which would happen beyond about
		// 21,474,836 ms, just under six hours.
		seekBar.setProgress(BigInteger.valueOf(current).multiply(BigInteger.valueOf(100)).divide(BigInteger.valueOf(total)).intValue());
		// Splits milliseconds into hours, minutes and seconds; for example 3,725,000 ms gives 1, 2
		// and 5.
		int totalHours = total/(60*60*1000);
		int totalMinutes = total % (60*60*1000) / (60 * 1000);
		int totalSeconds = total % (60*1000) / 1000;
		
		int currentHours = current/(60*60*1000);
		int currentMinutes = current % (60*60*1000) / (60 * 1000);
		int currentSeconds = current % (60*1000) / 1000;

		// Both times use the hour format only when the total reaches an hour, so 3,725,000 ms
		// shows as 01:02:05 and 125,000 ms as 02:05.
		if(totalHours > 0){
			currentTimeText.setText(String.format("%02d:%02d:%02d", currentHours, currentMinutes, currentSeconds));
			totalTimeText.setText(String.format("%02d:%02d:%02d", totalHours, totalMinutes, totalSeconds));
		}else{
			currentTimeText.setText(String.format("%02d:%02d", currentMinutes, currentSeconds));
			totalTimeText.setText(String.format("%02d:%02d", totalMinutes, totalSeconds));
		}
	}

}
