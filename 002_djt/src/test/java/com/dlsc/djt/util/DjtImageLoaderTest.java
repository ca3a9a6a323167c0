/*
 * Checks that DjtImageLoader.load reads a whole image resource even when the stream hands it out
 * in small pieces. A 7 by 5 PNG is written in memory and served through a custom class loader, and
 * the loaded image must have the same size.
 */
package com.dlsc.djt.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class DjtImageLoaderTest {

    /** A class whose resources are served by {@link SlowLoader}. */
    public static class Anchor {
    }

    /** Serves one image resource through a stream that reports and reads only a few bytes at a time. */
    static class SlowLoader extends ClassLoader {
        /**
         * These are the PNG bytes; each resource request gets a fresh stream over this same array,
         * whatever name is requested.
         */
        final byte[] image;

        SlowLoader(byte[] image) {
            super(DjtImageLoaderTest.class.getClassLoader());
            this.image = image;
        }

        /**
         * Anchor is defined a second time from its own class-file bytes, so the returned class has
         * this loader as its class loader and resource lookups made through it reach the override
         * below; defineClass skips delegation to the parent, which would otherwise return the
         * test's own Anchor.
         */
        Class<?> anchor() throws IOException {
            String name = Anchor.class.getName();
            byte[] code;
            try (InputStream in = Anchor.class.getResourceAsStream("DjtImageLoaderTest$Anchor.class")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) != -1;) {
                    out.write(buf, 0, n);
                }
                code = out.toByteArray();
            }
            return defineClass(name, code, 0, code.length);
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            // Both available and read are capped at 16 bytes, so a reader that takes available()
            // as the full size, or expects one read to fill its buffer, gets only part of the
            // image.
            return new ByteArrayInputStream(image) {
                @Override
                public synchronized int available() {
                    // For example, with 300 bytes left this reports 16.
                    return Math.min(16, super.available());
                }

                @Override
                public synchronized int read(byte[] b, int off, int len) {
                    return super.read(b, off, Math.min(16, len));
                }
            };
        }
    }

    @Test
    void imageFromStreamWithSmallAvailableCountIsReadWhole() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        Class<?> anchor = new SlowLoader(png.toByteArray()).anchor();

        // SlowLoader ignores the resource name, so "picture.png" receives the PNG bytes.
        Image image = DjtImageLoader.load("picture.png", anchor, new Canvas(), true);

        // The sizes must match those written above; getWidth(null) and getHeight(null) return -1
        // while the size is still unknown.
        assertEquals(7, image.getWidth(null));
        assertEquals(5, image.getHeight(null));
    }
}
