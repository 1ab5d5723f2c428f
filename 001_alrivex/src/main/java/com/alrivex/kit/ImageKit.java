/*
 * Scales images down to a target width while keeping the aspect ratio, writing the result to a
 * destination file. GIFs and images already no wider than the target are copied unchanged.
 * Otherwise the image is smoothly scaled and re-encoded as JPEG.
 */
package com.alrivex.kit;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;

/**
 * 
 * 图片等比缩放
 * 
 */
public class ImageKit {

    private static BufferedImage resizeImage(BufferedImage src, int width, int height) throws IOException {
        BufferedImage dist = null;

        // TYPE_INT_RGB has no alpha channel, so transparency in the source is not kept.
        dist = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Image image = src.getScaledInstance(width, height, Image.SCALE_SMOOTH);

        Graphics2D g2 = dist.createGraphics();
        g2.drawImage(image, 0, 0, width, height, null);

        // 设置高质量插值
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        g2.dispose();

        return dist;
    }

    /**
     * 按等比例缩放图片
     * 
     * @param src 原路径
     * @param dist 目标路径
     * @param width 目标宽度
     * @throws IOException
     */
    public static void resize(File src, File dist, int width) throws IOException {
        // Missing destination directories are created before either copying or writing.
        File parentDirectory = dist.getParentFile();
        if (!parentDirectory.exists()) {
            parentDirectory.mkdirs();
        }

        if (src.getName().toLowerCase().endsWith(".gif")) {
            // GIF保存原始动态图，只复制到目标
            FileUtils.copyFile(src, dist);
            return;
        }

        BufferedImage bufferedImage = ImageIO.read(src);
        int w = bufferedImage.getWidth(null);
        int h = bufferedImage.getHeight(null);

        // For example, with w=1200 and width=300, rate is 0.25, so an 800-pixel-high image becomes
        // 200 pixels high. A rate of 1 or more means no downscaling is needed.
        double rate = width / (double) w;
        if (rate >= 1) {
            // 如果原图宽度不大于指定宽度，则保留原图
            FileUtils.copyFile(src, dist);
            return;
        }

        BufferedImage out = resizeImage(bufferedImage, width, (int) (h * rate));
        // The output is JPEG-encoded whatever extension dist has.
        ImageIO.write(out, "JPEG", dist);
    }

    public static void main(String[] args) throws IOException {
        resize(new File("D:/workspaces/fr-back/WebRoot/upload/images/20161109/qq.png"),
                new File("D:/workspaces/fr-back/WebRoot/upload/images/20161109/qq_mobile.png"), 300);
    }
}
