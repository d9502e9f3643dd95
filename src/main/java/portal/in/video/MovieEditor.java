/*
 * Provides a Swing window for viewing and editing one movie record and saving the changes with a
 * single SQL update. Each control sets its own change flag and calls setDirtyStatus, which tracks
 * whether anything is unsaved and swaps the save button's icon. Saving (send, then updateMovie)
 * checks the text fields and builds an update with only the flagged columns. On success it copies
 * the new values into the Movie object and clears the flags, so rollBack later restores the last
 * saved state. Closing goes through exit, which offers to save unsaved changes and then removes
 * the editor from Video.movieEditors.
 */
package portal.in.video;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import portal.in.gui.IconManager;
import portal.in.video.db.SQL;

//-----------------------------------------------------------------------------
/**
 * Okienko do przeglądania i edytowania movie'ów
 */
public final class MovieEditor extends VideoFrame {
  /**
   * The record being edited; after a successful save it holds the saved values that rollBack
   * restores.
   */
  private Movie      movie;      // movie który jest edytowany
  /**
   * Chooses how status can be edited in createStatusPanel: 0 and 3 show it as a label, 1 offers
   * all four states, 2 offers the first two only while the status is 2 or lower.
   */
  private int        priv=0;
                                                            
  /**
   * Set from CategorySelector; written to the database only while isDirtyCategory is true.
   */
  private int        categoryId = 0; // category_id edytowane movie
  
  private boolean    dirty = false; // informacja, czy użytkownik dokonał jakichś zmian w danych
  /**
   * Stays false while initGUI fills the text areas, so that text does not count as a user edit;
   * rollBack also turns it off while it restores values.
   */
  private boolean    dirtySensitive = false; // informacja, czy należy reagować na zmiany w polach tekstowych

  private boolean isDirtyCategory = false; // czy użytkownik zmodyfikował category
  private boolean isDirtyStatus = false; // czy użytkownik zmodyfikował status
  private boolean isDirtyFile = false; // czy użytkownik zmodyfikował plik
  private boolean isDirtyAdv = false; // czy użytkownik zmodyfikował reklamodawcę
  
  /**
   * Row ids taken from the FileManager row (token 0); loaded from the movie again on rollBack.
   */
  private String fileId = null;
  private String advId = null;

  //----- Panel "Konfiguracja"
  private javax.swing.JComboBox comboStatus;
  
  //----- Panel "Tytuł"
  private final MyTextArea   txtDescription = new MyTextArea();
  private final MyTextArea   txtTitle       = new MyTextArea();

  //----- Button Panel
  private final JButton      cmdSend    =   new JButton( "Wyślij", IconManager.getIcon("send.gif"));
  private final JButton      cmdClose    =   new JButton( "Zamknij", IconManager.getIcon("cancel.gif"));
  private final JButton      cmdRollback    =   new JButton( "Cofnij", IconManager.getIcon("undo.gif"));

  private final JButton cmdFile = new JButton("wybierz");
  private final JButton cmdAdv = new JButton("wybierz");
  private final JButton cmdCategory = new JButton("wybierz");

  /**
   * Shared preferred size for the field labels, so the buttons next to them line up in one column.
   */
  private final java.awt.Dimension dim1 = new java.awt.Dimension( 70, 26);

  //---------------------------------------------------------------------------
  public MovieEditor( int priv, Movie _movie) {
    // initGUI reads priv and movie, so both are stored before it runs; dirtySensitive is turned on
    // only after it, once the initial texts are in place.
    super(true);

    this.priv = priv;
    this.movie = _movie;

    initGUI();
    dirtySensitive = true;
  }

