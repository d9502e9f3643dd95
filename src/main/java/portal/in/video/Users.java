/*
 * A Swing window for managing application users and their database accounts. Rows from
 * Data.getUsers() are String arrays with the ID at 0, status at 1, admin flag at 2, login at 3,
 * creation date at 4, first and last name at 5 and 6, nickname at 7, two phones at 8 and 9 and
 * e-mail at 10. Picking a list entry runs fillForm, which copies that row into the form. The
 * toolbar and update buttons write to V_USERS and call VIDEO_ADMIN procedures, then copy the
 * result back into the row and the list label. usersData and listModel share indices, while the
 * JList shows them through listSorter, so every view index is mapped back with getRootIndex.
 */
package portal.in.video;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import portal.in.gui.IconManager;
import portal.in.video.db.Data;
import portal.in.video.db.SQL;

import torn.gui.ListSorter;

final class Users extends VideoFrame {
  /**
   * User rows as String arrays; element i here always belongs to listModel element i, because both
   * are filled and appended in the same order.
   */
  private ArrayList usersData;
  /**
   * View index whose row is currently in the form; starting at -1 makes the first real selection
   * always load.
   */
  private int lastSelectedIndex = -1;
  private DefaultListModel listModel = new DefaultListModel();
  /**
   * The JList is built on the sorter rather than on listModel, so its indices are sorted positions
   * and not positions in usersData.
   */
  private ListSorter listSorter = new ListSorter(listModel);
  private JList list = new JList(listSorter);
  private final JTextField txtFirst = new JTextField(12);
  private final JTextField txtLast = new JTextField(12);
  private final JTextField txtNick = new JTextField(12);
  private final JTextField txtLogin = new JTextField(12);
  private final JTextField txtPhone1 = new JTextField(12);
  private final JTextField txtPhone2 = new JTextField(12);
  private final JTextField txtMail = new JTextField(12);
  private final JTextField txtDate = new JTextField(12);
  private final JCheckBox chStatus = new JCheckBox("aktywny");
  private final JCheckBox chAdmin = new JCheckBox("administrator");
  private final JButton cmdNew = new JButton(IconManager.getIcon("user_new.gif"));
  private final JButton cmdPasswd = new JButton(IconManager.getIcon("keys_small.gif"));
  private final JButton cmdTurnOn = new JButton(IconManager.getIcon("switch_green.gif"));
  private final JButton cmdTurnOff = new JButton(IconManager.getIcon("switch_red.gif"));
  private final JButton cmdUpdate = new JButton("Aktualizuj DB", IconManager.getIcon("update.gif"));
  private final JButton cmdExit = new JButton("Zamknij", IconManager.getIcon("cancel.gif"));

