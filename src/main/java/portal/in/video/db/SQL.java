package portal.in.video.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import portal.in.gui.Util;
import portal.in.video.Log;
import portal.in.video.Movie;
import portal.in.video.User;
import portal.in.video.Utils;
import portal.in.video.Video;

//============================================================================================================================

/**
 *  Warstwa obslugiwania operacji na poziomie bazy danych. Wszystkie operacje na bazie wykonywane sa z wykorzystaniem
 *  klasy <code>SQL</code>.
 */
public final class SQL {

  private static Connection  conn = null;
  private static Statement   stmt = null;

  //==========================================================================================================================
  /**  Wypisuje na konsole parametr w nastepujacy sposob <em>[SQL: 'tresc parametru']</em>.
   */
  private static void prt(String s) {
    System.out.println("[SQL: " + s + "]");
  }

  //==========================================================================================================================
  /** Obsluguje wyjatki pojawiajace sie podczas operacji na bazie. Informuje uzytkownika o powstalym bledzie oraz
   *  przekazuje wyjatek do <code>Log.err</code>.
   *
   *@see  portal.in.video.Log
   */
  private static void exception(SQLException e) {
    prt("EXCEPTION");
    Log.err(e);
    Utils.alertUser(e.getMessage(), Util.getString(SQL.class, "SQLError"));
  }

  /** Metoda pakietowa uzywana do przekazywania instancji obiektu <code>Statement</code>, uzywanego przez ta klase. */
  static Statement getStatement() { return stmt; }

  static synchronized Statement getNewStatement() {
    Statement st = null;
    try { if (conn != null) st = conn.createStatement(); }
    catch (SQLException e) { exception(e); }
    return st;
  }

  /** Zwraca polaczenie na jakim aktualnie pracuje warstwa SQL. */
  public static synchronized Connection getConnection() { return conn; }

  //==========================================================================================================================
  /**  Ustanawia polaczenie z baza danych, na ktorym pracuje warstwa SQL.
   *
   *@param  connection  Polaczenie, na ktorym warstwa SQL ma operowac.
   */
  public static synchronized void setConnection(Connection connection) {
    closeConnection();
    try {
      conn = connection;
      if (conn == null) throw new NullPointerException("connection");
      conn.setAutoCommit(false);
      stmt = conn.createStatement();
      Log.prt(Util.getString(SQL.class, "connectionOpened"));
    }
    catch(SQLException e) { exception(e); }
  }

  //==========================================================================================================================
  /** Konczy prace na aktualnie ustanowionym polaczeniu: zamyka obiekt <code>Statement</code>, zatwierdza zmiany
   *  operacja <em>commit</em> i zamyka polaczenie.
   */
  public static synchronized void closeConnection() {
    try { if (stmt != null) stmt.close(); } catch(SQLException e) {}
    try {
      if (conn != null) {
        SQL.conn.commit();
        SQL.conn.close();
        Log.prt(Util.getString(SQL.class, "connectionClosed"));
      }
    }
    catch(SQLException e) {}
  }

  //==========================================================================================================================
  /**  Potwierdza operacje zmiany w bazie danych.
   */
  public static synchronized void commit() {
    try {
      conn.commit();
      prt("COMMIT");
    }
    catch(SQLException e) { exception(e); }
  }

  //==========================================================================================================================
  /**  Cofa ostatnio wykonana operacje modyfikacji na bazie.
   */
  public static synchronized void rollback() {
    try {
      conn.rollback();
      prt("ROLLBACK");
    }
    catch(SQLException e) { exception(e); }
  }

  //==========================================================================================================================
  /**  Wykonuje zadane zapytanie na bazie.
   *
   *@param   sql  Zapytanie SQL (nie <code>QUERY</code>).
   *@return   <code>True</code>, jesli operacja wykonana poprawnie, <em>false</em> w przeciwnym wypadku.
   */
  public static synchronized boolean execute(String sql) {
    prt(sql);
    try {
      stmt.execute(sql);
      return true;
    }
    catch (SQLException e) {
      rollback();
      exception(e);
      return false;
    }
  }

