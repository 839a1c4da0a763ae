/*
 * Orders FormField objects by ascending getIndex(), and equal indexes compare as 0. Example:
 * indexes 3 and 1 give 1, so index 1 sorts first.
 */
package ir.branobex.dynamoapp.ui;

import java.util.Comparator;

import ir.branobex.dynamoapp.formgenerator.FormField;

class FormFieldComparator implements Comparator {
  final FormPageFragment host;

  FormFieldComparator(FormPageFragment formPageFragment) {
    this.host = formPageFragment;
  }

  public int compareByOrder(FormField c1, FormField c2) {
    return c1.getIndex() > c2.getIndex() ? 1 : c1.getIndex() < c2.getIndex() ? -1 : 0;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareByOrder((FormField) o1, (FormField) o2);
  }
}
