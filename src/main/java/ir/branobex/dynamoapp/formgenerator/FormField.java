package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ir.branobex.dynamoapp.utils.ProjectSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormField {
    protected String title;
    protected String key;
    protected HashMap dependencies;
    protected LinearLayout root;
    protected String pattern = "";
    protected int index;

    public FormField(Context context, String title, String key) {
        root = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.CENTER_VERTICAL;
        float scale = context.getResources().getDisplayMetrics().density;

        root.setLayoutParams(rootParams);
        root.setPadding((int) (15 * scale), (int) (5 * scale), (int) (15 * scale), (int) (5 * scale));
        if (ProjectSettings.isRightToLeft()) {
            // The whole row is mirrored for right-to-left layouts; subclasses mirror child
            // widgets again when they must read normally.
            root.setScaleX(-1);
        }
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);

        this.key = key;
        // Underscores become spaces before capitalizing, e.g. "first_name" becomes "First Name".
        this.title = title.replace("_", " ");
        this.title = capitalizeWords(this.title);
    }

    public long getMaxLength() {
        return 0L;
    }

    public long getMinLength() {
        return 0L;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMaxLength(long maxLength) {
    }

    /**
     * set gravity for fields in root and current field
     * @param valueView view which its gravity is to be changed
     * @param gravity left, right or center
     */
    public void setValueGravity(View valueView, int gravity) {
        // The type of valueView chooses the branch, but the view that is changed is always root's
        // second child; root must hold at least two children.
        if (valueView instanceof TextView) {
            ((TextView) root.getChildAt(1)).setGravity(gravity);
        } else if (valueView instanceof LinearLayout) {
            ((LinearLayout) root.getChildAt(1)).setGravity(gravity);
        } else if (valueView instanceof CheckBox) {
            ((CheckBox) root.getChildAt(1)).setGravity(gravity);
        } else if (valueView instanceof RelativeLayout) {
            // Each child of a RelativeLayout value gets ALIGN_PARENT_RIGHT whatever gravity is;
            // other children get gravity through their LinearLayout params.
            for (int i = 0; i < ((ViewGroup) root.getChildAt(1)).getChildCount(); i++) {
                if (((ViewGroup) root.getChildAt(1)).getChildAt(i).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) ((RelativeLayout) root.getChildAt(1)).getChildAt(i).getLayoutParams();
                    p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ((ViewGroup) root.getChildAt(1)).getChildAt(i).setLayoutParams(p);
                } else {
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ((ViewGroup) root.getChildAt(1)).getChildAt(i).getLayoutParams();
                    p.gravity = gravity;
                    ((ViewGroup) root.getChildAt(1)).getChildAt(i).setLayoutParams(p);
                }
            }
            ((RelativeLayout) root.getChildAt(1)).setGravity(gravity);
        } else if (valueView instanceof Spinner) {
            ((Spinner) root.getChildAt(1)).setGravity(gravity);
        } else if (valueView instanceof MultiSelectSpinner) {
            ((MultiSelectSpinner) root.getChildAt(1)).setGravity(gravity);
        }
    }

    /**
     * set error for specified field
     * @param error error description
     */
    public void setError(String error) {

    }

    /**
     * set visibility dependencies for this field
     * @param dependencies map from a value of this field to the keys of the fields it shows
     */
    public void setDependencies(HashMap dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * set this field required/optional
     * @param isRequired required or optional
     */
    public void setRequired(boolean isRequired) {

    }

    /**
     * set hide/show this field
     * @param visibility hidden or visible
     */
    public void setVisibility(int visibility) {
        this.root.setVisibility(visibility);
    }

    public void setMinLength(long minLength) {

    }

    /**
     * set initial value for a form field
     * @param value initial value
     */
    public void setValue(String value) {

    }

    public void setRightToLeft(boolean rightToLeft) {
        if (rightToLeft) {
            for (int i = 0; i < root.getChildCount(); i++) {
                // Flipping each child back undoes the root mirroring so text is not drawn
                // backwards.
                root.getChildAt(i).setScaleX(-1);
            }
            setValueGravity(root.getChildAt(1), Gravity.RIGHT);
        } else {
            setValueGravity(root.getChildAt(1), Gravity.LEFT);
        }
    }

    public boolean isRequired() {
        return false;
    }

    public void disable() {
    }

    public void setHint(String hint) {
    }

    public Object getValue() {
        return "";
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String capitalizeWords(String str) {
        // Only the first letter of each word is raised and the rest is lowered, e.g. "  hELLO
        // wORLD " becomes "Hello World".
        char[] arr = str.trim().toLowerCase().toCharArray();
        boolean capitalizeNext = false;

        for (int i = 0; i < arr.length; i++) {
            if (!capitalizeNext && Character.isLetter(arr[i])) {
                arr[i] = Character.toUpperCase(arr[i]);
                capitalizeNext = true;
            } else if (Character.isWhitespace(arr[i])) {
                capitalizeNext = false;
            }
        }
        return String.valueOf(arr);
    }

    public View getView() {
        return this.root;
    }

    /**
     * validate field value regarding to its regex if defined
     * @return valid or not
     */
    public boolean isValid() {
        // An empty pattern means no check, so every value passes.
        if (!this.pattern.equalsIgnoreCase("")) {
            Pattern p = Pattern.compile(this.pattern);
            Matcher m = p.matcher(String.valueOf(getValue()));
            // find() accepts a match anywhere in the value; the pattern needs ^ and $ to check the
            // whole value.
            return m.find();
        }
        return true;
    }

    public int getIndex() {
        return this.index;
    }

    public String getKey() {
        return this.key;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * get all visibility dependencies for this field
     * @return fields that this value shows
     */
    public ArrayList getShownFields() {
        if (dependencies == null) {
            return new ArrayList<String>();
        } else if (dependencies.get(this.getValue()) != null) {
            return (ArrayList) dependencies.get(this.getValue());
        }
        return new ArrayList<String>();
    }

    /**
     * get fields that other values of this field show
     * @return hidden fields from visibility dependencies
     */
    public ArrayList getHiddenFields() {
        ArrayList<String> res = new ArrayList<String>();
        if (dependencies != null) {
            Set<String> values = dependencies.keySet();
            for (String value : values) {
                if (!value.equals(this.getValue())) {
                    ArrayList<String> fieldKeys = (ArrayList<String>) dependencies.get(value);
                    if (fieldKeys != null) {
                        for (int i = 0; i < fieldKeys.size(); i++) {
                            res.add(fieldKeys.get(i));
                        }
                    } else {
                        // A dependency key mapped to null hides nothing.
                        continue;
                    }
                }
            }
        }
        return res;
    }
}
