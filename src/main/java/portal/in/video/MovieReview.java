/*
 * Shows a filterable, sortable table of movies read from the database and opens an editor window
 * for the chosen row. The constructor stores the window in Video.movieReview, loads the user list
 * and then builds the GUI, and exit() clears that reference again. Each press of the refresh
 * button runs refreshList, which checks the limit and date fields, has loadData build and run one
 * SQL query from the ticked filters (owner, category, creation date, row limit), and installs a
 * new sorted table model. A double click or the edit button passes the selected row to
 * editSelectedMovie, which checks rights through canEdit and reuses an open MovieEditor from
 * Video.movieEditors when one exists for that movie.
 */
package portal.in.video;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import portal.in.gui.IconManager;
import portal.in.video.db.Data;
import portal.in.video.db.SQL;

import torn.gui.TableSorter;

/**
 *  Odpowiada za okno podgladu filmow, oraz za stworzenie i 
 *  obsluge okna edycyjnego dla wybranego filmu.
 */
 
final class MovieReview extends VideoFrame {
  private final CategoryPanel categoryPanel = new CategoryPanel(this);
  
  /**
   * The owner filter is used only while this box is ticked; choosing an entry in comboAuthor ticks
   * it automatically.
   */
  private final JCheckBox checkAuthor  = new JCheckBox("Właściciel:", false);
  /**
   * Ticked by default, so a refresh shows at most the number of rows given in txtLimit (100 to
   * start with).
   */
  private final JCheckBox checkLimit   = new JCheckBox("Limit:", true);
  private final JCheckBox checkDate    = new JCheckBox("Utworzony:", false);
  /**
   * Both date fields must hold parseable dates even when checkDate is off, because refreshList
   * validates them before every query.
   */
  private final JTextField txtDateFrom = new JTextField(12);
  private final JTextField txtDateTo   = new JTextField(12);
  private final JTextField txtLimit    = new JTextField(5);
  private final JTable table           = new JTable();
                                                
  /**
   * Built in createAuthorsPanel; its item indexes match the positions in nicknames, which loadData
   * relies on.
   */
  private JComboBox comboAuthor     = null;
  /**
   * List of String[] entries from Data.getSimpleUsers(), with the nickname at index 1; it has to
   * be loaded before initGUI builds the owner combo box.
   */
  private ArrayList nicknames       = null;
  
  //*** Constructor ************************************************
  
  /**
   *  Tworzy okno przegladu filmow i rejestruje je w klasie Video.
   */
  MovieReview () {
    super ("Przegląd filmów");
    // Registered before the GUI is built; exit() sets this reference back to null.
    Video.movieReview = this;
    
    // init must run before initGUI, because createAuthorsPanel reads nicknames.
    init();
    initGUI();
  }
  
  //*** Public Methods **********************************************
  /**
   * Zamyka okno.
   */
  public void exit () {
    Video.movieReview = null;
    this.dispose();
  }
  
  //*** Private Methods *********************************************
  /**
   * Inicjalizuje liste uzytkownikow.
   */
  private void init() {
    this.nicknames = Data.getSimpleUsers();
  }
  
  /**
   * Odswieza liste filmow.
   */
  private void refreshList () {
    // Stays 0 when the limit box is off, and loadData reads 0 as no limit.
    int limit = 0;
    if (this.checkLimit.isSelected()) {
      // getLimit returns -1 only after it has already warned the user about a non-numeric entry.
      if ((limit = this.getLimit()) == -1) return;
    }    
    // This may swap the two date fields in place, so loadData reads them already in order.
    if (this.checkDates() == false) return;

    // Null means an invalid date, a failed query or an error already reported to the user, so the
    // table keeps its old contents.
    Object[][] data = this.loadData(limit);
    if (data == null) return;
    
    // Sortowanie
    TableSorter sorter = new TableSorter(new MovieReview.TableModel(data));
    // A new sorter and model are built on every refresh instead of updating the old model.
    this.table.setModel(sorter);
    sorter.associateWithTable(this.table);
    
    // Ustalanie szer. okna.
    this.table.getColumnModel().getColumn(0).setMinWidth(45);  // ID
    this.table.getColumnModel().getColumn(0).setMaxWidth(45);
    this.table.getColumnModel().getColumn(1).setMinWidth(45);  // Status
    this.table.getColumnModel().getColumn(1).setMaxWidth(45);
    this.table.getColumnModel().getColumn(2).setWidth(80);     // Autor
    this.table.getColumnModel().getColumn(3).setWidth(200);    // Tytuł
    this.table.getColumnModel().getColumn(4).setWidth(55);     // Data
    this.table.sizeColumnsToFit(5);
  }
  
