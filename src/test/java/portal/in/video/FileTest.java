/*
 * Drives the file manager window against a live database: each test logs in, opens a fresh
 * FileManager, acts through the Gui helpers on the Swing thread, and checks the results with SQL
 * queries. Rows get a per-run name prefix so they can be told apart from other data. The tests
 * cover the list filters, list buttons and locking of other users' files, an upload cancelled and
 * resumed followed by a download, and picking files from a movie editor.
 */
package portal.in.video;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import portal.in.video.db.Data;
import portal.in.video.db.SQL;

class FileTest {
  @TempDir
  File dir;
  private FileManager manager;
  private JList list;
  /**
   * The prefix is "f" plus up to six digits of nanoTime plus "_", for example "f123456_".
   */
  private final String prefix = "f" + System.nanoTime() % 1000000 + "_";

  @BeforeEach
  void openManager() {
    Gui.login();
    // Any open manager is exited first, so each test starts with default filter settings.
    Gui.edt(() -> { if (Video.fileManager != null) Video.fileManager.exit(); new FileManager(); });
    manager = Video.fileManager;
    list = Gui.find(manager, JList.class, l -> true);
  }

  private void refresh() {
    Gui.edt(() -> Gui.button(manager, "Odśwież").doClick());
  }

  private JCheckBox check(String text) {
    return Gui.find(manager, JCheckBox.class, c -> text.equals(c.getText()));
  }

  private AbstractButton tool(String tip) {
    return Gui.find(manager, AbstractButton.class, b -> tip.equals(b.getToolTipText()));
  }

  private void select(String name) {
    Gui.edt(() -> list.setSelectedValue(name, true));
  }

  private static byte[] content(String name) throws Exception {
    try (Statement st = SQL.getConnection().createStatement();
         ResultSet rs = st.executeQuery("select CONTENT from V_FILES where NAME='" + name + "'")) {
      rs.next();
      byte[] b = rs.getBytes(1);
      // The commit ends the read on the shared connection. A null CONTENT becomes an empty array,
      // so array comparisons still work.
      SQL.getConnection().commit();
      return b == null ? new byte[0] : b;
    }
  }

  @Test
  void filterListsFilesByNameOwnerTypeAndLimit() {
    Gui.edt(() -> { SQL.newFile(prefix + "a"); SQL.newFile(prefix + "b"); SQL.updateFileType(prefix + "b", "2"); });
    Gui.edt(() -> {
      check("Nazwa:").setSelected(true);
      // The name field and the limit field are told apart by their widths of 22 and 4 columns.
      Gui.find(manager, JTextField.class, f -> f.getColumns() == 22).setText(prefix);
    });
    refresh();
    assertEquals(2, list.getModel().getSize());

    // The second combo is the type filter; "reklama" leaves only file b, which was given type 2.
    Gui.edt(() -> Gui.all(manager, JComboBox.class, c -> true).get(1).setSelectedItem("reklama"));
    refresh();
    assertEquals(prefix + "b", list.getModel().getElementAt(0));
    assertEquals(1, list.getModel().getSize());

    Gui.edt(() -> { check("Typ:").setSelected(false); check("Limit:").setSelected(true);
      Gui.find(manager, JTextField.class, f -> f.getColumns() == 4).setText("1"); });
    refresh();
    assertEquals(1, list.getModel().getSize());

    // Clearing "moje" lets files of other owners appear in the list.
    Gui.edt(() -> { check("Limit:").setSelected(false); check("moje").setSelected(false);
      });
    SQL.executeWithCommit("insert into V_USERS (ID, STATUS, IS_ADMIN, NICKNAME) values (V_USE_S.NEXTVAL, 1, 0, 'obcy" + prefix + "')");
    // CURRVAL refers to the user just inserted in this session, so file a is moved to that user.
    SQL.executeWithCommit("update V_FILES set USER_ID=V_USE_S.CURRVAL where NAME='" + prefix + "a'");
    // The manager is reopened so its owner combo includes the new user.
    Gui.edt(() -> { manager.exit(); new FileManager(); });
    manager = Video.fileManager;
    list = Gui.find(manager, JList.class, l -> true);
    // The first combo is the owner filter.
    Gui.edt(() -> Gui.all(manager, JComboBox.class, c -> true).get(0).setSelectedItem("obcy" + prefix));
    refresh();
    assertEquals(1, list.getModel().getSize());
    assertEquals(prefix + "a", list.getModel().getElementAt(0));

    // A non-numeric limit makes the refresh show an error message, whose text Gui.answer returns.
    Gui.edt(() -> { check("Limit:").setSelected(true); Gui.find(manager, JTextField.class, f -> f.getColumns() == 4).setText("kilka"); });
    Gui.click(Gui.button(manager, "Odśwież"));
    assertEquals("W polu: limit jest wpisana nieprawidłowa liczba!", Gui.answer(0, null));
  }

