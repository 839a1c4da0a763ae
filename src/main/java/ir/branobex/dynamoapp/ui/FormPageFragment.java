/*
 * Builds a data-driven form page from a JSON description and sends the user's input to the server.
 * The constructor keeps the inner "data" object. onCreateView turns each entry of its "fields"
 * array into a FormField through createField and applies the shared attributes. It then sorts the
 * list with FormFieldComparator, applies toggle visibility and adds the views and the send button.
 * submit validates fields in sorted order, stops at the first error, and hands JSON values,
 * bitmaps and file paths to a ProgressRequestTask; buildUpload writes such data as a multipart
 * request. The listener classes in this package read the fields list, data, session, position and
 * userScrolled.
 */
package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.formgenerator.CheckBoxField;
import ir.branobex.dynamoapp.formgenerator.ChoiceField;
import ir.branobex.dynamoapp.formgenerator.DateTimeField;
import ir.branobex.dynamoapp.formgenerator.EditTextField;
import ir.branobex.dynamoapp.formgenerator.FilePickerField;
import ir.branobex.dynamoapp.formgenerator.FormField;
import ir.branobex.dynamoapp.formgenerator.ImagePickerField;
import ir.branobex.dynamoapp.formgenerator.LinkFormField;
import ir.branobex.dynamoapp.formgenerator.LocationFormField;
import ir.branobex.dynamoapp.formgenerator.PasswordField;
import ir.branobex.dynamoapp.formgenerator.RangeField;
import ir.branobex.dynamoapp.formgenerator.RatingField;
import ir.branobex.dynamoapp.formgenerator.ReadOnlyTextField;
import ir.branobex.dynamoapp.formgenerator.SliderField;
import ir.branobex.dynamoapp.formgenerator.TextAreaField;
import ir.branobex.dynamoapp.formgenerator.VisibilityController;
import ir.branobex.dynamoapp.service.SessionManager;
import ir.branobex.dynamoapp.service.StatusListener;
import ir.branobex.dynamoapp.utils.GzipUtils;
import ir.branobex.dynamoapp.utils.MultipartUploader;
import ir.branobex.dynamoapp.utils.NotifyingScrollView;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormPageFragment extends ScrollAwareFragment {

	/**
	 * JSON keys and type values read from each field description; they are public, static and not
	 * final, so a change made anywhere is seen by every instance.
	 */
	public static String typeKey="type"
			,imageType="image"
			,fileType="file"
			,booleanType="boolean"
			,selectType="select"
			,integerType="integer"
			,textType="text"
			,locationType="location"
			,textareaType="textarea"
			,passwordType="password"
			,rateType="rate"
			,sliderType="slider"
			,togglesType="toggles"
			,disabledKey="disable"
			,linkType="link"
			,dateType="date"
			,datetimeType="datetime"
			,timeType="time"
			,labelType="label"
			,priorityKey="priority"
			,requiredKey="required"
			,defaultKey="default"
			,modifiersKey="modifiers"
			,optionsKey="options"
			,dependencyKey="dependency"
			,promptKey="prompt"
			,minKey="min"
			,maxKey="max"
			,stepKey="step"
			,singleKey="single";
	
	
	/**
	 * Raw list of FormField, rebuilt and sorted in each onCreateView, then read in that order by
	 * submit, fillValues and FieldSelectCallback.
	 */
	ArrayList fields;
	/**
	 * Same fields keyed by their "name" value; a repeated name keeps only the last field, and
	 * VisibilityController resolves toggle targets through this map.
	 */
	private Map fieldsByName;
	/**
	 * The inner "data" object holding "fields", "button", "action" and "login_required"; restored
	 * from saved state when the no-argument constructor was used.
	 */
	JSONObject data;
	/**
	 * Query string appended to ProjectSettings.panelUrl after "?" when submitting.
	 */
	private String action;
	private int headerHeight;
	private NotifyingScrollView scrollView;
	/**
	 * Cleared before a programmatic scroll so FormScrollListener does not forward that scroll.
	 */
	boolean userScrolled;
	/**
	 * Page index reported to the scroll listener with each forwarded scroll.
	 */
	int position;
	SessionManager session;
	VisibilityController visibilityController=new VisibilityController();

	/**
	 * Public no-argument constructor needed when the framework recreates the fragment; data then
	 * comes only from saved state.
	 */
	public FormPageFragment() {
	}

	@SuppressLint("ValidFragment")
	public FormPageFragment(JSONObject data, int headerHeight,
							int position) {
		// If "data" is missing, the exception skips all three assignments, so data stays null and
		// headerHeight and position stay 0.
		try {
			this.data = data.getJSONObject("data");
			this.headerHeight = headerHeight;
			this.position = position;
		} catch (JSONException e) {
		}
	}

	/**
	 * create field according to JSONObject
	 * */
	private FormField createField(String title, String key,
								 JSONObject jsonObj) {
		// Each type string is tested in turn with no else, and the constants are distinct, so at
		// most one branch builds a field. An unknown type, an integer without both min and max, or
		// a select with neither options nor min and max returns null. So does any missing or
		// mistyped key read with a get method, and onCreateView then drops the entry.
		try {
			FormField field = null;
			String type = jsonObj.getString(typeKey);
			if (type.equals(textType))
				field = new EditTextField(getSupportActivity(), title, key);
			if (type.equals(labelType))
				field = new ReadOnlyTextField(getSupportActivity(), title, key);
			if (type.equals(locationType))
				field = new LocationFormField(getSupportActivity(), title, key);
			if (type.equals(passwordType))
				field = new PasswordField(getSupportActivity(), title, key);
			if (type.equals(rateType))
				field = new RatingField(getSupportActivity(), title, key);
			if (type.equals(sliderType)) {
				// A slider needs min, max, step and single; any one missing makes the whole field
				// null.
				int min = jsonObj.getInt(minKey);
				int max = jsonObj.getInt(maxKey);
				int step = jsonObj.getInt(stepKey);
				boolean single = jsonObj.getBoolean(singleKey);
				field = new SliderField(getSupportActivity(), title, key, min, max, single, step);
			}
			if (type.equals(textareaType))
				field = new TextAreaField(getSupportActivity(), title, key);
			if (type.equals(imageType)) {
				// size is read as [width, height], e.g. [800, 600] gives width 800 and height 600.
				JSONArray size = jsonObj.getJSONArray("size");
				double filesize = jsonObj.getDouble("filesize");
				int width = size.getInt(0);
				int height = size.getInt(1);
				field = new ImagePickerField(getSupportActivity(), title, key, width, height, filesize);
			}
			if (type.equals(fileType)) {
				double filesize = jsonObj.getDouble("filesize");
				JSONArray mimeTypes = jsonObj.getJSONArray("mime");
				JSONArray extensions = jsonObj.getJSONArray("extension");
				field = new FilePickerField(getSupportActivity(), title, key, mimeTypes, extensions, filesize);
			}
			if (type.equals(linkType))
				field = new LinkFormField(getSupportActivity(), title, key);
			if (type.equals(booleanType)){
				String content=jsonObj.getString("content");
				field = new CheckBoxField(getSupportActivity(), title, key,content);
			}
			if (type.equals(integerType) && jsonObj.has(minKey) && jsonObj.has(maxKey)) {

				int min = 0;
				int max = 0;
				// A non-numeric min or max leaves that bound at 0 instead of failing the field.
				try {
					min = jsonObj.getInt(minKey);
					max = jsonObj.getInt(maxKey);
				} catch (Exception e) {
				}
				field = new RangeField(getSupportActivity(), title, key, min, max);
			}
			if ((type.equals(dateType) || type.equals(datetimeType) || type.equals(timeType)) ) {
				field = new DateTimeField(getSupportActivity(), title, key, jsonObj);
			}
			// options takes precedence; without it, a select with min and max becomes a
			// long-valued RangeField.
			if (type.equals(selectType)) {
				if (jsonObj.has(optionsKey)) {
					JSONObject options = jsonObj.getJSONObject(optionsKey);
					// multiple is required here; without it the select field is dropped.
					boolean multichoice=jsonObj.getBoolean("multiple");
					field = new ChoiceField(getSupportActivity(), title, key, options,multichoice);
					// Only option-based selects can drive dependent requests.
					if (jsonObj.has(dependencyKey))
						registerDependency((ChoiceField) field,jsonObj.getString(dependencyKey));
				} else if (jsonObj.has(minKey) && jsonObj.has(maxKey)) {
					long min = 0;
					long max = 0;
					try {
						min = jsonObj.getLong(minKey);
						max = jsonObj.getLong(maxKey);
					} catch (Exception e) {
					}
					field = new RangeField(getSupportActivity(), title, key,min,max);
				}
			}
			// The pattern is set on any created field type; submit checks it through isValid.
			if (jsonObj.has("regex") && field!=null)
				field.setPattern(jsonObj.getString("regex"));
			return field;
		} catch (JSONException e) {
			return null;
		}
	}

	/** build upload requst */
	String buildUpload(String url,
							   HashMap bitmaps, HashMap files,
							   String json,StatusListener listener) {
		MultipartUploader uploader = new MultipartUploader(url);
		try {
			Iterator iterator;
			// The declared length starts at 8 and adds fixed and name-based amounts per part, e.g.
			// a 1000-byte file under key "a" at "/x/y.jpg" adds 1000 + 156 + 2 + 4 (".jpg"),
			// giving 1170.
			long size = 8;
			iterator = files.keySet().iterator();
			String ext = null;
			while (iterator.hasNext()) {
				String fileKey = (String) iterator.next();
				File file = new File((String) files.get(fileKey));
				int idx = ((String) files.get(fileKey)).lastIndexOf('.');
				ext = ((String) files.get(fileKey)).substring(idx);
				size += file.length()
						+ 156 + (fileKey.getBytes().length * 2)
						+ ext.getBytes().length;
			}
			// Bitmaps are PNG-encoded once here, so their exact byte counts enter the length and
			// the same arrays are written later.
			ArrayList<byte[]> bytes = new ArrayList<byte[]>();
			for (String key : (Set<String>) bitmaps.keySet()) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				((Bitmap) bitmaps.get(key)).compress(Bitmap.CompressFormat.PNG,
						100, bos);
				bytes.add(bos.toByteArray());

				size += 156 + key.getBytes().length
						+ (bytes.get(bytes.size() - 1)).length + (key + ".png").getBytes().length;
			}
			int fileCount=0;
			// The final length adds the json and username byte counts and 213 to the part sizes,
			// so it must be known before any part is written.
			uploader.open(json.getBytes().length
					+ session.getAppUsername().getBytes().length
					+ size + 213);
			// Each existing file is read whole into memory before its part is written; files that
			// no longer exist are skipped here.
			for (String fileKey : (Set<String>) files.keySet()) {
				File file = new File((String) files.get(fileKey));
				if (file.exists()) {
					ByteArrayOutputStream buffer = null;
					try {
						FileInputStream in = new FileInputStream(file);
						buffer = new ByteArrayOutputStream();
						int nRead;
						byte[] chunk = new byte[1024];
						while ((nRead = in.read(chunk)) != -1) {
							if (nRead > 0) {
								buffer.write(chunk, 0, nRead);
							}
						}
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// report progress and write the file part
					listener.onStatus(fileCount);
					// The part's file name is the key plus the path's extension, e.g. key "doc"
					// and "/a/b.pdf" give "doc.pdf".
					uploader.writeFilePart(fileKey, fileKey
							+ ((String) files.get(fileKey)).substring(((String) files.get(fileKey)).lastIndexOf('.')),
							(int) file.length(), buffer.toByteArray(), listener);
					fileCount++;
				}
			}
			int k = 0;
			// Relies on iterating bitmaps' key set in the same order as the sizing loop, so
			// bytes.get(k) belongs to key.
			for (String key : (Set<String>) bitmaps.keySet()) {
				// fileCount keeps counting across files and then bitmaps, so onStatus receives one
				// running part index.
				listener.onStatus(fileCount);
				uploader.writeFilePart(key, key + ".png",
						(bytes.get(k)).length, bytes.get(k),listener);
				k++;
				fileCount++;
			}
			bytes.clear();
			// Text parts "json" and "saun" follow all binary parts.
			uploader.addTextPart("json", json);
			uploader.addTextPart("saun", session.getAppUsername());
			uploader.finish();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The response is read even after a failed write; it is gunzipped into a string, and any
		// failure returns null.
		try {
			return GzipUtils.gunzip(uploader.readResponse());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * submits user inputs and sends them to server
	 * */
	final void submit() {
		// Fields are checked in sorted order; the first failure sets an error on that field and
		// returns without sending anything.
		JSONObject json = new JSONObject();
		HashMap bitmaps = new HashMap();
		HashMap files = new HashMap();
		try {
			for (int i = 0; i < fields.size(); i++) {
				FormField field = (FormField) fields.get(i);
				// Pattern checks skip empty values, so an optional empty field with a regex
				// passes.
				if(!field.isValid() && !field.getValue().toString().equalsIgnoreCase("")){
					field.setError(UiStrings.getErrorRegex());
					return;
				}
				// A required field counts as unfilled when its value is null, empty or the string
				// "0", so a required numeric field set to 0 is rejected.
				if(field.isRequired() && (field.getValue()==null || String.valueOf(field.getValue()).isEmpty() || String.valueOf(field.getValue()).equalsIgnoreCase("0"))){
					field.setError(UiStrings.getErrorFill());
					return;
				}

				// min and max both 0 mean no range. Over 19 characters is rejected before parsing
				// because Long.MAX_VALUE has 19 digits; what still does not parse is rejected too.
				if(field instanceof RangeField && !(field.getMinLength()==0 && field.getMaxLength()==0) &&
						!field.getValue().toString().equalsIgnoreCase("")){
					try {
						// E.g. with min 10 and max 100, "50" passes, "5" and "500" fail, and "abc"
						// fails through NumberFormatException.
						if(field.getValue().toString().length()>19 || Long.parseLong(String.valueOf(field.getValue()))<field.getMinLength() ||
								Long.parseLong(String.valueOf(field.getValue()))>field.getMaxLength()){
							field.setError(UiStrings.getErrorNumber());
							return;
						}
					} catch (NumberFormatException e) {
						field.setError(UiStrings.getErrorNumber());
						return;
					}
				}

				// The in-memory bitmap size from getBitmapSize must be below the field's max size;
				// accepted images go to bitmaps under the field key.
				if (field instanceof ImagePickerField) {
					if (field.getValue()!=null){
						if(getBitmapSize((Bitmap) field.getValue()) < ((ImagePickerField) field).getMaxSize()){
							if (field.getValue() != null)
								bitmaps.put(field.getKey(), (Bitmap) field.getValue());
						}else{
							field.setError(UiStrings.getErrorFileSize());
							return;
						}
					}

				}
				if (field instanceof FilePickerField) {
					// A Boolean value means no file, and a path that does not exist is skipped
					// silently rather than reported.
					if (field.getValue()!=null && !( field.getValue() instanceof  Boolean)) {
						File f=new File(String.valueOf(field.getValue()));
						if(f.exists()) {
							// The limit is strict: a file of exactly the max size is rejected.
							if (f.length() < ((FilePickerField) field).getMaxSize()) {
								if (field.getValue() != null)
									files.put(field.getKey(), (String) field.getValue());
							} else {
								field.setError(UiStrings.getErrorFileSize());
								return;
							}
						}
					}
				}
				// File and image data travel as separate parts, so only the remaining fields,
				// minus links and read-only text, go into the JSON body.
				if (!(field instanceof LinkFormField ||
						field instanceof FilePickerField ||
						field instanceof ImagePickerField||
						field instanceof ReadOnlyTextField))
					json.put(field.getKey(), field.getValue());
			}
		} catch (JSONException e) {
			// A JSONException drops the whole submission without any message.
			return;
		}


		// The task gets the bitmaps and file paths through setParams before execute, then the URL
		// and JSON text as arguments.
		ProgressRequestTask task = new ProgressRequestTask(this);
		task.setParams(bitmaps, files);
		task.execute(
				ProjectSettings.panelUrl+
						"?"+ action, json.toString());
	}

	/**
	 * registers a select field with action and according to the selected item
	 * send request to server then changes other dependent selections.
	 * @param parentField the select field whose selection triggers the request
	 * */
	private void registerDependency(final ChoiceField parentField,final String action) {
		// The listener sends the resolved action's request each time an item of parentField is
		// selected.
		parentField.setOnItemSelectedListener(
				new FieldSelectListener(this,action,parentField));
	}

	/**
	 * Passes the string values of a JSON object, keyed by field name,
	 * to the matching fields.
	 * @param errors JSONObject
	 * */
	void fillValues(JSONObject errors){
		// Despite the parameter name, each string is shown as the matching field's error text.
		// Keys are matched case-sensitively, keys with no field are ignored, and a key shared by
		// several fields sets each of them.
		Iterator<String> keys = errors.keys();
		while (keys.hasNext()){
			String key=keys.next();
			for(int i=0;i<fields.size();i++){
				if(key.equals(((FormField) fields.get(i)).getKey())){
					try {
						String val = errors.getString(key);
						((FormField) fields.get(i)).setError(val);
					} catch (JSONException e) {}
				}
			}
		}
	}

	/**
	 * Parse toggles json object hierarchy
	 * */
	private HashMap parseToggles(JSONObject togglesObj){
		// Maps each toggles key to the list of its strings, e.g. {"toggles":{"a":["x","y"]}} gives
		// {a=[x, y]}; a malformed entry makes the whole result null.
		try {
			HashMap toggles=new HashMap();
			JSONObject togglesJson=togglesObj.getJSONObject(togglesType);
			JSONArray names=togglesJson.names();
			for(int i=0;i<names.length();i++){
				String key=names.getString(i);
				JSONArray list=togglesJson.getJSONArray(key);
				ArrayList values=new ArrayList();
				toggles.put(key,values);
				for(int j=0;j<list.length();j++){
					String value=list.getString(j);
					values.add(value);
				}

			}
			return toggles;
		} catch (JSONException e) {
			return null;
		}

	}

	/**
	 * Apply toggles as hierarchy
	 * */
	private void applyVisibility(){
		// Runs after all fields exist, since dependencies are resolved against the complete name
		// map.
		for(int i=0;i<fields.size();i++){
			FormField field=(FormField) fields.get(i);
			visibilityController.applyDependencies(field,fieldsByName);
		}

	}

	private boolean hasToggles(JSONObject obj){
			// True only when "toggles" exists and is a JSON object.
			boolean b=true;
			try {
				obj.getJSONObject(togglesType);
			} catch (JSONException e) {
				b=false;
			}
		return b;
	}

	private boolean isDisabled(JSONObject obj){
		// A missing or non-boolean "disable" means enabled; the exception is logged.
		boolean b=false;
		try {
			b=obj.getBoolean(disabledKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return b;
	}

	private boolean isRequired(JSONObject obj){
		// Only an explicit true makes a field required; missing or non-boolean values give false.
		boolean b=true;
		try {
			b=obj.getBoolean(requiredKey);
			return b==true;
		} catch (JSONException e) {
		}
		return false;
	}

	private boolean hasRange(JSONObject obj){
		return obj.has(minKey) && obj.has(maxKey);
	}

	private String getDefault(JSONObject obj){
		// Null when "default" is missing, so onCreateView leaves the field's own initial value.
		String b=null;
		try {
			b=obj.getString(defaultKey);
		} catch (JSONException e) {
		}
		return b;
	}

	protected int getBitmapSize(Bitmap bitmap){
		// getByteCount exists only from API 12; before that, row bytes times height gives the
		// figure, e.g. 100x100 at 4 bytes per pixel is 400 * 100 = 40000.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		} else {
			return bitmap.getByteCount();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_form, container, false);
		// session is set here, before submit, FormSubmitListener or buildUpload read it.
		session=SessionManager.getInstance(getContext());
		// fields and fieldsByName are recreated on each view creation, so a rebuilt view gets
		// fresh fields with their defaults, not earlier input.
		fields = new ArrayList();
		fieldsByName=new HashMap();
		// Fallback for when onCreate did not restore data.
		if (data == null && savedInstanceState!= null) {
			try {
				data=new JSONObject(savedInstanceState.getString("data"));
			} catch (JSONException e) {
			}
		}
		String title;
		JSONArray jsonElements;
		String buttonTitle = null;
		// A JSONException anywhere in the loop, such as a missing title, name or priority, stops
		// parsing but keeps the fields already added; the button title then may stay null.
		try {
			jsonElements = data.getJSONArray("fields");
			buttonTitle = data.getString("button");
			action = data.getString("action");
			for (int i = 0; i < jsonElements.length(); i++) {
				title = jsonElements.getJSONObject(i).getString(
						"title");
				String key = jsonElements.getJSONObject(i).getString(
						"name");
				JSONObject fieldJson=jsonElements.getJSONObject(i);
				boolean hasToggles=hasToggles(fieldJson);
				boolean required=isRequired(fieldJson);
				boolean hasRange=hasRange(fieldJson);
				boolean disabled=isDisabled(fieldJson);
				String defaultValue=getDefault(fieldJson);
				// priority is stored as the field's index before the list is sorted.
				int priority=fieldJson.getInt(FormPageFragment.priorityKey);
				FormField field = createField(title, key, fieldJson);
				if(field!=null) {
					if(required)
						field.setRequired(true);
					field.setIndex(priority);
					if(defaultValue!=null)
						field.setValue(defaultValue);
					if(disabled)
						field.disable();
					// min and max are read again as ints and set as length limits only when not
					// both 0, which matches submit's no-range rule.
					if(hasRange){
						int min = 0;
						int max = 0;
						try {
							min = fieldJson.getInt(minKey);
							max = fieldJson.getInt(maxKey);
						} catch (Exception e) {
						}
						if(!(min==0 && max==0)) {
							field.setMinLength(min);
							field.setMaxLength(max);
						}
					}
					if(hasToggles)
						field.setDependencies(parseToggles(fieldJson));
					if(fieldJson.has(promptKey))
						field.setHint(fieldJson.getString(promptKey));
					field.setRightToLeft(ProjectSettings.isRightToLeft());
					fields.add(field);
					fieldsByName.put(key,field);
				}
			}
		} catch (JSONException e) {}
		// Sorting happens before applyVisibility and before views are added, so on-screen order
		// and submit order both follow the comparator.
		Collections.sort(fields, new FormFieldComparator(this));
		LinearLayout formContainer = (LinearLayout) view
				.findViewById(R.id.LayoutRegister);
		scrollView = (NotifyingScrollView) view
				.findViewById(R.id.scrollViewRegister);
		scrollView.setOnScrollChangedListener(new FormScrollListener(this));
		// The header placeholder gets height headerHeight, so the form content starts that many
		// pixels down.
		view.findViewById(R.id.headerLayout).setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
		LinearLayout holder = (LinearLayout) view
				.findViewById(R.id.LayoutIHolderItems);
		applyVisibility();
		for (int i = 0; i < fields.size(); i++) {
			holder.addView(((FormField) fields.get(i)).getView());
		}
		// set on-click-listener for send button
		Button btn = (Button) view.findViewById(R.id.btnSendData);
		btn.setText(buttonTitle);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new FormSubmitListener(this));
		// Removing and re-adding the button places it after every field view.
		holder.removeView(btn);
		holder.addView(btn);
		// Returns the LayoutRegister container rather than the inflated root.
		return formContainer;
	}

	@Override
	public void onScrollPositionChanged(int headerBottom, int headerHeight) {
		if (scrollView != null) {
			userScrolled=false;
			// Scrolls to headerHeight - headerBottom, e.g. 300 and 120 give y = 180; userScrolled
			// is cleared first so this scroll is not forwarded back.
			scrollView.scrollTo(0, headerHeight - headerBottom);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// data is restored before super.onCreate; the empty first branch keeps constructor data in
		// place.
		if (savedInstanceState == null) {
		} else if (savedInstanceState.containsKey("data") ) {
			try {
				data=new JSONObject(savedInstanceState.getString("data"));
			} catch (JSONException e) {
			}
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only a non-null data is saved, as its JSON text under "data", which onCreate and
		// onCreateView read back.
		if (data != null) {
			super.onSaveInstanceState(outState);
			outState.putString("data", data.toString());
		}
	}
}
