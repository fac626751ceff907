package ch.taltarex.sinkships.net.messages;

/**
 * Carries a ship layout as ten slots: one named 4, two named 3x, three named 2x and four named 1x.
 * Each slot holds an X position, a Y position and an orientation string. Nothing here checks
 * ranges, overlaps or orientation values; every setter stores what it is given.
 */
public class FieldMessage extends GameMessage {
  /**
   * Every slot starts at 0,0 with an empty orientation. A slot that is never set still reads as
   * position 0,0, and only the empty orientation tells it apart from a real ship there.
   */
  private int m_ship4PosX = 0;
  private int m_ship4PosY = 0;
  private String m_ship4Orient = "";

  /**
   * Slots 31 and 32 follow the same X, Y and orientation pattern and defaults as the slot above.
   */
  private int m_ship31PosX = 0;
  private int m_ship31PosY = 0;
  private String m_ship31Orient = "";

  private int m_ship32PosX = 0;
  private int m_ship32PosY = 0;
  private String m_ship32Orient = "";

  /**
   * Slots 21 to 23. As in every slot, positions are plain ints, so negative or out-of-field values
   * are accepted unchanged.
   */
  private int m_ship21PosX = 0;
  private int m_ship21PosY = 0;
  private String m_ship21Orient = "";

  private int m_ship22PosX = 0;
  private int m_ship22PosY = 0;
  private String m_ship22Orient = "";

  private int m_ship23PosX = 0;
  private int m_ship23PosY = 0;
  private String m_ship23Orient = "";

  /**
   * Slots 11 to 14. Adding a slot means adding a new field triple plus its three getters and three
   * setters.
   */
  private int m_ship11PosX = 0;
  private int m_ship11PosY = 0;
  private String m_ship11Orient = "";

  private int m_ship12PosX = 0;
  private int m_ship12PosY = 0;
  private String m_ship12Orient = "";

  private int m_ship13PosX = 0;
  private int m_ship13PosY = 0;
  private String m_ship13Orient = "";

  /**
   * Each slot is independent, and nothing ties its coordinates to its orientation.
   */
  private int m_ship14PosX = 0;
  private int m_ship14PosY = 0;
  private String m_ship14Orient = "";

  /**
   * @return the ship11Orient
   */
  public String getShip11Orient() {
    // The getters and setters below are ordered by name (11, 12, ... 32, 4), not in the field
    // order above.
    return m_ship11Orient;
  }

  /**
   * @return the ship11PosX
   */
  public int getShip11PosX() {
    return m_ship11PosX;
  }

  /**
   * @return the ship11PosY
   */
  public int getShip11PosY() {
    return m_ship11PosY;
  }

  /**
   * @return the ship12Orient
   */
  public String getShip12Orient() {
    return m_ship12Orient;
  }

  /**
   * @return the ship12PosX
   */
  public int getShip12PosX() {
    return m_ship12PosX;
  }

  /**
   * @return the ship12PosY
   */
  public int getShip12PosY() {
    return m_ship12PosY;
  }

  /**
   * @return the ship13Orient
   */
  public String getShip13Orient() {
    return m_ship13Orient;
  }

  /**
   * @return the ship13PosX
   */
  public int getShip13PosX() {
    return m_ship13PosX;
  }

  /**
   * @return the ship13PosY
   */
  public int getShip13PosY() {
    return m_ship13PosY;
  }

  /**
   * @return the ship14Orient
   */
  public String getShip14Orient() {
    return m_ship14Orient;
  }

  /**
   * @return the ship14PosX
   */
  public int getShip14PosX() {
    return m_ship14PosX;
  }

  /**
   * @return the ship14PosY
   */
  public int getShip14PosY() {
    return m_ship14PosY;
  }

  /**
   * @return the ship21Orient
   */
  public String getShip21Orient() {
    return m_ship21Orient;
  }

  /**
   * @return the ship21PosX
   */
  public int getShip21PosX() {
    return m_ship21PosX;
  }

  /**
   * @return the ship21PosY
   */
  public int getShip21PosY() {
    return m_ship21PosY;
  }

  /**
   * @return the ship22Orient
   */
  public String getShip22Orient() {
    return m_ship22Orient;
  }

  /**
   * @return the ship22PosX
   */
  public int getShip22PosX() {
    return m_ship22PosX;
  }

  /**
   * @return the ship22PosY
   */
  public int getShip22PosY() {
    return m_ship22PosY;
  }

  /**
   * @return the ship23Orient
   */
  public String getShip23Orient() {
    return m_ship23Orient;
  }

  /**
   * @return the ship23PosX
   */
  public int getShip23PosX() {
    return m_ship23PosX;
  }

  /**
   * @return the ship23PosY
   */
  public int getShip23PosY() {
    return m_ship23PosY;
  }

  /**
   * @return the ship31Orient
   */
  public String getShip31Orient() {
    return m_ship31Orient;
  }

  /**
   * @return the ship31PosX
   */
  public int getShip31PosX() {
    return m_ship31PosX;
  }

  /**
   * @return the ship31PosY
   */
  public int getShip31PosY() {
    return m_ship31PosY;
  }

  /**
   * @return the ship32Orient
   */
  public String getShip32Orient() {
    return m_ship32Orient;
  }

  /**
   * @return the ship32PosX
   */
  public int getShip32PosX() {
    return m_ship32PosX;
  }

  /**
   * @return the ship32PosY
   */
  public int getShip32PosY() {
    return m_ship32PosY;
  }

  /**
   * @return the ship4Orient
   */
  public String getShip4Orient() {
    return m_ship4Orient;
  }

