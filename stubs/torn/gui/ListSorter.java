/*
 * Stand-in for torn.gui.ListSorter from the torn.gui library, which no package registry serves.
 * Written for this project from its callers (AbstractElementPane, Users): only the members they use.
 */
package torn.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A view of a list model sorted by the elements' toString(), which follows the model's changes.
 */
public class ListSorter extends AbstractListModel implements ListDataListener {
  private final ListModel model;
  private final ArrayList order = new ArrayList(); // sorted index -> index in the model

  public ListSorter(ListModel model) {
    this.model = model;
    model.addListDataListener(this);
    sort();
  }

  /** Returns the index in the underlying model of the element shown at the given sorted index. */
  public int getRootIndex(int sortedIndex) {
    return ((Integer) order.get(sortedIndex)).intValue();
  }

  public int getSize() {
    return order.size();
  }

  public Object getElementAt(int index) {
    return model.getElementAt(getRootIndex(index));
  }

  public void intervalAdded(ListDataEvent e) {
    resort();
  }

  public void intervalRemoved(ListDataEvent e) {
    resort();
  }

  public void contentsChanged(ListDataEvent e) {
    resort();
  }

  private void resort() {
    int oldSize = order.size();
    sort();
    if (oldSize > order.size())
      fireIntervalRemoved(this, order.size(), oldSize - 1);
    else if (oldSize < order.size())
      fireIntervalAdded(this, oldSize, order.size() - 1);
    if (order.size() > 0)
      fireContentsChanged(this, 0, order.size() - 1);
  }

  private void sort() {
    order.clear();
    for (int i = 0; i < model.getSize(); i++)
      order.add(Integer.valueOf(i));
    Collections.sort(order, new Comparator() {
      public int compare(Object a, Object b) {
        return String.valueOf(model.getElementAt(((Integer) a).intValue()))
            .compareTo(String.valueOf(model.getElementAt(((Integer) b).intValue())));
      }
    });
  }
}