  //==========================================================================================================================
  /**  Wykonuje zadane zapytanie SQL i potwierdza je operacja commit&#146;a.
   *
   *@param   sql  zapytanie SQL (nie <code>QUERY</code>).
   *@return   <code>True</code>, jesli operacja wykonana poprawnie, <em>false</em> w przeciwnym wypadku.
   */
  public static synchronized boolean executeWithCommit(String sql) {
    boolean is = execute(sql);
    if (is) commit();
    return is;
  }

  //==========================================================================================================================
  /**  Wykonuje zadane zapytanie na bazie bez informowania uzytkownika o bledzie; w razie bledu wykonuje rollback.
   *
   *@param   sql  Zapytanie SQL (nie QUERY).
   *@return   True, jesli operacja wykonana poprawnie, false w przeciwnym wypadku.
   */
  public static synchronized boolean executeFinally(String sql) {
    prt(sql);
    try {
      stmt.execute(sql);
      return true;
    }
    catch (Exception e) {
      rollback();
      return false;
    }
  }

  //==========================================================================================================================
  /**  Wykonuje zadane zapytanie SQL typu QUERY.
   *
   *@param  sql  Zapytanie SQL typu <em>QUERY</em>.
   *@return   <code>ResultSet</code> z wynikami lub <code>Null</code>.
   */
  public static synchronized ResultSet query(String sql)
  {
      prt(sql);
      ResultSet rs = null;
      try {
          rs = stmt.executeQuery(sql);
      } catch (SQLException e) {
          exception(e);
      }
      return rs;
  }

  //==========================================================================================================================
  /**
   *  Zwraca liste tablic <code>String</code>&#146;ow z wynikami zapytania. <em>maxRows</em> rowne 0 oznacza brak
   *  limitu wierszy, wartosc ujemna daje <code>null</code>.
   */
  public static ArrayList loadElements(String sql, int maxRows) {
    if (maxRows < 0) return null;

    ArrayList al = new ArrayList();
    String[] el;
    ResultSet rs = null;
    int n = 0;

    if ((rs = query(sql)) != null) {
      try {
        ResultSetMetaData rsmd = rs.getMetaData();
        int nrCols = rsmd.getColumnCount();

        while (maxRows == 0 || n++ < maxRows) {
          if (!rs.next()) break;
          el = new String[nrCols];
          for (int i = 0; i < nrCols; i++) {
            el[i] = rs.getString(i+1);
            if (rs.wasNull()) el[i] = "";
          }
          al.add(el);
        }
      }
      catch (SQLException e) {
        exception(e);
        al = null;
      }
    }
    return al;
  }

  public static ArrayList loadElements(String sql) { return loadElements(sql, 0); }

  //==========================================================================================================================
  /**
   *  Zwraca ostatnia wartosc uzyta dla zadanego SQL sequence
   */
  static int getCurrentSequenceNumber(String sequenceName) {
    int n = -1;
    ResultSet rs = null;
    String sql = "select " + sequenceName + ".CURRVAL from dual";

    prt(sql);
    try {
      if ((rs = query(sql)) != null) {
        if (rs.next()) n = rs.getInt(1);
        else n = -1;
      }
    }
    catch (SQLException e) {
      exception(e);
      n = -1;
    }
    return n;
  }

  //==========================================================================================================================
  /**
   *  Dodaje kategorie do bazy danych
   */
  static int addCategory(String name, String parent, String desc) {
    int res = -1;
    ResultSet rs = null;
    StringBuffer sb = new StringBuffer();

    sb.append("insert into ");
    sb.append(Video.NameSpace);
    sb.append("V_CATEGORIES");
    sb.append(" (ID,PARENT,NAME,DESCRIPTION) ");
    sb.append("values (");
    sb.append(Video.NameSpace);
    sb.append("V_CAT_S");
    sb.append(".NEXTVAL,");
    sb.append(parent);
    sb.append(",");
    sb.append(Utils.formatStringForSQL(name));
    sb.append(",");
    sb.append(Utils.formatStringForSQL(desc));
    sb.append(")");

    if (execute(sb.toString())) {
      try {
        rs = query("select " + Video.NameSpace + "V_CAT_S.CURRVAL from DUAL");
        if (rs != null) {
          if (rs.next()) {
            res = rs.getInt(1);
            commit();
          }
        }
      }
      catch (SQLException e) {
        rollback();
        exception(e);
      }
    }
    return res;
  }