  /**
   * @return the ship4PosX
   */
  public int getShip4PosX() {
    return m_ship4PosX;
  }

  /**
   * @return the ship4PosY
   */
  public int getShip4PosY() {
    return m_ship4PosY;
  }

  /**
   * @param ship11Orient the ship11Orient to set
   */
  public void setShip11Orient(String ship11Orient) {
    // A null orientation is stored as given and replaces the empty-string default, so readers of
    // any orientation must handle null as well as empty.
    m_ship11Orient = ship11Orient;
  }

  /**
   * @param ship11PosX the ship11PosX to set
   */
  public void setShip11PosX(int ship11PosX) {
    m_ship11PosX = ship11PosX;
  }

  /**
   * @param ship11PosY the ship11PosY to set
   */
  public void setShip11PosY(int ship11PosY) {
    m_ship11PosY = ship11PosY;
  }

  /**
   * @param ship12Orient the ship12Orient to set
   */
  public void setShip12Orient(String ship12Orient) {
    m_ship12Orient = ship12Orient;
  }

  /**
   * @param ship12PosX the ship12PosX to set
   */
  public void setShip12PosX(int ship12PosX) {
    m_ship12PosX = ship12PosX;
  }

  /**
   * @param ship12PosY the ship12PosY to set
   */
  public void setShip12PosY(int ship12PosY) {
    m_ship12PosY = ship12PosY;
  }

  /**
   * @param ship13Orient the ship13Orient to set
   */
  public void setShip13Orient(String ship13Orient) {
    m_ship13Orient = ship13Orient;
  }

  /**
   * @param ship13PosX the ship13PosX to set
   */
  public void setShip13PosX(int ship13PosX) {
    m_ship13PosX = ship13PosX;
  }

  /**
   * @param ship13PosY the ship13PosY to set
   */
  public void setShip13PosY(int ship13PosY) {
    m_ship13PosY = ship13PosY;
  }

  /**
   * @param ship14Orient the ship14Orient to set
   */
  public void setShip14Orient(String ship14Orient) {
    m_ship14Orient = ship14Orient;
  }

  /**
   * @param ship14PosX the ship14PosX to set
   */
  public void setShip14PosX(int ship14PosX) {
    m_ship14PosX = ship14PosX;
  }

  /**
   * @param ship14PosY the ship14PosY to set
   */
  public void setShip14PosY(int ship14PosY) {
    m_ship14PosY = ship14PosY;
  }

  /**
   * @param ship21Orient the ship21Orient to set
   */
  public void setShip21Orient(String ship21Orient) {
    m_ship21Orient = ship21Orient;
  }

  /**
   * @param ship21PosX the ship21PosX to set
   */
  public void setShip21PosX(int ship21PosX) {
    m_ship21PosX = ship21PosX;
  }

  /**
   * @param ship21PosY the ship21PosY to set
   */
  public void setShip21PosY(int ship21PosY) {
    m_ship21PosY = ship21PosY;
  }

  /**
   * @param ship22Orient the ship22Orient to set
   */
  public void setShip22Orient(String ship22Orient) {
    m_ship22Orient = ship22Orient;
  }

  /**
   * @param ship22PosX the ship22PosX to set
   */
  public void setShip22PosX(int ship22PosX) {
    m_ship22PosX = ship22PosX;
  }

  /**
   * @param ship22PosY the ship22PosY to set
   */
  public void setShip22PosY(int ship22PosY) {
    m_ship22PosY = ship22PosY;
  }

  /**
   * @param ship23Orient the ship23Orient to set
   */
  public void setShip23Orient(String ship23Orient) {
    m_ship23Orient = ship23Orient;
  }

  /**
   * @param ship23PosX the ship23PosX to set
   */
  public void setShip23PosX(int ship23PosX) {
    m_ship23PosX = ship23PosX;
  }

  /**
   * @param ship23PosY the ship23PosY to set
   */
  public void setShip23PosY(int ship23PosY) {
    m_ship23PosY = ship23PosY;
  }

  /**
   * @param ship31Orient the ship31Orient to set
   */
  public void setShip31Orient(String ship31Orient) {
    m_ship31Orient = ship31Orient;
  }

  /**
   * @param ship31PosX the ship31PosX to set
   */
  public void setShip31PosX(int ship31PosX) {
    m_ship31PosX = ship31PosX;
  }

  /**
   * @param ship31PosY the ship31PosY to set
   */
  public void setShip31PosY(int ship31PosY) {
    m_ship31PosY = ship31PosY;
  }

  /**
   * @param ship32Orient the ship32Orient to set
   */
  public void setShip32Orient(String ship32Orient) {
    m_ship32Orient = ship32Orient;
  }

  /**
   * @param ship32PosX the ship32PosX to set
   */
  public void setShip32PosX(int ship32PosX) {
    m_ship32PosX = ship32PosX;
  }

  /**
   * @param ship32PosY the ship32PosY to set
   */
  public void setShip32PosY(int ship32PosY) {
    m_ship32PosY = ship32PosY;
  }

  /**
   * @param ship4Orient the ship4Orient to set
   */
  public void setShip4Orient(String ship4Orient) {
    m_ship4Orient = ship4Orient;
  }

  /**
   * @param ship4PosX the ship4PosX to set
   */
  public void setShip4PosX(int ship4PosX) {
    m_ship4PosX = ship4PosX;
  }

  /**
   * @param ship4PosY the ship4PosY to set
   */
  public void setShip4PosY(int ship4PosY) {
    m_ship4PosY = ship4PosY;
  }
}
