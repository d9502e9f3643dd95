/*
 * Stand-in for torn.gui.TableSorter from the torn.gui library, which no package registry serves.
 * Written for this project from its caller (MovieReview): only the members it uses.
 */
package torn.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A view of a table model whose rows are sorted by a column: a click on a column header
 * sorts by that column, a second click on the same header reverses the order.
 */
public class TableSorter extends AbstractTableModel {
  private final TableModel model;
  private final ArrayList order = new ArrayList(); // sorted row -> row in the model
  private int sortColumn = -1;
  private boolean ascending = true;

  public TableSorter(TableModel model) {
    this.model = model;
    for (int i = 0; i < model.getRowCount(); i++)
      order.add(Integer.valueOf(i));
  }

  /** Sorts the rows when a header of the given table is clicked. */
  public void associateWithTable(final JTable table) {
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int column = table.convertColumnIndexToModel(table.getTableHeader().columnAtPoint(e.getPoint()));
        if (column >= 0)
          sortByColumn(column, column == sortColumn ? !ascending : true);
      }
    });
  }

  private void sortByColumn(final int column, boolean ascending) {
    this.sortColumn = column;
    this.ascending = ascending;
    Comparator comparator = new Comparator() {
      public int compare(Object a, Object b) {
        Object x = model.getValueAt(((Integer) a).intValue(), column);
        Object y = model.getValueAt(((Integer) b).intValue(), column);
        if (x == null || y == null)
          return x == null ? (y == null ? 0 : -1) : 1;
        if (x instanceof Comparable && x.getClass() == y.getClass())
          return ((Comparable) x).compareTo(y);
        return x.toString().compareTo(y.toString());
      }
    };
    Collections.sort(order, ascending ? comparator : Collections.reverseOrder(comparator));
    fireTableDataChanged();
  }

  public int getRowCount() {
    return order.size();
  }

  public int getColumnCount() {
    return model.getColumnCount();
  }

  public String getColumnName(int column) {
    return model.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return model.getColumnClass(column);
  }

  public boolean isCellEditable(int row, int column) {
    return model.isCellEditable(((Integer) order.get(row)).intValue(), column);
  }

  public Object getValueAt(int row, int column) {
    return model.getValueAt(((Integer) order.get(row)).intValue(), column);
  }

  public void setValueAt(Object value, int row, int column) {
    model.setValueAt(value, ((Integer) order.get(row)).intValue(), column);
  }
}
