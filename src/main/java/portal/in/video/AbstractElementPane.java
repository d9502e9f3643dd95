package portal.in.video;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import portal.in.gui.IconManager;
import portal.in.gui.Util;

import torn.gui.ListSorter;

/**
 * Element selector panel. Extnder must implement
 * its own methods for purpose of addin, removing, modifying etc.
 * elements. Also it is possible to override methods for
 * notifying extender aboute important events, such that selected
 * element of list has been changed.
 *
 */
public abstract class AbstractElementPane extends JPanel
{
   /** Panel title */
   private String title = null;

   /** ArrayList or elements of JList */
   private ArrayList elements = null;

   /** ArrayList or indices of userIndices */
   private ArrayList userIndices = null;

   /** Elements model */
   private DefaultListModel listModel = new DefaultListModel();

   /** List sorter */
   private ListSorter listSorter = new ListSorter(listModel);

   /** List of elements placed inside of panel */
   private JList list = new JList(listSorter);

   /** Toolbar containing button */
   protected ToolBar toolBar = new ToolBar();

   /** Button for adding new item */
   protected final JButton bAdd = new JButton(IconManager.getIcon("add_element.gif"));

   /** Button for removing new item */
   protected final JButton bRemove = new JButton(IconManager.getIcon("remove_element.gif"));

   /** Button for editing  item */
   protected final JButton bEdit = new JButton(IconManager.getIcon("edit.gif"));

   /**
    * Custom constructor.
    * Only for test purpose!
    */
   public AbstractElementPane()
   {
      super(new BorderLayout());

      this.elements = new ArrayList();
      this.userIndices = new ArrayList();

      this.elements.add("x Element 01");
      this.elements.add("c Element 05");
      this.elements.add("z Element 25");
      this.elements.add("f Element 04");
      this.elements.add("t Element 120");

      this.userIndices.add(new Integer(1));
      this.userIndices.add(new Integer(5));
      this.userIndices.add(new Integer(25));
      this.userIndices.add(new Integer(4));
      this.userIndices.add(new Integer(120));

      /* Set title */
      this.title = "ElementPane";

      initGUI();
   }

   /**
    * Custom constructor.
    *
    * @param title
    * String title of panel
    */
   public AbstractElementPane(String title)
   {
      this(new ArrayList(), new ArrayList(), title);
   }

   /**
    * Custom constructor.
    *
    * @param elements
    * ArrayList elements
    * @param title
    * String title of panel
    */
   public AbstractElementPane(ArrayList elements, String title)
   {
      this(elements, new ArrayList(), title);
   }

   /**
    * Custom constructor.
    *
    * @param elements
    * ArrayList elements
    * @param title
    * String title of panel
    */
   public AbstractElementPane(ArrayList elements, ArrayList userIndices, String title)
   {
      super(new BorderLayout());

      this.elements = elements;
      this.userIndices = userIndices;
      this.title = title;

      initGUI();
   }

   /**
    * Method indicates that selected element has been changed by event.
    *
    *
    * @param index
    * int index of selcted element of list. If no element is selected then
    * index = -1
    */
   protected void selectionChangedEvent(int index)
   {
      return;
   }

   /**
    * Method used for enabling/disabling button
    *
    */
   protected void setRemoveButtonEnabled(boolean state)
   {
      bRemove.setEnabled(state);
   }

   /**
    * Method used for enabling/disabling button
    *
    */
   protected void setAddButtonEnabled(boolean state)
   {
      bAdd.setEnabled(state);
   }

   /**
    * Method used for enabling/disabling button
    *
    */
   protected void setEditButtonEnabled(boolean state)
   {
      bEdit.setEnabled(state);
   }

   /**
    * Method used for clearing current selection
    *
    */
   protected void clearSelection()
   {
      list.clearSelection();
   }

   /**
    * Sets elements and userIndices. Use with extreem care.
    * Data in list are binded and if eny mess heappends all
    * is lost.
    *
    * @param list
    * ArrayList new elements
    * @param userIndices
    * ArrayList new userIndices
    */
   public void setElements(ArrayList list, ArrayList userIndices)
   {
      this.elements = list;
      this.userIndices = userIndices;

      listModel.clear();
      if (this.elements != null)
      {
         for (int i = 0; i < this.elements.size(); i++)
            listModel.addElement(this.elements.get(i));
      }
   }

