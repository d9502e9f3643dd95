/*
 * Lists the column names of each database table. Positions in each array match the positions of
 * values in fetched rows; for example, category rows from Data use index 0 for ID, 2 for NAME and
 * 3 for DESCRIPTION, as in TAB_COLS_CATEGORIES. Reordering an array therefore shifts every index
 * that code reads from the rows.
 */
package portal.in.video.db;

//============================================================================================================================
/**
 *  Nazwy kolumn tabel bazy danych, w kolejnosci w jakiej pobieraja je <code>StaticDescriptors</code>.
 */
public final class Names {

  public static final String[] TAB_COLS_ROLES = {"ID", "NAME"};
  public static final String[] TAB_COLS_CONFIG = {"NAME", "VALUE"};
  public static final String[] TAB_COLS_CATEGORIES = {"ID", "PARENT", "NAME", "DESCRIPTION"};
  public static final String[] TAB_COLS_USERS = {"ID", "STATUS", "IS_ADMIN", "LOGIN", "CRE_DATE", "FIRSTNAME",
    "LASTNAME", "NICKNAME", "PHONE_1", "PHONE_2", "E_MAIL"};
  public static final String[] TAB_COLS_FILE_TYPES = {"ID", "NAME", "DESCRIPTION"};
  public static final String[] TAB_COLS_FILES = {"ID", "USER_ID", "TYPE_ID", "STATUS", "NAME", "SOURCE",
    "LAST_UPDATED", "DOC_SIZE", "MIME_TYPE"};
  public static final String[] TAB_COLS_MOVIES = {"ID", "STATUS", "USER_ID", "CATEGORY_ID", "CRE_DATE", "FILE_ID",
    "ADVERTISEMENT_ID", "TITLE", "DESCRIPTION"};
  public static final String[] TAB_COLS_REVIEWS = {"ID", "MOVIE_ID", "USER_ID", "CONTENT"};
  public static final String[] TAB_COLS_USERS_ROLES = {"USER_ID", "ROLE_ID"};
}
