package portal.in.video.db;

import java.util.ArrayList;

import portal.in.video.Movie;

//============================================================================================================================
/**
 *  Publiczny dostep do danych z bazy. Lista kategorii jest trzymana w pamieci i uaktualniana przy kazdej zmianie
 *  kategorii wykonanej przez te klase.
 */
public final class Data {

  private static ArrayList categories = null;

  //==========================================================================================================================
  /**  Zwraca liste par (ID, NICKNAME) wszystkich uzytkownikow. */
  public static ArrayList getSimpleUsers() { return StaticDescriptors.TAB_SIMPLEDESC_USERS.getRows(); }

  /**  Zwraca wszystkie wiersze tabeli uzytkownikow (kolumny jak w <code>Names.TAB_COLS_USERS</code>). */
  public static ArrayList getUsers() { return StaticDescriptors.TAB_DESC_USERS.getRows(); }

  /**  Zwraca liste par (ID, NAME) typow plikow. */
  public static ArrayList getFileTypes() { return SQL.getFileTypes(); }

  /**  Zwraca film o podanym ID lub <code>null</code>. */
  public static Movie getMovie(int id) { return SQL.getMovie(id); }

  /**  Tworzy w bazie nowy film i zwraca go lub <code>null</code>. */
  public static Movie createNewMovie() { return SQL.createNewMovie(); }

  //==========================================================================================================================
  /**  Zwraca liste kategorii (ID, PARENT, NAME, DESCRIPTION); pobiera ja z bazy tylko za pierwszym razem. */
  public static synchronized ArrayList getCategories() {
    if (categories == null) categories = StaticDescriptors.TAB_DESC_CATEGORIES.getRows();
    return categories;
  }

  //==========================================================================================================================
  /**
   *  Dodaje kategorie do bazy i do listy w pamieci.
   *
   *@param  parentId  ID kategorii nadrzednej lub <code>null</code> dla kategorii glownej.
   *@return   ID nowej kategorii lub -1.
   */
  public static synchronized int addCategory(String name, String parentId, String desc) {
    int id = SQL.addCategory(name, parentId, desc);
    if (id != -1 && getCategories() != null)
      categories.add(new String[] {"" + id, parentId == null ? "" : parentId, name, desc == null ? "" : desc});
    return id;
  }

  //==========================================================================================================================
  /**  Kasuje kategorie z bazy i z listy w pamieci. */
  public static synchronized boolean deleteCategory(String id) {
    if (!SQL.deleteCategory(id)) return false;
    int i = indexOfCategory(id);
    if (i >= 0) categories.remove(i);
    return true;
  }

  //==========================================================================================================================
  /**  Zmienia nazwe i opis kategorii w bazie i w liscie w pamieci. */
  public static synchronized boolean modifyCategory(String id, String name, String desc) {
    if (!SQL.modifyCategory(id, name, desc)) return false;
    int i = indexOfCategory(id);
    if (i >= 0) {
      String[] cat = (String[]) categories.get(i);
      cat[2] = name;
      cat[3] = desc == null ? "" : desc;
    }
    return true;
  }

  private static int indexOfCategory(String id) {
    if (getCategories() == null) return -1;
    for (int i = 0; i < categories.size(); i++)
      if (((String[]) categories.get(i))[0].equals(id)) return i;
    return -1;
  }
}