   /**
    * Private action performed event for adding item.
    */
   private void preAddElement()
   {
      Element element = addElement();
      if (element == null)
         return;

      elements.add(element.content);
      if (userIndices != null)
         userIndices.add(element.index);
      listModel.addElement(element.content);
      /* Set selected last added element */
      list.setSelectedValue(element.content, true);

      int sortedIndex = list.getSelectedIndex();
      if (sortedIndex >= 0)
         sortedIndex = listSorter.getRootIndex(sortedIndex);

      selectionChangedEvent(sortedIndex);
   }

   /**
    * Private action performed event for removing item.
    */
   private void preRemoveElement()
   {
      /* Do we have selected element */
      int sortedIndex = list.getSelectedIndex();
      /* No. We don't have it */
      if (sortedIndex < 0)
         return;

      /* Yes. We have it */

      /* Remove it from elements array */
      int index = listSorter.getRootIndex(sortedIndex);
      if (removeElement(listModel.elementAt(index)))
      {

         /* Remove it from elements array */
         elements.remove(index);
         if (userIndices != null)
            userIndices.remove(index);
         /* Remove it from listModel */
         listModel.removeElementAt(index);
      }

      /* Clear selection */
      list.clearSelection();
      selectionChangedEvent(-1);
   }

   /**
    * Private action performed event for editing item.
    */
   private void preModifyElement()
   {
      /* Do we have selected element */
      int sortedIndex = list.getSelectedIndex();
      /* No. We don't have it */
      if (sortedIndex < 0)
         return;

      /* Yes. We have it */
      int index = listSorter.getRootIndex(sortedIndex);
      /* Save element */
      Object element = modifyElement(index);
      if (element != null)
      {
         /* Rewrite updated element  to list and listModel*/
         elements.set(index, element);
         listModel.set(index, element);
         list.setSelectedValue(element, true);
      }
   }

   /**
    * Abstract method used for adding element to list
    */
   protected abstract Element addElement();

   /**
    * Abstract method used for removing selected element from list.
    * If method element from list and listModel must return TRUE,
    * if not (for some reason) return FALSE
    */
   protected abstract boolean removeElement(Object element);

   /**
    * Abstract method used for modifying element.
    * if modification returns modified element and if it it 
    * was not modified returns null.
    */
   protected abstract Object modifyElement(int index);

   /**
    * Method for initialisation of GUI
    */
   private void initGUI()
   {
      /* Set selection mode */
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      /* Set listener */
      list.addListSelectionListener(new ListSelectionListener()
      {
         public void valueChanged(ListSelectionEvent e)
         {
            /* Check if source has finished */
            if (!e.getValueIsAdjusting())
            {
               int index = list.getSelectedIndex();
               if (index >= 0)
                  index = listSorter.getRootIndex(index);
               selectionChangedEvent(index);
            }
         }
      });

      /* Initialise list elements */
      if (elements != null)
      {
         for (int i = 0; i < elements.size(); i++)
            listModel.addElement(elements.get(i));
      }

      /* Set Tool tips */
      bAdd.setToolTipText(Util.getString(AbstractElementPane.class, "buttonAddToolTip"));
      bRemove.setToolTipText(Util.getString(AbstractElementPane.class, "buttonRemoveToolTip"));
      bEdit.setToolTipText(Util.getString(AbstractElementPane.class, "buttonEditToolTip"));

      /* Sete action listeners */
      bAdd.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            preAddElement();
         }
      });

      bRemove.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            preRemoveElement();
         }
      });

      bEdit.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            preModifyElement();
         }
      });

      /* Add components */
      /* Add primary buttons */
      toolBar.add(bAdd);
      toolBar.add(bRemove);
      toolBar.addSeparator();
      toolBar.add(bEdit);

      JScrollPane scrpItems = new JScrollPane(list);

      this.add(toolBar, BorderLayout.NORTH);
      this.add(scrpItems, BorderLayout.CENTER);

      this.setPreferredSize(new Dimension(120, 150));

      /*  Set title if any */
      if (title != null)
         this.setBorder(Utils.createTitledBorder(title, TitledBorder.CENTER));
   }

   /**
    * Inner class representing summary
    * of element
    */
   public class Element
   {
      /** Object inside of element */
      Object content = null;
      /** Index of element inside of GUI list */
      Integer index = null;

      public Element(Object content, Integer index)
      {
         this.content = content;
         this.index = index;
      }
   }
}
