package portal.in.video;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Mouse listener making border visible if mouse
 * enetres button otherwise button is without border
 *
 */
public class BorderKeeper extends MouseAdapter
{
   /** Keeped button */
   private JButton button;

   /**
    * Constructor.
    *
    */
   public BorderKeeper(JButton button)
   {
      this.button = button;
      this.button.setBorderPainted(false);
   }

   /**
    * Mouse entered event.
    *
    */
   public void mouseEntered(MouseEvent e)
   {
      if (this.button.isEnabled())
         this.button.setBorderPainted(true);
   }

   /**
    * Mouse exits event.
    *
    */
   public void mouseExited(MouseEvent e)
   {
      this.button.setBorderPainted(false);
   }
}
