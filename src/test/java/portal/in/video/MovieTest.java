/*
 * Drives the movie list, the movie editor and the category selector through Swing, logged in as
 * admin, and checks each result against the database with Gui.query. Each test starts from a fresh
 * MovieReview window made in openReview and reaches editors through edit or pressEdit, which
 * refresh the list, select a row by its ID and press "Edytuj". Actions that may open a modal
 * dialog go through Gui.click or Gui.later, and the dialog is then answered from the test thread
 * with Gui.answer. Actions that open no dialog run through Gui.edt, which waits for them to
 * finish.
 */
package portal.in.video;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import portal.in.video.db.Data;
import portal.in.video.db.SQL;

class MovieTest {
  private MovieReview review;
  private JTable table;

  @BeforeEach
  void openReview() {
    Gui.login();
    // Closes any list window left by an earlier test and builds a new one on the Swing thread, so
    // every test starts with empty filters; the new window is then read from Video.movieReview.
    Gui.edt(() -> { if (Video.movieReview != null) Video.movieReview.exit(); new MovieReview(); });
    review = Video.movieReview;
    table = Gui.find(review, JTable.class, t -> true);
  }

  private void show() {
    // Matches either label, so the same helper works whichever of the two texts the button shows
    // at the time.
    Gui.edt(() -> Gui.find(review, AbstractButton.class, b -> b.getText().matches("Pokaż|Odśwież")).doClick());
  }

  @Test
  void listFiltersByOwnerDateAndLimitAndSortsByClickedColumn() {
    // Adds three movies, so the filtered list below has at least three rows to count and sort.
    for (int i = 0; i < 3; i++) Gui.edt(() -> Data.createNewMovie());
    // The limit field is the only text field with 5 columns; the date fields have 12.
    JTextField limit = Gui.find(review, JTextField.class, f -> f.getColumns() == 5);
    Gui.edt(() -> limit.setText("2"));
    show();
    assertEquals(2, table.getRowCount());

    Gui.edt(() -> {
      limit.setText("1000");
      Gui.find(review, JCheckBox.class, c -> c.getText().equals("Właściciel:")).setSelected(true);
      Gui.find(review, JCheckBox.class, c -> c.getText().equals("Utworzony:")).setSelected(true);
    });
    // Gui.click does not wait, because "wybierz" opens the category selector, which the next line
    // waits for.
    Gui.click(Gui.button(review, "wybierz"));
    JTree tree = Gui.find(Gui.window(w -> w instanceof CategorySelector), JTree.class, t -> true);
    Gui.edt(() -> tree.setSelectionRow(row(tree, "Inne")));
    show();
    // The expected count comes from the same filter the form holds: owner 1 and category 1.
    assertEquals(Gui.query("select count(*) from V_MOVIES where USER_ID=1 and CATEGORY_ID=1"), "" + table.getRowCount());
    assertTrue(table.getRowCount() >= 3);

    Point header = table.getTableHeader().getHeaderRect(0).getLocation();
    // Two clicks on the header of column 0; the test expects the highest ID in the first row
    // afterwards, so the list is sorted with that column descending.
    for (int i = 0; i < 2; i++) Gui.edt(() -> table.getTableHeader().dispatchEvent(
        new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, header.x + 5, header.y + 5, 1, false)));
    assertEquals(Gui.query("select max(ID) from V_MOVIES"), "" + table.getValueAt(0, 0));
    // The newest row is one of the movies added above, which all get the title "nowy film".
    assertEquals("nowy film", table.getValueAt(0, 3));