  /**
   *  Pobiera z bazy dane filmow do tabeli.
   */
  private Object[][] loadData (int limit) {
    // Counts rows read so far, so that no more than limit rows get copied into the table.
    int count       = 0;
    ArrayList list  = new ArrayList(256);
    
    // Pobranie nazwy autora:
    String author = null;
    if (this.checkAuthor.isSelected()) {
      // The combo index picks the matching entry in nicknames, because both were filled in the
      // same order.
      String[] data = (String[]) this.nicknames.get(this.comboAuthor.getSelectedIndex());
      author = data[1];                              // tylko nick.
    }

    // Utworzenie zapytania:
    if (limit == 0 || !(this.checkLimit.isSelected()))  limit = Integer.MAX_VALUE;
    
    String query;
    // Column order in the select list fixes the rs.getXxx(1..6) indexes used below and the table
    // column order in TableModel.
    query = "select V_MOVIES.ID, V_MOVIES.STATUS, " +
            "V_USERS.NICKNAME, V_MOVIES.TITLE, " +                                                // 1,2,3,4
            "V_MOVIES.CRE_DATE, V_CATEGORIES.NAME from " +                                        // 5,6
            Video.NameSpace + "V_MOVIES, " + Video.NameSpace + "V_USERS, " + Video.NameSpace + "V_CATEGORIES " +
            "where V_MOVIES.USER_ID = V_USERS.ID and V_MOVIES.CATEGORY_ID = V_CATEGORIES.ID";
    
    if (this.checkAuthor.isSelected()) {
      // The nickname goes through Utils.formatStringForSQL before it is joined into the query
      // text; the category id is an int and is appended directly.
      query = query + " and V_USERS.NICKNAME=" + Utils.formatStringForSQL(author);
    }
    if (this.categoryPanel.isSelected()) {
      query = query + " and V_MOVIES.CATEGORY_ID = " + this.categoryPanel.getCategoryId();
    }
    if (this.checkDate.isSelected()) {
      // Both texts are normalised to the short date format, so trailing input after a valid date
      // is dropped.
      String dateFrom = this.formatShortDate(this.txtDateFrom.getText());
      String dateTo = this.formatShortDate(this.txtDateTo.getText());
      if (dateFrom == null || dateTo == null) return(null);
      // Adding one day to the upper bound includes movies created on the "to" day itself.
      query = query + " and ( V_MOVIES.CRE_DATE between " + Utils.shortDateToSql(dateFrom) +
              " and " + Utils.shortDateToSql(dateTo) + " + INTERVAL '1' DAY)";
    } 
    
    try {
      // Pobranie danych:
      ResultSet rs = SQL.query(query);
      // A null result set is read as a failed query and leaves the table as it was.
      if (rs == null) return(null);

      // Wypelnianie tabeli danymi (najwyzej limit filmow):
      while(rs.next() && count++ < limit) {
        // Wypelnianie wiersza
        // danymi i dodawanie do listy
        // wierszy tabeli:
        Object[] row = new Object[6];
        row[0] = new Integer(rs.getInt(1));
        row[1] = new Integer(rs.getInt(2));
        row[2] = rs.getString(3);
        row[3] = rs.getString(4);
        // The creation date is cut down by Utils.trimLongDate before it is shown.
        row[4] = Utils.trimLongDate(rs.getString(5));
        row[5] = rs.getString(6);
        list.add(row);
      }
    } catch (Exception e) { Utils.alertUser(e.getMessage()); return(null); }
    
    // Tworzenie poprawnej tablicy danych:
    int listsize = list.size();
    // The rows are copied into a plain array because TableModel keeps Object[][].
    Object[][] data2 = new Object[listsize][6];
    for (int i=0; i<listsize; i++) {
      data2[i] = (Object[]) list.get(i);
    }    
    return(data2);
  }
  
