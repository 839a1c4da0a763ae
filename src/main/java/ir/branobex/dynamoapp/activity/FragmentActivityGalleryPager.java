package ir.branobex.dynamoapp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import ir.branobex.dynamoapp.utils.PageStack;
import ir.branobex.mahdietehran.R;

/**
 * Full-screen pager over the images of a gallery page, opened at the tapped image. An image with
 * a link routes it; a content page opens in this activity's frame_container, in place of the
 * pager, and back closes both.
 */
public class FragmentActivityGalleryPager extends AppCompatActivity implements ViewGroup.OnHierarchyChangeListener {
	/**
	 * Parallel arrays taken from the "links", "titles" and "images" extras; one index is one
	 * image.
	 */
	String[] links;
	String[] captions;
	String[] imageUrls;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_pager);
		links = getIntent().getStringArrayExtra("links");
		captions = getIntent().getStringArrayExtra("titles");
		imageUrls = getIntent().getStringArrayExtra("images");
		((ViewGroup) findViewById(R.id.frame_container)).setOnHierarchyChangeListener(this);
		pager = (ViewPager) findViewById(R.id.pagerGallery);
		pager.setAdapter(new GalleryPagerAdapter(this));
		pager.setOnPageChangeListener(new GalleryPageChangeListener(this, pager));
		// The start index has this key as it stands; it defaults to the first image.
		pager.setCurrentItem(getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
	}

	@Override
	public void onBackPressed() {
		// the linked page was put on the page stack; it leaves with the pager
		if (((ViewGroup) findViewById(R.id.frame_container)).getChildCount() > 0)
			PageStack.pop(false);
		super.onBackPressed();
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		// Any added child hides the pager.
		pager.setVisibility(View.GONE);
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		// The pager comes back only once the last child is gone.
		if (((ViewGroup) parent).getChildCount() == 0) {
			pager.setVisibility(View.VISIBLE);
		}
	}
}