  //==========================================================================================================================
  /**
   *  Kasuje kategorie danego ID z bazy danych.
   */
  static boolean deleteCategory(String catID) {
    String sql = new StringBuffer()
      .append("delete from ")
      .append(Video.NameSpace).append("V_CATEGORIES")
      .append(" where ID=")
      .append(catID)
      .toString();
    return executeWithCommit(sql);
  }

  //==========================================================================================================================
  /**
   *  Modyfikuje dane kategorii
   */
  static boolean modifyCategory(String catID, String name, String desc) {
    String sql = new StringBuffer()
      .append("update ").append(Video.NameSpace).append("V_CATEGORIES")
      .append(" set NAME=").append(Utils.formatStringForSQL(name))
      .append(", DESCRIPTION=").append(Utils.formatStringForSQL(desc))
      .append(" where ID=").append(catID)
      .toString();

    return executeWithCommit(sql);
  }

  //==========================================================================================================================
  /**
   *  Informacje pobiera o uzytkowniku o podanym loginie
   */
  public static User getUser(String login) {

    try {
      ResultSet rs = null;
      User u = null;

      String sql = new StringBuffer()
        .append("select ")
        .append("ID, STATUS, CRE_DATE, FIRSTNAME, LASTNAME, NICKNAME, PHONE_1, PHONE_2, E_MAIL, IS_ADMIN ")
        .append("from ").append(Video.NameSpace).append("V_USERS")
        .append(" where LOGIN=").append(Utils.formatStringForSQL(login))
        .toString();

      rs = SQL.query(sql);

      if (rs != null) {
        if (rs.next()) {
          int id = rs.getInt(1);
          int status = rs.getInt(2);
          String admin = rs.getString(10);

          if(status > 0) {
            u = new User(id, login);
            u.setStatus(status);
            u.setIsAdmin(admin.equals("1"));
            u.setCreDate(rs.getString(3));
            u.setFirstName(rs.getString(4));
            u.setLastName(rs.getString(5));
            u.setNickName(rs.getString(6));
            u.setPhone1(rs.getString(7));
            u.setPhone2(rs.getString(8));
            u.setMail(rs.getString(9));
            return u;
          }
          else {
            Utils.alertUser(Util.getString(SQL.class, "accountInactiveError"));
            return null;
          }
        }
      }
      Utils.alertUser(Util.getString(SQL.class, "accountNotConfiguredError"));
      return null;
    }
    catch (SQLException e) { exception(e); }
    return null;
  }

  //==========================================================================================================================
  /**
   *  Zwraca nicknames wszystkich userow w DB
   */
  public static ArrayList getUsersNicknames() {
    String sql = new StringBuffer()
      .append("select NICKNAME from ")
      .append(Video.NameSpace).append("V_USERS")
      .toString();
    return SQL.loadElements(sql);
  }

  //==========================================================================================================================
  /**
   *  Tworzy nowy film z domyslnymi ustawieniami kategorii i advertisement i zwraca polaczony z nim<br>obiekt <code>Movie</code>.
   *
   *@return   Newly inserted <code>Movie</code> obiect or <code>null</code>.
   */
  static Movie createNewMovie() {
    Movie m = null;
    int userID = User.CURRENT_USER.getId();

    String sql = new StringBuffer()
      .append("insert into ").append(Video.NameSpace).append("V_MOVIES")
      .append(" (ID,STATUS,USER_ID,CATEGORY_ID,CRE_DATE,FILE_ID,ADVERTISEMENT_ID,TITLE,DESCRIPTION) ")
      .append("values(")
      .append(Video.NameSpace).append("V_MOV_S")
      .append(".NEXTVAL,")
      .append("1").append(",").append(userID).append(",")
      .append("1").append(",")
      .append("sysdate").append(",")
      .append("null").append(",")
      .append("null").append(",")
      .append("'nowy film'").append(",")
      .append("null")
      .append(")")
      .toString();

    if (execute(sql)) {
      try {
        ResultSet rs = null;
        sql = new StringBuffer()
          .append("select ").append(Video.NameSpace).append("V_MOV_S")
          .append(".CURRVAL, SYSDATE from DUAL")
          .toString();
        rs = query(sql);
        if (rs != null) {
          if (rs.next()) {
            m = new Movie(rs.getInt(1));
            m.setStatus(1);
            m.setUserId("" + userID);
            m.setCategoryId("1");
            m.setCreDate(Utils.trimLongDate(rs.getDate(2)));
            m.setOwnerNickname(User.CURRENT_USER.getNickname());
            m.setTitle(Util.getString(SQL.class, "newMovieTitle"));
            commit();
          }
        }
      }
      catch (SQLException e) {
        rollback();
        exception(e);
      }
    }
    return m;
  }

