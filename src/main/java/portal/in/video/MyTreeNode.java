package portal.in.video;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *  Wezel drzewa kategorii: ID kategorii i jej nazwa (wyswietlana w drzewie); opisu drzewo nie pokazuje.
 */
public class MyTreeNode extends DefaultMutableTreeNode {
  private final int id;

  public MyTreeNode(int id, String name, String description) {
    super(name);
    this.id = id;
  }

  public int getId() {
    return(this.id);
  }

  public String getName() {
    return((String) this.getUserObject());
  }
}
