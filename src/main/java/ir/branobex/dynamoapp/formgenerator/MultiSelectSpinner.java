/*
 * Extends Spinner so that its closed display is a one-entry adapter showing the comma-joined names
 * of the checked items. Tapping it opens an AlertDialog with a multi-choice list bound to the
 * checked array, and this class, as the dialog's listener, updates checked and rebuilds the
 * display. Items are HashMaps with "name" and "key" entries. setItems must run before
 * performClick, getSelectedKeys or setSelection(int[]), because those read items and checked.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import ir.branobex.mahdietehran.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class MultiSelectSpinner extends Spinner implements
        DialogInterface.OnMultiChoiceClickListener {
    ArrayList items = null;
    /**
     * Parallel to items: checked[i] is true when items[i] is chosen.
     */
    boolean[] checked = null;
    ArrayAdapter adapter;
    private String[] labels = null;
    private Context context;

    public MultiSelectSpinner(Context context) {
        super(context);
        this.context = context;
        adapter = new ArrayAdapter(context, R.layout.spinner_item);
        super.setAdapter(adapter);
    }

    /**
     * Joins the names of the checked items in item order, e.g. items A, B, C with A and C checked
     * give "A, C".
     */
    private String joinCheckedNames() {
        StringBuilder names = new StringBuilder();
        boolean hasNames = false;
        for (int i = 0; i < items.size(); ++i) {
            if (checked[i]) {
                if (hasNames)
                    names.append(", ");
                hasNames = true;
                names.append((String) ((HashMap) items.get(i)).get("name"));
            }
        }
        return names.toString();
    }

    public JSONArray getSelectedKeys() {
        JSONArray keys = new JSONArray();
        for (int i = 0; i < items.size(); ++i) {
            if (checked[i])
                keys.put(((HashMap) items.get(i)).get("key"));
        }
        // Returns null rather than an empty array when nothing is checked.
        return keys.length() == 0 ? null : keys;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (checked == null || which >= checked.length)
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        checked[which] = isChecked;
        // A fresh normal-layout adapter replaces any error adapter from setError, so a change in
        // the checks clears the error display.
        adapter = new ArrayAdapter(context, R.layout.spinner_item);
        super.setAdapter(adapter);
        adapter.clear();
        adapter.add(joinCheckedNames());
        setSelection(0);
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); ++i)
            names[i] = (String) ((HashMap) items.get(i)).get("name");
        // The dialog is given the checked array itself, so it opens showing the current choices.
        builder.setMultiChoiceItems(names, checked, this);
        builder.show();
        return true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Outside adapters are refused; this class sets its own adapters through super.setAdapter.
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    public void setError(CharSequence error) {
        adapter = new ArrayAdapter(context, R.layout.spinner_item_error);
        super.setAdapter(adapter);
        adapter.clear();
        adapter.add(error.toString());
        setSelection(0);
    }

    public void setItems(ArrayList items) {
        this.items = items;
        checked = new boolean[this.items.size()];
    }

    @Override
    public void setSelection(int i) {
        super.setSelection(i);
    }

    /**
     * Indices are 0-based and are added to the existing checks without clearing them; a bad index
     * throws after the earlier ones in the array are already checked.
     */
    public void setSelection(int indices[]) {
        for (int i : indices) {
            if (i < 0 || i >= checked.length) {
                throw new IllegalArgumentException("Index " + i
                        + " is out of bounds.");
            } else {
                checked[i] = true;
                adapter = new ArrayAdapter(context, R.layout.spinner_item);
                super.setAdapter(adapter);
                adapter.clear();
                adapter.add(joinCheckedNames());
            }
        }

    }
}
