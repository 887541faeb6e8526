/*
 * Renders text into image files through ImageWatermarkKit and checks the results by image size and
 * by counting dark pixels in bands of rows. strToImage draws text onto a canvas of the given width
 * and height, and waterPress draws text over an existing image. The tests pin where the text lands
 * and that line wrapping carries the overflowing character to the next line.
 */
package net.dralania.ObjectKit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageWatermarkKitTest {

    @TempDir
    Path dir;

    /**
     * Counts pixels from row fromY up to but not including toY whose red+green+blue sum is under
     * 200; black (0) counts and mid-grey (128*3=384) does not.
     */
    private static int darkPixels(BufferedImage image, int fromY, int toY) {
        int dark = 0;
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                Color color = new Color(image.getRGB(x, y));
                if (color.getRed() + color.getGreen() + color.getBlue() < 200) dark++;
            }
        }
        return dark;
    }

    @Test
    void strToImageDrawsTextAtTheBottomOnWhite() throws Exception {
        File out = dir.resolve("text.jpg").toFile();
        ImageWatermarkKit.strToImage(out.getPath(), Color.BLACK, 20, "Dialog", 200, 100, "Hello");

        BufferedImage image = ImageIO.read(out);
        assertEquals(200, image.getWidth());
        assertEquals(100, image.getHeight());
        // In a 100-pixel-tall image the top 40 rows hold no dark pixels, while rows 55 to 99 hold
        // more than 20, so the text sits at the bottom.
        assertEquals(0, darkPixels(image, 0, 40));
        assertTrue(darkPixels(image, 55, 100) > 20);
    }

    @Test
    void aWrappedLineStartsItsWidthWithTheCarriedCharacter() throws Exception {
        // Measuring a glyph with the same font lets the canvas width be set in glyphs, 8.5 H wide.
        int w = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()
                .getFontMetrics(new Font("Monospaced", Font.PLAIN, 20)).charWidth('H');
        // Eight H fit a line, nine do not: 17 H wrap as 8, 8 and 1, the last on the bottom line.
        File out = dir.resolve("wrap.jpg").toFile();
        ImageWatermarkKit.strToImage(out.getPath(), Color.BLACK, 20, "Monospaced", 8 * w + w / 2, 100, "HHHHHHHHHHHHHHHHH");

        // Dark pixels in rows 62 to 79 show that the single carried H was drawn on the bottom
        // line.
        assertTrue(darkPixels(ImageIO.read(out), 62, 80) > 0);
    }

    @Test
    void waterPressKeepsTheSourceSize() throws Exception {
        File src = dir.resolve("src.png").toFile();
        // The source is a blank 120 by 80 ARGB PNG, and the JPEG output must keep those
        // dimensions.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_ARGB), "png", src);
        File out = dir.resolve("out.jpg").toFile();
        ImageWatermarkKit.waterPress(src.getPath(), out.getPath(), Color.WHITE, 12, "mark", "Dialog");

        BufferedImage image = ImageIO.read(out);
        assertEquals(120, image.getWidth());
        assertEquals(80, image.getHeight());
    }
}
