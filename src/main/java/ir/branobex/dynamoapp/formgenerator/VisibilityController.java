package ir.branobex.dynamoapp.formgenerator;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class VisibilityController {

    Map fields;

    /**
     * Fields listed for the current value are shown first and recorded, so a field that another
     * value would hide still stays visible.
     */
    public void applyDependencies(FormField field, Map fields2) {
        ArrayList<FormField> excludedFields = new ArrayList<FormField>();
        this.fields = fields2;
        ArrayList<String> tobeShownFields = field.getShownFields();
        for (int i = 0; i < tobeShownFields.size(); i++) {
            String key_ = tobeShownFields.get(i);
            // Keys with no matching field in the map are skipped.
            if (fields2.get(key_) != null) {
                FormField shownField = (FormField) fields2.get(key_);
                excludedFields.add(shownField);
                shownField.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<String> tobeHiddenFields = field.getHiddenFields();
        for (int i = 0; i < tobeHiddenFields.size(); i++) {
            String key_ = tobeHiddenFields.get(i);
            if (fields2.get(key_) != null) {
                FormField hiddenField = (FormField) fields2.get(key_);
                if (!excludedFields.contains(hiddenField)) {
                    hiddenField.setVisibility(View.GONE);
                }
            }
        }
    }
}