  /**
   *  Zwraca date w formacie krotkim odtworzona z wpisanego tekstu
   *  lub null, gdy tekstu nie da sie sparsowac.
   */
  private String formatShortDate (String text) {
    // DateFormat.parse with a ParsePosition returns null on failure instead of throwing, and it
    // may stop before the end of the text.
    Date date = Utils.shortDateFormat.parse(text, new ParsePosition(0));
    if (date == null) return(null);
    return(Utils.shortDateFormat.format(date));
  }

  /**
   *  Pobiera wpisana wartosc limitu wyswietlanych filmow
   */
  private int getLimit () {
    // Returns the typed limit, with a negative value turned positive and written back to the field
    // ("-20" becomes 20), or -1 after warning about invalid text.
    int limit = 0;
    try {
      limit = Integer.parseInt(this.txtLimit.getText());
      if (limit < 0) {
        this.txtLimit.setText("" + (limit *= -1));
      }
      return(limit);
    } catch (NumberFormatException e) {
      Utils.alertUser("W polu: limit jest wpisana nieprawidłowa liczba!");
      return(-1);
    }
  }
  
  /**
   *  Sprawdza poprawnosc wpisanych dat.
   */
  private boolean checkDates () {
    // Checks that both date fields parse, rejects equal dates, and swaps the field texts when the
    // "from" date is later, so that "from" is always before "to" afterwards.
    String message = "Błąd formatowania daty!";         // wiadomosc zglaszana, w wypadku bledu.
    Date date1;
    Date date2;
    ParsePosition pos1 = new ParsePosition(0);
    ParsePosition pos2 = new ParsePosition(0);
    
    // Parsowanie dat:
    date1 = Utils.shortDateFormat.parse(this.txtDateFrom.getText(), pos1);
    date2 = Utils.shortDateFormat.parse(this.txtDateTo.getText(), pos2);    
    if (date1 == null) {
      // The error index is where parsing failed in the typed text, and it is added to the message
      // only when the parser reported one.
      int error_index = pos1.getErrorIndex();
      if (error_index != -1) {
        message += "\nBłąd wystąpił na pozycji " + error_index + " formatowanej daty.";
      }
      Utils.alertUser(message);
      return(false);
    }
    if (date2 == null) {
      int error_index = pos2.getErrorIndex();
      if (error_index != -1) { 
        message += "\nBłąd wystąpił na pozycji " + error_index + " formatowanej daty.";
      }
      Utils.alertUser(message);
      return(false);
    }
    
    // Obroty dat (jesli date1 jest pozniej niz date2, zamieniaj miejscami):
    if (date2.equals(date1)) {                               // daty rowne.
      Utils.alertUser("W obu polach jest ta sama data!");
      return(false);
    }
    if (date2.before(date1)) {
      // Only the texts are swapped, and loadData re-parses them; for example "from" 2 and "to" 1
      // become "from" 1 and "to" 2.
      String s = this.txtDateFrom.getText();                 // poprawione daty.
      this.txtDateFrom.setText(this.txtDateTo.getText());
      this.txtDateTo.setText(s);
    }    
    return(true);
  }

