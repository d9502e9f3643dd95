/*
 * Starts the program and holds the state shared by all windows. main reads key=value arguments,
 * opens a JDBC connection, hands it to SQL and looks up the logged-in user; only after that is the
 * main window built. The static window fields let each main-window button open its window once and
 * afterwards just raise it. The window constructors fill these fields, as the tests read
 * Video.fileManager right after new FileManager().
 */
package portal.in.video;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import portal.in.argument.EquationsArgumentParser;
import portal.in.gui.IconManager;
import portal.in.gui.Util;
import portal.in.video.db.Data;
import portal.in.video.db.SQL;

/**
 *  Start programu i stan wspolny wszystkich okien: przestrzen nazw bazy, otwarte okna.
 *  <p>
 *  Argumenty (key=value): url, login, password, namespace (np. "VIDEO.").
 */
public final class Video {
  /**
   * This prefix is prepended to table names. For example, "VIDEO." turns "V_FILES" into
   * "VIDEO.V_FILES".
   */
  public static String NameSpace = "";           // przedrostek nazw tabel w bazie.

  static Users users = null;                     // otwarte okno uzytkownikow.
  static FileManager fileManager = null;         // otwarty menedzer plikow.
  static MovieReview movieReview = null;         // otwarty przeglad filmow.
  /**
   * This is a raw list of MovieEditor objects; createNewMovie appends each editor it opens.
   */
  static final ArrayList movieEditors = new ArrayList();   // otwarte edytory filmow.

  //*** Public Methods **********************************************

  /**
   *  Tworzy w bazie nowy film i otwiera jego edytor.
   */
  public static void createNewMovie () {
    Movie movie = Data.createNewMovie();
    if (movie == null) return;
    // Admins get editor mode 1 and other users mode 2.
    MovieEditor editor = new MovieEditor(User.CURRENT_USER.isAdmin() ? 1 : 2, movie);
    movieEditors.add(editor);
  }

  public static void main (String[] args) {
    EquationsArgumentParser parser = new EquationsArgumentParser(args);
    // Argument errors are only logged; startup goes on with whatever values were parsed.
    if (!parser.loadedSuccessfully()) {
      String[] errors = parser.getErrors();
      for (int i = 0; i < errors.length; i++) Log.err(errors[i]);
    }
    // The empty default namespace is kept unless the argument is given.
    if (parser.getValue("namespace") != null) NameSpace = parser.getValue("namespace");
    String login = parser.getValue("login");

    Connection conn;
    try {
      conn = DriverManager.getConnection(parser.getValue("url"), login, parser.getValue("password"));
    } catch (SQLException e) {
      Log.err(e);
      Utils.alertUser(e.getMessage(), Util.getString(SQL.class, "SQLError"));
      return;
    }
    SQL.setConnection(conn);
    // If the login does not resolve to a user, the connection is closed and no window is shown.
    User.CURRENT_USER = SQL.getUser(login);
    if (User.CURRENT_USER == null) {
      SQL.closeConnection();
      return;
    }
    createMainWindow();
  }

  //*** Private Methods *********************************************

  /**
   *  Okno glowne: przyciski otwierajace okna programu, kazde tylko raz.
   */
  private static void createMainWindow () {
    final VideoFrame frame = new VideoFrame("Portal Video - " + User.CURRENT_USER.getLogin(), true);
    JButton cmdMovies = new JButton("Przegląd filmów", IconManager.getIcon("movie.gif"));
    JButton cmdFiles = new JButton("Menedżer plików", IconManager.getIcon("send_file.gif"));
    JButton cmdUsers = new JButton("Użytkownicy", IconManager.getIcon("user_small.gif"));

    cmdMovies.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        // A null field means the window is not open, so a new one is built; otherwise the existing
        // one is raised.
        if (movieReview == null) new MovieReview();
        else toFront(movieReview);
      }
    });
    cmdFiles.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        if (fileManager == null) new FileManager();
        else toFront(fileManager);
      }
    });
    cmdUsers.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        if (users == null) new Users();
        else toFront(users);
      }
    });

    JPanel panel = new JPanel(new FlowLayout());
    panel.add(cmdMovies);
    panel.add(cmdFiles);
    // The users button is added only for administrators.
    if (User.CURRENT_USER.isAdmin()) panel.add(cmdUsers);

    frame.setContentPane(panel);
    // Closing the window is handled manually so the connection is closed before System.exit, which
    // also ends every other open window.
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing (WindowEvent e) {
        SQL.closeConnection();
        System.exit(0);
      }
    });
    frame.setStatusText(Util.getString(SQL.class, "connectionOpened"));
    frame.show();
  }

  private static void toFront (Frame frame) {
    // The window is restored from minimised first; otherwise toFront would leave it as an icon.
    frame.setState(Frame.NORMAL);
    frame.toFront();
  }
}
