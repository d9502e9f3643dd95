package portal.in.video.db;

import java.util.ArrayList;

import portal.in.video.Video;

//============================================================================================================================
/**
 *  Dane o strukturze tabeli, a wiec: Nazwe tabeli i wyrazenie <em>QUERY</em> umozliwiajace pobranie wszystkich<br>
 *  krotek.
 *
 */
public class TableDescriptor {

  private String tableName;
  private String querySQL;

//............................................................................................................................
  /**
   *  Tworzy nowa strukture opisu tabeli z podanych parametrow.
   *
   *@param  tn              Nazwa tabeli
   *@param  colNames        Tablica nazw kolumn
   */
  public TableDescriptor(String tn, String[] colNames) {
    this.tableName = tn;
    StringBuffer sb = new StringBuffer("select ");
    for (int i = 0; i < colNames.length; i++) {
      sb.append(colNames[i]);
      sb.append(i < colNames.length - 1 ? "," : " ");
    }
    sb.append("from ");
    sb.append(Video.NameSpace + tn);
    this.querySQL = sb.toString();
  }

//............................................................................................................................
  /**  Zwraca nazwe tabeli w jego struktorze. */
  public String getTableName() { return this.tableName; }

//............................................................................................................................
  /**
   *  Tworzy listek <code>String&#146;ow</code> z wynikow zadanego <code>QUERY</code>.
   *
   *@return   <code>ArrayList</code> z tresciami wygenerowanymi przez <code>QUERY</code>.
   */
  public ArrayList getRows() {
    return SQL.loadElements(this.querySQL);
  }

//.........................................................................................................................
  /**
   *  Tworzy listek <code>String&#146;ow</code> z wynikow zadanego wyrazenia <code>QUERY</code> z okreslonym<br>
   *  warunkiem przeszukiwania.
   *
   *@return   <code>ArrayList</code> z tresciami wygenerowanymi przez <code>QUERY</code>.
   */
  public ArrayList getRows(String query) {
    return SQL.loadElements(this.querySQL + " " + query);
  }
//............................................................................................................................

}
