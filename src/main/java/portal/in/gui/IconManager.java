package portal.in.gui;

import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Loads and caches icons from the <code>/images/</code> resource folder.
 */
public class IconManager {

  private static final HashMap icons = new HashMap();

  public static ImageIcon getIcon(final String name) {

    ImageIcon icon = (ImageIcon) icons.get(name);

    if (icon == null) {
      icon = new ImageIcon(IconManager.class.getResource(new StringBuffer().append("/images/").append(name).toString()));
      icons.put(name, icon);
    }
    return icon;
  }

  /**
   * Clears all the prestored icons.
   */
  public static void clear() {
    icons.clear();
    Runtime.getRuntime().gc();
  }
}
