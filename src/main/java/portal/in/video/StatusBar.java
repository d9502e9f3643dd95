/*
 * A status bar that keeps every message passed to addText and shows one at a time, with up and
 * down arrow labels to step through the history. pos points at the shown message; addText jumps to
 * the newest one, and textScroll moves one step and stops at either end. After each change
 * updateIcons swaps each arrow between its dim and lit icon so that the lit arrows show which way
 * there are more messages.
 */
package portal.in.video;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import portal.in.gui.IconManager;

/**
 *  Pasek statusu zawierajacy buttony up, down, ktorymi mozna przewijac
 *  komunikaty wyswietlane w etykiecie textLabel. Nowy komunikat dodaje sie
 *  przez wywolanie statusBarInstance.addText("komunikat..");
 */

public class StatusBar extends JPanel {
  /**
   * Direction codes passed to textScroll by the arrow click listeners.
   */
  private final int UP    = 0;
  private final int DOWN  = 1;
  private final ArrayList list = new ArrayList();
  
  /**
   * Index in list of the shown message, or 0 while the list is empty.
   */
  private int pos = 0;
  private boolean up_active = false;   // na poczatku button up jest nieaktywny (swiatelko).
  private boolean down_active = false; // sytuacja jest analogiczna.
  
  private final JLabel textLabel = new JLabel(" "); 
  private final JLabel up        = new JLabel(IconManager.getIcon("statusbar_up.gif")); 
  private final JLabel down      = new JLabel(IconManager.getIcon("statusbar_down.gif"));

  //*** Constructor ************************************************
  /**
   *  Tworzy pasek statusu
   */
  public StatusBar() {
    super();

    this.textLabel.setFont(Utils.FONT_NORMAL);
    
    this.up.addMouseListener(new MouseAdapter() {
      public void mouseClicked (MouseEvent e) { textScroll(UP); }
    });
    
    this.down.addMouseListener(new MouseAdapter() {
      public void mouseClicked (MouseEvent e) { textScroll(DOWN); }
    });
    
    this.setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
    this.setBorder(Utils.createLoweredBorder());
    this.add(Box.createHorizontalStrut(3));
    this.add(this.up);
    this.add(this.down);
    this.add(Box.createHorizontalStrut(5));
    this.add(this.textLabel);
    this.add(Box.createHorizontalGlue());
    this.add(new JLabel(IconManager.getIcon("statusbar1.gif")));
  }
  
  //*** Public methods **********************************************
  /**
   *  Dodaje podany tekst teraz do listy komunikatow i
   *  ustawia go jako 'ostatnio wyslany'
   */
  public void addText (String text) {
    this.list.add(text);
    // A new message always becomes the shown one, even if the user had scrolled back.
    this.pos = this.list.size() - 1;
    this.textLabel.setText(text);
    this.updateIcons();
  }
  
  //*** Private methods *********************************************

  private void textScroll (int dir) {
    switch(dir) {
      case UP:
        // Scrolling stops at the ends; for three messages pos stays between 0 and 2.
        if (this.pos > 0) {
          --this.pos;
          this.textLabel.setText((String) this.list.get(this.pos));
        }
        break;
      case DOWN:
        if (this.pos < this.list.size()-1) {
          ++this.pos;
          this.textLabel.setText((String) this.list.get(this.pos));
        }
        break;
      default:
        break;
    }
    this.updateIcons();
  }
  
  /**
   * With three messages and pos 1 both arrows are lit; at pos 2 only up is lit. The icon is
   * replaced only when the lit state changes.
   */
  private void updateIcons () {
    int size = this.list.size();
      
    if (this.pos == 0) {
      if (this.up_active == true) {
        this.up.setIcon(IconManager.getIcon("statusbar_up.gif"));
        this.up_active = false;
      }
    } else if (this.up_active == false) {
      this.up.setIcon(IconManager.getIcon("statusbar_up2.gif"));
      this.up_active = true;
    }
    // An empty list counts as being at the end, so down stays dim.
    if (this.pos+1 == size || size == 0) {
      if (this.down_active == true) {
        this.down.setIcon(IconManager.getIcon("statusbar_down.gif"));
        this.down_active = false;
      }
    } else if (this.down_active == false) {
      this.down.setIcon(IconManager.getIcon("statusbar_down2.gif"));
      this.down_active = true;
    }
  }
  
}
