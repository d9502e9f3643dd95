package portal.in.video.db;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

//============================================================================================================================
/**
 *  Dostep do zawartosci pola typu BLOB jednego wiersza tabeli. Zawartosc czytana jest blokami, na osobnym obiekcie
 *  <code>Statement</code>, tak aby mogla byc pobierana w osobnym watku.
 */
public final class FieldAccessor {

  private final String sql;
  private final int blockSize;
  private Statement st = null;
  private Blob blob = null;
  private long position = 1;

  //==========================================================================================================================
  /**
   *@param  table      Nazwa tabeli (z przestrzenia nazw).
   *@param  column     Nazwa kolumny typu BLOB.
   *@param  id         Wartosc kolumny ID wiersza.
   *@param  blockKB    Rozmiar czytanego bloku w kilobajtach.
   */
  public FieldAccessor(String table, String column, String id, int blockKB) {
    this.sql = "select " + column + " from " + table + " where ID=" + id;
    this.blockSize = blockKB * 1024;
  }

  //==========================================================================================================================
  /**  Zwraca dlugosc zawartosci pola w bajtach (0, gdy pole jest puste). */
  public synchronized long getLength() throws SQLException {
    if (st == null) {
      if ((st = SQL.getNewStatement()) == null) throw new SQLException("no connection");
      ResultSet rs = st.executeQuery(sql);
      if (rs.next()) blob = rs.getBlob(1);
    }
    return blob == null ? 0 : blob.length();
  }

  //==========================================================================================================================
  /**  Zwraca kolejny blok zawartosci pola lub <code>null</code>, gdy cala zawartosc zostala przeczytana. */
  public synchronized byte[] readBlock() throws SQLException {
    long length = getLength();
    if (position > length) return null;
    byte[] block = blob.getBytes(position, (int) Math.min(blockSize, length - position + 1));
    position += block.length;
    return block;
  }

  //==========================================================================================================================
  /**  Zwalnia zasoby bazy danych. */
  public synchronized void close() {
    try { if (st != null) st.close(); } catch (SQLException e) {}
  }
}