  //---------------------------------------------------------------------------
  /**
   * Metoda wywoływana, gdy użytkownik próbuje zamknąć okno edytora -
   * sprawdza, czy dane zostały zmienione i jeśli tak, zadaje odpowiednie
   * pytanie użytkownikowi.
   * Jeśli użytkownik nie chce zamknąć okna lub zapis się nie powiódł,
   * metoda kończy się bez wywołania dispose().
   */
  public void exit() {
    // Without unsaved changes the window closes at once, with no question.
    if (dirty) {
      Object[] buttons = { "Tak", "Nie", "Anuluj" };
      JOptionPane optionPane = new JOptionPane( "Zapisać zmiany?",
        JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null,
        buttons, buttons[0]);

      final JDialog dlg = optionPane.createDialog( this,
            "Dane zostały zmodyfikowane!");
      // The dialog is modal, so getValue is read only after the user has answered; it returns the
      // chosen button object, or null if the dialog was closed, hence the identity checks.
      dlg.show();
      Object value = optionPane.getValue();
      if ((value == null) || (value == buttons[2]))
        return;
      // "Yes" saves first; if the checks or the update fail, the method returns and the window
      // stays open. "No" skips saving and closes.
      if (value == buttons[0]) { //"Tak"
        if (!send())
          return;
      }
    }

    // Removes this editor from the shared list by identity, not equals, and stops at the first
    // match.
    for ( int i=0; i<portal.in.video.Video.movieEditors.size(); ++i) {
      if ( portal.in.video.Video.movieEditors.get(i) == this) {
        portal.in.video.Video.movieEditors.remove(i);
        break;
      }
    } //for
    dispose();
  } //exit()

  //---------------------------------------------------------------------------
  /**
   * Metoda wywoływana przez FileManager'a po to, aby edytor
   * zarejestrował wybrany przez użytkownika plik.
   * Jest przekazywana jedna linia ze zserializowanym opisem pliku
   * (TYLKO JEDEN WIERSZ, bo plików można wybierać tylko po jednym).
   */
  public void setFile( String[] rowTokens, int context) {
    // Context 1 is a file choice and 2 an advertisement choice, matching the values passed to
    // openFileManager; any other context is ignored. The row needs at least five tokens: token 0
    // is the id and token 4 the name shown on the button.
    switch ( context) {
      case 1: // wybór pliku:
        fileId=rowTokens[0];
        cmdFile.setText(rowTokens[4]);
        // Black undoes the red used for an empty choice.
        cmdFile.setForeground( java.awt.Color.black);
        isDirtyFile = true;
        setDirtyStatus( true);
        break;
      case 2: // wybór reklamy:
        advId=rowTokens[0];
        cmdAdv.setText(rowTokens[4]);
        cmdAdv.setForeground( java.awt.Color.black);
        isDirtyAdv = true;
        setDirtyStatus( true);
        break;
    } //switch
  } //setFile( rowTokens)

  //---------------------------------------------------------------------------
  /**
   * Metoda wywoływana po dokonaniu jakichkolwiek zmian w danych.
   * Metoda zmienia icone przycisku "Wyślij" i, co najważniejsze,
   * ustawia flagę dirty, przez co przy zamykaniu okna
   * spytamy, czy nie zapisać zmian w bazie.
   */
  void setDirtyStatus( boolean d) {
    // Returns early when the state does not change, so repeated edits do not keep reloading the
    // icon or resetting the status text.
    if ( d == dirty)
      return;

    if ( d) {
      cmdSend.setIcon( IconManager.getIcon("send2.gif"));
      setStatusText("Dane zostały zmodyfikowane");
    } else {
      cmdSend.setIcon( IconManager.getIcon("send.gif"));
    }
    dirty = d;
  } //setDirtyStatus()

  //---------------------------------------------------------------------------
  /**
   * sprawdza pola, które użytkownik wypełnił lub zmodyfikował.
   * @return<br>
   * - true - gdy poprawnie;<br>
   * - false - gdy użytkownik nie wypełnił wymaganych pól lub
   *    wypełnił je złymi danymi.
   */
  private boolean checkEditedData() {
    String title = txtTitle.getText(), descr=txtDescription.getText();

    // Checked in order with the first failure reported: the title needs 1 to 500 characters and
    // the description at most 100; for example a 501-character title fails even if the description
    // is also too long.
    if ( title.length()==0) {
      Utils.alertUser( "Pole z tytułem jest nie może być puste!");
      return false;
    }
    if ( title.length() > 500) {
      Utils.alertUser( "Pole z tytułem jest za długie! Jest ograniczone do 500 znaków.");
      return false;
    }
    if ( descr.length() > 100) {
      Utils.alertUser( "Pole z nadtytułami jest za długie! Jest ograniczone do 100 znaków.");
      return false;
    }
    return true;
  } //checkEditedData()

