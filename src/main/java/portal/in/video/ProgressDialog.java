/*
 * A small dialog with a percentage progress bar and a cancel button; the caller supplies the
 * cancel listener, drives progress through setPercentValue, and decides when to close it. The
 * dialog cannot be closed from the window frame, and each show() first centres it over the parent
 * frame.
 */
package portal.in.video;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import portal.in.gui.IconManager;

public class ProgressDialog extends JDialog {
  private Window parent;
  private JProgressBar progressBar;
  
  //*** Constructor ************************************************
  
  public ProgressDialog (JFrame parent, boolean modal, ActionListener l) {
    super(parent, modal);
    this.parent = parent;
    
    // Creating elements:
    this.progressBar = new JProgressBar(0, 100);
    // The text starts at "0%" to match the initial value.
    this.progressBar.setString("0%");
    this.progressBar.setStringPainted(true);
    
    // Creating a button:
    JButton cmdCancel = new JButton(IconManager.getIcon("cancel.gif"));
    cmdCancel.setToolTipText("Anuluj");
    
    // Certain alignings:
    this.progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
    cmdCancel.setAlignmentX(Component.CENTER_ALIGNMENT);
    
    // Attaching listener:
    cmdCancel.addActionListener(l);
    
    // Panel:
    JPanel cp = new JPanel();
    cp.setLayout(new javax.swing.BoxLayout(cp, javax.swing.BoxLayout.Y_AXIS));
    cp.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));  
    
    // Adding components:
    cp.add(this.progressBar);
    // The rigid area is 300 pixels wide, which sets the dialog's minimum packed width.
    cp.add(javax.swing.Box.createRigidArea(new Dimension(300, 5)));
    cp.add(cmdCancel);
    this.setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
    this.setContentPane(cp);
    this.setResizable(false);
    this.pack();
  }
  
  //*** Public Methods **********************************************

  public void setPercentValue (int value) {
    // Out-of-range values throw before anything changes, so the bar and its text always match; 42
    // shows as "42%".
    if (value < 0 || value > 100) {
      throw new IllegalArgumentException("Value should be in range from 0 to 100.");
    }
    this.progressBar.setValue(value);
    this.progressBar.setString("" + value + "%");
  }
  
  public int getPercentValue () {
    return(this.progressBar.getValue());
  }
  
  public void show () {
    // Centring happens on every show, so the dialog follows the parent if it has moved.
    this.setLocationRelativeTo(this.parent);
    super.show();
  }
  
}
