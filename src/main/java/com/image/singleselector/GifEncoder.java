package com.image.singleselector;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Writes an animated GIF89a file, one frame at a time, in the steps its caller drives:
 * set width and height, setImage and analyzePixels for the first frame, start(path), which writes
 * the header and that first frame, then for each further frame setImage, analyzePixels,
 * writeGraphicCtrlExt, writeImageDesc, writePalette and writePixels, and at last finish().
 * Each frame gets its own palette of up to 256 colours (median cut) and LZW-coded pixels; the
 * animation loops for ever.
 */
public class GifEncoder {
    /** Time each frame stands, in hundredths of a second. */
    private static final int DELAY = 20;

    public int width;
    public int height;

    private OutputStream out;
    private Bitmap image;
    private final byte[] palette = new byte[256 * 3];
    private byte[] indexedPixels;

    /** Takes the next frame, scaled to width x height when its size differs. */
    public void setImage(Bitmap bitmap) {
        if (width == 0 || height == 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        image = bitmap;
    }

    /**
     * Builds the frame's palette of up to 256 colours by median cut over its colours (counted at
     * 5 bits a channel) and maps every pixel to the nearest palette colour.
     */
    public void analyzePixels() {
        int[] argb = new int[width * height];
        image.getPixels(argb, 0, width, 0, 0, width, height);
        int[] counts = new int[1 << 15];
        int distinct = 0;
        for (int c : argb) {
            if (counts[key(c)]++ == 0) {
                distinct++;
            }
        }
        int[] all = new int[distinct];
        for (int k = 0, i = 0; k < counts.length; k++) {
            if (counts[k] > 0) {
                all[i++] = k;
            }
        }
        List<int[]> boxes = new ArrayList<>();
        List<int[]> spreads = new ArrayList<>();
        boxes.add(all);
        spreads.add(spread(all));
        while (boxes.size() < 256) {
            // split the box whose colours spread widest on one channel, at its weighted median
            int best = -1;
            for (int i = 0; i < boxes.size(); i++) {
                if (spreads.get(i)[0] > 0 && (best < 0 || spreads.get(i)[0] > spreads.get(best)[0])) {
                    best = i;
                }
            }
            if (best < 0) {
                break;
            }
            int bestChannel = spreads.remove(best)[1];
            int[] box = boxes.remove(best);
            long total = 0;
            for (int i = 0; i < box.length; i++) {
                box[i] |= channel(box[i], bestChannel) << 15;
                total += counts[box[i] & 0x7fff];
            }
            Arrays.sort(box);
            int split = 1;
            long seen = counts[box[0] & 0x7fff];
            while (split < box.length - 1 && seen * 2 < total) {
                seen += counts[box[split++] & 0x7fff];
            }
            for (int i = 0; i < box.length; i++) {
                box[i] &= 0x7fff;
            }
            for (int[] half : new int[][] {Arrays.copyOfRange(box, 0, split), Arrays.copyOfRange(box, split, box.length)}) {
                boxes.add(half);
                spreads.add(spread(half));
            }
        }
        Arrays.fill(palette, (byte) 0);
        for (int i = 0; i < boxes.size(); i++) {
            long weight = 0;
            long[] sum = new long[3];
            for (int k : boxes.get(i)) {
                weight += counts[k];
                for (int channel = 0; channel < 3; channel++) {
                    sum[channel] += (long) counts[k] * (channel(k, channel) << 3 | 4);
                }
            }
            for (int channel = 0; channel < 3; channel++) {
                palette[i * 3 + channel] = (byte) (sum[channel] / weight);
            }
        }
        int colours = boxes.size();
        int[] nearest = new int[1 << 15];
        Arrays.fill(nearest, -1);
        indexedPixels = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int k = key(argb[i]);
            if (nearest[k] < 0) {
                nearest[k] = closest(k, colours);
            }
            indexedPixels[i] = (byte) nearest[k];
        }
    }