  //==========================================================================================================================
  /**
   *  Pobiera z bazy danych film z przekazanym jako parametr ID. Uzupelnia wszystkie jego pola.
   *
   *@param  id  ID filma, ktorego informacje maja byc pobrane z bazy danych.
   *@return   <code>Movie</code> objekt zawierajacy wszystkie informacje z bazy o filmie o ID rownym <em>id</em>, lub<br><em>null</em>, jesli nie istnieje takie ID.
   *@see    portal.in.video.Movie
   */
  static Movie getMovie(int id) {
    String[] movieVals;
    ArrayList simpUsers, movies;
    Movie m;
    String ownerNickname = "";
    String fileName = "";
    String advName = "";

    movies = StaticDescriptors.TAB_DESC_MOVIES
      .getRows("where ID=" + id);
    if (movies == null || movies.size() == 0) return null;

    movieVals = (String[])movies.get(0);

    // Trzeba poszukac nickname&#146;a wlasciciela w liscie userow
    if ((simpUsers = Data.getSimpleUsers()) == null) return null;
    for (int j = 0; j < simpUsers.size(); j++) {
      if (((String[])simpUsers.get(j))[0].equals(movieVals[2])) {
        ownerNickname = ((String[])simpUsers.get(j))[1];
        break;
      }
    }
    if (movieVals[5].length() != 0) fileName = getFileName(movieVals[5]);
    if (movieVals[6].length() != 0) advName = getFileName(movieVals[6]);

    m = new Movie(id);
    m.setStatus(Integer.parseInt(movieVals[1]));
    m.setUserId(movieVals[2]);
    m.setCategoryId(movieVals[3]);
    m.setCreDate(Utils.trimLongDate(movieVals[4]));
    m.setFileId(movieVals[5]);
    m.setAdvId(movieVals[6]);
    m.setTitle(movieVals[7]);
    m.setDescription(movieVals[8]);
    m.setOwnerNickname(ownerNickname);
    m.setFileName(fileName);
    m.setAdvName(advName);

    return m;
  }

  //==========================================================================================================================
  /**
   *  Zwraca nazwe podanego pliku
   */
  public static String getFileName(String ID) {
    String sql = new StringBuffer()
      .append("select NAME from ")
      .append(Video.NameSpace).append("V_FILES")
      .append(" where ID=")
      .append(ID)
      .toString();

    String fileName = "?";

    ResultSet rs = query(sql);

    try {
      if (rs != null) if (rs.next()) fileName = rs.getString(1);
    }
    catch (SQLException e) { exception(e); }

    return fileName;
  }

  //==========================================================================================================================
  /**
   *  Zwraca liste wszystkich typow plikow obslugiwanych przez aplikacje
   */
  public static ArrayList getFileTypes() {
    String sql = new StringBuffer()
      .append("select ID, NAME from ").append(Video.NameSpace).append("V_FILE_TYPES")
      .toString();

    return SQL.loadElements(sql);
  }

  //==========================================================================================================================
  /**
   *  Modyfikuje typ danego pliku
   */
  public static boolean updateFileType(String fileName, String fileType) {
    String sql = new StringBuffer()
      .append("update ").append(Video.NameSpace).append("V_FILES")
      .append(" set TYPE_ID=").append(fileType)
      .append(" where NAME=").append(Utils.formatStringForSQL(fileName))
      .toString();

    return executeWithCommit(sql);
  }

  //==========================================================================================================================
  /**
   *  Kasuje dany plik z bazy danych
   */
  public static boolean deleteFile(String fileName) {
    String sql = new StringBuffer()
      .append("delete from ").append(Video.NameSpace).append("V_FILES")
      .append(" where name=").append("'").append(fileName == null ? null : fileName.replace("'", "''")).append("'")
      .toString();

    return executeWithCommit(sql);
  }

