package portal.in.video;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import portal.in.gui.IconManager;
import portal.in.gui.Util;
import portal.in.video.db.Data;

/**
 * Tree class which create JTree from categories
 * stored in database.
 *
 */
public final class CategoryTree extends JScrollPane
{
   /** Tree on which will be displayed results */
   private JTree tree;
   /** Realtive tree model */
   private DefaultTreeModel treeModel;
   /** Tree owner */
   private final TreeUser treeOwner;
   /** Aready fetched data stored in lists */
   private ArrayList categories = null;
   /** Popup menu for modifying categories */
   private JPopupMenu popMenu;
   /** Node right-clicked for the popup menu: it is not selected, so the owner is not told */
   private MyTreeNode popupNode = null;

   /**
    * Constructor.
    *
    */
   public CategoryTree(TreeUser owner)
   {
      treeOwner = owner;

      categories = Data.getCategories();
      if (categories == null)
         return;

      /* Create root node */
      MyTreeNode rootNode = new MyTreeNode( -1, "/", "");

      /* Create tree */
      tree = new JTree(rootNode);
      treeModel = (DefaultTreeModel) tree.getModel();

      /* Set tree properties */
      tree.putClientProperty("JTree.lineStyle", "Angled");
      tree.setEditable(false);
      tree.setShowsRootHandles(true);
      tree.getSelectionModel().setSelectionMode(
          TreeSelectionModel.SINGLE_TREE_SELECTION);

      /* Set listener */
      tree.addTreeSelectionListener(new TreeSelectionListener()
      {
         public void valueChanged(TreeSelectionEvent e)
         {
            treeOwner.treeNodeChanged( (MyTreeNode) tree.
                                      getLastSelectedPathComponent());
         }
      });

      /* Set renderer */
      DefaultTreeCellRenderer tcr = new DefaultTreeCellRenderer();
      ImageIcon folderIcon = IconManager.getIcon("folder_icon.gif");
      tcr.setLeafIcon(folderIcon);
      tcr.setOpenIcon(folderIcon);
      tcr.setClosedIcon(folderIcon);
      tree.setCellRenderer(tcr);

      /* Create popup menu if capable */
      if (User.CURRENT_USER.isAdmin())
      {
         createPopupMenu();
      }

      addRoots(rootNode);
      tree.expandRow(0);
      this.setViewportView(tree);
   }

   /**
    * Method for extracting root categories.
    *
    */
   private void addRoots(MyTreeNode rootNode)
   {
      for (int i = 0; i < categories.size(); i++)
      {
         /* Check for root */
         String[] element = (String[]) categories.get(i);
         if (element[1].length() == 0)
         {
            /* Create new node */
            MyTreeNode category = new MyTreeNode( Integer.parseInt(element[0]),
                element[2], element[3]);
            /* Add childs */
            rootNode.add(category);
            addChildren(category);
         }
      }
   }

   /**
    * Method for extracting child nodes based on input parent node id.
    *
    */
   private void addChildren(MyTreeNode parentNode)
   {
      int id = parentNode.getId();
      String parentId = id + "";

      for (int i = 0; i < categories.size(); i++)
      {
         /* Check for child of parent */
         String[] element = (String[]) categories.get(i);
         if (element[1].equals(parentId))
         {
            /* Create new node */
            MyTreeNode child = new MyTreeNode( Integer.parseInt(element[0]),
                element[2], element[3]);
            /* Add childs */
            parentNode.add(child);
            addChildren(child);
         }
      }
   }

   /** Method returns path to input node as string. If it is root then it returns empty string. */
   public static String getStringPathToNode(String id)
   {
      String path = "";

      ArrayList categories = Data.getCategories();
      if (categories == null || id == null || id.length() == 0)
         return null;

      /* Do we have id in database */
      for (int i = 0; i < categories.size(); i++)
      {
         if ( ( (String[]) categories.get(i))[0].equals(id))
         {
            path = addParentToPath(i,
                                   " " +
                                   ( (String[]) categories.get(i))[2]);
            break;
         }
      }

      return path;
   }

   /** Method returns path to input node as string. If it is root then it returns empty string. */
   public static String getStringPathToNode(int id)
   {
      return getStringPathToNode(id + "");
   }

