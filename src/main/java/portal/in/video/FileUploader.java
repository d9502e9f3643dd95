/*
 * Uploads a local file into the CONTENT column of the V_FILES row with a given NAME, prefixed by
 * Video.NameSpace, on a background thread using the shared SQL connection. Without append, the
 * row's content is reset first. With append, the local file is skipped up to the stored DOC_SIZE,
 * so the upload resumes. Each chunk is appended and committed on its own, so a cancel or error
 * keeps every chunk committed so far. The final STATUS, SOURCE and LAST_UPDATED are written, and
 * finish reports to the adapter on the Swing thread.
 */
package portal.in.video;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import portal.in.video.db.SQL;

/**
 *  Watek wysylajacy plik lokalny do pola CONTENT wiersza V_FILES o podanej nazwie.
 *  Plik wysylany jest kawalkami; po kazdym kawalku zmiany sa zatwierdzane, a pasek
 *  postepu przesuwany. Status pliku po transmisji: 1 - caly plik, 3 - przerwana
 *  (przy dopisywaniu kolejna transmisja zaczyna sie za zapisanymi bajtami).
 */
public class FileUploader extends Thread {
  /**
   * Each chunk is one update plus one commit. A file of 6 MB plus 123 bytes takes 96 full chunks
   * and a last chunk of 123 bytes.
   */
  private static final int CHUNK_SIZE = 64 * 1024;

  private final String fileName;
  private final File file;
  private final boolean append;
  private final TransferResultAdapter adapter;
  private final FileManager owner;
  private ProgressDialog dialog = null;
  private volatile boolean cancelled = false;

  //*** Constructor ************************************************

  public FileUploader (String fileName, File file, boolean append, TransferResultAdapter adapter, FileManager owner) {
    this.fileName = fileName;
    this.file = file;
    this.append = append;
    this.adapter = adapter;
    this.owner = owner;
  }

  //*** Public Methods **********************************************

  public void setProgressDialog (ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public void cancelOperation () {
    this.cancelled = true;
  }

  public void run () {
    String table = Video.NameSpace + "V_FILES";
    Connection conn = SQL.getConnection();
    try {
      long sent = 0;
      if (this.append) {
        // The resume point is the stored DOC_SIZE. If no row matches, sent stays 0 and the whole
        // file is sent.
        PreparedStatement ps = conn.prepareStatement("select DOC_SIZE from " + table + " where NAME=?");
        ps.setString(1, this.fileName);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) sent = rs.getLong(1);
        ps.close();
      }
      else {
        // The reset is committed before any chunk is sent, so the appends below start from empty
        // content.
        PreparedStatement ps = conn.prepareStatement("update " + table + " set CONTENT=null, DOC_SIZE=0 where NAME=?");
        ps.setString(1, this.fileName);
        ps.executeUpdate();
        ps.close();
        conn.commit();
      }

      long size = this.file.length();
      InputStream in = new FileInputStream(this.file);
      // Skipping the stored byte count lines up the local file with what the row already holds.
      in.skip(sent);
      PreparedStatement ps = conn.prepareStatement("update " + table + " set CONTENT=CONTENT || ?, DOC_SIZE=? where NAME=?");
      byte[] buffer = new byte[CHUNK_SIZE];
      int n;
      while (!this.cancelled && (n = in.read(buffer)) > 0) {
        // The last read may fill only part of the buffer, so only the n bytes actually read are
        // bound.
        ps.setBytes(1, Arrays.copyOf(buffer, n));
        // DOC_SIZE is set to the total including this chunk, so after each commit it equals the
        // stored content length and serves as the next resume point.
        ps.setLong(2, sent + n);
        ps.setString(3, this.fileName);
        ps.executeUpdate();
        conn.commit();
        sent += n;
        showProgress(this.dialog, sent, size);
      }
      in.close();
      ps.close();

      // A cancel leaves sent below the file length and gives status 3. For example, 10 chunks
      // (655360 bytes) of a 6291579-byte file gives status 3, and the whole file gives status 1.
      int status = (sent < size) ? 3 : 1;
      ps = conn.prepareStatement("update " + table + " set STATUS=?, SOURCE=?, LAST_UPDATED=sysdate where NAME=?");
      ps.setInt(1, status);
      ps.setString(2, this.file.getName());
      ps.setString(3, this.fileName);
      ps.executeUpdate();
      ps.close();
      conn.commit();
      this.finish(status == 1 ? "Plik został wysłany." : "Wysyłanie pliku przerwane.", Integer.valueOf(status), null);
    } catch (Exception e) {
      Log.err(e);
      // The rollback affects only statements since the last commit; chunks already committed stay
      // in the row.
      SQL.rollback();
      this.finish("Błąd wysyłania pliku: " + e.getMessage(), null, e);
    }
  }

  //*** Private Methods *********************************************

  /**
   *  Zamyka okno postepu i przekazuje wynik do adaptera w watku Swinga.
   */
  private void finish (final String message, final Integer status, final Exception error) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run () {
        if (dialog != null) dialog.dispose();
        // On error the status passed is null, so only the success and broken branches read its
        // value.
        if (error != null) adapter.transferError(status);
        else if (status.intValue() == 1) adapter.transferSuccessful(status);
        else adapter.transferBroken(status);
        owner.setStatusText(message);
      }
    });
  }

  /**
   *  Ustawia w watku Swinga procent przeslanych bajtow.
   */
  static void showProgress (final ProgressDialog dialog, long done, long size) {
    // Percent is computed as done*100/size, so 32768 of 65536 bytes gives 50. A size of 0 or less
    // reports 100 directly, which avoids dividing by zero for an empty field or file.
    final int percent = (size <= 0) ? 100 : (int) (done * 100 / size);
    SwingUtilities.invokeLater(new Runnable() {
      public void run () {
        if (dialog != null) dialog.setPercentValue(percent);
      }
    });
  }

  //*** Inner Class **************************************************

  /**
   *  Odbiorca wyniku transmisji; parametrem jest nowy status pliku.
   */
  public static class TransferResultAdapter {
    public void transferSuccessful (Object newStatus) {
    }

    public void transferBroken (Object newStatus) {
    }

    public void transferError (Object newStatus) {
    }
  }
}
