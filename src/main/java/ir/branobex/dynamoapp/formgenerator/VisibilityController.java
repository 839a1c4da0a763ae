/*
 * Shows or hides other form fields according to the current value of one field and its dependency
 * map.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class VisibilityController {

    Map fields;

    /**
     * Fields shown for the current value are made visible first and remembered, so a field listed
     * under both the current value and another value stays visible; keys missing from fieldsByKey
     * are skipped.
     */
    public void applyDependencies(FormField field, Map fieldsByKey) {
        ArrayList<FormField> excludedFields = new ArrayList<FormField>();
        this.fields = fieldsByKey;
        ArrayList<String> keysToShow = field.getShownFields();
        for (int i = 0; i < keysToShow.size(); i++) {
            String key = keysToShow.get(i);
            if (fieldsByKey.get(key) != null) {
                FormField shownField = (FormField) fieldsByKey.get(key);
                excludedFields.add(shownField);
                shownField.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<String> keysToHide = field.getHiddenFields();
        for (int i = 0; i < keysToHide.size(); i++) {
            String key = keysToHide.get(i);
            if (fieldsByKey.get(key) != null) {
                FormField hiddenField = (FormField) fieldsByKey.get(key);
                if (!excludedFields.contains(hiddenField)) {
                    hiddenField.setVisibility(View.GONE);
                }
            }
        }
    }
}
