/*
 * Renders text onto an image and saves it as JPEG: strToImage draws on a blank white canvas of the
 * given size, while waterPress draws over a decoded copy of a source file. Both set font and
 * colour on a Graphics2D and hand it to automaticLineBreak, which wraps the text by measured pixel
 * width into lines stacked toward the bottom edge. They then dispose the graphics and pass the
 * buffer to write.
 */
package net.dralania.ObjectKit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.dralania.Assert0;

public class ImageWatermarkKit {

    /**
     * Background colour channels for strToImage; 255 in each fills the canvas with white before
     * the text is drawn.
     */
    private static int R = 255;
    private static int G = 255;
    private static int B = 255;

    /**
     * 字符串出图
     *
     * @param outImgPath       输出图片路径
     * @param markContentColor 水印颜色
     * @param waterMarkContent 水印内容
     */
    public static void strToImage(String outImgPath, Color markContentColor, int fontSize, String fontStyle, int imgWidth, int imgHeight, String waterMarkContent) throws IOException {
        BufferedImage bufImg = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bufImg.createGraphics();
        g.drawImage(bufImg, 0, 0, imgWidth, imgHeight, null);

        g.setColor(new Color(R, G, B));
        g.fillRect(0, 0, imgWidth, imgHeight);

        g.setFont(new Font(fontStyle, Font.PLAIN, fontSize));
        g.setColor(markContentColor);

        automaticLineBreak(g, waterMarkContent, 0, imgWidth, imgHeight, fontSize);

        g.dispose();
        write(outImgPath, bufImg);
    }

    // 图片水印
    public static void waterPress(String srcImgPath, String outImgPath, Color markContentColor, int fontSize, String waterMarkContent, String fontStyle) throws IOException {
        File srcImgFile = new File(srcImgPath);
        // ImageIO.read returns null when no reader can decode the file.
        Image srcImg = ImageIO.read(srcImgFile);
        Assert0.toolBox().notNull(srcImg, "无法解码图片文件 [" + srcImgPath + "]");

        int srcImgWidth = srcImg.getWidth(null);
        int srcImgHeight = srcImg.getHeight(null);

        // Copying into a fresh TYPE_INT_RGB buffer leaves the source image untouched and drops any
        // alpha channel before the JPEG write.
        BufferedImage bufImg = new BufferedImage(srcImgWidth, srcImgHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bufImg.createGraphics();
        g.drawImage(srcImg, 0, 0, srcImgWidth, srcImgHeight, null);
        Font font = new Font(fontStyle, Font.PLAIN, fontSize);
        g.setColor(markContentColor);
        g.setFont(font);

        automaticLineBreak(g, waterMarkContent, 0, srcImgWidth, srcImgHeight, fontSize);
        g.dispose();
        write(outImgPath, bufImg);
    }

    private static void automaticLineBreak(Graphics2D g, String waterMarkContent, int x, int srcImgWidth, int srcImgHeight, int fontSize) {
        int tempLineLen = 0;
        // 水印文字一共长度，单位像素
        int fontLen = getWatermarkLength(waterMarkContent, g);
        // 水印内容的直线数量（单位个）
        int line = fontLen / srcImgWidth;

        int tempY = srcImgHeight - (line + 1) * fontSize;

        StringBuilder sb = new StringBuilder();

        int len = waterMarkContent.length();
        for (int i = 0; i < len; i++) {
            char tempChar = waterMarkContent.charAt(i);
            // 当前字长度，单位像素
            int tempCharLen = getCharLen(tempChar, g);
            // 叠加长度
            tempLineLen += tempCharLen;
            // The character that brings the width to or past the image width is not drawn on this
            // line; the buffered characters before it are flushed, and it opens the next line.
            if (tempLineLen >= srcImgWidth) {
                g.drawString(sb.toString(), x, tempY);
                // Both callers pass x as 0, so this empties the buffer.
                sb.delete(x, sb.length());
                tempY += fontSize;
                // The new line starts with this character, so its width counts there.
                tempLineLen = tempCharLen;
            }
            sb.append(tempChar);
        }
        // Draws whatever remains; for empty content this is an empty string at height minus
        // fontSize.
        g.drawString(sb.toString(), 0, tempY);
    }

    /**
     * 获取字号长度
     *
     * @param c 字
     * @param g Graphics2D
     * @return int
     */
    private static int getCharLen(char c, Graphics2D g) {
        return g.getFontMetrics(g.getFont()).charWidth(c);
    }

    /**
     * 获取水印长度
     *
     * @return int
     */
    private static int getWatermarkLength(String waterMarkContent, Graphics2D g) {
        return g.getFontMetrics(g.getFont()).charsWidth(waterMarkContent.toCharArray(), 0, waterMarkContent.length());
    }

    /**
     * 输出图片
     *
     * @param outImgPath 输出图片路径
     * @param bufImg     BufferedImage
     * @throws IOException IO异常
     */
    private static void write(String outImgPath, BufferedImage bufImg) throws IOException {
        try (FileOutputStream outImgStream = new FileOutputStream(outImgPath)) {
            ImageIO.write(bufImg, "jpg", outImgStream);
            outImgStream.flush();
        }
    }

}
