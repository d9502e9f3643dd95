/*
 * Checks the program's start: admin login with the main window and its screens, failed logins, and
 * the status bar history. The first test opens each screen from the main window and checks that a
 * second press reuses the open list window instead of opening another. The second tries a wrong
 * password and a database account that has no V_USERS row, then logs in as admin again so other
 * tests still find the admin. The third builds its own VideoFrame and steps through earlier status
 * messages with the two arrow labels.
 */
package portal.in.video;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class VideoTest {

  @Test
  void mainLogsAdminInAndEachScreenOpensOnce() {
    VideoFrame main = Gui.login();
    assertTrue(User.CURRENT_USER.isAdmin());
    assertTrue(Gui.all(main, JLabel.class, l -> "Połączono z bazą danych.".equals(l.getText())).size() == 1);
    Gui.click(Gui.button(main, "Przegląd filmów"));
    Window review = Gui.window(w -> w instanceof MovieReview);
    Gui.click(Gui.button(main, "Przegląd filmów"));
    Gui.click(Gui.button(main, "Menedżer plików"));
    Gui.click(Gui.button(main, "Użytkownicy"));
    Gui.window(w -> w instanceof Users);
    Gui.window(w -> w instanceof FileManager);
    // Runs an empty task on the Swing thread so the clicks queued above have been handled before
    // the checks.
    Gui.edt(() -> {});
    assertSame(review, Video.movieReview);
    assertEquals(1, List.of(Window.getWindows()).stream().filter(w -> w instanceof MovieReview && w.isShowing()).count());
    Gui.edt(() -> { Video.movieReview.exit(); Video.fileManager.exit(); Video.users.exit(); });
  }

  @Test
  void loginWithoutUserRowOrWithWrongPasswordEnds() throws Exception {
    Gui.login();
    Gui.later(() -> Video.main(new String[] {Gui.URL, "login=admin", "password=wrong"}));
    assertTrue(Gui.answer(0, null).contains("Access denied"));

    String login = "nobody" + System.nanoTime() % 100000;
    // Makes a database account with the video role but no V_USERS row.
    Gui.admin("Create_User", login);
    Gui.admin("Grant_Role", login, "video");
    Gui.later(() -> Video.main(new String[] {Gui.URL, "login=" + login, "password=" + login}));
    assertEquals("Twoje konto nie jest skonfigurowane w systemie.", Gui.answer(0, null));
    // Gives the program time to finish after the dialog before checking that nobody is logged in.
    Gui.sleep(300);
    assertNull(User.CURRENT_USER);
    Gui.login();
  }

  @Test
  void statusBarScrollsThroughEarlierMessages() {
    VideoFrame frame = new VideoFrame("test", true);
    frame.setStatusText("pierwszy");
    frame.setStatusText("drugi");
    StatusBar bar = Gui.find(frame.getContentPane(), StatusBar.class, b -> true);
    List<JLabel> labels = Gui.all(bar, JLabel.class, l -> true);
    JLabel text = Gui.find(bar, JLabel.class, l -> "drugi".equals(l.getText()));
    // In component order the first label steps back and the second forward; stepping back past the
    // oldest message keeps "pierwszy".
    press(labels.get(0));
    assertEquals("pierwszy", text.getText());
    press(labels.get(0));
    assertEquals("pierwszy", text.getText());
    press(labels.get(1));
    assertEquals("drugi", text.getText());
  }

  private static void press(JLabel arrow) {
    Gui.edt(() -> arrow.dispatchEvent(new MouseEvent(arrow, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
  }
}
