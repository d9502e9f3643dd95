/*
 * Shows a Swing window for browsing and editing file records stored in the database, and
 * optionally picking one for a MovieEditor. FilterPane builds a SQL query from its controls and
 * loads the rows into files. refreshFileList then passes their names and ids to the element list
 * on the left. When the list selection changes, DetailsPane.newElementSelected fills the detail
 * fields and sets selectedName and selectedIndex. Rename, delete, type change, upload, download
 * and passFileToEditor all act on that selected row. In mode 0 the window stands alone and
 * registers itself in Video.fileManager; in other modes it acts as a picker that hands the chosen
 * row back to the editor.
 */
package portal.in.video;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import portal.in.gui.IconManager;
import portal.in.gui.Util;
import portal.in.video.db.Data;
import portal.in.video.db.FieldAccessor;
import portal.in.video.db.SQL;

class FileManager extends VideoFrame {
    private static final String BUTTON_OK_ICON = "ok.gif";
    private static final String BUTTON_REFRESH_ICON = "refresh.gif";

    /**
     * Holds the outer instance so anonymous listeners can pass it to FileUploader and
     * FileDownloader as their owner.
     */
    private FileManager thisFileManager;
    private MovieEditor movieEditor = null;

    private boolean admin;
    /**
     * Mode 0 means a standalone window: it is registered in Video.fileManager, shown by the
     * constructor and has no select button. Any other value is also passed on to
     * MovieEditor.setFile.
     */
    private int mode = 0;

    /**
     * Rows loaded by FilterPane.refreshFiles, each a String[] laid out as 0 id, 1 owner nickname,
     * 2 type name, 3 status, 4 file name, 5 source file name. The row order matches the element
     * list indices. It stays null until the first refresh or the first addElement.
     */
    private ArrayList files = null;
    /**
     * Each entry is a String[] with the type id at 0 and the display name at 1. Combo indices map
     * straight back to this list, so the combos must be filled in the same order.
     */
    private ArrayList fileTypes = null;
    private ArrayList nicknames = null;

    /**
     * Name and list index of the row shown in DetailsPane. They are set by newElementSelected and
     * reset to null and -1 by clearView.
     */
    private String selectedName = null;
    private int selectedIndex = -1;

    private FilterPane filterPane;
    private DetailsPane detailsPane;
    private FilesElementPane elementPane = new FilesElementPane();

    // Constructor
    public FileManager() {
        this(null, 0);
    }

    public FileManager(MovieEditor ed, int mode) {

        // The panes are built only after fileTypes and nicknames are loaded, because their
        // constructors fill combos from those lists.
        super(Util.getString(FileManager.class, "frameTitle"), true);

        this.thisFileManager = this;
        // Only the standalone window takes the global slot; a picker opened from an editor leaves
        // it alone.
        if (mode==0)
            Video.fileManager = this;

        admin = User.CURRENT_USER.isAdmin();

        this.movieEditor = ed;
        this.mode = mode;

        this.fileTypes = Data.getFileTypes();
        this.nicknames = Data.getSimpleUsers();

        this.filterPane = new FilterPane();
        this.detailsPane = new DetailsPane();

        initGUI();
    }

    // Methods
    private void updateFileTypesInCombo(JComboBox combo) {
        // Adds the display names at index 1 in list order, so a combo's selected index can be used
        // as an index into fileTypes.
        int size = this.fileTypes.size();
        combo.removeAllItems();
        for(int i = 0; i < size; i++) {
            combo.addItem(((String[])this.fileTypes.get(i))[1]);
        }
    }

    private void updateNicknamesInCombo(JComboBox combo) {
        int size = this.nicknames.size();
        combo.removeAllItems();
        for(int i = 0; i < size; i++) {
            combo.addItem(((String[])this.nicknames.get(i))[1]);
        }
    }

    /**
     * Builds two parallel lists, display names from column 4 and ids from column 0, so list
     * position i still refers to files.get(i).
     */
    private void refreshFileList() {

        int count = this.files.size();
        ArrayList fileNames = new ArrayList(count);
        ArrayList dataId = new ArrayList(count);

        for(int i = 0; i < count; i++) {
            String[] data = (String[])this.files.get(i);
            fileNames.add(data[4]);
            dataId.add(data[0]);
        }
        this.elementPane.setElements(fileNames,dataId);
    }

    public void exit() {
        // Mirrors the constructor: only mode 0 clears the global reference, so closing a picker
        // does not drop the standalone window.
        if (mode==0)
            Video.fileManager = null;
        dispose();
    }