  @Test
  void listButtonsAddRenameRetypeAndDeleteAndOthersFilesAreLocked() {
    Gui.click(tool("Dodaj"));
    Gui.answer(0, prefix + "nowy");
    // A new file is expected with status 2, type 1 and user 1.
    assertEquals("2 1 1", Gui.query("select STATUS || ' ' || TYPE_ID || ' ' || USER_ID from V_FILES where NAME='" + prefix + "nowy'"));
    Gui.click(tool("Zmień nazwę"));
    Gui.answer(0, prefix + "inny");
    // The third combo holds the selected file's type; changing it updates the row at once.
    Gui.edt(() -> Gui.all(manager, JComboBox.class, c -> true).get(2).setSelectedItem("reklama"));
    assertEquals("2", Gui.query("select TYPE_ID from V_FILES where NAME='" + prefix + "inny'"));
    Gui.click(tool("Dodaj"));
    Gui.answer(0, prefix + "trzeci");
    // A freshly added file shows the "film" type.
    assertEquals("film", Gui.all(manager, JComboBox.class, c -> true).get(2).getSelectedItem());
    Gui.click(tool("Usuń"));
    Gui.answer(0, null);
    assertNull(Gui.query("select ID from V_FILES where NAME='" + prefix + "trzeci'"));

    Gui.edt(() -> SQL.newFile(prefix + "admina"));
    SQL.executeWithCommit("insert into V_USERS (ID, STATUS, IS_ADMIN, LOGIN, NICKNAME) values (V_USE_S.NEXTVAL, 1, 0, 'u" + prefix
        + "', 'u" + prefix + "')");
    User admin = User.CURRENT_USER;
    // The test switches to a non-admin user who owns none of the files. The finally block restores
    // the admin so later tests keep their rights.
    User.CURRENT_USER = SQL.getUser("u" + prefix);
    try {
      Gui.edt(() -> { manager.exit(); new FileManager(); });
      manager = Video.fileManager;
      list = Gui.find(manager, JList.class, l -> true);
      Gui.edt(() -> check("moje").setSelected(false));
      refresh();
      select(prefix + "admina");
      // A file owned by someone else disables sending, renaming, deleting and type changes.
      assertFalse(tool("Wyślij plik do bazy").isEnabled());
      assertFalse(tool("Zmień nazwę").isEnabled());
      assertFalse(tool("Usuń").isEnabled());
      assertFalse(Gui.all(manager, JComboBox.class, c -> true).get(2).isEnabled());
    } finally {
      User.CURRENT_USER = admin;
    }
  }