  //---------------------------------------------------------------------------
  /**
   * Cofnięcie ostatnio wprowadzonych zmian
   */
  private void rollBack () {
    // With nothing changed there is nothing to restore, and the status text is left as it is.
    if ( !dirty)
      return;
    String str;
    // Turned off first so the setText calls below do not mark the text areas dirty again.
    dirtySensitive = false;

    // Status:
    int status = movie.getStatus();
    // The combo index is the status minus one, e.g. status 2 ("gotowy") selects index 1. There is
    // no combo when the status was shown only as a label.
    if (comboStatus != null)
      comboStatus.setSelectedIndex(status-1);
    // Cleared after the selection is restored, because the combo's action listener can set this
    // flag again.
    isDirtyStatus = false;

    // Kategoria:
    str = movie.getCategoryId();
    // An empty category id leaves the button text as it is.
    if (str.length() > 0)
      cmdCategory.setText(CategoryTree.getStringPathToNode(str));
    isDirtyCategory = false;

    // plik i reklamodawca:
    str = movie.getFileName();
    // An empty name shows the placeholder "wybierz" in red, the same look as for a movie without a
    // file.
    if (str.length() > 0) {
      cmdFile.setText(str);
      cmdFile.setForeground(Color.black);
    }
    else {
      cmdFile.setText("wybierz");
      cmdFile.setForeground(Color.red);
    }
    fileId = movie.getFileId();
    isDirtyFile = false;

    str = movie.getAdvName();
    if (str.length() > 0) {
      cmdAdv.setText(str);
      cmdAdv.setForeground(Color.black);
    }
    else {
      cmdAdv.setText("wybierz");
      cmdAdv.setForeground(Color.red);
    }
    advId = movie.getAdvId();
    isDirtyAdv = false;

    // tytuł i opis:
    txtTitle.setText(movie.getTitle());
    txtTitle.setDirty(false);
    txtDescription.setText(movie.getDescription());
    txtDescription.setDirty(false);

    // Clears the editor flag and resets the save icon; the per-field flags were cleared above.
    setDirtyStatus( false);
    dirtySensitive = true;
    setStatusText( "Zmiany wycofane.");
  } //rollBack()

  //---------------------------------------------------------------------------
  /**
   * Wysyła niezapisane zmiany do bazy
   */
  private boolean send() {
    // Validation runs before updateMovie, so a failed check never reaches the database and returns
    // false to exit.
    if ( !checkEditedData()) // jeśli użytkownik nie wypełnił poprawnie pól...
      return false;

    return updateMovie();
  } //send()

