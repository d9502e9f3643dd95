package portal.in.gui;

import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 *
 *
 * This class renders a JPanel, that has buttons
 * (that can be optionally given some effects).
 * There will be a certain insets between buttons.
 */
public class SimpleButtonBar extends JPanel {

  public static final int LEFT = FlowLayout.LEFT;
  public static final int CENTER = FlowLayout.CENTER;
  public static final int RIGHT = FlowLayout.RIGHT;
  private static final Insets insets = new Insets(1, 1, 1, 1);
  private final boolean borderEffects;

  /** Constructor, specifying a left alignment for the contained buttons
   * and no border effects.
   */
  public SimpleButtonBar() {
    this(false, LEFT);
  }

  /** Constructor, specifying a left alignment for the contained buttons.
   * @param borderEffects If <code>true</code>, each button will be effected
   * with the standard border changing on mouse movement over them. In all
   * other cases, the button will remain with no border at all, but it might
   * be drawn in "click" mode, if the component using it so requires.
   */
  public SimpleButtonBar(final boolean borderEffects) {
    this(borderEffects, LEFT);
  }

  /** Constructor, specifying a custom alignment for the contained buttons.
   * @param borderEffects If <code>true</code>, each button will be effected
   * with the standard border changing on mouse movement over them. In all
   * other cases, the button will remain with no border at all, but it might
   * be drawn in "click" mode, if the component using it so requires.
   * @param alignment Either of <code>LEFT</code>, <code>CENTER</code> and
   * <code>RIGHT</code>.
   */
  public SimpleButtonBar(final boolean borderEffects, final int alignment) {
    super(new FlowLayout(alignment, 2, 2));
    this.borderEffects = borderEffects;
  }

  /** Adds a new button to this object. Used just like a call to the
   * <code>Container.add</code> method.
   * @param button The <code>JButton</code> to be added.
   */
  public void addButton(final JButton button) {
    super.add(button);
    button.setFocusable(false);
    button.setMargin(insets); //standard, use compactness
    if (borderEffects) {
      Util.addButtonBorderChanger(button);
    }
  }

  /** Adds a horizontal separator, which has a gap of few pixels.
   * This simply wraps a call to <code>Box.createHorizontalStrut(10)</code>.
   */
  public void addSeparator() {
    super.add(Box.createHorizontalStrut(10));
  }
}
