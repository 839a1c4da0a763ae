/*
 * Shows a grid of gallery items parsed from the data array of a JSON object, below a blank header
 * sized to headerHeight. It keeps the grid's scroll in line with a collapsing header through
 * onScrollPositionChanged. The JSON is saved to and restored from instance state under data, so a
 * fragment rebuilt with the no-argument constructor can still load it. Header positions that
 * arrive before the grid exists are held and applied at the end of onCreateView.
 */
package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import ir.branobex.dynamoapp.components.CustomGridView;
import ir.branobex.dynamoapp.data.FeedParser;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends ScrollAwareFragment {
  /**
   * These four arrays are filled in onCreateView from the same FeedParser.
   */
  String[] thumbs;
  String[] links;
  String[] captions;
  String[] images;
  FeedParser galleryData;
  CustomGridView grid;
  int position;
  private int headerHeight;
  private JSONObject jsonData;
  private JSONArray dataArray;
  private AbsListView.OnScrollListener gridScrollListener = new GalleryScrollListener(this);
  /**
   * Held header values for replay. The default 0 for pendingHeaderHeight means a replay with (0,0)
   * runs on first creation, and -1 marks the values as applied.
   */
  private int pendingHeaderBottom;
  private int pendingHeaderHeight;

  public GalleryFragment() {}

  @SuppressLint({"ValidFragment"})
  public GalleryFragment(JSONObject json, int headerHeight, int position) {
    this.jsonData = json;
    this.headerHeight = headerHeight;
    this.position = position;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_gallery, container, false);
    // Handles a fragment built with no arguments by reading the saved JSON text.
    if (this.jsonData == null && savedInstanceState != null) {
      try {
        this.jsonData = new JSONObject(savedInstanceState.getString("data", "{}"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    try {
      this.dataArray = this.jsonData.getJSONArray("data");
    } catch (JSONException e2) {
      // A missing or invalid data array becomes empty, which shows txtNoData and hides the grid.
      this.dataArray = new JSONArray();
    }
    this.galleryData = new FeedParser(this.dataArray);
    this.thumbs = this.galleryData.getThumbs();
    this.links = this.galleryData.getLinks();
    this.captions = this.galleryData.getTitles();
    this.images = this.galleryData.getImages();
    this.grid = (CustomGridView) root.findViewById(R.id.grid);
    TextView txtNoData = (TextView) root.findViewById(R.id.txtNoData);
    txtNoData.setText(UiStrings.getErrorNoData());
    if (this.dataArray.length() == 0) {
      txtNoData.setVisibility(View.VISIBLE);
      this.grid.setVisibility(View.GONE);
    }
    // The placeholder takes headerHeight so the first row starts below the overlaying header.
    View header = inflater.inflate(R.layout.header_placeholder, this.grid, false);
    header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.headerHeight));
    this.grid.addHeaderView(header);
    this.grid.setAdapter(new GalleryAdapter(this));
    // Mirror the grid for right-to-left layouts.
    if (ProjectSettings.isRightToLeft()) {
      this.grid.setScaleX(-1.0f);
    }
    this.grid.setOnScrollListener(this.gridScrollListener);
    this.grid.setOnItemClickListener(new GalleryItemClickListener(this));
    // Replays a position that arrived before the grid existed.
    if (this.pendingHeaderHeight >= 0) {
      onScrollPositionChanged(this.pendingHeaderBottom, this.pendingHeaderHeight);
    }
    return root;
  }

  @Override
  public void onScrollPositionChanged(int headerBottom, int headerHeight) {
    this.pendingHeaderBottom = headerBottom;
    this.pendingHeaderHeight = headerHeight;
    if (this.grid == null
        || (headerBottom == 0 && this.grid.getFirstVisiblePosition() >= 1)
        || this.grid.getChildAt(0) == null) {
      return;
    }
    try {
      int childIndex = 0;
      int scrollDistance;
      // Finds the first child whose top is not negative. Example: tops -30 and 120 give childIndex
      // 1 and scrollDistance 120.
      for (scrollDistance = this.grid.getChildAt(0).getTop();
          scrollDistance < 0;
          scrollDistance = this.grid.getChildAt(childIndex).getTop()) {
        childIndex++;
      }
      // Detaches the listener so the scrolls below do not feed back into header updates.
      this.grid.setOnScrollListener(null);
      if (this.grid.getFirstVisiblePosition() == 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          // Scrolling by the first child's top, for example -30, moves the content back 30 px so
          // the header starts at the top.
          this.grid.scrollListBy(this.grid.getChildAt(0).getTop());
        } else {
          this.grid.smoothScrollToPositionFromTop(1, this.grid.getChildAt(0).getTop());
        }
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // Rewinds by estimated rows times row height plus scrollDistance until position 0 is
        // visible. Example: first visible 6, 3 columns, row height 200 and scrollDistance 50 give
        // scrollListBy(-450).
        while (this.grid.getFirstVisiblePosition() != 0) {
          this.grid.scrollListBy(
              -((this.grid.getFirstVisiblePosition() / this.grid.getNumColumns())
                      * this.grid.getChildAt(0).getHeight()
                  + scrollDistance));
        }
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // Then scrolls down by the hidden header part. Example: header 300 and bottom 120 give 180
        // px.
        this.grid.scrollListBy(headerHeight - headerBottom);
      } else {
        this.grid.smoothScrollToPositionFromTop(1, headerHeight - headerBottom);
      }
      this.pendingHeaderHeight = -1;
      this.grid.setOnScrollListener(this.gridScrollListener);
    } catch (Exception e) {
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Restores the JSON before super.onCreate, so onCreateView finds it already set.
    if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
      try {
        this.jsonData = new JSONObject(savedInstanceState.getString("data"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saves only when JSON exists, storing its raw text under data.
    if (this.jsonData != null) {
      super.onSaveInstanceState(outState);
      outState.putString("data", this.jsonData.toString());
    }
  }
}
