package portal.in.video;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 *  Okno aplikacji z opcjonalnym paskiem statusu, ktory zostaje u dolu okna
 *  takze po wywolaniu setContentPane. Tresc okna mozna tez pokazac jako dialog.
 */
public class VideoFrame extends JFrame {
  private StatusBar statusBar = null;
  private JDialog dialog = null;

  //**** Constructors: *******************************************

  public VideoFrame (String title) {
    this(title, false);
  }

  public VideoFrame (boolean statusBar) {
    this("", statusBar);
  }

  public VideoFrame (String title, boolean statusBar) {
    super(title);
    if (statusBar) {
      this.statusBar = new StatusBar();
      this.setContentPane(new JPanel());
    }
  }

  //**** Public Methods: *****************************************

  /**
   *  Ustawia zawartosc okna; pasek statusu (jesli jest) pozostaje pod nia.
   */
  public void setContentPane (Container contentPane) {
    if (this.statusBar != null) {
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(contentPane, BorderLayout.CENTER);
      panel.add(this.statusBar, BorderLayout.SOUTH);
      contentPane = panel;
    }
    super.setContentPane(contentPane);
  }

  /**
   *  Wyswietla komunikat w pasku statusu.
   */
  public void setStatusText (String text) {
    if (this.statusBar != null) this.statusBar.addText(text);
  }

  /**
   *  Dopasowuje rozmiar okna do zawartosci i pokazuje je na srodku ekranu.
   */
  public void show () {
    this.pack();
    this.setLocationRelativeTo(null);
    super.show();
  }

  /**
   *  Pokazuje zawartosc okna w dialogu; zamkniecie dialogu przekazywane jest
   *  do sluchaczy tego okna.
   */
  public void showAsDialog (Frame owner, String title, boolean modal) {
    this.dialog = new JDialog(owner, title, modal);
    this.dialog.setContentPane(this.getContentPane());
    this.dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    this.dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing (WindowEvent e) {
        WindowListener[] listeners = getWindowListeners();
        for (int i = 0; i < listeners.length; i++) listeners[i].windowClosing(e);
      }
    });
    this.dialog.pack();
    this.dialog.setLocationRelativeTo(owner);
    this.dialog.show();
  }

  /**
   *  Zamyka okno wraz z dialogiem, w ktorym jest pokazane.
   */
  public void dispose () {
    if (this.dialog != null) this.dialog.dispose();
    super.dispose();
  }
}
