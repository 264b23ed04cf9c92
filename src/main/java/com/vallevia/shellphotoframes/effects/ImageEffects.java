/*
 * Bitmap colour effects used by EffectTask. The per-pixel methods build a new bitmap for their
 * output in one of two ways. Some read and write pixel by pixel with getPixel and setPixel,
 * walking column by column. Others copy all pixels into an int array indexed y × width + x, edit
 * that array and set it into a fresh bitmap. The three convolution methods only fill a 3×3
 * ConvolutionKernel and pass it with the source to ConvolutionKernel.computeConvolution3x3.
 * Computed channels are capped at 255, and brightness, contrast and tint also floor them at 0.
 */
package com.vallevia.shellphotoframes.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public final class ImageEffects {

    Context context;

    public ImageEffects(Context context) {

        this.context = context;
    }


    /**
     * Same arithmetic as applySepiaToningEffect but static, so it needs no ImageEffects instance.
     */
    public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {

        int pixel = 0;
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap.Config config = src.getConfig();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, config);
        int k = 0;
        while (k < width) {
            int l = 0;
            while (l < height) {
                //get pixel color
                pixel = src.getPixel(k, l);
                int A = Color.alpha(pixel);

                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
                // gray scale is used
                int gray = (int) (0.3 * R + 0.59 * G + 0.11 * B);
                // Each channel adds depth × its factor to the gray; only the top is capped, so
                // results stay non-negative only while depth and factors are not negative.
                int iR = (int) (gray + (depth * red));
                if (iR > 255) {
                    iR = 255;
                }
                int iG = (int) (gray + (depth * green));
                if (iG > 255) {
                    iG = 255;
                }
                int iB = (int) (gray + (depth * blue));
                if (iB > 255) {
                    iB = 255;
                }
                // Alpha is copied from the source pixel unchanged.
                newBitmap.setPixel(k, l, Color.argb(A, iR, iG, iB));
                l++;
            }
            k++;
        }
        return newBitmap;
    }

    /**
     * Randomly blackens pixels, darker ones more often, so results differ from call to call.
     */
    public final Bitmap applyBlackFilter(Bitmap src) {

        int R;
        int G;
        int B;
        final int WIDTH = src.getWidth();
        final int HEIGHT = src.getHeight();
        final int[] pixels = new int[WIDTH * HEIGHT];
        src.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);

        Random random = new Random();

        for (int y = 0; y < HEIGHT; ++y) {
            for (int x = 0; x < WIDTH; ++x) {
                final int pixelIndex = (y * WIDTH) + x;

                R = Color.red(pixels[pixelIndex]);
                G = Color.green(pixels[pixelIndex]);
                B = Color.blue(pixels[pixelIndex]);
                // nextInt(255) yields 0 to 254, so a pixel with any channel at 254 or 255 is never
                // blackened.
                int rand = random.nextInt(255);
                // Example: a pixel of (40, 60, 30) turns black whenever the draw is 61 or more,
                // which is 194 of the 255 possible draws.
                if (R < rand && G < rand && B < rand) {
                    // Color.rgb sets alpha to 255, so a blackened pixel becomes fully opaque.
                    pixels[pixelIndex] = Color.rgb(0, 0, 0);
                }
            }
        }
        // Output is always ARGB_8888, whatever the source config.
        Bitmap result = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        return result;
    }

    /**
     * percent is a multiplier, not a fraction: the chosen channel is scaled by 1 + percent.
     */
    public final Bitmap applyBoostEffect(Bitmap src, int type, float percent) {

        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap.Config config = src.getConfig();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, config);
        int k = 0;
        while (k < width) {
            int l = 0;
            while (l < height) {
                int pixel = src.getPixel(k, l);
                int A = Color.alpha(pixel);
                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
                // Types 1, 2 and 3 boost red, green and blue; any other type copies pixels
                // unchanged.
                if (type == 1) {
                    R = (int) (R * (1.0f + percent));
                    if (R > 255) {
                        R = 255;
                    }
                } else if (type == 2) {
                    G = (int) (G * (1.0f + percent));
                    if (G > 255) {
                        G = 255;
                    }
                } else if (type == 3) {
                    B = (int) (B * (1.0f + percent));
                    if (B > 255) {
                        B = 255;
                    }
                }
                newBitmap.setPixel(k, l, Color.argb(A, R, G, B));
                l++;
            }
            k++;
        }
        return newBitmap;
    }

    /**
     * Shifts every colour channel by the same level, leaving alpha as is.
     */
    public final Bitmap applyBrightnessEffect(Bitmap source, int level) {

        int height = source.getHeight();
        int width = source.getWidth();
        Bitmap result = Bitmap.createBitmap(width, height, source.getConfig());
        int x = 0;
        while (x < width) {
            for (int y = 0; y < height; y++) {
                int pixel = source.getPixel(x, y);
                int A = Color.alpha(pixel);
                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
                // E.g. level 80 turns 100 into 180 and 200 into 255, while level -80 turns 50 into
                // 0.
                R += level;
                if (R > 255) {
                    R = 255;
                } else if (R < 0) {
                    R = 0;
                }
                G += level;
                if (G > 255) {
                    G = 255;
                } else if (G < 0) {
                    G = 0;
                }
                B += level;
                if (B > 255) {
                    B = 255;
                } else if (B < 0) {
                    B = 0;
                }
                result.setPixel(x, y, Color.argb(A, R, G, B));
            }
            x++;
        }
        return result;
    }

    public final Bitmap applyContrastEffect(Bitmap source, double value) {
        int pixel;
        int height = source.getHeight();
        int width = source.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());
        // value 40 gives a factor of 1.4² = 1.96, value 0 gives 1 (no change), and value -100
        // gives 0, which maps every channel to 127.
        double contrast = Math.pow((100.0 + value) / 100.0, 2.0);
        int x = 0;
        while (x < width) {
            int y = 0;
            while (y < height) {
                pixel = source.getPixel(x, y);
                int A = Color.alpha(pixel);
                // Each channel is stretched around the midpoint 0.5; with factor 1.96, 64 becomes
                // 3, 128 stays 128, and 200 goes past 255 and is capped.
                int R = (int) (((Color.red(pixel) / 255.0 - 0.5) * contrast + 0.5) * 255.0);
                if (R < 0) {
                    R = 0;
                } else if (R > 255) {
                    R = 255;
                }
                int G = (int) (((Color.green(pixel) / 255.0 - 0.5) * contrast + 0.5) * 255.0);
                if (G < 0) {
                    G = 0;
                } else if (G > 255) {
                    G = 255;
                }
                int B = (int) (((Color.blue(pixel) / 255.0 - 0.5) * contrast + 0.5) * 255.0);
                if (B < 0) {
                    B = 0;
                } else if (B > 255) {
                    B = 255;
                }
                bitmap.setPixel(x, y, Color.argb(A, R, G, B));
                y++;
            }
            x++;
        }
        return bitmap;
    }

    public final Bitmap applyEngraveEffect(Bitmap src) {

        // The kernel has -2 at the top-left, 2 at the centre and 0 elsewhere, so its weights sum
        // to 0; the offset of 95 is handed to computeConvolution3x3 with it.
        ConvolutionKernel convMatrix = new ConvolutionKernel(3);
        convMatrix.setAll(0);
        convMatrix.matrix[0][0] = -2;
        convMatrix.matrix[1][1] = 2;
        convMatrix.factor = 1;
        convMatrix.offset = 95;

        return ConvolutionKernel.computeConvolution3x3(src, convMatrix);
    }

    public final Bitmap applyGaussianBlurEffect(Bitmap src) {
        // The weights sum to 16, and factor below is set to that same total.
        double gaussianBlurConfig[][] = new double[][]{
                {1, 2, 1},
                {2, 4, 2},
                {1, 2, 1}
        };
        ConvolutionKernel convMatrix = new ConvolutionKernel(3);
        convMatrix.applyConfig(gaussianBlurConfig);
        convMatrix.factor = 16;
        convMatrix.offset = 0;
        return ConvolutionKernel.computeConvolution3x3(src, convMatrix);
    }

    public final Bitmap applyMeanRemovalEffect(Bitmap src) {
        // convolution matrix
        double meanRemoval[][] = new double[][]{
                {-1, -1, -1},
                {-1, 9, -1},
                {-1, -1, -1}
        };
        ConvolutionKernel convMatrix = new ConvolutionKernel(3);
        convMatrix.applyConfig(meanRemoval);
        convMatrix.factor = 1;
        convMatrix.offset = 0;
        return ConvolutionKernel.computeConvolution3x3(src, convMatrix);
    }

    /**
     * Tints a grayscale copy: e.g. with depth 10 and factors 1.5, 0.6 and 0.12, a gray of 100
     * becomes (115, 106, 101).
     */
    public final Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {

        int pixel = 0;
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap.Config config = src.getConfig();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, config);
        int k = 0;
        while (k < width) {
            int l = 0;
            while (l < height) {
                //get pixel color
                pixel = src.getPixel(k, l);
                int A = Color.alpha(pixel);

                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
                // gray scale is used
                int gray = (int) (0.3 * R + 0.59 * G + 0.11 * B);
                int iR = (int) (gray + (depth * red));
                if (iR > 255) {
                    iR = 255;
                }
                int iG = (int) (gray + (depth * green));
                if (iG > 255) {
                    iG = 255;
                }
                int iB = (int) (gray + (depth * blue));
                if (iB > 255) {
                    iB = 255;
                }
                newBitmap.setPixel(k, l, Color.argb(A, iR, iG, iB));
                l++;
            }
            k++;
        }
        return newBitmap;
    }

    /**
     * Masks every pixel with the colour's ARGB bits, with no arithmetic on the channels.
     */
    public final Bitmap applyShadingFilter(Bitmap source, int shadingcolor) {

        final int WIDTH = source.getWidth();
        final int HEIGHT = source.getHeight();
        final int[] pixels = new int[WIDTH * HEIGHT];
        source.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);

        for (int y = 0; y < HEIGHT; ++y) {
            for (int x = 0; x < WIDTH; ++x) {
                final int pixelIndex = (y * WIDTH) + x;

                // Bitwise AND: Color.GREEN (0xFF00FF00) keeps alpha and green and zeroes red and
                // blue; YELLOW keeps red and green; CYAN keeps green and blue.
                pixels[pixelIndex] = pixels[pixelIndex] & shadingcolor;
            }
        }
        // Output is always ARGB_8888, unlike the source-config bitmaps of the pixel-by-pixel
        // methods.
        Bitmap result = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        return result;
    }

    /**
     * Splits each pixel into luma and two colour differences, rotates the colour pair by deg
     * degrees and rebuilds RGB.
     */
    public final Bitmap applyTintEffect(Bitmap source, int deg) {
        final int WIDTH = source.getWidth();
        final int HEIGHT = source.getHeight();
        final int[] pixels = new int[WIDTH * HEIGHT];
        source.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);

        int r;
        int g;
        int b;

        int rY;
        int bY;
        int gY;

        int rI;
        int gI;
        int bI;

        double angle = 3.14159 * deg / 180.0;
        // Sine and cosine become fixed-point values scaled by 256; deg 100 gives sinU 252 and cosV
        // -44, the cast truncating toward zero.
        int sinU = (int) (256.0d * Math.sin(angle));
        int cosV = (int) (Math.cos(angle) * 256.0d);

        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int pix = y * WIDTH + x;

                // Source alpha is not read; only the three colour bytes are taken.
                r = (pixels[pix] >> 16) & 0xFF;
                g = (pixels[pix] >> 8) & 0xFF;
                b = (pixels[pix]) & 0xFF;

                // rY is R − Y, bY is B − Y, and gY is the luma Y, each an integer divided by 100.
                rY = (70 * r - 59 * g - 11 * b) / 100;
                bY = (-30 * r - 59 * g + 89 * b) / 100;
                gY = (30 * r + 59 * g + 11 * b) / 100;

                // Rotates the (bY, rY) pair, dividing the ×256 scale of sinU and cosV back out.
                rI = (sinU * bY + cosV * rY) / 256;
                bI = (cosV * bY - sinU * rY) / 256;
                // G − Y is rebuilt from the other two differences, since the three are linked
                // through the luma weights.
                gI = (-51 * rI - 19 * bI) / 100;

                // A gray pixel such as (100, 100, 100) has rY = bY = 0, so it comes back as (100,
                // 100, 100) for any angle.
                r = (rI + gY);
                g = (gY + gI);
                b = (gY + bI);

                r = r < 0 ? 0 : r > 255 ? 255 : r;
                g = g < 0 ? 0 : g > 255 ? 255 : g;
                b = b < 0 ? 0 : b > 255 ? 255 : b;

                // Alpha is forced to 255 in every output pixel.
                pixels[pix] = (0xff << 24) | (r << 16) | (g << 8) | b;
            }
        }

        // Unlike the other array-based methods, this output keeps the source config.
        Bitmap out = Bitmap.createBitmap(WIDTH, HEIGHT, source.getConfig());
        out.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);

        return out;
    }
}
