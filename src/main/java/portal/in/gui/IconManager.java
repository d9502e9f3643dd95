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
      icon = new ImageIcon((iconManagerClass == null ? (iconManagerClass = classForName("portal.in.gui.IconManager")) : iconManagerClass)
              .getResource(new StringBuffer().append("/images/").append(name).toString()));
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
  static Class iconManagerClass;

  static Class classForName(final String s) {
    try {
      return Class.forName(s);
    } catch (final ClassNotFoundException _ex) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
    }
  }
}
