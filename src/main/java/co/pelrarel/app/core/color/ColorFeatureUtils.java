/*
 * Builds the palette lists the color dialog compares: the free defaults, the full set unlocked by
 * the all-colors purchase, and the enum values missing from a given list. Constants.debug widens
 * the defaults by the seven palettes that allPalettes otherwise adds itself, so the full set is
 * the same in either mode. Each call returns a new mutable list that callers may extend.
 */
package co.pelrarel.app.core.color;

import co.pelrarel.app.Constants;

import java.util.ArrayList;
import java.util.List;

public class ColorFeatureUtils {

  public static final String API_KEY =
      "YOUR_BASE64_ENCODED_PUBLIC_KEY";
  public static final int REQUEST_CODE = 110001;

  private ColorFeatureUtils() {
  };

  /**
   * The payload is the palette's enum constant name.
   */
  public static String getPayloadForPalette(ColorPalette palette) {
    return palette.name();
  }

  public static List<ColorPalette> defaultPalettes() {
    List<ColorPalette> defaultPalettes = new ArrayList<>();
    defaultPalettes.add(ColorPalette.PASTEL);
    defaultPalettes.add(ColorPalette.OCEAN);
    defaultPalettes.add(ColorPalette.BEAUTY);
    if (Constants.debug) {

      defaultPalettes.add(ColorPalette.EARTH);
      defaultPalettes.add(ColorPalette.SOFTY);

      defaultPalettes.add(ColorPalette.SAFARI);
      defaultPalettes.add(ColorPalette.BEACH);
      defaultPalettes.add(ColorPalette.SKYLINE);
      defaultPalettes.add(ColorPalette.FLOWERS);
      defaultPalettes.add(ColorPalette.PLANTS);
    }
    return defaultPalettes;
  }

  public static List<ColorPalette> allPalettes() {
    List<ColorPalette> palettes = defaultPalettes();
    // Debug builds already have these seven among the defaults.
    if (!Constants.debug) {
      palettes.add(ColorPalette.EARTH);
      palettes.add(ColorPalette.SOFTY);
      palettes.add(ColorPalette.SAFARI);
      palettes.add(ColorPalette.BEACH);
      palettes.add(ColorPalette.SKYLINE);
      palettes.add(ColorPalette.FLOWERS);
      palettes.add(ColorPalette.PLANTS);
    }
    // Fifteen palettes found only in the full set; with the three base and seven extra ones,
    // allPalettes returns 25 entries in either mode.
    palettes.add(ColorPalette.SUMMER_TREE);
    palettes.add(ColorPalette.CLOUD);
    palettes.add(ColorPalette.STONES);
    palettes.add(ColorPalette.DEEP_COLOR);
    palettes.add(ColorPalette.SKY);
    palettes.add(ColorPalette.AUTUMN);
    palettes.add(ColorPalette.WAVES);
    palettes.add(ColorPalette.LILAC);
    palettes.add(ColorPalette.SWEET);
    palettes.add(ColorPalette.LAGOON);
    palettes.add(ColorPalette.LAVENDER);
    palettes.add(ColorPalette.BATH);
    palettes.add(ColorPalette.SWEET_HOME);
    palettes.add(ColorPalette.NATURAL);
    palettes.add(ColorPalette.CANDY);
    return palettes;
  }

  /**
   * Walks every enum constant in declaration order and keeps those absent from the given list, so
   * the result has no repeats and follows enum order rather than list order; contains makes it
   * cost list size times constant count.
   */
  public static List<ColorPalette> getNotBougthColorPalettes(List<ColorPalette> availablePalettes) {
    ColorPalette[] palettes = ColorPalette.values();
    List<ColorPalette> notBoughtPalettes = new ArrayList<>();
    for (ColorPalette palette : palettes) {
      if (!availablePalettes.contains(palette)) {
        notBoughtPalettes.add(palette);
      }
    }
    return notBoughtPalettes;
  }

}
