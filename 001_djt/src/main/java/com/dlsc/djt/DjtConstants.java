package com.dlsc.djt;

/**
 * Constants used by the djt components
 *
 */
public final class DjtConstants {

  /**
   * Each flag is a distinct power of two, so flags can be OR-ed into one mask and tested with &.
   * The arrow constants come out as ARROW_UP 2, ARROW_LEFT 4, ARROW_DOWN 8 and ARROW_RIGHT 16.
   * STYLE_SINGLE is 2 and STYLE_DOUBLE is 8, the same values as two of the arrows, so the caller's
   * context decides which family is meant.
   */
  public static final int FLAG_2 = 2;

  public static final int FLAG_4 = 4;

  public static final int FLAG_8 = 8;

  public static final int FLAG_16 = 16;

  public static final int FLAG_32 = 32;

  public static final int FLAG_64 = 64;

  public static final int FLAG_128 = 128;

  public static final int FLAG_256 = 256;

  public static final int FLAG_512 = 512;

  /**
   * Draw an arrow head like this:
   * <pre>
   *    *
   *   ***
   *  *****
   * </pre>
   */
  public static final int ARROW_UP = FLAG_2;
  /**
   * Draw an arrow head like this:
   * <pre>
   *  *****
   *   ***
   *    *
   * </pre>
   */
  public static final int ARROW_DOWN = ARROW_UP << 2;
  /**
   * Draw an arrow head like this:
   * <pre>
   *       *
   *      **
   *     ***
   *      **
   *       *
   * </pre>
   */
  public static final int ARROW_LEFT = ARROW_UP << 1;
  /**
   * Draw an arrow head like this:
   * <pre>
   *   *
   *   **
   *   ***
   *   **
   *   *
   * </pre>
   */
  public static final int ARROW_RIGHT = ARROW_LEFT << 2;

  /**
   * Single stroke style
   */
  public static final int STYLE_SINGLE = 2;

  /**
   * Double stroke style
   */
  public static final int STYLE_DOUBLE = STYLE_SINGLE << 2;

  /**
   * Both wide values lie above FLAG_512, so isFlagRange returns false for them.
   */
  public static final int WIDE_1024 = 1024;

  public static final int WIDE_2048 = 2048;


  /**
   * indicates that a value is within the range specified by DjtConstants.FLAG_2 and DjtConstants.FLAG_512
   *
   * @param val the constant to be tested
   * @return true if 2 <= val <= 512
   */
  public static boolean isFlagRange(final int val) {
    // This is a range test, not a power-of-two test: 3 or 100 also return true.
    return val >= FLAG_2 && val <= FLAG_512;
  }

  /**
   * indicates that a value is equivalent to either DjtConstants.WIDE_1024 or DjtConstants.WIDE_2048
   *
   * @param val the value to be tested
   * @return true if val is equivalent to DjtConstants.WIDE_1024 or DjtConstants.WIDE_2048
   */
  public static boolean isWideFlag(final int val) {
    return val == WIDE_1024 || val == WIDE_2048;
  }

  /**
   * indicates that a value is DjtConstants.ARROW_UP, DjtConstants.ARROW_DOWN, DjtConstants.ARROW_RIGHT or DjtConstants.ARROW_LEFT
   *
   * @param val the value to be tested
   * @return true if val is DjtConstants.ARROW_UP, DjtConstants.ARROW_DOWN, DjtConstants.ARROW_RIGHT or DjtConstants.ARROW_LEFT
   */
  public static boolean isArrowDirection(final int val) {
    // Only the four single arrow values 2, 4, 8 and 16 match. A combined mask such as 6 (up and
    // left) returns false.
    switch (val) {
      case ARROW_UP:
      case ARROW_DOWN:
      case ARROW_RIGHT:
      case ARROW_LEFT:
        return true;
      default:
        return false;
    }
  }

  /**
   * An index is valid if it is between 0 and 3
   *
   * @param index index to be tested
   * @return true if index >= 0 and index <= 3
   */
  public static boolean isValidIndex(final int index) {
    // Accepts 0 to 3 inclusive, that is, four slots.
    return index >= 0 && index <= 3;
  }
}
