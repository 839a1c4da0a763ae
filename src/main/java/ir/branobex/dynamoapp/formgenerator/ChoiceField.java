/*
 * Builds a form row with a label and either a single-choice Spinner or a MultiSelectSpinner,
 * filled from a JSON object that maps option keys to titles. The constructor sorts the option keys
 * once into keys, and that sorted order is the position order in both widgets, so setValue and
 * getValue translate between positions and keys through it. Single-choice mode keeps its options
 * in adapter; multi-select mode keeps them inside the MultiSelectSpinner, so adapter stays null
 * there. The input field holds whichever widget was built, and the methods branch or cast on
 * multiSelect to reach it.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//This field shows a spinner to choose single or multiple choices between some given options
public class ChoiceField extends FormField {

    protected JSONObject options;
    protected OptionAdapter adapter;
    protected CustomTextView label;
    private boolean required;
    /**
     * Option keys in ascending string order, e.g. "b","a","10","2" become "10","2","a","b"; index
     * i here is widget position i.
     */
    private JSONArray keys;
    /**
     * Holds a MultiSelectSpinner or a plain Spinner as chosen by multiSelect; root adds it as its
     * second child, after the label.
     */
    private Object input;
    private boolean multiSelect;

    public ChoiceField(Context context, String title, String key, JSONObject choiceOptions, boolean multiSelectable) {
        super(context, title, key);

        keys = new JSONArray();
        multiSelect = false;

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f);

        options = choiceOptions;
        ArrayList<String> sortedKeys = new ArrayList<String>();
        Iterator<String> iterator = options.keys();
        while (iterator.hasNext()) {
            sortedKeys.add(iterator.next());
            // Sorting after each insertion leaves the whole list sorted once the loop ends.
            Collections.sort(sortedKeys);
        }

        for (int i = 0; i < sortedKeys.size(); i++) {
            keys.put(sortedKeys.get(i));
        }

        multiSelect = multiSelectable;

        label = new CustomTextView(context);
        label.setText(getTitle());
        label.setLayoutParams(labelParams);

        if (multiSelectable) {
            input = new MultiSelectSpinner(context);
            ((MultiSelectSpinner) input).setLayoutParams(valueParams);

            // MULTISELECTABLE
            ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

            // A JSONException ends the loop at that option; the options already read stay in the
            // list.
            try {
                for (int i = 0; i < choiceOptions.length(); i++) {
                    String optionKey = keys.getString(i);
                    String optionTitle = choiceOptions.getString(optionKey);
                    HashMap<String, String> item = new HashMap<String, String>();
                    // MultiSelectSpinner reads each item through its "name" and "key" entries.
                    item.put("name", optionTitle);
                    item.put("key", optionKey);
                    items.add(item);
                }
            } catch (JSONException e1) {
            }
            ((MultiSelectSpinner) input).setItems(items);
            ((MultiSelectSpinner) input).setSelection(1);

        } else {

            input = new Spinner(context);
            ((Spinner) input).setLayoutParams(valueParams);

            // Create adapter
            adapter = new OptionAdapter(context, R.layout.spinner_item);

            ((Spinner) input).setAdapter(adapter);
            ((Spinner) input).setSelection(0);

            // As in the multi-select branch, a JSONException stops filling at that option and
            // keeps the ones already added.
            try {
                for (int i = 0; i < choiceOptions.length(); i++) {
                    String optionKey = keys.getString(i);
                    String optionTitle = choiceOptions.getString(optionKey);
                    adapter.add(new Option(optionKey, optionTitle));
                }
            } catch (JSONException e1) {
            }
        }

        root.addView(label);
        root.addView((View) input);
    }

    /**
     * Returns the key of the adapter item at index, or an empty string when the lookup throws, as
     * it does in multi-select mode where adapter is null.
     */
    public String getValueAt(int index) {
        String value = "";
        try {
            value = adapter.getItemAt(index).getKey();
        } catch (Exception e) {
        }
        return value;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        ((Spinner) input).setOnItemSelectedListener(listener);
    }

    /**
     * Usable only for single-choice fields, because MultiSelectSpinner.setAdapter always throws.
     */
    public void setAdapter(OptionAdapter adapter) {
        this.adapter = adapter;
        ((Spinner) input).setAdapter(this.adapter);
    }

    @Override
    public void setError(String error) {
        if (multiSelect) {
            ((MultiSelectSpinner) input).setError(error);
        } else {
            // The error is drawn on the view of the row selected at call time.
            View v = ((Spinner) input).getSelectedView();
            adapter.showError(v, error);
        }
    }

    @Override
    public void setRequired(boolean isRequired) {
        // Each call with true appends another red asterisk; a later call with false leaves the
        // asterisks in place.
        if (isRequired)
            label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
        this.required = isRequired;
    }

    @Override
    public void setValue(String value) {

        try {

            // Set Multiple values
            if (value.split(",").length > 1) {

                int[] listIndices = new int[value.split(",").length];
                for (int i = 0; i < value.split(",").length; i++) {
                    String part = value.split(",")[i];
                    int index = Integer.parseInt(part) - 1;
                    listIndices[i] = index;
                }
                ((MultiSelectSpinner) this.input).setSelection(listIndices);

            } else {// single value

                // A single value is matched against the option keys, not their titles; no match
                // leaves the selection unchanged.
                for (int i = 0; i < keys.length(); i++) {

                    String key = keys.getString(i);
                    if (key.equals(value)) {
                        ((Spinner) input).setSelection(i);
                    }

                }
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public boolean isRequired() {
        return this.required;
    }

    @Override
    public void disable() {
        if (multiSelect)
            ((MultiSelectSpinner) input).setEnabled(false);
        else
            ((Spinner) input).setEnabled(false);
    }

    @Override
    public Object getValue() {
        JSONArray result;
        if (!multiSelect) {
            result = new JSONArray();
            // Maps the selected position to its key through the adapter, whose order is the sorted
            // key order, giving a one-element array such as ["a"].
            result.put(adapter.getItemAt(((Spinner) this.input).getSelectedItemPosition()).getKey());
        } else {
            // This is null, not an empty array, when no option is checked.
            result = ((MultiSelectSpinner) input).getSelectedKeys();
        }
        return result;
    }
}