    /** Opens the file and writes the header, the screen, the loop and the frame already set. */
    public void start(String path) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new BufferedOutputStream(new FileOutputStream(file));
            writeString("GIF89a");
            writeShort(width);
            writeShort(height);
            // global colour table of 256 entries, 8 bits a colour
            out.write(0x80 | 0x70 | 0x07);
            out.write(0);
            out.write(0);
            writePalette();
            // NETSCAPE2.0 extension: loop for ever
            out.write(0x21);
            out.write(0xff);
            out.write(11);
            writeString("NETSCAPE2.0");
            out.write(3);
            out.write(1);
            writeShort(0);
            out.write(0);
            writeGraphicCtrlExt();
            writeImageDesc(false);
            writePixels();
        } catch (IOException e) {
            out = null;
        }
    }

    public void writeGraphicCtrlExt() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        // dispose: leave in place; no transparency
        out.write(1 << 2);
        writeShort(DELAY);
        out.write(0);
        out.write(0);
    }

    /** Image descriptor of a frame that brings its own colour table (written next). */
    public void writeImageDesc() throws IOException {
        writeImageDesc(true);
    }

    private void writeImageDesc(boolean localPalette) throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(localPalette ? 0x80 | 0x07 : 0);
    }

    public void writePalette() throws IOException {
        out.write(palette, 0, palette.length);
    }

    /** The frame's indices, LZW-coded with 8-bit roots, in data sub-blocks. */
    public void writePixels() throws IOException {
        new Lzw(out).encode(indexedPixels);
    }

    /** Writes the trailer and closes the file. */
    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            out.write(0x3b);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
        }
    }

    private static int key(int argb) {
        return ((argb >> 19) & 31) << 10 | ((argb >> 11) & 31) << 5 | ((argb >> 3) & 31);
    }

    /** The widest range of the box's colours on one channel, and that channel. */
    private static int[] spread(int[] box) {
        int[] widest = {0, 0};
        for (int channel = 0; channel < 3; channel++) {
            int min = 31;
            int max = 0;
            for (int k : box) {
                min = Math.min(min, channel(k, channel));
                max = Math.max(max, channel(k, channel));
            }
            if (max - min > widest[0]) {
                widest[0] = max - min;
                widest[1] = channel;
            }
        }
        return widest;
    }

    /** Red (0), green (1) or blue (2) of a 15-bit colour key, 0 to 31. */
    private static int channel(int k, int channel) {
        return (k >> (10 - 5 * channel)) & 31;
    }

    private int closest(int k, int colours) {
        int r = channel(k, 0) << 3 | 4;
        int g = channel(k, 1) << 3 | 4;
        int b = channel(k, 2) << 3 | 4;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < colours; i++) {
            int dr = r - (palette[i * 3] & 0xff);
            int dg = g - (palette[i * 3 + 1] & 0xff);
            int db = b - (palette[i * 3 + 2] & 0xff);
            int d = dr * dr + dg * dg + db * db;
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write(s.charAt(i));
        }
    }

    /** Variable-width LZW as GIF uses it: codes of 9 to 12 bits, packed low bit first. */
    private static class Lzw {
        private static final int ROOT_BITS = 8;
        private static final int CLEAR = 1 << ROOT_BITS;
        private static final int END = CLEAR + 1;
        private static final int MAX_CODE = 4096;

        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockSize;
        private int bitBuffer;
        private int bitCount;
        private int codeBits;

        Lzw(OutputStream out) {
            this.out = out;
        }

        void encode(byte[] pixels) throws IOException {
            out.write(ROOT_BITS);
            // table: (prefix code << 8 | byte) -> code
            HashMap<Integer, Integer> table = new HashMap<>();
            int next = END + 1;
            codeBits = ROOT_BITS + 1;
            writeCode(CLEAR);
            int prefix = -1;
            for (byte p : pixels) {
                int c = p & 0xff;
                if (prefix < 0) {
                    prefix = c;
                    continue;
                }
                Integer code = table.get(prefix << 8 | c);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                writeCode(prefix);
                if (next < MAX_CODE) {
                    widen(next);
                    table.put(prefix << 8 | c, next++);
                } else {
                    writeCode(CLEAR);
                    table.clear();
                    next = END + 1;
                    codeBits = ROOT_BITS + 1;
                }
                prefix = c;
            }
            if (prefix >= 0) {
                writeCode(prefix);
                widen(next);
            }
            writeCode(END);
            if (bitCount > 0) {
                writeByte(bitBuffer & 0xff);
            }
            flushBlock();
            out.write(0);
        }

        /** The decoder widens its codes once its table reaches the current code space. */
        private void widen(int next) {
            if (next >= (1 << codeBits) && codeBits < 12) {
                codeBits++;
            }
        }

        private void writeCode(int code) throws IOException {
            bitBuffer |= code << bitCount;
            bitCount += codeBits;
            while (bitCount >= 8) {
                writeByte(bitBuffer & 0xff);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void writeByte(int b) throws IOException {
            block[blockSize++] = (byte) b;
            if (blockSize == block.length) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }
    }
}
