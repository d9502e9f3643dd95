/*
 * A fixed, horizontal toolbar whose button adder keeps buttons from taking focus when clicked and,
 * unless turned off in the constructor, attaches a BorderKeeper mouse listener to each one. It can
 * also add a separator painted as a shadow line next to a highlight line.
 */
package portal.in.video;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JToolBar;

public final class ToolBar extends JToolBar {
  private boolean changingBorders = true;

  //**** Constructors: *******************************************
  public ToolBar () { this(true); }

  public ToolBar (boolean changingBorders) {
    super(JToolBar.HORIZONTAL);
    this.changingBorders = changingBorders;
    this.setFloatable(false);
  }


  //**** Public Methods: *****************************************
  public void add (JButton button) {
    // This overload applies only when the argument's static type is JButton; other components go
    // through the inherited add methods.
    super.add(button);
    button.setRequestFocusEnabled(false);
    if (changingBorders) {
      button.addMouseListener(new BorderKeeper(button));
    }
  }
  
  public void addVisibleSeparator () {
    this.add(new VisibleSeparator());
  }
  
  
  //**** Inner Class: ********************************************
  private class VisibleSeparator extends JToolBar.Separator {

    public VisibleSeparator () { super(); }
  
    /**
     * Draws a shadow line down the middle and a highlight line one pixel to its right, giving an
     * etched look.
     */
    public void paint (Graphics g) {
      Dimension d = this.getSize();
      int middle = d.width/2;
    
      g.setColor(Utils.COLOR_SHADOW);
      g.drawLine(middle, 0, middle, d.height);
    
      g.setColor(Utils.COLOR_HIGHLIGHT);
      g.drawLine(middle+1, 0, middle+1, d.height);
    }
  }
}