  // ----------------------------------------------------------------------------
  // constructor --- konstruktor klasy
  // ----------------------------------------------------------------------------
  Users() {
    // The window title is built from Unicode escapes; the meaning of the boolean passed up is
    // defined in VideoFrame.
    super("Zarz\u0105dca U\u017cytkownik\u00f3w", true);
    usersData = Data.getUsers();
    // When no user data can be read, the constructor stops here, so no GUI is built, nothing is
    // shown and Video.users stays unset.
    if (usersData == null) return;
    init();
    initGUI();
    // Registered only after a successful build; exit clears it again.
    Video.users = this;
  }
  // ----------------------------------------------------------------------------
  // init --- inicjalizacja z danymi
  // ----------------------------------------------------------------------------
  private void init() {
    for (int i = 0; i < usersData.size(); i++) {
      String user[] = (String[]) usersData.get(i);
      // Label format is last name, first name, then the ID in brackets, e.g. row
      // {"7",…,"John","Doe",…} gives "Doe John  [7]"; the bracketed ID keeps labels unique, which
      // setSelectedValue relies on later.
      listModel.addElement("" + user[6] + " " + user[5] + "  [" + user[0] + "]");
    }
  }
  // ----------------------------------------------------------------------------
  // exit --- ośwobdzenie i zamknięcie okienka
  // ----------------------------------------------------------------------------
  void exit() {
    // Cleared before disposing so Video never holds a reference to a closed window.
    Video.users = null;
    dispose();
  }
  // ----------------------------------------------------------------------------
  // updateUserData --- uaktualnia dane użytkownika w bazie
  // ----------------------------------------------------------------------------
  private void updateUserData() {
    // Nothing selected means there is no row to write.
    if (list.getSelectedIndex() < 0) return;
    // pobierz dane z listy wybranego użytkownika
    int index = listSorter.getRootIndex(list.getSelectedIndex());
    // nie wolno modyfikować poł użytkownikom wyłączonym !!!
    if (txtLogin.getText().equals("")) {
      // An empty login field marks a disabled account, because fillForm copies user[3] there and
      // turnOffUserAccount blanks it.
      Utils.informUser("Ten u\u017cytkownik jest wy\u0142\u0105czony i nie mo\u017cna go modyfikowa\u0107.");
      return;
    }
    // sprawdz poprawność wprowadzonych danych
    if (!checkData()) return;
    // The root index picks the usersData row that belongs to the visible selection, whatever order
    // the sorter shows.
    String user[] = (String[]) usersData.get(index);
    // ustal zmiany do zapisu w bazie
    String isAdminNew = (chAdmin.isSelected()) ? "1" : "0";
    // Flags are stored as the strings "1" and "0", the same form fillForm compares against.
    String statusNew = "0";
    if (chStatus.isSelected()) statusNew = "1";
    // zapisz zmiany w bazie
    if (SQL.execute("update " + Video.NameSpace + "V_USERS" +
      " set STATUS=" + statusNew +
      ", FIRSTNAME=" + Utils.formatStringForSQL(txtFirst.getText()) +
      ", LASTNAME=" + Utils.formatStringForSQL(txtLast.getText()) +
      ", NICKNAME=" + Utils.formatStringForSQL(txtNick.getText()) +
      ", PHONE_1=" + Utils.formatStringForSQL(txtPhone1.getText()) +
      ", PHONE_2=" + Utils.formatStringForSQL(txtPhone2.getText()) +
      ", E_MAIL=" + Utils.formatStringForSQL(txtMail.getText()) +
      ", IS_ADMIN=" + isAdminNew + " where ID=" + user[0])) {
      // The commit happens only when the update reports success; on failure the method returns
      // before the in-memory row, the roles or the list are touched. LOGIN is never written here;
      // only the account methods change it.
      SQL.commit(); // zatwierdź zmiany w bazie
    }
    else return;
    // modyfikuj w pamięci programu
    user[1] = statusNew;
    user[2] = isAdminNew;
    user[5] = txtFirst.getText();
    user[6] = txtLast.getText();
    user[7] = txtNick.getText();
    user[8] = txtPhone1.getText();
    user[9] = txtPhone2.getText();
    user[10] = txtMail.getText();
    try { // modyfikacja uprawnień
      // The admin role is granted or revoked on every update, whether or not the checkbox changed,
      // using the login shown in the form. A failure here is only logged; the V_USERS changes
      // already committed stay in place.
      if (chAdmin.isSelected()) {
        CallableStatement call = SQL.getConnection().prepareCall("begin " + Video.NameSpace +
          "VIDEO_ADMIN.Grant_Role(?,'videoadmin'); end;");
        call.setString(1, txtLogin.getText());
        call.execute();
        setStatusText("Dodano prawa administratora.");
      }
      else {
        CallableStatement call = SQL.getConnection().prepareCall("begin " + Video.NameSpace +
          "VIDEO_ADMIN.Revoke_Role(?,'videoadmin'); end;");
        call.setString(1, txtLogin.getText());
        call.execute();
        setStatusText("Usuni\u0119to prawa administratora.");
      }
    }
    catch (SQLException e) { Log.err("Nieudana zmiana uprawnie\u0144!"); }
    // The label is rebuilt in the same format as init and stored at the root index;
    // setSelectedValue then finds it by its unique ID suffix and scrolls to it.
    String nick = "" + user[6] + " " + user[5] + "  [" + user[0] + "]";
    listModel.setElementAt(nick, index); // zmiana wartości w liście
    list.setSelectedValue(nick, true); // wybierz zmieniony element
    setStatusText("Aktualizacja danych zako\u0144czona.");
  }
  // ----------------------------------------------------------------------------
  // turnOnUserAccount --- włącza konto użytkownika Oracle
  // ----------------------------------------------------------------------------
  private void turnOnUserAccount() {
    // Needs a selection; the login typed next becomes the new database account name.
    if (list.getSelectedIndex() < 0) return;
    int index = listSorter.getRootIndex(list.getSelectedIndex());
    String login = Utils.queryUser("Podaj login dla tego u\u017cytkownika:");
    // Cancelling the prompt (null) or entering nothing aborts before anything is created.
    if (login == null || login.length() == 0) return;
    String user[] = (String[]) usersData.get(index);
    // Confirmation is asked because the updateUserData call at the end grants the admin role when
    // the checkbox is ticked.
    if (chAdmin.isSelected())
      if (!Utils.askUser("Ten u\u017cytkownik b\u0119dzie mia\u0142 prawa administratora. Zgadzasz si\u0119?")) return;
    try { // dodaj po stronie Oracle'a
      // The database account is created and given the basic 'video' role before the V_USERS row is
      // linked to it; if either call fails, the row is left unchanged.
      CallableStatement call = SQL.getConnection().prepareCall("begin " + Video.NameSpace +
        "VIDEO_ADMIN.Create_User(?); end;");
      call.setString(1, login);
      call.execute();
      call = SQL.getConnection().prepareCall("begin " + Video.NameSpace +
        "VIDEO_ADMIN.Grant_Role(?,'video'); end;");
      call.setString(1, login);
      call.execute();
    }
    catch (SQLException e) {
      Utils.alertUser(e.getMessage());
      return;
    }
    // Links the row to the new account by storing the login; the commit happens only on success.
    if (SQL.execute("update " + Video.NameSpace + "V_USERS" +
      " set LOGIN=" + Utils.formatStringForSQL(login) + " where ID=" + user[0])) {
      SQL.commit(); // zatwierdź zmiany w bazie
    }
    else return;
    // dostosuj wybrany rekord
    user[3] = login;
    txtLogin.setText(login);
    updateUserData();
    // Button states now match an enabled account, the same way fillForm sets them for a row with a
    // login.
    cmdTurnOff.setEnabled(true); // zmień stan przycisków
    cmdTurnOn.setEnabled(false);
    cmdPasswd.setEnabled(true);
  }
  // ----------------------------------------------------------------------------
  // turnOffUserAccount --- wyłącza konto użytkownika Oracle
  // ----------------------------------------------------------------------------
  private void turnOffUserAccount() {
    // The view index is mapped to the usersData row the same way as in the other actions.
    if (list.getSelectedIndex() < 0) return;
    int index = listSorter.getRootIndex(list.getSelectedIndex());
    // sprawdzam, czy to bieżący użytkownik, tego nie wolno wyłączać !!!
    if (txtLogin.getText().equals(User.CURRENT_USER.getLogin())) {
      Utils.informUser("Nie mo\u017cesz wy\u0142\u0105czy\u0107 konta na kt\u00f3rym pracujesz!");
      return;
    }
    if (!Utils.askUser("Czy chcesz wy\u0142\u0105czy\u0107 konto tego u\u017cytkownika?")) return;
    String user[] = (String[]) usersData.get(index); // dane bieżącego użytkownika
    // The wait cursor is shown during the database work and the old cursor is restored on every
    // return path below.
    Cursor oldCursor = getCursor();
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // The row is cleared first but not committed, so the account deletion that follows can still
    // be undone together with it.
    if (!SQL.execute("update " + Video.NameSpace + "V_USERS" +
      " set STATUS=0, LOGIN=null where ID=" + user[0])) {
      setCursor(oldCursor);
      return;
    }
    try { // usuń po stronie Oracle'a
      CallableStatement call = SQL.getConnection().prepareCall("begin " + Video.NameSpace +
        "VIDEO_ADMIN.Delete_User(?); end;");
      // user[3] still holds the old login here because the in-memory row is cleared only after
      // success.
      call.setString(1, user[3]);
      call.execute();
    }
    catch (SQLException e) {
      // On failure SQL.rollback is called so the uncommitted V_USERS update is not kept.
      SQL.rollback();
      setCursor(oldCursor);
      Utils.alertUser(e.getMessage());
      return;
    }
    // Commits only after both the row update and the account deletion have succeeded.
    SQL.commit();
    // dostosuj zmiany w aktualnie wybranym rekordzie
    user[1] = "0";
    user[3] = "";
    txtLogin.setText("");
    chStatus.setSelected(false);
    cmdTurnOff.setEnabled(false); // wyłącz przycisk
    cmdTurnOn.setEnabled(true);
    cmdPasswd.setEnabled(false);  // wyłącz przycisk
    setCursor(oldCursor);
    setStatusText("Konto u\u017cytkownika zosta\u0142o wy\u0142\u0105czne.");
  }
  // ----------------------------------------------------------------------------
  // addUser --- dodaje użytkownika do bazy i do listy
  // ----------------------------------------------------------------------------
  private void addUser() {
    // Cancelling or entering an empty login adds nothing.
    String login = Utils.queryUser("Login dla nowego u\u017cytkownika:");
    if (login == null || login.length() == 0) return;
    ResultSet rs;
    try { // szukaj czy już istnieje
      // A parameterized lookup by login; any match ends with an alert, so a login is never added
      // twice through this window.
      PreparedStatement statement = SQL.getConnection().prepareStatement("select ID from " +
        Video.NameSpace + "V_USERS" + " where login=?");
      statement.setString(1, login);
      rs = statement.executeQuery();
      if (rs.next()) {
        Utils.alertUser("Taki u\u017cytkownik ju\u017c istnieje!");
        return;
      }
    }
    catch (SQLException e) {
      Utils.alertUser(e.getMessage());
      return;
    }
    // The database account and its 'video' role are created before the V_USERS insert, so a
    // failure here leaves no new row.
    try { // dodaj po stronie Oracle'a
      CallableStatement call = SQL.getConnection().prepareCall("begin " + Video.NameSpace +
        "VIDEO_ADMIN.Create_User(?); end;");
      call.setString(1, login);
      call.execute();
      call = SQL.getConnection().prepareCall("begin " + Video.NameSpace +
        "VIDEO_ADMIN.Grant_Role(?,'video'); end;");
      call.setString(1, login);
      call.execute();
    }
    catch (SQLException e) {
      SQL.rollback(); // cofnij nieudane zmiany w bazie
      Utils.alertUser(e.getMessage());
      return;
    }
    // ID comes from NEXTVAL and NICKNAME from CURRVAL of the same sequence, so the new nickname
    // starts as the numeric ID; names default to "anonim", status is 1 and admin is 0. The insert
    // is not committed yet.
    if (SQL.execute("insert into " + Video.NameSpace + "V_USERS" +
      " (ID, STATUS, IS_ADMIN, LOGIN, CRE_DATE, FIRSTNAME, LASTNAME, NICKNAME)" +
      " values (" + Video.NameSpace + "V_USE_S" + ".NEXTVAL,1,0," +
      Utils.formatStringForSQL(login) +",sysdate,'anonim','anonim'," +
      Video.NameSpace + "V_USE_S" + ".CURRVAL)")) {
    }
    else return;
    String userID;
    Date userDate;
    try { // pobierz dodane dane i select powyższy podał curr_val
      // CURRVAL in the same session returns the ID the insert just used; SYSDATE is read again for
      // the cached date.
      rs = SQL.query("select " + Video.NameSpace + "V_USE_S" + ".CURRVAL, SYSDATE from dual");
      rs.next();
      userID = rs.getString(1);
      userDate = rs.getDate(2);
    }
    catch (SQLException e) {
      Utils.alertUser(e.getMessage());
      return;
    }
    // The commit comes after the ID has been read back, so any failure before it leaves the insert
    // uncommitted.
    SQL.commit();
    // teraz dodaj do pamięci programu
    String user[] = new String[11];
    user[ 0] = userID;
    user[ 1] = "1";  // status
    user[ 2] = "0";  // isAdmin
    user[ 3] = login;
    user[ 4] = Utils.trimLongDate(userDate); // data
    user[ 5] = "anonim"; // FirstName
    user[ 6] = "anonim";
    user[ 7] = "" + userID; // NickName
    user[ 8] = "";
    user[ 9] = "";
    user[10] = "";
    // Appending to both usersData and listModel keeps their indices aligned.
    usersData.add(user); // dodaj do tablicy danych
    // The temporary label differs from init's format; the first successful updateUserData on this
    // row replaces it with last and first name.
    String nick = "nowy user  [" + userID + "]";
    listModel.addElement(nick); // dodaj element do listy
    list.setSelectedValue(nick, true); // wybierz nowy element
    setStatusText("Dodano u\u017cytkownika.");
  }
  // ----------------------------------------------------------------------------
  // updateUserPassword --- zmiana hasła użytkownika
  // ----------------------------------------------------------------------------
  private void updateUserPassword() {
    if (list.getSelectedIndex() < 0) return;
    int index = listSorter.getRootIndex(list.getSelectedIndex());
    String passwd = Utils.queryUser("Podaj nowe has\u0142o:");
    // A null password means the prompt was cancelled, which aborts without a message; an empty one
    // is rejected with an alert.
    if (passwd == null) return;
    if (passwd.length() == 0) {
      Utils.alertUser("Has\u0142o nie mo\u017ce by\u0107 puste!");
      return;
    }
    String user[] = (String[]) usersData.get(index);
    try { // zmień hasło po stronie Oracle'a
      CallableStatement call = SQL.getConnection().prepareCall("begin " + Video.NameSpace +
        "VIDEO_ADMIN.Change_Password(?,?); end;");
      // Uses the login stored in the row. Only the database account changes: V_USERS is not
      // updated and nothing is committed.
      call.setString(1, user[3]);
      call.setString(2, passwd);
      call.execute();
    }
    catch (SQLException e) {
      Utils.alertUser(e.getMessage());
      return;
    }
    setStatusText("Has\u0142o zosta\u0142o zmienione.");
  }
  // ----------------------------------------------------------------------------
  // fillForm --- wypełnia formularz danymi z listy
  // ----------------------------------------------------------------------------
  private void fillForm() {
    int aIndex = list.getSelectedIndex();
    // Selection events can fire more than once for one change; the guard skips reloading the same
    // index and ignores a cleared selection (-1).
    if (aIndex == lastSelectedIndex || aIndex < 0) return;
    lastSelectedIndex = aIndex;
    // pobierz dane ze współrzędnej listy danych użytkownika
    int index = listSorter.getRootIndex(aIndex);
    // The update button stays disabled from initGUI until a row has been loaded here.
    cmdUpdate.setEnabled(true); // osadź przycisk aktualizacji
    String user[] = (String[]) usersData.get(index);
    // ustal status użytkownika
    if (user[1].equals("1")) chStatus.setSelected(true);
    else chStatus.setSelected(false);
    // ustal status admina
    if (user[2].equals("1")) chAdmin.setSelected(true);
    else chAdmin.setSelected(false);
    // włącz również przyciski
    txtDate.setText(Utils.trimLongDate(user[4]));
    txtLogin.setText(user[3]);
    txtFirst.setText(user[5]);
    txtLast.setText(user[6]);
    txtNick.setText(user[7]);
    txtPhone1.setText(user[8]);
    txtPhone2.setText(user[9]);
    txtMail.setText(user[10]);
    // A null or empty login marks a disabled account: only enabling is offered. Otherwise password
    // change and disabling are offered, but not enabling.
    if (user[3] == null || user[3].equals("")) { // brak loginu, wyłączone !!!
      cmdPasswd.setEnabled(false);
      cmdTurnOn.setEnabled(true);
      cmdTurnOff.setEnabled(false);
    }
    else { // w przeciwnym wypadku tak
      cmdPasswd.setEnabled(true);
      cmdTurnOn.setEnabled(false);
      cmdTurnOff.setEnabled(true);
    }
  }
  // ----------------------------------------------------------------------------
  // checkData --- sprawdza listę wprowadzanych nazw i ich poprawność
  // ----------------------------------------------------------------------------
  private boolean checkData() {
    String valueFirstName = txtFirst.getText();
    String valueLastName = txtLast.getText();
    String valueNick = txtNick.getText();
    String valuePhone1 = txtPhone1.getText();
    String valuePhone2 = txtPhone2.getText();
    String valueMail = txtMail.getText();
    // komunikaty o błędach
    if (valueNick.length() == 0) {
      Utils.alertUser("Pole: Podpis nie mo\u017ce by\u0107 puste!");
      return false;
    }
    if (valueFirstName.length() > 100) {
      Utils.alertUser("D\u0142ugo\u015b\u0107 pola: Imi\u0119 nie mo\u017ce przekroczy\u0107 100 znak\u00f3w!");
      return false;
    }
    if (valueLastName.length() > 100) {
      Utils.alertUser("D\u0142ugo\u015b\u0107 pola: Nazwisko nie mo\u017ce przekroczy\u0107 100 znak\u00f3w!");
      return false;
    }
    if (valueNick.length() > 100) {
      Utils.alertUser("D\u0142ugo\u015b\u0107 pola: Podpis nie mo\u017ce przekroczy\u0107 100 znak\u00f3w!");
      return false;
    }
    if (valuePhone1.length() > 100) {
      Utils.alertUser("D\u0142ugo\u015b\u0107 pola: Tel. dom. nie mo\u017ce przekroczy\u0107 100 znak\u00f3w!");
      return false;
    }
    if (valuePhone2.length() > 100) {
      Utils.alertUser("D\u0142ugo\u015b\u0107 pola: Tel. kom. nie mo\u017ce przekroczy\u0107 100 znak\u00f3w!");
      return false;
    }
    if (valueMail.length() > 100) {
      Utils.alertUser("D\u0142ugo\u015b\u0107 pola: E-Mail nie mo\u017ce przekroczy\u0107 100 znak\u00f3w!");
      return false;
    }
    return true;
  }
  // ----------------------------------------------------------------------------
  // initGUI --- inicjalizuje interfejs graficzny
  // ----------------------------------------------------------------------------
  private void initGUI() {
    // Closing with the window button is routed through exit so Video.users is cleared before
    // dispose.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing (WindowEvent e) {
         exit();
      }
    });
    // przydatne rozmiary i obiekty
    final Dimension di = new Dimension(60, 26);
    final Dimension dibg = new Dimension(130, 26);
    JLabel liFist = new JLabel("Imi\u0119:");
    JLabel liLast = new JLabel("Nazwisko:");
    JLabel liNick = new JLabel("Podpis:");
    JLabel liMail = new JLabel("E-Mail:");
    JLabel liPhone1 = new JLabel("Tel. dom:");
    JLabel liPhone2 = new JLabel("Tel. kom:");
    JLabel liLogin = new JLabel("Login:");
    JLabel liStatus = new JLabel("Status:");
    JLabel liDate = new JLabel("Powsta\u0142:");
    JLabel liRola = new JLabel("Rola:");
    // ustaw stałe rozmiary tekstów
    liLast.setPreferredSize(di);
    liFist.setPreferredSize(di);
    liNick.setPreferredSize(di);
    liMail.setPreferredSize(di);
    liPhone1.setPreferredSize(di);
    liPhone2.setPreferredSize(di);
    liStatus.setPreferredSize(di);
    liLogin.setPreferredSize(di);
    liDate.setPreferredSize(di);
    liRola.setPreferredSize(di);
    // ustal wygląd niektórych kontrolek
    chStatus.setPreferredSize(dibg);
    chAdmin.setPreferredSize(dibg);
    // ustal wygląd w.w. pól
    txtLogin.setEnabled(false);
    txtDate.setEnabled(false);
    // ustaw renderer dla listy wybieralne
    list.setCellRenderer(new MyCellRenderer());
    // Single selection matches the methods above, which all act on one selected index.
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(new ListSelectionListener() {
      // gdy następuje zmiana pozycji zaznaczenia
      public void valueChanged(ListSelectionEvent e) {
        fillForm(); // wypełnij danymi z tabeli
      }
    });
    // przycisk aktualizacji danych
    cmdUpdate.setToolTipText("Aktualizuj zmiany w bazie danych");
    // Kept disabled until fillForm has loaded a row, so an update always has form data to save.
    cmdUpdate.setEnabled(false);
    cmdUpdate.setMnemonic('a');
    cmdUpdate.addActionListener(new ActionListener() {
    // gdy następuje naciśnięcie OK
      public void actionPerformed(ActionEvent e) {
        updateUserData(); // zaaktualizuj dane
      }
    });
    cmdExit.setMnemonic('z');
    cmdExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exit();
      }
    });
    cmdPasswd.setToolTipText("Zmie\u0144 has\u0142o");
    // The account buttons start disabled; fillForm enables the right ones according to the
    // selected row's login.
    cmdPasswd.setEnabled(false);
    cmdPasswd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateUserPassword();
      }
    });
    cmdTurnOn.setToolTipText("W\u0142\u0105cz konto");
    cmdTurnOn.setEnabled(false);
    cmdTurnOn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        turnOnUserAccount();
      }
    });
    cmdTurnOff.setToolTipText("Wy\u0142\u0105cz konto");
    cmdTurnOff.setEnabled(false);
    cmdTurnOff.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        turnOffUserAccount();
      }
    });
    cmdNew.setToolTipText("Nowy u\u017cytkownik");
    cmdNew.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addUser();
      }
    });
    // przyht. pasek narzędziowy
    ToolBar toolBar = new ToolBar();
    toolBar.add(cmdNew);
    toolBar.add(cmdPasswd);
    toolBar.add(cmdTurnOn);
    toolBar.add(cmdTurnOff);
    // przygotuj obudowę z paskiem przewijania
    JScrollPane scrollPane = new JScrollPane(list);
    // przygotuj w obudowie użytkowników
    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(scrollPane, BorderLayout.CENTER);
    mainPanel.add(toolBar, BorderLayout.NORTH);
    // przygotuj panele
    JPanel panel1 = new JPanel(new FlowLayout());
    panel1.add(liFist);
    panel1.add(txtFirst);
    panel1.add(Box.createHorizontalStrut(20));
    panel1.add(liLast);
    panel1.add(txtLast);
    JPanel panel2 = new JPanel(new FlowLayout());
    panel2.add(liNick);
    panel2.add(txtNick);
    panel2.add(Box.createHorizontalStrut(20));
    panel2.add(liMail);
    panel2.add(txtMail);
    JPanel panel3 = new JPanel(new FlowLayout());
    panel3.add(liPhone1);
    panel3.add(txtPhone1);
    panel3.add(Box.createHorizontalStrut(20));
    panel3.add(liPhone2);
    panel3.add(txtPhone2);
    // zawrzyj panele w ramce
    JPanel panelPerson = new JPanel();
    panelPerson.setLayout(new BoxLayout(panelPerson, BoxLayout.Y_AXIS));
    panelPerson.setBorder(Utils.createTitledBorder("Dane osobowe", TitledBorder.TOP));
    panelPerson.add(panel1);
    panelPerson.add(panel2);
    panelPerson.add(panel3);
    JPanel panel4 = new JPanel(new FlowLayout());
    panel4.add(liLogin);
    panel4.add(txtLogin);
    panel4.add(Box.createHorizontalStrut(20));
    panel4.add(liStatus);
    panel4.add(chStatus);
    JPanel panel5 = new JPanel(new FlowLayout());
    panel5.add(liDate);
    panel5.add(txtDate);
    panel5.add(Box.createHorizontalStrut(20));
    panel5.add(liRola);
    panel5.add(chAdmin);
    // zawrzyj panele w ramce
    JPanel panelAccount = new JPanel();
    panelAccount.setLayout(new BoxLayout(panelAccount, BoxLayout.Y_AXIS));
    panelAccount.setBorder(Utils.createTitledBorder("Status u\u017cytkownika", TitledBorder.TOP));
    panelAccount.add(panel4);
    panelAccount.add(panel5);
    // przygotuj panel przycisków
    JPanel initPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    initPanel.add(cmdUpdate);
    initPanel.add(cmdExit);
    // prawa część z ramkami danych
    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
    rightPanel.add(panelPerson);   // u góry ramka danych
    rightPanel.add(panelAccount);  // poniżej ramka statusu
    // w prawej części umiesc panel z ramkami i panel z przyciskami
    JPanel listPanel = new JPanel(new BorderLayout());
    listPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    listPanel.add(rightPanel, BorderLayout.NORTH);
    listPanel.add(initPanel, BorderLayout.SOUTH);
    // przygotuj podzielony panel z obu tematów
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainPanel, listPanel);
    splitPane.setPreferredSize(new Dimension(700, 300));
    splitPane.setMaximumSize(new Dimension(700, 300));
    splitPane.setDividerLocation(200);
    // Selecting the first entry fires the listener, so fillForm loads the first user before the
    // window appears; with an empty list JList ignores the call and the form stays blank.
    list.setSelectedIndex(0);
    // dodaj całość do okna i wyświetl je
    setContentPane(splitPane);
    show();
  }
  // ----------------------------------------------------------------------------
  // MyCellRenderer --- wewnętrzny klasa renderująca element wybieralny listą
  // ----------------------------------------------------------------------------
  private class MyCellRenderer extends JLabel implements ListCellRenderer {
    private ImageIcon iNormal = IconManager.getIcon("user_small.gif");
    /**
     * The greyed icon is made once from the normal one rather than loaded separately.
     */
    private ImageIcon iGrayed = new ImageIcon(GrayFilter.createDisabledImage(iNormal.getImage()));
    private Object[] user;
    private boolean userEnabled;
    // konstruktor
    public MyCellRenderer() {
      setHorizontalAlignment(LEFT);
      setFont(getFont().deriveFont(Font.PLAIN));
      setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      // Opaque is needed for the background colour set for each cell to be painted.
      setOpaque(true);
    }
    // metoda rysująca
    public Component getListCellRendererComponent(JList l, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
      // pobierz dane ze współrzędnej listy danych użytkownika
      user = (String[]) usersData.get(listSorter.getRootIndex(index));
      // ustal status użytkownika
      if (user[1].equals("1")) userEnabled = true;
      else userEnabled = false;
      // ustaw tekst na ikonie elementu listy
      setText(value.toString());
      // Status "1" gets the normal icon; any other value gets the greyed one.
      setIcon(userEnabled ? iNormal : iGrayed);
      // kolor tła
      setBackground(isSelected ? Utils.COLOR_ITEM_BACK : Color.white);
      return this;
    }
  }
}