  /**
   *  Edytuje wybrany film.
   */
  private void editSelectedMovie () {
    Integer id;
    String nickname;
    // With no selected row the action does nothing.
    int row = table.getSelectedRow();
    if (row == -1) return;
    
    // Column 0 holds the ID and column 2 the owner's nickname, read through the table so the
    // sorted row order is respected.
    id = (Integer) table.getValueAt(row, 0);
    nickname = (String) table.getValueAt(row, 2);
    
    // Any level above 0 opens the editor, and that level is passed to MovieEditor.
    int level = this.canEdit(nickname);
    if (level > 0) {                    // jest przywilej edycji filmu:
      Movie movie = Data.getMovie(id.intValue());
      if (movie == null) return;        // blad w pobieraniu filmu.
      
      // Czy istnieje juz ten MovieEditor:
      for (int i=0; i<Video.movieEditors.size(); i++) {
        MovieEditor editor = (MovieEditor) Video.movieEditors.get(i);
        if (editor.getMovieId() == id.intValue()) {
          editor.setState(Frame.NORMAL);
          editor.toFront();
          return;
        }
      }
      
      // Tworzenie nowego MovieEdytora:
      MovieEditor editor = new MovieEditor(level, movie);
      // New editors are tracked in Video.movieEditors so a later edit of the same movie finds
      // them.
      Video.movieEditors.add(editor);
    } else {                            // brak przywileju edycji filmu:
      Utils.informUser("Nie możesz zmodyfikować tego Filmu! Brak praw dostępu.");
    }
  }
  
  /**
   *  Zwraca 0 - nie ma zadnych praw do edycji,
   *         1 - pelne prawa do edycji,
   *         2 - limitowane prawa do edycji. 
   *         <p>
   *         Metoda nie zawiera w zasadzie zadnej logiki, ma na celu tylko
   *         zbadanie, czy mozna edytowac film.
   *  @param nickname String nazwy autora filmu.
   */
  private int canEdit (String nickname) {
    // Admin rights come first, so an admin editing their own movie gets level 1, not 2.
    if (User.CURRENT_USER.isAdmin()) return(1);
    else if (nickname.equals(User.CURRENT_USER.getNickname())) return(2);
    else return(0);
  }
  
