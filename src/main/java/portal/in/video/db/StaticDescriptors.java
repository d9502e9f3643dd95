/*
 * Builds one shared TableDescriptor per database table when the class is first loaded, each
 * holding a select over the given columns of the table prefixed with Video.NameSpace; since the
 * prefix is read only then, later changes to it are not seen. Callers append a where clause
 * through getRows and read each row as a String array by column position.
 */
package portal.in.video.db;

//============================================================================================================================
/**
 *
 *  Klasa <code>StaticDescriptors</code> zawiera statyczne opisy tabel z bazy danych.
 *
 *
 */
public class StaticDescriptors {

  public static final TableDescriptor TAB_DESC_ROLES = new TableDescriptor("V_ROLES", Names.TAB_COLS_ROLES);
  public static final TableDescriptor TAB_DESC_CONFIG = new TableDescriptor("V_CONFIG", Names.TAB_COLS_CONFIG);
  public static final TableDescriptor TAB_DESC_CATEGORIES = new TableDescriptor("V_CATEGORIES", Names.TAB_COLS_CATEGORIES);

  public static final TableDescriptor TAB_DESC_USERS = new TableDescriptor("V_USERS", Names.TAB_COLS_USERS);
  public static final TableDescriptor TAB_DESC_FILE_TYPES = new TableDescriptor("V_FILE_TYPES", Names.TAB_COLS_FILE_TYPES);
  public static final TableDescriptor TAB_DESC_FILES = new TableDescriptor("V_FILES", Names.TAB_COLS_FILES);
  /**
   * SQL.getMovie reads these rows by index 1 to 8, so the column order in Names.TAB_COLS_MOVIES
   * must match.
   */
  public static final TableDescriptor TAB_DESC_MOVIES = new TableDescriptor("V_MOVIES", Names.TAB_COLS_MOVIES);
  public static final TableDescriptor TAB_DESC_REVIEWS = new TableDescriptor("V_REVIEWS", Names.TAB_COLS_REVIEWS);
  public static final TableDescriptor TAB_DESC_USERS_ROLES = new TableDescriptor("V_USERS_ROLES", Names.TAB_COLS_USERS_ROLES);
  /**
   * Each row is a two-element array, with ID at index 0 and NICKNAME at index 1.
   */
  public static final TableDescriptor TAB_SIMPLEDESC_USERS = new TableDescriptor("V_USERS", new String[] {"ID", "NICKNAME"});
}
