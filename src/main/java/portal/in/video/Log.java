package portal.in.video;

/**
 *  Wypisywanie komunikatow i bledow programu na konsole.
 */
public final class Log {

  /**  Wypisuje komunikat na standardowe wyjscie. */
  public static void prt(String s) {
    System.out.println(s);
  }

  /**  Wypisuje wyjatek wraz ze stosem wywolan na wyjscie bledow. */
  public static void err(Exception e) {
    e.printStackTrace();
  }

  /**  Wypisuje komunikat o bledzie na wyjscie bledow. */
  public static void err(String s) {
    System.err.println("[ERROR: " + s + "]");
  }
}
