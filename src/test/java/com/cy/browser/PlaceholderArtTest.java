/*
 * Opens every PNG in the drawable folders under src/main/res, samples its centre pixel, and fails
 * if any two samples lie within an RGB distance of 12. It also requires more than 100 images, so a
 * wrong or empty path cannot pass with nothing checked. The relative path makes the working
 * directory the module root.
 */
package com.cy.browser;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The placeholder images are solid shapes: each stands for one thing, or for one state of a
 * control, so no two may share a colour (two states that look alike cannot be told apart).
 */
public class PlaceholderArtTest {

    @Test
    public void everyPlaceholderImageHasAColourOfItsOwn() throws Exception {
        Map<String, Integer> colours = new LinkedHashMap<>();
        for (File dir : new File("src/main/res").listFiles((d, name) -> name.startsWith("drawable"))) {
            for (File png : dir.listFiles((d, name) -> name.endsWith(".png"))) {
                BufferedImage image = ImageIO.read(png);
                // Only the centre pixel is compared, and the masks drop alpha. For example,
                // (100,100,100) against (110,105,100) gives sqrt(100+25+0), about 11.2, which is
                // below 12 and fails.
                int rgb = image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
                for (Map.Entry<String, Integer> other : colours.entrySet()) {
                    int o = other.getValue();
                    double distance = Math.sqrt(Math.pow((rgb >> 16 & 255) - (o >> 16 & 255), 2)
                            + Math.pow((rgb >> 8 & 255) - (o >> 8 & 255), 2) + Math.pow((rgb & 255) - (o & 255), 2));
                    assertTrue(png.getName() + " and " + other.getKey() + " share a colour", distance >= 12);
                }
                // Each image is checked against every earlier one. A file name repeated in another
                // drawable folder is compared with its earlier copy too, then replaces it in the
                // map, so the final count is of distinct names.
                colours.put(png.getName(), rgb);
            }
        }
        assertTrue(colours.size() > 100);
    }
}