  //-----------------------------------------------------------------------------
  /**
   * Wysłanie nowych opisów edytowanego movie'ów do bazy.
   */
  private boolean updateMovie() {
    // Nothing unsaved counts as success, with no database call.
    if ( !dirty)
      return true;

    // STATUS is always set, so the statement is valid even when only other fields changed; without
    // a combo the current status is written back. For example, editing only the title of a
    // status-2 movie gives "update ...V_MOVIES set STATUS=2,TITLE=... where ID=n".
    String sql = "update "+Video.NameSpace+"V_MOVIES"+
                 " set STATUS="+(comboStatus != null ? comboStatus.getSelectedIndex()+1 : movie.getStatus());

    if (isDirtyCategory)
      sql += ",CATEGORY_ID="+categoryId;
    if (isDirtyFile)
      sql += ",FILE_ID="+fileId;
    if (isDirtyAdv)
      sql += ",ADVERTISEMENT_ID="+advId;
    // Text values pass through Utils.formatStringForSQL; the id values are appended as they are.
    if (txtTitle.isDirty())
      sql += ",TITLE="+Utils.formatStringForSQL(txtTitle.getText());
    if (txtDescription.isDirty())
      sql += ",DESCRIPTION="+Utils.formatStringForSQL(txtDescription.getText());

    // The WHERE clause is added here so it always follows every SET column.
    boolean result = SQL.executeWithCommit(sql+" where ID="+getMovieId());

    // On failure no flag is cleared and dirty stays true, so the user can retry or roll back.
    if (result) {
      // isDirtyStatus is set only by the combo's listener, so comboStatus exists whenever this
      // branch runs.
      if (isDirtyStatus) {
        movie.setStatus(comboStatus.getSelectedIndex()+1);
        isDirtyStatus=false;
      }
      if (isDirtyCategory) {
        movie.setCategoryId(categoryId+"");
        isDirtyCategory=false;
      }
      if (isDirtyFile) {
        movie.setFileId(fileId);
        // The button text holds the name picked in FileManager, which is stored as the movie's
        // file name.
        movie.setFileName(cmdFile.getText());
        isDirtyFile=false;
      }
      if (isDirtyAdv) {
        movie.setAdvId(advId);
        movie.setAdvName(cmdAdv.getText());
        isDirtyAdv=false;
      }
      if (txtTitle.isDirty()) {
        movie.setTitle(txtTitle.getText());
        txtTitle.setDirty(false);
      }
      if (txtDescription.isDirty()) {
        movie.setDescription(txtDescription.getText());
        txtDescription.setDirty(false);
      }
      // Runs only after every saved value has been copied into movie, so rollBack restores this
      // save.
      setDirtyStatus( false);
      setStatusText( "Film zaktualizowany.");
    }
    return result;
  } //updateMovie()

  //---------------------------------------------------------------------------
  public int getMovieId() {
    return movie.getId();
  }

  //---------------------------------------------------------------------------
  public void openFileManager( int context) {
    // FileManager gets this editor and the context, matching the context values handled in
    // setFile.
    FileManager fman = new FileManager( this, context);
    fman.showAsDialog( this, "Wybierz plik:", true);
  }

