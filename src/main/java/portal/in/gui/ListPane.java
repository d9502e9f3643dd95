package portal.in.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import torn.gui.ListSorter;
import torn.gui.SlidePane;

/**
 *
 * A panel showing a sorted list of elements, which can optionally be edited
 * and have its items selected (checked).
 */
public class ListPane extends JPanel {

  private final static JLabel lbl = new JLabel();
  private final static JCheckBox chb = new JCheckBox();
  private final static Color itemBack = UIManager.getColor("List.selectionBackground");
  private final static Color itemFore = UIManager.getColor("List.selectionForeground");
  private final static Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
  private final static Border lineBorder = BorderFactory.createLineBorder(itemFore);
  private final MyListModel model;
  private final ListSorter sortedModel;
  private final JList list;
  private List elements = null;
  private List listeners = null;
  private ListElementHandler handler = null;
  private JComponent buttonBar = null;
  private ArrayList selected = null;
  private boolean selectable = false;
  private boolean editable = false;

  //CONSTRUCTORS

  /** Instantiates a new <code>ListPane</code> containing no elements.
   */
  public ListPane() {
    this(null);
  }

  /**
   * Instantiates a new <code>ListPane</code> that is pre-loaded with given elements.
   * @param list The elements that the new <code>ListPane</code> object
   * should be initialized with. The list object is actually used in this
   * <code>ListPane</code> object, so physical elements, as well as
   * add and remove operations through the GUI interface of this object are
   * all reflected to the parameter's object contents.
   */
  public ListPane(final List list) {

    super(new BorderLayout());

    //setting up an empty (new) list if none are passed:
    this.elements = (list == null ? new ArrayList() : list);

    //creating needed objects:
    model = new MyListModel();
    sortedModel = new ListSorter(model);
    this.list = new JList(sortedModel);

    initGUI();
  }

  /** Replaces the contents of this pane with those of the specified <code>
   * List</code> object.
   * @param list The new contents.
   */
  public void changeContents(final List list) {

    this.elements = list;
    this.selected = null;
    this.list.clearSelection();

    model.contentsChanged();

    if (this.listeners != null) {
      for (int i = this.listeners.size() - 1; i >= 0; i--) {
        ((ListPaneElementListener) this.listeners.get(i)).contentsChanged();
      }
    }
  }

  /** Specifies whether this <code>ListPane</code> should have a titled border.
   * @param title A string object containing the title to be given,
   */
  public void setTitledBorder(final String title) {

    if (title == null) {
      return;
    } else {
      setBorder(Util.createTitledBorder(title, TitledBorder.CENTER));
    }
  }

  /** Specifies whether this <code>ListPane</code> should have editable
   * capabilities.
   * In cases where editing is already set up from earlier, and <code>editable
   * == false</code>, the GUI for menu buttons is removed. If this was
   * never done before, then the GUI for these is initialized. Finally,
   * if already set and <code>editable == true</code> nothing happens.
   * If editable == false, the value provided to the <code>ListElementHandler</code>
   * with <code>setListElementHandler </code> is of no consequence.
   */
  public void setEditable(final boolean editable) {
    if (this.editable == editable) {
      return;
    } else {
      this.editable = editable;
    }

    if (editable) {
      if (buttonBar == null) {
        buttonBar = createButtonBar();
        add(buttonBar, BorderLayout.SOUTH);
        revalidate();
        repaint();
      } else {
        buttonBar.setVisible(true);
      }
    } else {
      buttonBar.setVisible(false);
    }
  }

  /** Returns whether this <code>ListPane</code> object is editable or not.
   */
  public boolean getEditable() {
    return editable;
  }

  /** Sets the <code>ListElementHandler</code> to be informed about events
   * related to element addition or modification, depending on what type of list
   * it is.
   * @param handler The target handler receiving the events. It can be
   * <code>null</code> if no further feedback is required.
   */
  public void setListElementHandler(final ListElementHandler handler) {
    this.handler = handler;
  }

  /** Returns the installed <code>ListElementHandler</code> object,
   * as specified by the <code>setListElementHandler</code> method.
   */
  public ListElementHandler getListElementHandler() {
    return handler;
  }

  // SELECTION METHODS:

