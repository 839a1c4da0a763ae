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

    public FormField(Context context_, String title, String key) {
        root = new LinearLayout(context_);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        float scale = context_.getResources().getDisplayMetrics().density;

        root.setLayoutParams(lp1);
        root.setPadding((int) (15 * scale), (int) (5 * scale), (int) (15 * scale), (int) (5 * scale));
        if (ProjectSettings.isLargeLayout()) {
            // The whole row is mirrored for right-to-left large layouts; subclasses mirror child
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

    public void setIndex(int index_) {
        this.index = index_;
    }

    public void setMaxLength(long maxLength2) {
    }

    /**
     * set gravity for fields in root and current field
     * @param value_ view which its gravity is to be changed
     * @param gravity_ left, right or center
     */
    public void setValueGravity(View value_, int gravity_) {
        // The type of value_ chooses the branch, but the view that is changed is always root's
        // second child; root must hold at least two children.
        if (value_ instanceof TextView) {
            ((TextView) root.getChildAt(1)).setGravity(gravity_);
        } else if (value_ instanceof LinearLayout) {
            ((LinearLayout) root.getChildAt(1)).setGravity(gravity_);
        } else if (value_ instanceof CheckBox) {
            ((CheckBox) root.getChildAt(1)).setGravity(gravity_);
        } else if (value_ instanceof RelativeLayout) {
            // Each child of a RelativeLayout value gets ALIGN_PARENT_RIGHT whatever gravity_ is;
            // other children get gravity_ through their LinearLayout params.
            for (int i = 0; i < ((ViewGroup) root.getChildAt(1)).getChildCount(); i++) {
                if (((ViewGroup) root.getChildAt(1)).getChildAt(i).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) ((RelativeLayout) root.getChildAt(1)).getChildAt(i).getLayoutParams();
                    p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ((ViewGroup) root.getChildAt(1)).getChildAt(i).setLayoutParams(p);
                } else {
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ((ViewGroup) root.getChildAt(1)).getChildAt(i).getLayoutParams();
                    p.gravity = gravity_;
                    ((ViewGroup) root.getChildAt(1)).getChildAt(i).setLayoutParams(p);
                }
            }
            ((RelativeLayout) root.getChildAt(1)).setGravity(gravity_);
        } else if (value_ instanceof Spinner) {
            ((Spinner) root.getChildAt(1)).setGravity(gravity_);
        } else if (value_ instanceof MultiSelectSpinner) {
            ((MultiSelectSpinner) root.getChildAt(1)).setGravity(gravity_);
        }
    }

    /**
     * set error for specified field
     * @param error_  error description
     */
    public void setError2(String error_) {

    }

    /**
     * set visibility dependencies for this field
     * @param dependencies_ map from a value of this field to the keys of the fields it shows
     */
    public void setDependencies(HashMap dependencies_) {
        this.dependencies = dependencies_;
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

    public void setMinLength(long minLength2) {

    }

    /**
     * set initial value for a form field
     * @param initValue_ initial value
     */
    public void setValue(String initValue_) {

    }

    public void setRightToLeft(boolean value_) {
        if (value_) {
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

    public void setHint(String pHint) {
    }

    public Object getValue() {
        return "";
    }

    public void setPattern(String pattern_) {
        this.pattern = pattern_;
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
            Set<String> keys = dependencies.keySet();
            for (String key : keys) {
                if (!key.equals(this.getValue())) {
                    ArrayList<String> keys_ = (ArrayList<String>) dependencies.get(key);
                    if (keys_ != null) {
                        for (int i = 0; i < keys_.size(); i++) {
                            res.add(keys_.get(i));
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