  //---------------------------------------------------------------------------
  private void initGUI() {
    // The category only changes when the selector was not canceled; cl.getText becomes the button
    // label.
    cmdCategory.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        CategorySelector cl = new CategorySelector(MovieEditor.this);
        cl.show();
        if (!cl.wasCanceled()) {
          categoryId = cl.getCategoryId();
          cmdCategory.setText(cl.getText());
          isDirtyCategory = true;
          setDirtyStatus(true);
        }
      }
    });

    cmdClose.setPreferredSize( Utils.STD_BUTTON_SIZE);
    cmdClose.setToolTipText( "Zamknij edytor");
    cmdClose.setMnemonic( 'z');
    cmdClose.addActionListener( new ActionListener() {
                                       public void actionPerformed( ActionEvent e) {
                                         exit();
                                       }
                                      } );

    cmdSend.setPreferredSize( Utils.STD_BUTTON_SIZE);
    cmdSend.setMnemonic( 'w');
    cmdSend.setToolTipText( "Zapisz zmiany w bazie danych");
    cmdSend.addActionListener( new ActionListener() {
                                       public void actionPerformed( ActionEvent e) {
                                         send();
                                       }
                                      } );

    cmdRollback.setPreferredSize( Utils.STD_BUTTON_SIZE);
    cmdRollback.setMnemonic( 'c');
    cmdRollback.setToolTipText( "Cofnij zmiany dokonane po ostatnim zapisie w bazie");
    cmdRollback.addActionListener( new ActionListener() {
                                       public void actionPerformed( ActionEvent e) {
                                         rollBack();
                                       }
                                      } );
    JPanel buttonPanel = new JPanel( new java.awt.FlowLayout());
    buttonPanel.add( cmdSend);
    buttonPanel.add( cmdRollback);
    buttonPanel.add( cmdClose);

    //----------------------------
    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.addTab( "Konfiguracja", createConfigTab());
    tabbedPane.addTab( "Tytuł i opis", createTitleTab());

    JPanel contentPane = new JPanel( new java.awt.BorderLayout());
    contentPane.add( buttonPanel , java.awt.BorderLayout.SOUTH);
    contentPane.add( tabbedPane , java.awt.BorderLayout.CENTER);

    setContentPane( contentPane);
    // The window does not close on its own; windowClosing calls exit, which can keep it open.
    setDefaultCloseOperation( DO_NOTHING_ON_CLOSE);
    addWindowListener( new java.awt.event.WindowAdapter() {
                                       public void windowClosing( java.awt.event.WindowEvent e) {
                                         exit();
                                       }
                                      } );
    // show() comes last, after the content and listeners are in place.
    setTitle( "Film numer "+movie.getId()+" utworzony "+movie.getCreDate());
    show();
  } //initGUI()

  //---------------------------------------------------------------------------
  /**
   * panel dla 1-szej zakładki: status, kategoria, plik i reklama
   */
  private JPanel createConfigTab() {
    // Both buttons open the same FileManager; the context (1 for a file, 2 for an advertisement)
    // tells setFile which field to fill.
    cmdFile.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        openFileManager(1);
      }
    });

    cmdAdv.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        openFileManager(2);
      }
    });

    JLabel lbl1 = new JLabel( "  Kategoria:");
    lbl1.setPreferredSize( dim1);
    JLabel lbl2 = new JLabel( "  Plik:");
    lbl2.setPreferredSize( dim1);
    JLabel lbl3 = new JLabel( "  Reklama:");
    lbl3.setPreferredSize( dim1);

    JPanel categoryPanel = new JPanel( new java.awt.BorderLayout());
    categoryPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 5, 5));
    categoryPanel.add( lbl1, java.awt.BorderLayout.WEST);
    categoryPanel.add( cmdCategory, java.awt.BorderLayout.CENTER);

    JPanel filePanel = new JPanel( new java.awt.BorderLayout());
    filePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 5, 5));
    filePanel.add( lbl2, java.awt.BorderLayout.WEST);
    filePanel.add( cmdFile, java.awt.BorderLayout.CENTER);

    JPanel advPanel = new JPanel( new java.awt.BorderLayout());
    advPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 5, 5));
    advPanel.add( lbl3, java.awt.BorderLayout.WEST);
    advPanel.add( cmdAdv, java.awt.BorderLayout.CENTER);

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.Y_AXIS));

    mainPanel.add( createStatusPanel());
    mainPanel.add( categoryPanel);
    mainPanel.add( filePanel);
    mainPanel.add( advPanel);

    // The title is set here, while dirtySensitive is still false, so it does not count as an edit.
    txtTitle.setText(movie.getTitle());

    String fName = movie.getFileName();
    // A red foreground marks a missing file, advertisement or category; the button then keeps its
    // "wybierz" text.
    if (fName.length()!=0)
      cmdFile.setText( fName);
    else
      cmdFile.setForeground( java.awt.Color.red);

    String advName = movie.getAdvName();
    if (advName.length()!=0)
      cmdAdv.setText( advName);
    else
      cmdAdv.setForeground( java.awt.Color.red);

    // A null path, rather than an empty string, is what marks an unknown category here.
    String path = CategoryTree.getStringPathToNode(movie.getCategoryId());
    if(path != null)
      cmdCategory.setText(path);
    else
      cmdCategory.setForeground( java.awt.Color.red);

    return mainPanel;
  } //createConfigTab()

  //---------------------------------------------------------------------------
  private JPanel createTitleTab() {
    JLabel lbl1  = new JLabel( "  Tytuł:");
    lbl1.setPreferredSize( dim1);
    JLabel lbl2  = new JLabel( "  Opis:");
    lbl2.setPreferredSize( dim1);

    JPanel titlePanel = new JPanel( new java.awt.BorderLayout());
    titlePanel.add( lbl1, java.awt.BorderLayout.WEST);
    titlePanel.add( new JScrollPane( txtTitle), java.awt.BorderLayout.CENTER);

    JPanel descPanel = new JPanel( new java.awt.BorderLayout());
    descPanel.setPreferredSize( new java.awt.Dimension( 400, 200));
    descPanel.add( lbl2, java.awt.BorderLayout.WEST);
    descPanel.add( new JScrollPane( txtDescription),
                   java.awt.BorderLayout.CENTER);

    JPanel mainPanel = new JPanel( new java.awt.BorderLayout());
    mainPanel.add( titlePanel, java.awt.BorderLayout.NORTH);
    mainPanel.add( descPanel, java.awt.BorderLayout.CENTER);

    txtDescription.setText(movie.getDescription());
    return mainPanel;
  } //createTitleTab()

  //---------------------------------------------------------------------------
  /**
   * zawiera opis statusu wraz z combo zmieniającym status
   */
  private JPanel createStatusPanel() {
    // Status values run from 1 to 4 and match the combo entries in order.
    int status = movie.getStatus();
    JLabel statusLabel = new JLabel( "  Status: ");

    statusLabel.setPreferredSize( dim1);

    JPanel statusPanel = new JPanel();
    statusPanel.setLayout( new javax.swing.BoxLayout(
      statusPanel, javax.swing.BoxLayout.X_AXIS));

    statusPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
    statusPanel.add( statusLabel);
    String[] statusCbData = null;

    switch ( priv) {
      case 0:
      case 3:
        statusLabel.setText("  Status: "+status);
        break;

      case 1:
        statusCbData = new String[4];
        statusCbData[0] = "tworzony";
        statusCbData[1] = "gotowy";
        statusCbData[2] = "zatwierdzony";
        statusCbData[3] = "usunięty";
        break;

      case 2:
        // Level 2 may not move a movie out of status 3 or 4, so only the label is shown and
        // comboStatus stays null.
        if (status > 2) {                // zatwierdzony lub usuniety: status bez zmian
          statusLabel.setText("  Status: "+status);
          break;
        }
        statusCbData = new String[2];
        statusCbData[0] = "tworzony";
        statusCbData[1] = "gotowy";
        break;

      default:
        break;
    } //switch

    // comboStatus is created only when there are entries; other code checks it for null.
    if (statusCbData != null) {
      comboStatus  = new javax.swing.JComboBox( statusCbData);
      // The initial selection is made before the listener is added, so it does not mark the status
      // as changed.
      comboStatus.setSelectedIndex( status-1);
      comboStatus.addActionListener(new ActionListener() { //action

        public void actionPerformed(ActionEvent arg0) {
          isDirtyStatus = true;
          setDirtyStatus(true);
        }
      });
      statusPanel.add( comboStatus);
    };
    return statusPanel;
  } //createStatusPanel()