  @Test
  void uploadCancelledPartWayGoesOnLaterAndDownloadGivesTheSameBytes() throws Exception {
    // 6 MB plus 123 bytes gives 96 full 64 KB chunks and a short last chunk. Seed 7 makes the data
    // repeatable.
    byte[] data = new byte[6 * 1024 * 1024 + 123];
    new Random(7).nextBytes(data);
    File local = new File(dir, "film.avi");
    Files.write(local.toPath(), data);
    Gui.edt(() -> SQL.newFile(prefix + "film"));
    refresh();
    select(prefix + "film");

    Gui.click(tool("Wyślij plik do bazy"));
    Gui.choose(local);
    JDialog progress = (JDialog) Gui.window(w -> w instanceof ProgressDialog);
    // The dialog's only button is clicked at once, so the upload stops after a few chunks.
    Gui.edt(() -> Gui.find(progress, AbstractButton.class, b -> true).doClick());
    Gui.waitHidden(progress);
    // An empty task on the Swing thread runs after the pending finish task, so the row and the
    // status are final before the checks.
    Gui.edt(() -> {});
    assertEquals("3 film.avi", Gui.query("select STATUS || ' ' || SOURCE from V_FILES where NAME='" + prefix + "film'"));
    byte[] part = content(prefix + "film");
    assertTrue(part.length < data.length, "cancelled part-way");
    // DOC_SIZE must equal the stored length, since each chunk sets both in one committed update.
    assertEquals("" + part.length, Gui.query("select DOC_SIZE from V_FILES where NAME='" + prefix + "film'"));
    assertArrayEquals(Arrays.copyOf(data, part.length), part);

    Gui.click(tool("Wyślij plik do bazy"));
    Gui.choose(local);
    // The second upload first asks a question, answered here with its first option.
    Gui.answer(0, null);
    // The wait also ends if the status is already 1, in case the upload finishes before the
    // progress dialog is found.
    Gui.waitHidden(Gui.window(w -> w instanceof ProgressDialog || "1".equals(Gui.query("select STATUS from V_FILES where NAME='" + prefix + "film'"))));
    Gui.edt(() -> {});
    assertEquals("1 " + data.length, Gui.query("select STATUS || ' ' || DOC_SIZE from V_FILES where NAME='" + prefix + "film'"));
    assertArrayEquals(data, content(prefix + "film"));
    assertTrue(tool("Zapisz plik z bazy na dysku").isEnabled());

    File copy = new File(dir, "kopia.avi");
    Gui.click(tool("Zapisz plik z bazy na dysku"));
    Gui.choose(copy);
    // The check waits for the status label that FileDownloader sets only after the file is closed.
    Gui.window(w -> w == manager && Gui.all(manager, JLabel.class, l -> String.valueOf(l.getText()).startsWith("Plik zapisany")).size() > 0);
    assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
  }

  @Test
  void pickModeHandsTheFileAndAdvertisementToTheEditor() {
    // The manager is closed so the editor's pick dialog is the only file list.
    Gui.edt(() -> { SQL.newFile(prefix + "film"); SQL.newFile(prefix + "rekl"); manager.exit(); });
    Gui.edt(() -> Video.createNewMovie());
    MovieEditor editor = (MovieEditor) Video.movieEditors.get(Video.movieEditors.size() - 1);
    // Index 0 is used both times: once the film is picked, its button shows the file name (checked
    // at the end of pick), so the advertisement's button becomes the first still labelled
    // "wybierz".
    pick(editor, 0, prefix + "film");
    pick(editor, 0, prefix + "rekl");
    Gui.edt(() -> Gui.button(editor, "Wyślij").doClick());
    assertEquals(prefix + "film " + prefix + "rekl", Gui.query("select f.NAME || ' ' || a.NAME from V_MOVIES m, V_FILES f, V_FILES a"
        + " where m.FILE_ID=f.ID and m.ADVERTISEMENT_ID=a.ID and m.ID=" + editor.getMovieId()));
    Gui.edt(() -> editor.exit());
    // Reading the movie back through Data checks that the stored IDs resolve to the picked file
    // names.
    Movie movie = Data.getMovie(editor.getMovieId());
    assertEquals(prefix + "film", movie.getFileName());
    assertEquals(prefix + "rekl", movie.getAdvName());
  }

  /** Opens the file manager from the editor's n-th "wybierz" button and picks the file. */
  private void pick(MovieEditor editor, int n, String name) {
    Gui.click(Gui.all(editor, AbstractButton.class, b -> "wybierz".equals(b.getText())).get(n));
    JDialog dialog = (JDialog) Gui.window(w -> w instanceof JDialog && "Wybierz plik:".equals(((JDialog) w).getTitle()));
    Gui.click(Gui.button(dialog, "Wybierz"));
    // Choosing with nothing selected shows "Nie wybrano pliku!" and keeps the dialog open.
    assertEquals("Nie wybrano pliku!", Gui.answer(0, null));
    assertTrue(dialog.isShowing());
    Gui.edt(() -> Gui.button(dialog, "Odśwież").doClick());
    JList files = Gui.find(dialog, JList.class, l -> true);
    Gui.edt(() -> files.setSelectedValue(name, true));
    Gui.edt(() -> Gui.button(dialog, "Wybierz").doClick());
    Gui.waitHidden(dialog);
    // Finding a button labelled with the file name confirms that the editor shows the picked file.
    Gui.button(editor, name);
  }
}
