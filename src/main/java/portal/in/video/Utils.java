package portal.in.video;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import portal.in.gui.Util;

/**
 *  Stale i metody pomocnicze aplikacji: czcionki, kolory, rozmiary przyciskow, okna komunikatow,
 *  wybor plikow i formatowanie wartosci dla SQL.
 */
public final class Utils extends Util {
  public static final Font FONT_NORMAL = new Font("Dialog", Font.PLAIN, 12);
  public static final Color COLOR_ITEM_BACK = new Color(204, 204, 255);
  public static final Dimension STD_BUTTON_SIZE = new Dimension(130, 26);
  public static final Dimension IMAGE_BUTTON_SIZE = new Dimension(26, 26);
  public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd");

  private Utils () {
  }

  //**** Okna komunikatow: ***************************************

  public static void alertUser (String msg) {
    alertUser(msg, "Błąd");
  }

  public static void alertUser (String msg, String title) {
    JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
  }

  public static void informUser (String msg) {
    JOptionPane.showMessageDialog(null, msg, "Informacja", JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   *  Zadaje pytanie; zwraca true, gdy uzytkownik odpowie "Tak".
   */
  public static boolean askUser (String msg) {
    return(JOptionPane.showConfirmDialog(null, msg, "Pytanie", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);
  }

  /**
   *  Prosi o wpisanie tekstu; zwraca go lub null, gdy uzytkownik zrezygnowal.
   */
  public static String queryUser (String msg) {
    return(queryUser(msg, null));
  }

  public static String queryUser (String msg, String initial) {
    return(JOptionPane.showInputDialog(null, msg, initial));
  }

  //**** Wybor plikow: *******************************************

  public static File selectFileToOpen () {
    JFileChooser chooser = new JFileChooser();
    return(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null);
  }

  public static File selectFileToSave (String name) {
    JFileChooser chooser = new JFileChooser();
    chooser.setSelectedFile(new File(name));
    return(chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null);
  }

  //**** Formatowanie: *******************************************

  /**
   *  Zwraca tekst jako stala SQL w apostrofach (apostrofy w tekscie podwojone) lub null.
   */
  public static String formatStringForSQL (String s) {
    return((s == null) ? "null" : "'" + s.replace("'", "''") + "'");
  }

  /**
   *  Zwraca date w formacie yyyy-MM-dd.
   */
  public static String trimLongDate (Date date) {
    return((date == null) ? "" : shortDateFormat.format(date));
  }

  /**
   *  Obcina tekst daty (np. "2004-05-17 12:30:00.0") do formatu yyyy-MM-dd.
   */
  public static String trimLongDate (String date) {
    return((date == null || date.length() < 10) ? date : date.substring(0, 10));
  }

  /**
   *  Zwraca date w formacie yyyy-MM-dd jako stala SQL.
   */
  public static String shortDateToSql (String date) {
    return("DATE '" + date + "'");
  }
}