//-----------------------------------------------------------------------------
class MyTextArea extends javax.swing.JTextArea {
  /**
   * Set by the document listener and cleared by rollBack and by a successful save; updateMovie
   * reads it to decide whether the column is written.
   */
  private boolean   dirty = false;

  boolean isDirty() {
    return dirty;
  }
  void setDirty( boolean val) {
    dirty = val;
  }

/**
 * Metoda wywoływana przez DocumentListener po dokonaniu zmian w polu tekstowym.
 * Jeżeli edytor reaguje na zmiany (dirtySensitive), ustawia flagę dirty
 * pola i edytora na true.
 */
  private void dirty() {
    // Reads the outer editor's flag, so text loaded in code is ignored while dirtySensitive is
    // false.
    if ( MovieEditor.this.dirtySensitive) {
      dirty = true;
      MovieEditor.this.setDirtyStatus( true);
    };
  } //dirty()

  MyTextArea() {
    super();

    setLineWrap(true);
    setMargin( new Insets(5, 5, 5, 5));
    setFont( Utils.FONT_NORMAL);
    // The listener is added to a fresh document before setDocument, so every later change,
    // including setText, goes through dirty().
    javax.swing.text.Document doc = createDefaultModel();
    doc.addDocumentListener( new javax.swing.event.DocumentListener() {
      public void insertUpdate( javax.swing.event.DocumentEvent e){
        dirty();
      }
      public void removeUpdate( javax.swing.event.DocumentEvent e){
        dirty();
      }
      public void changedUpdate( javax.swing.event.DocumentEvent e){
        dirty();
      }
    } );
    setDocument( doc);
  } //MyTextArea
} //class MyTextArea
//-----------------------------------------------------------------------------
} //class MovieEditor
