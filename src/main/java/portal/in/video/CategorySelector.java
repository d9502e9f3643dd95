package portal.in.video;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import portal.in.gui.IconManager;
import portal.in.gui.Util;

/**
 * Custom database object selection dialog
 *
 */
public final class CategorySelector
    extends JDialog
    implements CategoryTree.TreeUser
{
   /** Owner of this dialog */
   private Frame owner;
   /** Tree why select categories */
   private final CategoryTree tree = new CategoryTree(this);
   /** Cancel button */
   private final JButton cmdExit = new JButton(Util.getString(this,
       "buttonCancel"), IconManager.getIcon("cancel.gif"));
   /** Flag indicating if selection has been canceled */
   private boolean canceled = true;
   /** Selected category ID */
   private int categoryId = -1;
   /** Path to selected category */
   private String text;

   /**
    * Constructor.
    *
    * @param owner
    * Frame owner
    */
   public CategorySelector(Frame owner)
   {
      super(owner, Util.getString(CategorySelector.class, "frameTitle"), true);
      this.owner = owner;

      init();
      initGUI();
   }

   /** Set listeners */
   private void init()
   {
      cmdExit.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            CategorySelector.this.dispose();
         }
      });
   }

   /* *
    * Callback method form tree owner implementation
    */
   public void treeNodeChanged(MyTreeNode node)
   {
      /* Check for null values */
      if (node == null)
         return;

      int id = node.getId();
      if (id == -1)
         return;

      /* Set returning values */
      categoryId = id;
      text = CategoryTree.getStringPathToNode(categoryId);
      canceled = false;
      dispose();
   }

   /** Returns selected category id */
   public int getCategoryId()
   {
      return categoryId;
   }

   /** Returns selected category path in presentable format  */
   public String getText()
   {
      return text;
   }

   /**
    * Method indicates if dialog was canceled.
    */
   public boolean wasCanceled()
   {
      return canceled;
   }

   /**
    * Initialise GUI
    */
   private void initGUI()
   {
      /* Create additional panel for the cancel button */
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(cmdExit);

      JPanel cont = new JPanel(new BorderLayout());
      cont.setPreferredSize(new Dimension(300, 300));
      cont.add(tree, BorderLayout.CENTER);
      cont.add(buttons, BorderLayout.SOUTH);

      setContentPane(cont);
      setResizable(false);
      pack();

      /* Set location for frame */
      setLocationRelativeTo(owner);
   }
}