   /** Recursive method for building path */
   private static String addParentToPath(int i, String path)
   {
      ArrayList categories = Data.getCategories();
      if (categories == null)
         return path;

      /* Check for root */
      String[] element = (String[]) categories.get(i);
      if (element[1].length() == 0)
      {
         return path;
      }
      else
      {
         String id = element[1];
         for (int j = 0; j < categories.size(); j++)
         {
            if ( ( (String[]) categories.get(j))[0].equals(id))
            {
               path = addParentToPath(j,
                                      " " +
                                      ( (String[]) categories.get(j))[2] +
                                      " >" + path);
               /* Quic exit because of result */
               return path;
            }
         }
         return path;
      }
   }

   /** Create and set popup menu */
   private void createPopupMenu()
   {
      popMenu = new JPopupMenu();

      /* Create change item */
      JMenuItem miChange = new JMenuItem(Util.getString(this, "menuChange"));
      miChange.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            renameNode(popupNode);
         }
      });
      popMenu.add(miChange);

      /* Create add child item */
      JMenuItem miAddChild = new JMenuItem(Util.getString(this, "menuAddChild"));
      miAddChild.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            addNode(popupNode);
         }
      });
      popMenu.add(miAddChild);

      /* Create delete item */
      JMenuItem miDelete = new JMenuItem(Util.getString(this, "menuDelete"));
      miDelete.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            deleteNode(popupNode);
         }
      });
      popMenu.add(miDelete);

      /* Add listener */
      tree.addMouseListener(new PopupListener());
   }

   /** Add node */
   private void addNode(MyTreeNode parentNode)
   {
      if (parentNode == null)
         return;

      /* Query user for name of new category */
      String name = Utils.queryUser(Util.getString(this, "newCategoryNameQuery"));
      if (name == null || name.length() == 0)
         return;

      /* Update database */
      int id = parentNode.getId();
      int newId = Data.addCategory(name, id == -1 ? null : (id + ""), null);
      if (newId == -1)
         return;

      /* Add to tree */
      MyTreeNode node = new MyTreeNode(newId, name, "");
      /* Add to parent */
      parentNode.add(node);
      /* Add to tree */
      treeModel.nodesWereInserted(parentNode,
                                  new int[]
                                  {parentNode.getIndex(node)});
   }

   /** Delete node */
   private void deleteNode(MyTreeNode node)
   {
      /* Check for simple pre conditions of input */
      if (node == null || node.getId() == 0 || node.getChildCount() > 0)
         return;

      /* Ask user */
      if (!Utils.askUser(Util.getString(this, "deleteCategoryQuery")))
         return;
      /* Delete category from database */
      if (!Data.deleteCategory(node.getId() + ""))
         return;
      /* Delete node from tree */
      treeModel.removeNodeFromParent(node);
   }

   /** Change node */
   private void renameNode(MyTreeNode node)
   {
      /* Check for simple pre conditions of input */
      if (node == null)
         return;

      /* Query user for name of new category */
      String name = Utils.queryUser(Util.getString(this,
          "currentCategoryNameQuery"), node.getName());
      if (name == null || name.length() == 0)
         return;

      /* Update database */
      if (!Data.modifyCategory(node.getId() + "", name, null))
         return;

      /* Update tree */
      node.setUserObject(name);
      treeModel.nodeChanged(node);
   }

   /** Interface needed for implementation in classed creating trre */
   public interface TreeUser
   {
      /** Call back method indicating that node has been changed */
      public void treeNodeChanged(MyTreeNode node);
   }

   /** Popup menu listener */
   class PopupListener extends MouseAdapter
   {
      private boolean nodeSelected = false;

      public void mousePressed(MouseEvent e)
      {
         /* Check for right mouse button */
         if (SwingUtilities.isRightMouseButton(e))
         {
            /* Get selected tree path */
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if (path != null)
            {
               nodeSelected = true;
               popupNode = (MyTreeNode) path.getLastPathComponent();
               maybeShowPopup(e);
            }
            else
            {
               nodeSelected = false;
               tree.clearSelection();
            }
         }
      }

      public void mouseReleased(MouseEvent e)
      {
         if (nodeSelected)
            maybeShowPopup(e);
      }

      private void maybeShowPopup(MouseEvent e)
      {
         if (e.isPopupTrigger())
         {
            popMenu.show(e.getComponent(), e.getX(), e.getY());
         }
      }
   }
}
