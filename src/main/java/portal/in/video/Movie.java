/*
 * Holds one movie's fields as loaded or edited by the program. The id is fixed at construction.
 * Status starts at -1 until setStatus is called. Every string setter turns null into an empty
 * string, so no string getter ever returns null. IDs and dates are kept as text, exactly as the
 * setters receive them.
 */
package portal.in.video;

/**
 *  Class Movie used to store information about specific movie.
 */
public final class Movie {
  private final int id;                         // movie id
  /**
   * This field stays -1 until setStatus is called. Unlike the string fields, it accepts any int
   * without normalising.
   */
  private int status = -1;                      // movie status.
  private String userId = "";                   // owner id.
  private String categoryId = "";               // category id.
  private String creDate = "";                  // movie creation date.
  /**
   * The movie file and the advertisement file are kept separately: each has its own ID and name,
   * and the names are set independently of the IDs.
   */
  private String fileId = "";                   // movie file id.
  private String advId = "";                    // advertisement file id.
  private String title = "";                    // movie title.
  private String description = "";              // movie description.
  private String ownerNickname = "";            // owner nick name.
  private String fileName = "";                 // movie file name.
  private String advName = "";                  // advertisement file name.

  //**** Constructors: *******************************************

  public Movie (int id) {
    this.id = id;
  }

  //**** Public Methods: *****************************************

  public int getId () { return(this.id); }

  public int getStatus () { return(this.status); }

  public String getUserId () { return(this.userId); }

  public String getCategoryId () { return(this.categoryId); }

  public String getCreDate () { return(this.creDate); }

  public String getFileId () { return(this.fileId); }

  public String getAdvId () { return(this.advId); }

  public String getTitle () { return(this.title); }

  public String getDescription () { return(this.description); }

  public String getOwnerNickname () { return(this.ownerNickname); }

  public String getFileName () { return(this.fileName); }

  public String getAdvName () { return(this.advName); }

  public void setStatus (int status) { this.status = status; }

  /**
   * Mapping null to "" keeps the empty-string default, so callers can call methods on getter
   * results without null checks.
   */
  public void setUserId (String userId) { this.userId = (userId != null) ? userId : ""; }

  public void setCategoryId (String categoryId) { this.categoryId = (categoryId != null) ? categoryId : ""; }

  public void setCreDate (String creDate) { this.creDate = (creDate != null) ? creDate : ""; }

  public void setFileId (String fileId) { this.fileId = (fileId != null) ? fileId : ""; }

  public void setAdvId (String advId) { this.advId = (advId != null) ? advId : ""; }

  public void setTitle (String title) { this.title = (title != null) ? title : ""; }

  public void setDescription (String description) { this.description = (description != null) ? description : ""; }

  public void setOwnerNickname (String ownerNickname) { this.ownerNickname = (ownerNickname != null) ? ownerNickname : ""; }

  public void setFileName (String fileName) { this.fileName = (fileName != null) ? fileName : ""; }

  public void setAdvName (String advName) { this.advName = (advName != null) ? advName : ""; }
}