    /**
     * Returns true when there is no editor, so the OK handler simply closes. Returns false after
     * an alert when nothing is selected, which keeps the window open. Otherwise it hands over the
     * whole selected row and the mode.
     */
    public boolean passFileToEditor() {
        if (this.movieEditor == null)
            return true;

        if (this.selectedIndex == -1) {
            Utils.alertUser(
                Util.getString(FileManager.class, "noFileSelectedError")
                );
            return false;
        }

        this.movieEditor.setFile(((String[])this.files.get(this.selectedIndex)), mode);
        return true;
    }

    private void initGUI()
    {
        // Because the default close operation is DO_NOTHING_ON_CLOSE, closing the window only goes
        // through exit(), which also clears the global reference.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });

        // create required components
        JButton cmdOK = new JButton( Util.getString(FileManager.class, "buttonSelect"),
                                     IconManager.getIcon(BUTTON_OK_ICON));
        cmdOK.setMnemonic('w');
        cmdOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (passFileToEditor())
                    exit();
            }
        });

        JButton cmdClose = new JButton( mode==0?Util.getString(FileManager.class, "buttonClose"):
                                                Util.getString(FileManager.class, "buttonCancel"),
                                        IconManager.getIcon("cancel.gif"));
        cmdClose.setMnemonic('z');
        cmdClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exit();
            }
        });

        // Create button panel
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // The select button only makes sense when an editor is waiting for a result, so standalone
        // mode shows just the close button.
        if (mode!=0)
            panelButtons.add(cmdOK);
        panelButtons.add(cmdClose);

        // Create main panel
        JPanel panelMain = new JPanel();
        panelMain.setLayout(new BoxLayout(panelMain,BoxLayout.Y_AXIS));
        panelMain.add(this.filterPane);
        panelMain.add(this.detailsPane);
        panelMain.add(panelButtons);

        JSplitPane splitMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitMain.setLeftComponent(this.elementPane);
        splitMain.setRightComponent(panelMain);
        splitMain.setDividerLocation(200);
        splitMain.setPreferredSize(new Dimension(600,350));

        this.setContentPane(splitMain);
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setResizable(false);

        // In picker modes the constructor does not show the frame; the caller has to do that.
        if (mode == 0)
            show();
    }

    /*
     *
     *           INNER CLASSES
     *
     */

    // inner class FilesElementPane
    private class FilesElementPane extends AbstractElementPane {
        // Constructor
        FilesElementPane() {
            super(null);
        }

        // Overriden methods
        protected Element addElement() {
            // Asks for a name, creates the record in the database, and on a positive id appends a
            // matching row to files. The list itself is not reloaded, so the new row goes at the
            // end of files, in step with the element that is returned.
            String s = Utils.queryUser(
                Util.getString(FileManager.class, "newElementNameQuery"));
            if (s==null || s.length()==0)
                return null;

            int res = SQL.newFile(s);
            if (res > 0){
                String[] file = new String[6];
                file[0] = res + "";
                file[1] = User.CURRENT_USER.getNickname() + "";
                // Uses the name of the type whose id is "1". If several match, the last one wins;
                // if none match, column 2 stays null.
                for (int i = 0; i < fileTypes.size(); i++)
                    if (((String[])fileTypes.get(i))[0].equals("1")) file[2] = ((String[])fileTypes.get(i))[1];
                // New records start with status "2". updateExtractButtonState disables download
                // for that status.
                file[3] = "2";
                file[4] = s;
                file[5] = "";
                if (files == null)
                    files = new ArrayList();
                files.add(file);
                return new Element(s,null);
            } else
                return null;
        }

        protected boolean removeElement(Object elementName) {
            if (!Utils.askUser(
                Util.getString(FileManager.class, "deleteElementQuery")))
                return false;

            // The database delete goes by name, but the local row removed is the one at
            // selectedIndex. This relies on the element being removed being the one currently
            // selected.
            boolean flag = SQL.deleteFile(elementName.toString());
            if (flag) {
                files.remove(selectedIndex);
            }
            return flag;
        }

        protected Object modifyElement(int index) {
            String s = Utils.queryUser(
                Util.getString(FileManager.class, "currentElementNameQuery"));
            if (s==null || s.length()==0)
                return null;

            // Renames by record id. On success it updates both the cached name in column 4 and
            // selectedName, so later type updates keyed by name use the new value.
            String id =  ((String[])files.get(index))[0];
            if (SQL.changeFileName(id, s)) {
                 ((String[])files.get(index))[4] = selectedName = s;
                 return s;
            }
            else s = null;
            return s;
        }

        /**
         * Every list selection change goes through here, including clearing the selection, which
         * DetailsPane turns into clearView when the index is negative.
         */
        protected void selectionChangedEvent(int selectedIndex) {
            detailsPane.newElementSelected(selectedIndex);
        }

    }

    // inner class FilterPane
    private class FilterPane extends JPanel {
        private JTextField txtText = new JTextField(22);
        private JTextField txtLimit = new JTextField(4);

        private JComboBox cmbType = new JComboBox();
        private JComboBox cmbUser = new JComboBox();

        private final JCheckBox chbText =
            new JCheckBox(
                Util.getString(FileManager.class, "checkBoxText"), false);

        private final JCheckBox chbUser =
            new JCheckBox(
                Util.getString(FileManager.class, "checkBoxUser"), false);

        private final JCheckBox chbType =
            new  JCheckBox(
                 Util.getString(FileManager.class, "checkBoxType"), false);

        private final JCheckBox chbLimit =
            new JCheckBox(
                Util.getString(FileManager.class, "checkBoxLimit"), false);


        /**
         * Starts checked, so until the user changes it a refresh lists only the current user's
         * files.
         */
        private final JCheckBox chbMine =
            new  JCheckBox(
                 Util.getString(FileManager.class, "checkBoxMine"), true);

        // Constructor
        FilterPane() {
            // The combos are filled before initMyGUI attaches the listeners. Filling them
            // afterwards would fire the action listeners and tick the type and user boxes
            // automatically.
            updateFileTypesInCombo(cmbType);
            updateNicknamesInCombo(cmbUser);

            initMyGUI();
        }

        // Methods
        private void refreshFiles() {
            // A limit of 0 is passed when the box is unchecked or the field is empty. Non-numeric
            // text such as "1o" makes it alert and return before anything is cleared or queried.
            int limit = 0;
            String value = txtLimit.getText();

            try {
                if(chbLimit.isSelected() && value.length()!=0)
                    limit = Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                Utils.alertUser(
                    Util.getString(FileManager.class, "limitFieldError"));
                return;
            }

            // Clears the details and selection before the list is replaced, so selectedIndex
            // cannot point into the old rows.
            detailsPane.clearView();
            elementPane.clearSelection();


            String searchText = txtText.getText();
            // An empty search box unticks the text filter, which keeps the checkbox in line with
            // the query.
            if (searchText.length() == 0)
                 chbText.setSelected(false);

            int index = cmbType.getSelectedIndex();
            String type = null;
            // The combo index maps to fileTypes, and the filter uses the type id from column 0,
            // not the shown name.
            if(chbType.isSelected() && index>=0)
                type = ((String[])fileTypes.get(index))[0];

            String user = null;
            // An explicit user choice takes precedence over "mine"; the change listeners below
            // also keep the two boxes mutually exclusive.
            if (chbUser.isSelected())
                user = (String)cmbUser.getSelectedItem();
            else
                if (chbMine.isSelected())
                     user = User.CURRENT_USER.getNickname();

            StringBuffer sb = new StringBuffer();
            // The selected columns come in the same order as the row layout documented on files,
            // which the rest of the class indexes by number.
            sb.append("select V_FILES.ID, V_USERS.NICKNAME, V_FILE_TYPES.NAME, V_FILES.STATUS, V_FILES.NAME, V_FILES.SOURCE");

            sb.append( " from " +Video.NameSpace + "V_FILES, "
                                +Video.NameSpace+ "V_USERS,"
                                +Video.NameSpace+ "V_FILE_TYPES");

            // Joins files to owners and types and leaves out rows whose status is 0 or below.
            sb.append( " where V_FILES.USER_ID=V_USERS.ID" +
                       " and V_FILES.TYPE_ID=V_FILE_TYPES.ID" +
                       " and V_FILES.STATUS>0");

            if (chbText.isSelected() && searchText.length() > 0)
                sb.append(" and V_FILES.NAME like " +
                          Utils.formatStringForSQL("%" + searchText + "%"));

            if(user != null)
                sb.append(" and V_USERS.NICKNAME=" + Utils.formatStringForSQL(user));

            if (type != null)
                sb.append(" and V_FILES.TYPE_ID=" + type);

            files = SQL.loadElements(sb.toString(), limit);
            refreshFileList();
        }

        private void initMyGUI() {
            Dimension d = new Dimension(100, 22);
            Dimension t = new Dimension(95, 22);

            chbType.setPreferredSize(d);
            chbUser.setPreferredSize(d);

            //check boxes
            chbText.setPreferredSize(t);
            chbLimit.setPreferredSize(t);

            // Ticking "mine" unticks the explicit user filter, and the next listener does the
            // reverse, so at most one of them is checked.
            chbMine.addChangeListener(
                new ChangeListener(){
                    public void stateChanged(ChangeEvent e) {
                        if(chbMine.isSelected())
                            chbUser.setSelected(false);
                    }
            });

            chbUser.addChangeListener(
                new ChangeListener(){
                public void stateChanged(ChangeEvent e) {
                    if(chbUser.isSelected())
                        chbMine.setSelected(false);
                }
            });

            // Picking a type or user in a combo turns its filter on, so a choice takes effect
            // without ticking the box as well.
            cmbType.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chbType.setSelected(true);
                }
            });

            cmbUser.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        chbUser.setSelected(true);
                }
            });

            // Input-method text changes in the search or limit field tick the matching checkbox.
            txtText.addInputMethodListener(new InputMethodListener(){
                public void caretPositionChanged(InputMethodEvent ev)
                {
                }
                public void inputMethodTextChanged(InputMethodEvent ev)
                {
                    chbText.setSelected(true);
                }
            });

            txtLimit.addInputMethodListener(new InputMethodListener() {
                public void caretPositionChanged(InputMethodEvent ev)
                {
                }
                public void inputMethodTextChanged(InputMethodEvent ev)
                {
                    chbLimit.setSelected(true);
                }
            });

            JButton cmdRefresh = new JButton(
                Util.getString(FileManager.class,"buttonRefresh"),
                 IconManager.getIcon(BUTTON_REFRESH_ICON));

            cmdRefresh.setMnemonic('o');
            cmdRefresh.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    refreshFiles();
                }
            });

            // inner text panel
            JPanel panelTxt = new JPanel(new FlowLayout(FlowLayout.LEFT));
            panelTxt.add(chbText);
            panelTxt.add(txtText);

            // inner target panel
            JPanel panelTrg = new JPanel();
            panelTrg.setLayout(new BoxLayout(panelTrg, BoxLayout.X_AXIS));
            panelTrg.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            panelTrg.add(chbUser);
            panelTrg.add(cmbUser);
            panelTrg.add(Box.createHorizontalStrut(5));
            panelTrg.add(chbMine);

            // inner type panel
            JPanel panelTyp = new JPanel();
            panelTyp.setLayout(new BoxLayout(panelTyp, BoxLayout.X_AXIS));
            panelTyp.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            panelTyp.add(chbType);
            panelTyp.add(cmbType);

            // inner limit field panel
            JPanel panelLst = new JPanel(new FlowLayout(FlowLayout.LEFT));
            panelLst.add(txtLimit);

            // inner limit panel
            JPanel panelLmt = new JPanel();
            panelLmt.setLayout( new BoxLayout( panelLmt, BoxLayout.X_AXIS ));
            panelLmt.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            panelLmt.add(chbLimit);
            panelLmt.add(panelLst);
            panelLmt.add(cmdRefresh);

            this.setBorder(Utils.createTitledBorder(
                Util.getString(FileManager.class, "filterBorder"),TitledBorder.CENTER));

            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            this.add(panelTxt);
            this.add(panelTrg);
            this.add(panelTyp);
            this.add(panelLmt);
        }
    }

    // inner class DetailsPane
    private class DetailsPane extends JPanel {

        /**
         * Set to false while newElementSelected fills the fields, so the programmatic combo change
         * is not written back to the database as a type update.
         */
        private boolean updateType = true;

        private JComboBox cmbType = new JComboBox();
        private JTextField txtSrc = new JTextField(20);
        private JTextField txtStatus = new JTextField(2);
        private JTextField txtId = new JTextField(2);
        private JTextField txtUser = new JTextField(15);
        private JButton cmdFile = new JButton(IconManager.getIcon("send_file.gif"));
        private JButton cmdExtract = new JButton(IconManager.getIcon("extract_file.gif"));

        // Constructor
        DetailsPane() {
            // The combo is filled before its listener is attached, so filling it does not call
            // updateCurrentFile while nothing is selected.
            updateFileTypesInCombo(cmbType);
            initMyGUI();
        }

        // Methods
        void updateCurrentFile() {
            // The combo index maps into fileTypes. The update is keyed by selectedName, and only
            // if it succeeds is the type name cached in column 2 of the selected row.
            int index = cmbType.getSelectedIndex();
            if (index < 0) {
                Utils.alertUser(
                    Util.getString(FileManager.class, "noTypeSelectedError"));

                return;
            }

            String s = ((String[])fileTypes.get(index))[0];
            if (SQL.updateFileType(selectedName,s)) {
                ((String[])files.get(selectedIndex))[2] = cmbType.getSelectedItem().toString();
            }
        }

        private void setNewFile() {
            boolean b = false;
            File f = Utils.selectFileToOpen();
            if (f==null)
                return;

            // Offers to append to the previous upload only when the chosen file has the same name
            // as the stored source and the status is "3". Otherwise the third FileUploader
            // argument stays false.
            if (f.getName().equals(txtSrc.getText()) && txtStatus.getText().equals("3") ) {
                if (Utils.askUser(
                    Util.getString(FileManager.class, "appendLastUploadQuery")))
                    b = true;
            }
            FileUploader uploader = new FileUploader(selectedName,f,b,
                new FileUploader.TransferResultAdapter(){
                    // Each callback reads selectedIndex when it runs and writes the source name
                    // (column 5) and status (column 3) into that row and into the visible fields.
                    public void transferBroken(Object param) {
                        txtSrc.setText( f.getName());
                        ((String[])files.get(selectedIndex))[5] = f.getName();
                        if (param!=null) {
                            ((String[])files.get(selectedIndex))[3] = param.toString();
                            txtStatus.setText(param.toString());
                        }
                        return;
                    }

                    public void transferSuccessful(Object param) {
                        txtSrc.setText(f.getName());
                        ((String[])files.get(selectedIndex))[5] = f.getName();
                        if (param!=null) {
                            ((String[])files.get(selectedIndex))[3] = param.toString();
                            txtStatus.setText(param.toString());
                            // Only a successful transfer re-evaluates the extract button, since
                            // only a new status can enable it.
                            updateExtractButtonState();
                        }
                        return;
                    }

                    public void transferError(Object param) {
                        // On error the source is marked "?". The status becomes the returned
                        // value, or "?" when there is none.
                        txtSrc.setText("?");
                        ((String[])files.get(selectedIndex))[5] = "?";
                        if (param!=null) {
                            ((String[])files.get(selectedIndex))[3] = param.toString();
                            txtStatus.setText(param.toString());
                        } else {
                            ((String[])files.get(selectedIndex))[3] = "?";
                            txtStatus.setText("?");
                        }
                        return;
                    }
                },thisFileManager);
            ActionListener l = new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    uploader.cancelOperation();
                                }
                              };
            // The dialog's cancel action stops the transfer. The upload is started before show(),
            // because a modal dialog's show() blocks until it closes.
            ProgressDialog d = new ProgressDialog(Video.fileManager,true,l);
            uploader.setProgressDialog(d);
            uploader.start();
            d.show();
        }

        private void extractFile() {
            // Suggests the stored source name as the default target file name.
            File f = Utils.selectFileToSave(txtSrc.getText());
            if (f==null)
                return;

            // Reads the CONTENT column of V_FILES for the selected record's id (column 0).
            FieldAccessor a =  new FieldAccessor(Video.NameSpace+"V_FILES", "CONTENT",
                                                 ((String[])files.get(selectedIndex))[0] ,
                                                 3);

            FileDownloader downloader = new FileDownloader(a, f, thisFileManager);
            ActionListener l = new ActionListener() {
                                    public void actionPerformed(ActionEvent e) {
                                        downloader.cancelOperation();
                                     }
                               };

            // Same ordering as the upload: start the download first, then block on the modal
            // progress dialog, whose cancel action stops it.
            ProgressDialog d = new ProgressDialog(Video.fileManager,true,l);
            downloader.setProgressDialog(d);
            downloader.start();
            d.show();
        }

        private void newElementSelected(int index) {
            // A negative index means the selection was cleared, so the details are reset instead
            // of read.
            if (index<0) {
                clearView();
                return;
            }

            String[] data = (String[])files.get(index);
            this.updateType = false;
            this.txtSrc.setText(data[5]);
            this.txtUser.setText(data[1]);
            this.txtStatus.setText(data[3]);
            this.txtId.setText(data[0]);
            // Setting the combo fires its action listener; updateType, cleared just above, stops
            // that from writing a type change to the database.
            this.cmbType.setSelectedItem(data[2]);

            selectedName = data[4];
            selectedIndex = index;

            // Only an admin or the row's owner may upload content, change the type, rename or
            // delete it. For example, a non-admin user selecting another user's row gets all four
            // controls disabled.
            boolean flag =  admin || User.CURRENT_USER.getNickname().equals(data[1]);
            cmdFile.setEnabled(flag);
            cmbType.setEnabled(flag);
            elementPane.setRemoveButtonEnabled(flag);
            elementPane.setEditButtonEnabled(flag);
            updateExtractButtonState();
            // Restored last, so later user picks in the type combo are saved again.
            this.updateType = true;
        }

        private void updateExtractButtonState(){
            // Download is disabled only for status "2", the status addElement gives new records.
            // Any other status, including "?", leaves it enabled.
            if(((String[])files.get(selectedIndex))[3].equals("2"))
                cmdExtract.setEnabled(false);
            else
                cmdExtract.setEnabled(true);
        }

        private void clearView() {
            txtSrc.setText("");
            txtUser.setText("");
            txtStatus.setText("");
            this.txtId.setText("");

            // Resetting these makes passFileToEditor report that nothing is selected and makes the
            // upload button's guard skip setNewFile.
            selectedName = null;
            selectedIndex = -1;

            cmdFile.setEnabled(false);
            cmdExtract.setEnabled(false);
            cmbType.setEnabled(false);
        }

        private void initMyGUI()
        {
            JLabel lblStatus = new JLabel(
                Util.getString(FileManager.class, "labelStatus"));
            JLabel lblId = new JLabel(
                Util.getString(FileManager.class, "labelId"));
            JLabel lblUser = new JLabel(
                Util.getString(FileManager.class, "labelUser"));
            JLabel lblType = new JLabel(
                Util.getString(FileManager.class, "labelType"));

            lblType.setPreferredSize(new Dimension(35,22));

            JLabel lblFile = new JLabel(
                Util.getString(FileManager.class, "labelFile"));
            lblFile.setPreferredSize(new Dimension(30,22));

            // These fields only display values, so they are disabled; the type combo is enabled
            // per row by newElementSelected.
            txtId.setEnabled(false);
            txtStatus.setEnabled(false);
            txtSrc.setEnabled(false);
            txtUser.setEnabled(false);
            cmbType.setEnabled(false);

            cmbType.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Only user-driven changes are saved; newElementSelected switches this off
                        // while it sets the combo.
                        if (updateType) updateCurrentFile();
                    }
                });

            cmdFile.setEnabled(false);
            cmdFile.addMouseListener(new BorderKeeper(cmdFile));
            cmdFile.setToolTipText(Util.getString(FileManager.class, "buttonSaveToRemote"));
            cmdFile.setPreferredSize(Utils.IMAGE_BUTTON_SIZE);
            cmdFile.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Upload needs a selected record name, since the uploader is keyed by
                        // selectedName.
                        if (selectedName!=null) setNewFile();
                    }
                });

            cmdExtract.setEnabled(false);
            cmdExtract.addMouseListener(new BorderKeeper(cmdExtract));
            cmdExtract.setToolTipText(Util.getString(FileManager.class, "buttonSaveToLocal"));
            cmdExtract.setPreferredSize(Utils.IMAGE_BUTTON_SIZE);
            cmdExtract.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        extractFile();
                    }
                });

            // result panels
            JPanel panelTop = new JPanel(new FlowLayout());
            panelTop.add(lblStatus);
            panelTop.add(txtStatus);
            panelTop.add(lblId);
            panelTop.add(txtId);
            panelTop.add(lblUser);
            panelTop.add(txtUser);

            //type panel
            JPanel panelTyp = new JPanel();
            panelTyp.setLayout( new BoxLayout( panelTyp, BoxLayout.X_AXIS ) );
            panelTyp.setBorder(BorderFactory.createEmptyBorder(0,5,0,10));
            panelTyp.add(lblType);
            panelTyp.add(cmbType);

            JPanel panelBot = new JPanel(new FlowLayout(FlowLayout.LEFT));
            panelBot.add(lblFile);
            panelBot.add(txtSrc);
            panelBot.add(cmdFile);
            panelBot.add(cmdExtract);

            this.setBorder(Utils.createTitledBorder(Util.getString(FileManager.class, "detailsBorder"),TitledBorder.CENTER));
            this.setLayout( new BoxLayout( this, BoxLayout.Y_AXIS));
            this.add(panelTop);
            this.add(panelTyp);
            this.add(panelBot);
        }
    }
}