  //==========================================================================================================================
  /**
   *  Zmienia nazwe danego pliku.
   */
  public static boolean changeFileName(String fileID, String fileName) {
    String sql = new StringBuffer()
      .append("update ").append(Video.NameSpace).append("V_FILES")
      .append(" set name=").append(Utils.formatStringForSQL(fileName))
      .append(" where ID=").append(fileID)
      .toString();
    return executeWithCommit(sql);
  }

  //==========================================================================================================================
  /**
   *  Dodaje nowy plik do bazy danych.
   *
   *@param   fileName  Nazwa nowego pliku.
   *@return     ID    Id dodawnego pliku, a jak nie powiodlo sie dodawanie <em>-1</em>.
   */
  public static int newFile(String fileName) {
    int id = -1;
    String sql = new StringBuffer()
      .append("insert into ").append(Video.NameSpace).append("V_FILES")
      .append(" (ID,USER_ID,TYPE_ID,STATUS,NAME,SOURCE,LAST_UPDATED,DOC_SIZE,MIME_TYPE,CONTENT) ")
      .append("values (")
      .append(Video.NameSpace).append("V_FIL_S")
      .append(".NEXTVAL,")
      .append(User.CURRENT_USER.getId()).append(",")
      .append("1").append(",")
      .append("2").append(",")
      .append(Utils.formatStringForSQL(fileName)).append(",")
      .append("''").append(",")
      .append("sysdate").append(",")
      .append("0").append(",")
      .append("'unknown'").append(",")
      .append("null")
      .append(")")
      .toString();

    if (execute(sql)) {
      try {
        sql = new StringBuffer()
          .append("select ").append(Video.NameSpace).append("V_FIL_S")
          .append(".CURRVAL from DUAL")
          .toString();
        ResultSet rs = query(sql);
        if (rs != null) {
          if (rs.next()) {
            commit();
            id = rs.getInt(1);
          }
        }
      }
      catch (SQLException e) { exception(e); }
    }
    return id;
  }

  //==========================================================================================================================
  /**
   *  Dodaje nowy typ pliku do bazy danych
   *
   *@param  typeName     Nazwa nowego typu
   *@param  desc         Opis nowego typu
   *@return            ID typu pliku o podanej nazwie lub -1, jak nie powiodlo sie dodawanie
   */
  static int addFileType(String typeName, String desc) {
    int res = -1;
    ResultSet rs = null;
    String sql = new StringBuffer()
      .append("insert into ").append(Video.NameSpace).append("V_FILE_TYPES")
      .append(" (ID,NAME,DESCRIPTION) ")
      .append("values (")
      .append(Video.NameSpace).append("V_FT_S").append(".NEXTVAL").append(",")
      .append(Utils.formatStringForSQL(typeName)).append(",")
      .append(Utils.formatStringForSQL(desc)).append(")")
      .toString();

    if (execute(sql)) {
      try {
        rs = query("select " + Video.NameSpace + "V_FT_S" + ".CURRVAL from DUAL");
        if (rs != null) {
          if (rs.next()) {
            res = rs.getInt(1);
            commit();
          }
        }
      }
      catch (SQLException e) {
        rollback();
        exception(e);
      }
    }
    return res;
  }

  //==========================================================================================================================
  /**
   *  Kasuje dany typ pliku z bazy danych.
   */
  static boolean deleteFileType(String type) {
    String sql = new StringBuffer()
      .append("delete from ").append(Video.NameSpace).append("V_FILE_TYPES")
      .append(" where NAME=").append(Utils.formatStringForSQL(type))
      .toString();
    return executeWithCommit(sql);
  }

  //==========================================================================================================================
  /**
   *  Modyfikuje podany typ pliku.
   */
  static boolean modifyFileType(String fileTypeID, String type, String desc) {
    String sql = new StringBuffer()
      .append("update ").append(Video.NameSpace).append("V_FILE_TYPES")
      .append(" set NAME=").append(Utils.formatStringForSQL(type))
      .append(", DESCRIPTION=").append(Utils.formatStringForSQL(desc))
      .append(" where ID=").append(fileTypeID)
      .toString();
    return executeWithCommit(sql);
  }

//............................................................................................................................
}
