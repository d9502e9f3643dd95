/*
 * Copies one BLOB field into a local file on a background thread. run asks the FieldAccessor for
 * the field's length, then reads it block by block into the file, sending the running byte count
 * through FileUploader.showProgress. cancelOperation sets a volatile flag that the loop checks
 * before each block. The accessor is closed on both the success and the error path. The dialog and
 * the owner's status text are then updated on the Swing thread.
 */
package portal.in.video;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.SwingUtilities;

import portal.in.video.db.FieldAccessor;

/**
 *  Watek kopiujacy zawartosc pola BLOB do pliku lokalnego, z paskiem postepu.
 *  Przerwane kopiowanie usuwa niepelny plik.
 */
public class FileDownloader extends Thread {
  private final FieldAccessor accessor;
  private final File target;
  private final FileManager owner;
  private ProgressDialog dialog = null;
  private volatile boolean cancelled = false;

  //*** Constructor ************************************************

  public FileDownloader (FieldAccessor accessor, File target, FileManager owner) {
    this.accessor = accessor;
    this.target = target;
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
    String message;
    try {
      // The target is created, or truncated, before any data is read, so a failed query still
      // leaves an empty file behind.
      FileOutputStream out = new FileOutputStream(this.target);
      long size = this.accessor.getLength();
      long done = 0;
      byte[] block;
      // The flag is checked before each read. After a cancel, at most the block already in
      // progress gets written.
      while (!this.cancelled && (block = this.accessor.readBlock()) != null) {
        out.write(block);
        done += block.length;
        FileUploader.showProgress(this.dialog, done, size);
      }
      out.close();
      // A cancelled copy deletes the partial file instead of leaving a truncated one.
      if (this.cancelled) {
        this.target.delete();
        message = "Pobieranie pliku przerwane.";
      }
      else message = "Plik zapisany: " + this.target.getPath();
    } catch (Exception e) {
      Log.err(e);
      message = "Błąd pobierania pliku: " + e.getMessage();
    }
    this.accessor.close();

    // The message is copied into a final local so the anonymous Runnable can capture it.
    final String text = message;
    SwingUtilities.invokeLater(new Runnable() {
      public void run () {
        if (dialog != null) dialog.dispose();
        owner.setStatusText(text);
      }
    });
  }
}