    Gui.edt(() -> Gui.all(review, JTextField.class, f -> f.getColumns() == 12).get(0).setText("2000-01-01"));
    Gui.edt(() -> Gui.all(review, JTextField.class, f -> f.getColumns() == 12).get(1).setText("2000-01-02"));
    show();
    // No movie was created in that one-day range, so the list must be empty.
    assertEquals(0, table.getRowCount());
  }

  @Test
  void badLimitOrDateGivesAlertAndRunsNoQuery() {
    show();
    // Keeps the model shown after a valid listing; assertSame at the end proves neither bad input
    // replaced it.
    TableModel before = table.getModel();
    JTextField limit = Gui.find(review, JTextField.class, f -> f.getColumns() == 5);
    Gui.edt(() -> limit.setText("dużo"));
    Gui.click(Gui.button(review, "Odśwież"));
    // Button 0 closes the alert; Gui.answer returns the message it showed.
    assertEquals("W polu: limit jest wpisana nieprawidłowa liczba!", Gui.answer(0, null));
    Gui.edt(() -> { limit.setText("10"); Gui.all(review, JTextField.class, f -> f.getColumns() == 12).get(0).setText("wczoraj"); });
    Gui.click(Gui.button(review, "Odśwież"));
    assertTrue(Gui.answer(0, null).startsWith("Błąd formatowania daty!"));
    assertSame(before, table.getModel());
    Gui.edt(() -> review.exit());
  }

  @Test
  void newMovieIsInsertedAndOpensItsEditor() {
    int editors = Video.movieEditors.size();
    Gui.click(Gui.button(review, "Nowy Film"));
    // Waits until the newest entry in Video.movieEditors is a showing window, so the editor found
    // is the one this click opened.
    MovieEditor editor = (MovieEditor) Gui.window(w -> w instanceof MovieEditor && !Video.movieEditors.isEmpty()
        && Video.movieEditors.get(Video.movieEditors.size() - 1) == w);
    assertEquals(editors + 1, Video.movieEditors.size());
    int id = editor.getMovieId();
    // A new movie gets status 1, category 1, owner 1 (the admin) and the title "nowy film".
    assertEquals("1 1 1 nowy film", Gui.query("select STATUS || ' ' || CATEGORY_ID || ' ' || USER_ID || ' ' || TITLE from V_MOVIES where ID=" + id));
    // The admin is offered 4 statuses; an owner who is not admin gets 2, as checked in the owner
    // test.
    assertEquals(4, Gui.find(editor, JComboBox.class, c -> true).getItemCount());
    Gui.edt(() -> editor.exit());
  }

  /** Selects the movie in the list and presses "Edytuj"; returns the editor shown for it. */
  private MovieEditor edit(int id) {
    pressEdit(id);
    return (MovieEditor) Gui.window(w -> w instanceof MovieEditor && ((MovieEditor) w).getMovieId() == id);
  }

  private void pressEdit(int id) {
    show();
    Gui.edt(() -> {
      // Compares column 0 with the boxed Integer id; if no row matches, nothing is selected.
      for (int r = 0; r < table.getRowCount(); r++)
        if (table.getValueAt(r, 0).equals(id)) table.setRowSelectionInterval(r, r);
    });
    // Not waited for, because "Edytuj" may show a refusal dialog instead of an editor.
    Gui.click(Gui.button(review, "Edytuj"));
  }

  @Test
  void editorSendsRollsBackAndAsksOnClose() {
    int id = newMovie();
    MovieEditor editor = edit(id);
    // A second "Edytuj" on the same movie must return the editor that is already open.
    assertSame(editor, edit(id));
    MovieEditor.MyTextArea title = Gui.find(editor, MovieEditor.MyTextArea.class, t -> t.getText().equals("nowy film"));
    // The description is the other MyTextArea, the one that is not the title.
    MovieEditor.MyTextArea desc = Gui.find(editor, MovieEditor.MyTextArea.class, t -> t != title);
    JComboBox status = Gui.find(editor, JComboBox.class, c -> true);

    Gui.edt(() -> { title.setText("Mój 'film'"); desc.setText("opis"); status.setSelectedIndex(2); });
    Gui.edt(() -> Gui.button(editor, "Wyślij").doClick());
    // Index 2 of the status box is stored as STATUS 3, and the quotes in the title must reach the
    // database unchanged.
    assertEquals("3 Mój 'film' opis", Gui.query("select STATUS || ' ' || TITLE || ' ' || DESCRIPTION from V_MOVIES where ID=" + id));

    Gui.edt(() -> { title.setText("zmieniony"); status.setSelectedIndex(3); });
    // "Cofnij" restores the values last sent, not the ones the editor opened with.
    Gui.edt(() -> Gui.button(editor, "Cofnij").doClick());
    assertEquals("Mój 'film'", title.getText());
    assertEquals(2, status.getSelectedIndex());

    Gui.edt(() -> title.setText(""));
    Gui.click(Gui.button(editor, "Wyślij"));
    assertEquals("Pole z tytułem jest nie może być puste!", Gui.answer(0, null));
    // The rejected send leaves the stored title as it was.
    assertEquals("Mój 'film'", Gui.query("select TITLE from V_MOVIES where ID=" + id));

    Gui.edt(() -> title.setText("po zamknięciu"));
    // WINDOW_CLOSING is dispatched without waiting because the editor asks "Zapisać zmiany?";
    // button 0 saves the title and the editor leaves Video.movieEditors.
    Gui.later(() -> editor.dispatchEvent(new java.awt.event.WindowEvent(editor, java.awt.event.WindowEvent.WINDOW_CLOSING)));
    assertEquals("Zapisać zmiany?", Gui.answer(0, null));
    assertEquals("po zamknięciu", Gui.query("select TITLE from V_MOVIES where ID=" + id));
    assertTrue(!Video.movieEditors.contains(editor));
  }

  @Test
  void ownerEditsWithTwoStatusesOrWithoutStatusOnceApprovedAndOthersAreRefused() {
    int id = newMovie();
    // Makes an active user who is not admin, with a login that is unique per movie ID.
    SQL.executeWithCommit("insert into V_USERS (ID, STATUS, IS_ADMIN, LOGIN, NICKNAME) values (V_USE_S.NEXTVAL, 1, 0, 'autor"
        + id + "', 'autor" + id + "')");
    User admin = User.CURRENT_USER;
    // Switches the program's current user without logging in again; the finally block puts the
    // admin back so the later tests still run as admin.
    User.CURRENT_USER = SQL.getUser("autor" + id);
    try {
      pressEdit(id);
      assertEquals("Nie możesz zmodyfikować tego Filmu! Brak praw dostępu.", Gui.answer(0, null));
      SQL.executeWithCommit("update V_MOVIES set USER_ID=" + User.CURRENT_USER.getId() + " where ID=" + id);
      MovieEditor editor = edit(id);
      assertEquals(2, Gui.find(editor, JComboBox.class, c -> true).getItemCount());
      Gui.edt(() -> editor.exit());

      // Once a movie has status 3, its owner's editor shows the status as a label instead of a
      // combo box; find fails the test if the label is missing.
      SQL.executeWithCommit("update V_MOVIES set STATUS=3 where ID=" + id);
      MovieEditor approved = edit(id);
      Gui.find(approved, JLabel.class, l -> "  Status: 3".equals(l.getText()));
      MovieEditor.MyTextArea title = Gui.find(approved, MovieEditor.MyTextArea.class, t -> t.getText().equals("nowy film"));
      Gui.edt(() -> { title.setText("zatwierdzony film"); Gui.button(approved, "Wyślij").doClick(); });
      assertEquals("3 zatwierdzony film", Gui.query("select STATUS || ' ' || TITLE from V_MOVIES where ID=" + id));
      Gui.edt(() -> { title.setText("zmiana"); Gui.button(approved, "Cofnij").doClick(); });
      assertEquals("zatwierdzony film", title.getText());
      Gui.edt(() -> approved.exit());
    } finally {
      User.CURRENT_USER = admin;
    }
  }

  @Test
  void categoriesAreAddedRenamedAndDeletedFromTheSelector() {
    int id = newMovie();
    String top = "Dramat" + id, renamed = "Komedia" + id, child = "Polska" + id;
    MovieEditor editor = edit(id);
    // The category button's text is the category path with a leading space, here " Inne".
    Gui.click(Gui.button(editor, " Inne"));
    CategorySelector selector = (CategorySelector) Gui.window(w -> w instanceof CategorySelector);
    JTree tree = Gui.find(selector, JTree.class, t -> true);

    // "/" is the root row of the tree; adding under it makes a top-level category.
    popup(tree, "/", "Dodaj podkategorię");
    Gui.answer(0, top);
    popup(tree, top, "Dodaj podkategorię");
    Gui.answer(0, child);
    popup(tree, top, "Zmień nazwę");
    Gui.answer(0, renamed);
    // The child is looked up under the renamed top-level category (PARENT is null), which proves
    // the rename kept the child in place.
    String childId = Gui.query("select ID from V_CATEGORIES where NAME='" + child + "' and PARENT=(select ID from V_CATEGORIES where NAME='"
        + renamed + "' and PARENT is null)");
    assertTrue(selector.isShowing());

    // row only sees visible rows, so the parent is expanded before its child is used.
    Gui.edt(() -> tree.expandRow(row(tree, renamed)));
    popup(tree, child, "Dodaj podkategorię");
    // Presses the second button of the prompt with no text; the checks below count on no category
    // being added.
    Gui.answer(1, null);
    Gui.edt(() -> tree.setSelectionRow(row(tree, child)));
    // Picking a category closes the selector, and the editor's button then shows the path "
    // renamed > child".
    Gui.waitHidden(selector);
    String path = " " + renamed + " > " + child;
    Gui.edt(() -> Gui.button(editor, "Wyślij").doClick());
    assertEquals(childId, Gui.query("select CATEGORY_ID from V_MOVIES where ID=" + id));
    Gui.edt(() -> editor.exit());
    MovieEditor reopened = edit(id);

    // Reopens the selector from the reloaded editor, whose button must already carry the stored
    // path.
    Gui.click(Gui.button(reopened, path));
    CategorySelector second = (CategorySelector) Gui.window(w -> w instanceof CategorySelector);
    JTree tree2 = Gui.find(second, JTree.class, t -> true);
    Gui.edt(() -> tree2.expandRow(row(tree2, renamed)));
    popup(tree2, child, "Dodaj podkategorię");
    Gui.answer(0, "pusta" + id);
    Gui.edt(() -> tree2.expandRow(row(tree2, child)));
    popup(tree2, "pusta" + id, "Usuń");
    Gui.answer(0, null);
    assertNull(Gui.query("select ID from V_CATEGORIES where NAME='pusta" + id + "'"));
    assertTrue(second.isShowing());
    Gui.edt(() -> { second.dispose(); reopened.exit(); });
  }

  /**
   * Searches only rows that are visible, matching the text of the last node on each path; a
   * missing node ends the test with an AssertionError.
   */
  private static int row(JTree tree, String name) {
    for (int r = 0; r < tree.getRowCount(); r++)
      if (tree.getPathForRow(r).getLastPathComponent().toString().equals(name)) return r;
    throw new AssertionError("no node " + name);
  }

  /** Right-clicks the tree row and chooses the popup menu item. */
  private static void popup(JTree tree, String node, String item) {
    Gui.edt(() -> {
      java.awt.Rectangle r = tree.getRowBounds(row(tree, node));
      // A right-button press marked as popup trigger, 5 pixels inside the row, makes the tree show
      // its context menu.
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
          r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
    });
    // Waits for the window that holds the showing item, then clicks it without waiting, since each
    // item may open a dialog.
    Gui.click(Gui.find(Gui.window(w -> Gui.all(w, JMenuItem.class, m -> m.isShowing() && item.equals(m.getText())).size() > 0),
        JMenuItem.class, m -> item.equals(m.getText())));
  }

  private static int newMovie() {
    // The array holds the ID set inside the lambda; Gui.edt waits, so the value is in place before
    // it is returned.
    int[] id = new int[1];
    Gui.edt(() -> id[0] = Data.createNewMovie().getId());
    return id[0];
  }
}
