/*
 * Holds a square weight matrix with a divisor and an offset, filled with one value or copied from
 * config rows. computeConvolution3x3 applies its top-left 3×3 entries to every pixel and writes
 * the result into a new ARGB_8888 bitmap, leaving the source untouched.
 */
package com.vallevia.shellphotoframes.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A square convolution kernel. Each output channel is the weighted sum of the pixel's
 * neighbourhood, divided by factor, plus offset, clamped to 0..255; alpha is kept. Edge pixels
 * repeat their nearest neighbour.
 */
public final class ConvolutionKernel {

    public final double[][] matrix;
    /**
     * Divides each weighted sum; with 0, a positive sum becomes infinity and clamps to 255, and a
     * zero sum becomes NaN and casts to 0.
     */
    public double factor = 1;
    public double offset = 0;

    public ConvolutionKernel(int size) {
        matrix = new double[size][size];
    }

    public void setAll(double value) {
        for (double[] row : matrix) {
            java.util.Arrays.fill(row, value);
        }
    }

    /**
     * config needs at least as many rows as the kernel, each at least as long; copying stops at
     * the kernel's size.
     */
    public void applyConfig(double[][] config) {
        for (int y = 0; y < matrix.length; y++) {
            System.arraycopy(config[y], 0, matrix[y], 0, matrix[y].length);
        }
    }

    /**
     * Only rows and columns 0 to 2 of matrix are read, so the kernel must be at least 3×3.
     */
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionKernel kernel) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double red = 0, green = 0, blue = 0;
                for (int j = 0; j < 3; j++) {
                    // Clamping the row and column repeats edge pixels; e.g. at x = 0 the left
                    // neighbour is column 0 itself.
                    int row = Math.min(height - 1, Math.max(0, y + j - 1)) * width;
                    for (int i = 0; i < 3; i++) {
                        int pixel = pixels[row + Math.min(width - 1, Math.max(0, x + i - 1))];
                        double weight = kernel.matrix[j][i];
                        red += Color.red(pixel) * weight;
                        green += Color.green(pixel) * weight;
                        blue += Color.blue(pixel) * weight;
                    }
                }
                // E.g. all weights 1 with factor 9 averages nine neighbours, so reds summing to
                // 900 give 100.
                out[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]),
                        clamp(red / kernel.factor + kernel.offset),
                        clamp(green / kernel.factor + kernel.offset),
                        clamp(blue / kernel.factor + kernel.offset));
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(double value) {
        // The cast truncates after bounding: 12.9 gives 12, −3 gives 0 and 300 gives 255.
        return (int) Math.max(0, Math.min(255, value));
    }
}
