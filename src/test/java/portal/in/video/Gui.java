package portal.in.video;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import portal.in.video.db.SQL;

/** Helpers of the tests: the program logged in as admin against the stand-in, Swing driven from the test thread. */
class Gui {
  static final String URL = "url=jdbc:mysql://localhost/video?sessionVariables=sql_mode=ORACLE";

  /** Starts the program as admin through Video.main, once; returns the main window. */
  static VideoFrame login() {
    if (User.CURRENT_USER == null || !"admin".equals(User.CURRENT_USER.getLogin()))
      Video.main(new String[] {URL, "login=admin", "password=admin"});
    return (VideoFrame) window(w -> w instanceof VideoFrame && ((VideoFrame) w).getTitle().startsWith("Portal Video"));
  }

  /** Runs on the Swing thread and waits for it. */
  static void edt(Runnable r) {
    try { SwingUtilities.invokeAndWait(r); } catch (Exception e) { throw new RuntimeException(e); }
  }

  /** Runs on the Swing thread without waiting: for actions that open a modal dialog. */
  static void later(Runnable r) {
    SwingUtilities.invokeLater(r);
  }

  static void click(AbstractButton b) {
    later(b::doClick);
  }

  /** Waits up to 10 s for a showing window that matches. */
  static Window window(Predicate<Window> p) {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && p.test(w)) return w;
      sleep(50);
    }
    fail("no such window");
    return null;
  }

  /** Answers the JOptionPane dialog showing now: types the text (if any), presses the button with that index. */
  static String answer(int button, String text) {
    JOptionPane pane = optionPane();
    String msg = String.valueOf(pane.getMessage());
    if (text != null) edt(() -> find(pane, JTextField.class, f -> true).setText(text));
    List<AbstractButton> buttons = all(pane, AbstractButton.class, b -> b.isShowing());
    Window w = SwingUtilities.getWindowAncestor(pane);
    edt(() -> buttons.get(button).doClick());
    waitHidden(w);
    edt(() -> {});
    return msg;
  }

  private static JOptionPane optionPane() {
    Window w = window(x -> x instanceof JDialog && all(x, JOptionPane.class, p -> true).size() > 0);
    return find(w, JOptionPane.class, p -> true);
  }

  /** Picks the file in the file chooser dialog showing now. */
  static void choose(File file) {
    Window w = window(x -> x instanceof JDialog && all(x, JFileChooser.class, c -> true).size() > 0);
    JFileChooser chooser = find(w, JFileChooser.class, c -> true);
    edt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
    waitHidden(w);
  }

  static void waitHidden(Window w) {
    for (int i = 0; i < 200 && w.isShowing(); i++) sleep(50);
  }

  static <T extends Component> T find(Container root, Class<T> type, Predicate<T> p) {
    List<T> found = all(root, type, p);
    assertNotNull(found.isEmpty() ? null : found, "no " + type.getSimpleName());
    return found.get(0);
  }

  static AbstractButton button(Container root, String text) {
    return find(root, AbstractButton.class, b -> text.equals(b.getText()));
  }

  static <T extends Component> List<T> all(Container root, Class<T> type, Predicate<T> p) {
    List<T> found = new ArrayList<>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c) && p.test(type.cast(c))) found.add(type.cast(c));
      if (c instanceof Container) found.addAll(all((Container) c, type, p));
    }
    return found;
  }

  /** First column of the first row of a query on the program's connection, as text. */
  static String query(String sql) {
    try (Statement st = SQL.getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
      SQL.getConnection().commit();
      return rs.next() ? rs.getString(1) : null;
    } catch (Exception e) { throw new RuntimeException(e); }
  }

  /** Calls a procedure of the package VIDEO_ADMIN, as the program does. */
  static void admin(String procedure, String... args) {
    String marks = String.join(",", java.util.Collections.nCopies(args.length, "?"));
    try (CallableStatement call = SQL.getConnection().prepareCall("begin VIDEO_ADMIN." + procedure + "(" + marks + "); end;")) {
      for (int i = 0; i < args.length; i++) call.setString(i + 1, args[i]);
      call.execute();
    } catch (Exception e) { throw new RuntimeException(e); }
  }

  static void sleep(long ms) {
    try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
  }
}
