/*
 * Holds one selectable color: a string resource id for its label plus background and text colors
 * kept as hex strings and parsed to ints on each request; it is Serializable.
 */
package co.pelrarel.app.core.color;

import android.graphics.Color;

import java.io.Serializable;

public class ColorItem implements Serializable {

  public static String WHITE = "#ffffff";
  public static String GREY = "#5e5e5e";

  private int stringId;

  private String color;

  private String colorText;

  /**
   * The text color defaults to white.
   */
  public ColorItem(int stringId, String color) {
    this(stringId, color, WHITE);
  }

  public ColorItem(int stringId, String color, String colorText) {
    this.stringId = stringId;
    this.color = color;
    this.colorText = colorText;
  }

  /**
   * @return the stringId
   */
  public int getStringId() {
    return stringId;
  }

  /**
   * @return the color
   */
  public String getColor() {
    return color;
  }

  /**
   * @return the text color
   */
  public String getTextColor() {
    return colorText;
  }

  /**
   * Color.parseColor throws IllegalArgumentException for a string it cannot read, such as one
   * without the leading '#'.
   */
  public int getTextColorInt() {
    return Color.parseColor(colorText);
  }

  public int getColorInt() {
    return Color.parseColor(color);
  }

}
