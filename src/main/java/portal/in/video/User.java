/*
 * Holds one user's account data, with the logged-in user kept in the static CURRENT_USER field
 * that other code reads for rights checks. The id and login are set only by the constructor, and
 * the other fields through setters that store an empty string in place of null, so those getters
 * never return null. toString builds a short description of the user with labels fetched through
 * Util.getString.
 */
package portal.in.video;

import portal.in.gui.Util;

/**
 *  Class User used to store information about specific user.
 */

public final class User {
  /**
   * Shared by the whole program; MovieReview.canEdit reads it to check admin rights and the
   * nickname, so it must be set before such checks.
   */
  public static User CURRENT_USER;              
  private boolean isAdmin;                      // Flag indicating if user has admin rights.
  private int id = -1;                          // user id
  /**
   * Stays -1 until setStatus is called.
   */
  private int status = -1;                      // user status.
  private String creDate = "";                  // user creation date.
  /**
   * Only this field can be null, since it comes from the constructor without a null check.
   */
  private String login  = null;                 // user login.
  private String firstName = "";                // user first name.
  private String lastName = "";                 // user last name.
  private String nickName = "";                 // user nick name.
  private String phone1 = "";                   // user phone 1.
  private String phone2 = "";                   // user phone 2.
  private String mail = "";                     // user mail.

  //**** Constructors: *******************************************

  public User (int id, String login) {
    this.id = id; 
    this.login = login;
  }


  //**** Public Methods: *****************************************
  /**
   * Zwraca true, gdy jest take prawo.
   */
  public boolean isAdmin () { 
    return(this.isAdmin); 
  }
  
  /**
   * @return ID usera.
   */ 
  public int getId () { 
    return(this.id); 
  }
  
  public int getStatus () { 
    return(this.status); 
  }

  public String getDate () { 
    return(this.creDate); 
  }
  
  public String getLogin () { 
    return(this.login); 
  }
  
  public String getFirstname () { 
    return(this.firstName); 
  }
  
  public String getLastname () { 
    return(this.lastName); 
  }
  
  public String getNickname () { 
    return(this.nickName); 
  }
  
  public String getPhone1 () { 
    return(this.phone1); 
  }
  
  public String getPhone2 () { 
    return(this.phone2); 
  }
  
  public String getMail () { 
    return(this.mail); 
  }                              

  public void setIsAdmin (boolean isAdmin) { 
    this.isAdmin = isAdmin; 
  }
  
  public void setStatus (int status) { 
    this.status = status; 
  }

  public void setCreDate (String creDate) { 
    // Null becomes an empty string, as in the other string setters below.
    this.creDate = (creDate != null) ? creDate : ""; 
  }
  
  public void setFirstName (String firstName) { 
    this.firstName = (firstName != null) ? firstName : ""; 
  }
  
  public void setLastName (String lastName) { 
    this.lastName = (lastName != null) ? lastName : ""; 
  }
  
  public void setNickName (String nickName) { 
    this.nickName = (nickName != null) ? nickName : ""; 
  }
  
  public void setPhone1 (String phone1) { 
    this.phone1 = (phone1 != null) ? phone1 : ""; 
  }
  
  public void setPhone2 (String phone2) { 
    this.phone2 = (phone2 != null) ? phone2 : ""; 
  }

  public void setMail (String mail) { 
    this.mail = (mail != null) ? mail : ""; 
  }
  
  /**
   *  Zwraca opis usera
   */
  public String toString () {
    // Example: first name and last name on the first line, then "ID: 5, " followed by the status
    // label and status, and the admin label on a third line only for admins.
    return(this.firstName + " " + this.lastName + "\n" +
            "ID: " + this.id + ", " +
            Util.getString(this, "statusLabel") + " " + this.status + "\n" +
            (this.isAdmin() ? Util.getString(this, "administratorLabel") : ""));
  }
  
}