  /** Sets the selected elements in this <code>ListPane</code> object.
   * Any selected elements that are not actually contained in this the underlying list of this
   * <code>ListPane</code> object are ignored.
   * @param list A list containing references to the elements that should be selected.
   * The same reference must appear containted in the actual underlying list of this
   * <code>ListPane</code> object.
   */
  public void setSelectedElements(final List list) {
    if (!selectable) {
      return;
    }
    if (selected == null) {
      selected = new ArrayList(list.size());
    } else {
      selected.clear();
    }

    for (int i = list.size() - 1; i >= 0; i--) {
      if (elements.contains(list.get(i))) {
        selected.add(list.get(i));
      }
    }
    model.contentsChanged();
  }

  /** Returns an <code>ArrayList</code> containing references to the currently selected elements
   * in this <code>ListPane</code>.
   * @return An <code>ArrayList</code> containing references to the currently selected elements
   * in this <code>ListPane</code>, which is empty if there are no selected elements.
   * <code>null</code> is returned in cases where this <code>ListPane</code> is not set to be
   * selective.
   */
  public ArrayList getSelectedElements() {
    if (!selectable) {
      return null;
    }
    if (selected == null) {
      return new ArrayList();
    }
    final ArrayList l = new ArrayList(selected.size());
    l.addAll(selected);
    return l;
  }

  /** Sets whether this <code>ListPane</code> object should allow selection (checking) of contained items in
   * addition to that of the standard highlight operation. Calling this method to set selectable to value
   * same as the current one, is no op. Elements that are currently selected are NOT unselected when this
   * is set to <code>false</code>. But the selected flag is not cleard either.
   * @param selectable <code>true</code> if selecting of items is allowed, or <code>false</code> otherwise.
   * @see #getSelectedElements
   * @see #getSelectable
   */
  public void setSelectable(final boolean selectable) {
    if (selectable == this.selectable) {
      return;
    }
    this.selectable = selectable;
    list.revalidate();
    list.repaint();
  }

  /**
   * Returns whether this <code>ListPane</code> object supports item selection.
   */
  public boolean getSelectable() {
    return selectable;
  }

  // ACTION LISTENERS:

  private void addElementAction() {

    if (handler == null) {
      return;
    }

    final Object element = handler.handleAddElement();

    if (element == null) {
      return;
    } else {

      elements.add(element);
      model.elementWasAdded(elements.size() - 1);

      list.setSelectedValue(element, true);
    }
  }

  private void removeElementAction() {

    if (handler == null) {
      return;
    }

    final int selectedIndex = list.getSelectedIndex();

    if (selectedIndex == -1) {
      return; //no selection, not allowed
    }

    final int rootIndex = sortedModel.getRootIndex(selectedIndex);
    final Object element = elements.get(rootIndex);

    if (!handler.handleRemoveElement(element, rootIndex)) {
      return;
    } else {
      elements.remove(rootIndex);
    }

    if (selected != null) {
      selected.remove(element); // removes if existing, nothing otherwise
    }

    model.elementWasRemoved(rootIndex);

    if (selectedIndex == elements.size()) {
      if (selectedIndex == 0) {
        list.clearSelection();
      } else {
        list.setSelectedIndex(selectedIndex - 1);
      }
    }
  }

  private void modifyElementAction() {
    if (handler == null) {
      return;
    }

    final int selectedIndex = list.getSelectedIndex();

    if (selectedIndex == -1) {
      return; //no selection, not allowed
    }

    final int rootIndex = sortedModel.getRootIndex(selectedIndex);
    final Object element = elements.get(rootIndex);
    final Object new_element = handler.handleModifyElement(element, rootIndex);

    if (new_element == null || new_element.equals(element)) {
      return;
    } else {
      if (selected != null) {
        final int index = selected.indexOf(element);

        if (index != -1) {
          selected.remove(index);
          selected.add(new_element);
        }
      }
      elements.set(rootIndex, new_element);

      model.elementWasModified(rootIndex);

      list.setSelectedValue(new_element, true);
    }
  }

