/*
 * Drives the user administration window as admin and checks the V_USERS rows and the database
 * accounts the window creates. Each test opens a fresh Users window, finds fields by position,
 * toolbar buttons by tooltip and list entries by the "[ID]" ending of their text. The role helper
 * opens a separate JDBC connection as the tested login, so it checks that the account exists,
 * whether its password works and which role it was granted. Each test uses a login built from
 * System.nanoTime, so runs do not clash with rows left by earlier runs.
 */
package portal.in.video;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import portal.in.video.db.SQL;

class UsersTest {
  private static final String DB = "jdbc:mysql://localhost/video?sessionVariables=sql_mode=ORACLE";
  private Users users;
  private JList list;
  /**
   * The remainder keeps the login to "u" plus at most six digits.
   */
  private final String login = "u" + System.nanoTime() % 1000000;

  @BeforeEach
  void openUsers() {
    Gui.login();
    // Closes any Users window left open and builds a new one, so the list reflects the current
    // table.
    Gui.edt(() -> { if (Video.users != null) Video.users.exit(); new Users(); });
    users = Video.users;
    list = Gui.find(users, JList.class, l -> true);
  }

  private AbstractButton tool(String tip) {
    return Gui.find(users, AbstractButton.class, b -> tip.equals(b.getToolTipText()));
  }

  /** Text fields: 0 first name, 1 last name, 2 nickname, 3 e-mail, 4 and 5 phones, 6 login, 7 date. */
  private JTextField field(int i) {
    return Gui.all(users, JTextField.class, f -> true).get(i);
  }

  private JCheckBox check(String text) {
    return Gui.find(users, JCheckBox.class, c -> text.equals(c.getText()));
  }

  private void select(String id) {
    Gui.edt(() -> {
      for (int i = 0; i < list.getModel().getSize(); i++)
        if (list.getModel().getElementAt(i).toString().endsWith("[" + id + "]")) list.setSelectedIndex(i);
    });
  }

  /** Makes a user through the "new user" button; returns its ID. */
  private String newUser(String login) {
    Gui.click(tool("Nowy użytkownik"));
    Gui.answer(0, login);
    // The new row is found again by the login that was typed.
    return Gui.query("select ID from V_USERS where LOGIN='" + login + "'");
  }

  private static String role(String login, String password) throws SQLException {
    // A failed login throws SQLException from getConnection, which the tests use to check that an
    // old password or a turned-off account no longer works.
    try (Connection c = DriverManager.getConnection(DB, login, password);
         ResultSet rs = c.createStatement().executeQuery("select current_role()")) {
      rs.next();
      return rs.getString(1);
    }
  }

