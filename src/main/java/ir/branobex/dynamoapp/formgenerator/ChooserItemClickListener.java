/*
 * Turns a tap on a chooser row into either an activity launch or a close of the chooser. In image
 * mode, row 0 starts a camera capture into a new file, row 1 opens a gallery pick, and any later
 * row reports an empty pick, sends the current selection and closes. In other modes, the last row
 * closes with an empty pick once a value is selected; every other row launches the intent stored
 * at its position. Request codes 1, 42 and 3 let the chooser tell these results apart.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;

class ChooserItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityChooser chooser;
	ChooserItemClickListener(ActivityChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if(chooser.pickImage) {
			switch (position) {
				case 0:
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					if (takePictureIntent.resolveActivity(chooser.getPackageManager()) != null) {
						// Create the File where the photo should go
						File photoFile = null;
						try {
							// If file creation throws, photoFile stays null, so the camera is
							// never started and the tap has no effect.
							photoFile = chooser.createImageFile();
						} catch (IOException ex) {

						}
						// Continue only if the File was successfully created
						if (photoFile != null) {
							// The URI is kept on the chooser because the camera writes the image
							// to EXTRA_OUTPUT, so the result handler must find the file there.
							chooser.photoUri = Uri.fromFile(photoFile);
							takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									chooser.photoUri);
							chooser.startActivityForResult(takePictureIntent, 1);
						}
					}
					break;
				case 1:
					Intent pictureGalleryIntent = new Intent(
							Intent.ACTION_PICK);
					pictureGalleryIntent.setType("image/*");
					chooser.startActivityForResult(pictureGalleryIntent, 42);
					break;
				default:
					if (ActivityChooser.resultListener != null) {
						ActivityChooser.resultListener.onPicked(null, 0, 0, 0, 0, 0);
					}
					chooser.sendResults(chooser.selectedValue);
					chooser.finish();
					break;
			}
		} else {
			if (position == parent.getCount() - 1
					&& chooser.selectedValue != null) {
				if (ActivityChooser.resultListener != null) {
					ActivityChooser.resultListener.onPicked(null, 0, 0, 0, 0, 0);
				}
				chooser.finish();
			} else {
				// The position indexes chooser.intents directly, so the list rows and intents must
				// share one order; with no selected value the last row also reaches this line.
				chooser.startActivityForResult(
						(Intent) chooser.intents.get(position), 3);
			}
		}
	}
}