  private void highlightNextElementAction() {
    final int selectedIndex = list.getSelectedIndex();
    if (selectedIndex == -1) {
      return;
    }
    final int rootIndex = sortedModel.getRootIndex(selectedIndex);
    model.changeSelected(rootIndex);
    if (selectedIndex < elements.size() - 1) {
      list.setSelectedIndex(selectedIndex + 1);
    }
  }

  // LISTENER METHODS:

  /** Adds a listener that wants to be informed about list memeber
   * changes.
   * @see #removeListPaneElementListener
   */
  public void addListPaneElementListener(final ListPaneElementListener listener) {
    if (listeners == null) {
      listeners = new ArrayList();
    }
    listeners.add(listener);
  }

  /** Removes a listener from the list, if it's already installed there.
   * This method is no op if the specied listener is not part of the list,
   * or internally, the list is <code>null</code> (no go at all).
   * @param listener The listener that doesn't want notifications anymore.
   * @see #addListPaneElementListener
   */
  public void removeListPaneElementListener(final ListPaneElementListener listener) {
    if (listeners == null) {
      return;
    }
    listeners.remove(listener);
  }

  private void invokeSelectionStateChanged(final Object element, final int position, final boolean selected) {
    if (listeners != null) {
      for (int i = listeners.size() - 1; i >= 0; i--) {
        ((ListPaneElementListener) listeners.get(i)).elementChangedSelectionState(element, position, selected);
      }
    }

  }

  private void initGUI() {

    //making SPACE key combination be routed to our action:

    final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);

    list.getInputMap().put(keyStroke, "key-action-space");
    list.getActionMap().put("key-action-space", new AbstractAction() {

      @Override
      public void actionPerformed(final ActionEvent ae) {
        highlightNextElementAction();
      }
    });

    //setting up the list GUI for row-wise renderer:
    list.setCellRenderer(new MyCellRenderer());
    list.getSelectionModel().setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

    //adding a listener, to delegate to user listeners, as neccessary:
    list.addListSelectionListener(new ListSelectionListener() //anonymous java class
            {

              @Override
              public void valueChanged(final ListSelectionEvent event) {

                if (event.getValueIsAdjusting() || listeners == null) {
                  return;
                }

                int selectedIndex = list.getSelectedIndex();

                if (selectedIndex != -1) {
                  selectedIndex = sortedModel.getRootIndex(selectedIndex);
                }

                for (int i = listeners.size() - 1; i >= 0; i--) {
                  ((ListPaneElementListener) listeners.get(i)).newElementHighlighted(selectedIndex != -1 ? elements.get(selectedIndex) : null, selectedIndex);
                }
              }
            });

    //to monitor double-clicks:
    list.addMouseListener(new MouseAdapter() {

      @Override
      public void mouseClicked(final MouseEvent event) {

        if (event.getClickCount() == 2 && event.getButton() == MouseEvent.BUTTON1) //to trigger element selection also on double-clicks:
        {
          final int selectedIndex = list.getSelectedIndex();
          if (selectedIndex != -1) {
            final int rootIndex = sortedModel.getRootIndex(selectedIndex);
            model.changeSelected(rootIndex);
          }
        }
      }
    });

    // final layout sinking:

    list.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    add(new JScrollPane(list));
  }

  private JComponent createButtonBar() {

    final JButton
            buttonAdd = Util.createStyledButton(Util.getString(this, "buttonAdd"), IconManager.getIcon("plus.gif"), null),
            buttonDelete = Util.createStyledButton(Util.getString(this, "buttonDelete"), IconManager.getIcon("delete.gif"), null),
            buttonChange = Util.createStyledButton(Util.getString(this, "buttonEdit"), IconManager.getIcon("edit.gif"), null);

    buttonAdd.setToolTipText(Util.getString(this, "buttonAddToolTip"));
    buttonDelete.setToolTipText(Util.getString(this, "buttonDeleteToolTip"));
    buttonChange.setToolTipText(Util.getString(this, "buttonEditToolTip"));

    buttonAdd.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent actionevent) {
        addElementAction();
      }
    });
    buttonDelete.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent actionevent) {
        removeElementAction();
      }
    });
    buttonChange.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent actionevent) {
        modifyElementAction();
      }
    });

    final JPanel panel = new JPanel(new GridLayout(1, 0, 3, 3));
    panel.add(buttonAdd);
    panel.add(buttonDelete);
    panel.add(buttonChange);

    final JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 3)); //putting panel above to an outer Panel, in order to take up as much space as necessary, on a centered basis, instead of spanning horizontally
    p2.add(panel);
    return new SlidePane(p2);
  }

  //List model

  private class MyListModel implements ListModel {

    private ArrayList listeners = new ArrayList();

    // USER INVOCATIONS

    /**
     * Toggles the selection (check) state of the element at the given root index.
     * @param a_RootIndex The index of the element in the underlying list.
     */
    private void changeSelected(final int a_RootIndex) {

      if (!selectable || elements == null) {
        return;
      }

      boolean nowSelected = true;
      final Object element = elements.get(a_RootIndex);

      if (selected == null) {
        selected = new ArrayList();
        selected.add(element);
      } else {
        if (selected.contains(element)) {
          selected.remove(selected.indexOf(element)); //removing it
          nowSelected = false;
        } else {
          selected.add(element); //adding it at the end
        }
      }

      invoke(ListDataEvent.CONTENTS_CHANGED, a_RootIndex);

      invokeSelectionStateChanged(element, a_RootIndex, nowSelected); //delegating this to ListPane object
    }

    private void contentsChanged() {
      final ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, Integer.MAX_VALUE);
      for (int i = listeners.size() - 1; i >= 0; i--) {
        ((ListDataListener) listeners.get(i)).contentsChanged(event);
      }
    }

    /**
     * Adds a listener to the list that's notified each time a change
     * to the data model occurs.
     * @param listener The <code>ListDataListener</code> to be
     * added.
     */
    @Override
    public void addListDataListener(final ListDataListener listener) {

      listeners.add(listener);
    }

    /**
     * Returns the value at the specified index.
     * @param index The requested index.
     * @return The value at <code>index</code> .
     */
    @Override
    public Object getElementAt(final int index) {
      return elements.get(index);
    }

    /**
     * Returns the length of the list.
     */
    @Override
    public int getSize() {

      return elements == null ? 0 : elements.size();
    }

    /**
     * Removes a listener from the list that's notified each time a
     * change to the data model occurs.
     * @param listener The <code>ListDataListener</code> to be removed.
     */
    @Override
    public void removeListDataListener(final ListDataListener listener) {

      listeners.remove(listener);
    }

    private void elementWasAdded(final int pos) {
      invoke(ListDataEvent.INTERVAL_ADDED, pos);
    }

    private void elementWasRemoved(final int pos) {
      invoke(ListDataEvent.INTERVAL_REMOVED, pos);
    }

    private void elementWasModified(final int pos) {
      invoke(ListDataEvent.CONTENTS_CHANGED, pos);
    }

    private void invoke(final int event_id, final int pos) {

      final ListDataEvent event = new ListDataEvent(this, event_id, pos, pos);
      for (int i = listeners.size() - 1; i >= 0; i--) {
        ((ListDataListener) listeners.get(i)).contentsChanged(event);
      }
    }
  }

  //Renderer

  private class MyCellRenderer implements ListCellRenderer {

    // CONSTRUCTOR

    private MyCellRenderer() {
      chb.setFont(chb.getFont().deriveFont(Font.PLAIN));
      chb.setOpaque(true);
      chb.setBorderPaintedFlat(true);
      lbl.setFont(chb.getFont());
      lbl.setOpaque(true);
    }

    // METHODS

    @Override
    public Component getListCellRendererComponent(final JList list,
            final Object value, // value to display
            final int index, // cell index
            final boolean isSelected, // is the cell selected
            final boolean cellHasFocus) // the list and the cell have the focus
    {
      if (selectable) {
        chb.setText(value.toString());
        chb.setBorder(cellHasFocus ? lineBorder : emptyBorder);
        chb.setBackground(isSelected ? itemBack : Color.white);
        chb.setSelected(selected != null && selected.contains(value));
        return chb;
      } else {
        lbl.setText(value.toString());
        lbl.setBorder(cellHasFocus ? lineBorder : emptyBorder);
        lbl.setBackground(isSelected ? itemBack : Color.white);
        return lbl;
      }
    }
  }
}