  /**
   *  Rysuje okno.
   */
  private void initGUI () {
    // Utworzenie komponentow:
    JPanel top = new JPanel();
    JPanel south = new JPanel();
    JScrollPane pane = new JScrollPane(this.table);
    
    JButton cmdClose = new JButton("Zamknij", IconManager.getIcon("cancel.gif"));
    JButton cmdEdit = new JButton("Edytuj", IconManager.getIcon("edit.gif"));
    JButton cmdNew = new JButton("Nowy Film", IconManager.getIcon("movie.gif"));
    
    // Obsluga zdarzen:
    cmdClose.addActionListener(new ActionListener() {
      // The close button, the window close box and exit() all share one path, so Video.movieReview
      // is always cleared.
      public void actionPerformed (ActionEvent e) { exit(); }
    });
    cmdEdit.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) { editSelectedMovie(); }
    });
    cmdNew.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) { Video.createNewMovie(); }
    });
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked (MouseEvent e) { 
        // A double click edits the row that the first click selected.
        if (e.getClickCount() == 2) editSelectedMovie();
      }
    });
    
    // Ustawienia:
    cmdClose.setMnemonic('z');
    cmdEdit.setMnemonic('e');
    cmdNew.setMnemonic('n');
    cmdClose.setPreferredSize(Utils.STD_BUTTON_SIZE);
    cmdEdit.setPreferredSize(Utils.STD_BUTTON_SIZE);
    cmdNew.setPreferredSize(Utils.STD_BUTTON_SIZE);
    Dimension checkSize = new Dimension(85, 26);
    this.checkAuthor.setPreferredSize(checkSize);
    this.checkDate.setPreferredSize(checkSize);
        
    // Closing the window does nothing by itself; windowClosing calls exit() so the reference in
    // Video is cleared before dispose.
    this.setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { exit(); }
    });
    
    // Rysowanie komponentow:
    JPanel cp = new JPanel(new BorderLayout());
    cp.add(south, BorderLayout.SOUTH);
    cp.add(pane, BorderLayout.CENTER);
    cp.add(top, BorderLayout.NORTH);
    
    this.setContentPane(cp);
    
    south.setLayout(new FlowLayout());
    south.add(cmdEdit);
    south.add(cmdNew);
    south.add(cmdClose); 
    
    // Panel zawierajacy filtr kategorii i filtr autorow.
    JPanel filtry = new JPanel(new BorderLayout());
    // The owner filter sits above the category filter on the left, and the date filter and refresh
    // controls are stacked on the right.
    filtry.add(this.createAuthorsPanel(), BorderLayout.NORTH);
    filtry.add(this.categoryPanel, BorderLayout.CENTER);
    
    // Panel zawierajacy filtry daty i przycisk odswiezenia.
    JPanel datyPan = new JPanel();
    datyPan.setLayout(new javax.swing.BoxLayout(datyPan, javax.swing.BoxLayout.Y_AXIS));
    datyPan.add(this.createDatePanel());
    datyPan.add(this.createRefreshPanel());
    
    top.setLayout(new javax.swing.BoxLayout(top, javax.swing.BoxLayout.X_AXIS));
    top.setBorder(Utils.createTitledBorder("Filtr Filmów", TitledBorder.CENTER));
    top.add(filtry);
    top.add(datyPan);
    this.table.setPreferredScrollableViewportSize(new Dimension(700, 300));
        
    // The window is shown with an empty table; no query runs until the first refresh.
    this.show();
  }
  
  /**
   * Tworzy panel zawierajacy przycisk odswiezenia.
   */
  private JPanel createRefreshPanel () {
    // Final so that the listener can relabel the button after the first refresh.
    final JButton cmdRefresh = new JButton("Pokaż", IconManager.getIcon("refresh.gif"));
    cmdRefresh.setPreferredSize(Utils.STD_BUTTON_SIZE);
    cmdRefresh.setMaximumSize(Utils.STD_BUTTON_SIZE);
    cmdRefresh.setMnemonic('o');
    cmdRefresh.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) { 
        refreshList(); 
        cmdRefresh.setText("Odśwież");
      }
    });
    this.txtLimit.setText("100");
    // As the default button, Enter in any field of the window runs a refresh.
    this.getRootPane().setDefaultButton(cmdRefresh);

    JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel.add(this.checkLimit);
    panel.add(this.txtLimit);
    panel.add(cmdRefresh); 
    return(panel);
  } 
  
  /**
   * Tworzy panel zawierajacy filtr autora
   */
  private JPanel createAuthorsPanel () {
    int listsize;
    String[] data; 
    
    // A null user list is handled like an empty one, and the owner filter is then disabled.
    listsize = (this.nicknames != null) ? this.nicknames.size() : 0;   
    data = new String[listsize];
    for (int i=0; i<listsize; i++) {
      // Only the nickname at index 1 of each entry is shown in the combo box.
      data[i] = ((String[]) this.nicknames.get(i))[1];
    }
    
    Dimension comboSize = new Dimension(225, 25);
    this.comboAuthor = new JComboBox(data);
    this.comboAuthor.setPreferredSize(comboSize);
    this.comboAuthor.setMaximumSize(comboSize);
    // Added after the combo box is filled, so the first item being selected at start does not tick
    // the owner box.
    this.comboAuthor.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) { 
        checkAuthor.setSelected(true); 
      }
    });

    JPanel panauthor = new JPanel(new FlowLayout());
    panauthor.add(this.checkAuthor);
    panauthor.add(this.comboAuthor);
    if (listsize == 0) {    // blad listy.
      this.checkAuthor.setEnabled(false);
      this.comboAuthor.setEnabled(false);
    }  
    return(panauthor);
  }
  
  /**
   * Tworzy panel zawierajacy panel dat.
   */
  private JPanel createDatePanel () {
    JPanel panel = new JPanel(new FlowLayout());
 
    JPanel datefrom = new JPanel(new FlowLayout()); 
    JPanel dateto = new JPanel(new FlowLayout()); 
    JPanel dates = new JPanel();
    dates.setLayout(new javax.swing.BoxLayout(dates, javax.swing.BoxLayout.Y_AXIS));

    Date now = new Date();    
    // Starts the date filter at the last seven days, with "to" set to now.
    this.txtDateTo.setText(Utils.trimLongDate(now));                    // ustawienie najpozniejszej daty na 'teraz'
    this.txtDateFrom.setText(Utils.trimLongDate(new Date(now.getTime() - 604800000L))); // 7 dni * 24 * 60 * 60 * 1000 ms.
    
    datefrom.add(new JLabel("od"));
    datefrom.add(this.txtDateFrom);
    dateto.add(new JLabel("do"));
    dateto.add(this.txtDateTo);
    
    dates.add(datefrom);
    dates.add(dateto);
    
    panel.add(this.checkDate);
    panel.add(dates);
    return(panel);
  }
  
  /**
   *  Wewnetrzna klasa modelu tabeli.
   */
  class TableModel extends AbstractTableModel {
    /**
     * Column order must match the row layout built in loadData.
     */
    private final String[] columnNames = {"Id", "Status", "Właściciel", "Tytuł", "Utworzony", "Kategoria"};
  
    private Object[][] data;

    public TableModel(Object[][] data) {
      super();
      this.data = data;
    }

    public boolean isCellEditable(int row, int column) {
      return false;
    }

    public Class getColumnClass (int column) {
      // The type of each column is taken from the first row, so ID and Status sort as Integer and
      // the others as String.
      return(data[0][column].getClass());
    }

    public int getColumnCount () {
      return(columnNames.length);
    }
    
    public int getRowCount () {
      return(data.length);
    }

    public String getColumnName (int column) {
      return(columnNames[column]);
    }
    
    public Object getValueAt (int row, int column) {
      return(data[row][column]);
    }
  }
  
  /**
   * Wewnetrzna klasa panelu selecjonujacego kategorie.
   */
  private class CategoryPanel extends JPanel {
    private final JCheckBox chkCategory = new JCheckBox("Kategoria:");
    private final JButton cmdCategory = new JButton("wybierz");
  
    private MovieReview owner;
    /**
     * -1 means no category has been chosen yet.
     */
    private int categoryId = -1;
  
    /**
     * Tworzy panel wybierajacy kategorie.
     *
     *  @param owner MovieReview ktory bedzie wlascicielem okna selectora
     */
    CategoryPanel (MovieReview owner) {
      super();
      // A null owner leaves an empty panel with no layout or listeners.
      if (owner == null) return;
    
      this.owner = owner;

      this.setLayout(new FlowLayout());
      this.add(this.chkCategory);
      this.add(this.cmdCategory);      
      this.init();
    }
  
    /**
     *  Inicjalizuje panel
     */
    private void init () {
      Dimension size = new Dimension(225, 25);
      this.chkCategory.setPreferredSize(new Dimension(85, 26)); 
      this.chkCategory.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) {
          // Ticking the box before any category is chosen opens the selector, and if nothing is
          // picked the box is unticked again, so a ticked box always has a category id.
          if (chkCategory.isSelected() && categoryId == -1) {
            selectCategory();
            if (categoryId == -1) {
              chkCategory.setSelected(false);
            }
          }
        }
      });
      this.cmdCategory.setPreferredSize(size);
      this.cmdCategory.setMaximumSize(size);
      this.cmdCategory.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) { 
          selectCategory(); 
        }
      });
    }
  
    /**
     *  Wyswietla okno selectora kategorii.
     */
    private void selectCategory () {
      // The result is read as soon as show() returns; on cancel the previous id and button text
      // stay.
      CategorySelector selector = new CategorySelector(this.owner);
      selector.show();
      if (selector.wasCanceled() == false) {
        this.categoryId = selector.getCategoryId();
        this.cmdCategory.setText(selector.getText());
        // A successful choice ticks the box so the filter is active right away.
        this.chkCategory.setSelected(true);         // pokazujemy, ze user cos wybral.
      }
    }
  
    /**
     *  Zwraca status checkboksu.
     */
    public boolean isSelected () {
      return(this.chkCategory.isSelected());
    }

    /**
     *  Zwraca id wybranej kategorii  
     */
    public int getCategoryId () {
      return(this.categoryId);
    }
  }
  
}