  @Test
  void listShowsEveryUserAndSelectionFillsTheForm() {
    // An inactive user with no login; the window is rebuilt afterwards, so the list must include
    // it.
    SQL.executeWithCommit("insert into V_USERS (ID, STATUS, IS_ADMIN, NICKNAME) values (V_USE_S.NEXTVAL, 0, 0, 'off" + login + "')");
    Gui.edt(() -> { users.exit(); new Users(); });
    users = Video.users;
    list = Gui.find(users, JList.class, l -> true);
    assertEquals(Gui.query("select count(*) from V_USERS"), "" + list.getModel().getSize());

    select("1");
    assertEquals("admin", field(2).getText());
    assertEquals("admin", field(6).getText());
    assertTrue(check("administrator").isSelected());
    assertTrue(tool("Zmień hasło").isEnabled() && tool("Wyłącz konto").isEnabled());
    assertFalse(tool("Włącz konto").isEnabled());

    String off = Gui.query("select ID from V_USERS where NICKNAME='off" + login + "'");
    select(off);
    assertFalse(check("aktywny").isSelected());
    assertTrue(tool("Włącz konto").isEnabled());
    assertFalse(tool("Zmień hasło").isEnabled());
    int offRow = list.getSelectedIndex();
    select("1");
    // Renders the admin's row and the inactive row with the list's own renderer; the icons must be
    // different objects.
    JLabel active = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getSelectedValue(), list.getSelectedIndex(), false, false);
    Object activeIcon = active.getIcon();
    JLabel inactive = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(offRow), offRow, false, false);
    assertNotSame(activeIcon, inactive.getIcon());
  }

  @Test
  void newUserGetsAnAccountAndUpdateWritesTheFormAndTheAdminRole() throws Exception {
    String id = newUser(login);
    // A new user starts active, without admin rights, with its ID as nickname; its password is its
    // login, as role shows.
    assertEquals("1 0 " + id, Gui.query("select STATUS || ' ' || IS_ADMIN || ' ' || NICKNAME from V_USERS where ID=" + id));
    assertEquals("video", role(login, login));
    Gui.click(tool("Nowy użytkownik"));
    Gui.answer(0, login);
    // The second prompt is the duplicate-login alert that follows the typed login.
    assertEquals("Taki użytkownik już istnieje!", Gui.answer(0, null));

    Gui.edt(() -> { field(0).setText("Jan"); field(2).setText(""); });
    Gui.click(Gui.button(users, "Aktualizuj DB"));
    assertEquals("Pole: Podpis nie może być puste!", Gui.answer(0, null));
    Gui.edt(() -> { field(2).setText("jan"); field(3).setText("x".repeat(101)); });
    Gui.click(Gui.button(users, "Aktualizuj DB"));
    assertTrue(Gui.answer(0, null).startsWith("Długość pola: E-Mail"));
    // Neither rejected update wrote anything: FIRSTNAME still holds "anonim".
    assertEquals("anonim", Gui.query("select FIRSTNAME from V_USERS where ID=" + id));

    Gui.edt(() -> { field(3).setText("jan@portal.pl"); check("administrator").setSelected(true); Gui.button(users, "Aktualizuj DB").doClick(); });
    assertEquals("Jan jan jan@portal.pl 1", Gui.query("select FIRSTNAME || ' ' || NICKNAME || ' ' || E_MAIL || ' ' || IS_ADMIN from V_USERS where ID=" + id));
    // Setting the admin box also changes the account's database role from video to videoadmin;
    // clearing it changes it back.
    assertEquals("videoadmin", role(login, login));
    Gui.edt(() -> { check("administrator").setSelected(false); Gui.button(users, "Aktualizuj DB").doClick(); });
    assertEquals("0", Gui.query("select IS_ADMIN from V_USERS where ID=" + id));
    assertEquals("video", role(login, login));
  }

  @Test
  void passwordIsSetAndTheUserLogsInWithoutTheUsersWindow() throws Exception {
    String id = newUser(login);
    select(id);
    Gui.click(tool("Zmień hasło"));
    Gui.answer(0, "");
    assertEquals("Hasło nie może być puste!", Gui.answer(0, null));
    Gui.click(tool("Zmień hasło"));
    Gui.answer(0, "tajne");
    // After the change the old password, equal to the login, no longer connects.
    assertThrows(SQLException.class, () -> role(login, login));

    // Started without waiting, because main may show dialogs; the new main window is found by its
    // title.
    Gui.later(() -> Video.main(new String[] {Gui.URL, "login=" + login, "password=tajne"}));
    VideoFrame main = (VideoFrame) Gui.window(w -> w instanceof VideoFrame && ((VideoFrame) w).getTitle().equals("Portal Video - " + login));
    Gui.button(main, "Menedżer plików");
    assertTrue(Gui.all(main, AbstractButton.class, b -> "Użytkownicy".equals(b.getText())).isEmpty());
    Gui.edt(() -> main.dispose());
    // CURRENT_USER is no longer the admin, so Gui.login starts the program as admin again for the
    // next tests.
    Gui.login();
  }

  @Test
  void accountIsTurnedOffAndOnAgainButNotOnesOwn() throws Exception {
    select("1");
    Gui.click(tool("Wyłącz konto"));
    assertEquals("Nie możesz wyłączyć konta na którym pracujesz!", Gui.answer(0, null));

    String id = newUser(login);
    select(id);
    Gui.click(tool("Wyłącz konto"));
    Gui.answer(0, null);
    // Turning an account off sets STATUS 0 and leaves LOGIN empty, so the query returns "0 ".
    assertEquals("0 ", Gui.query("select STATUS || ' ' || LOGIN from V_USERS where ID=" + id));
    assertThrows(SQLException.class, () -> role(login, login));
    assertTrue(tool("Włącz konto").isEnabled());

    Gui.edt(() -> check("aktywny").setSelected(true));
    Gui.click(tool("Włącz konto"));
    // Turning an account on asks for a new login; that login then connects with itself as password
    // and gets the video role.
    Gui.answer(0, login + "b");
    assertEquals("1 " + login + "b", Gui.query("select STATUS || ' ' || LOGIN from V_USERS where ID=" + id));
    assertEquals("video", role(login + "b", login + "b"));
  }
}
