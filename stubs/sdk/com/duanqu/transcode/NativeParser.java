// Stand-in for the Aliyun short-video SDK (not served by any registry): reads facts of a media file: getValue(3) is the duration in µs, getValue(4) the frame count ("0" when unknown).
// A GIF is read by walking its blocks (frames and their delays); other media through MediaMetadataRetriever.
package com.duanqu.transcode;

import android.media.MediaMetadataRetriever;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class NativeParser {

    private long durationUs;
    private long frames;

    public int init(String path) {
        durationUs = 0;
        frames = 0;
        if (path == null) {
            return -1;
        }
        if (path.toLowerCase().endsWith(".gif")) {
            return readGif(path);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            durationUs = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            frames = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            return 0;
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public String getValue(int key) {
        if (key == 3) {
            return String.valueOf(durationUs);
        }
        if (key == 4) {
            return String.valueOf(frames);
        }
        return "0";
    }

    // Nothing stays open between calls: init closes the file it reads.
    public void release() {
    }

    public void dispose() {
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int readGif(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] header = new byte[13];
            in.readFully(header);
            if (header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
                return -1;
            }
            if ((header[10] & 0x80) != 0) {
                skip(in, 3 * (1 << ((header[10] & 7) + 1)));
            }
            while (true) {
                int block = in.read();
                if (block == 0x3B || block < 0) {
                    break;
                } else if (block == 0x21) {
                    int label = in.read();
                    if (label == 0xF9) {
                        int size = in.read();
                        byte[] control = new byte[size];
                        in.readFully(control);
                        durationUs += ((control[1] & 0xFF) | (control[2] & 0xFF) << 8) * 10000L;
                    }
                    skipSubBlocks(in);
                } else if (block == 0x2C) {
                    byte[] descriptor = new byte[9];
                    in.readFully(descriptor);
                    if ((descriptor[8] & 0x80) != 0) {
                        skip(in, 3 * (1 << ((descriptor[8] & 7) + 1)));
                    }
                    in.read();
                    skipSubBlocks(in);
                    frames++;
                } else {
                    return -1;
                }
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void skipSubBlocks(DataInputStream in) throws IOException {
        int size;
        while ((size = in.read()) > 0) {
            skip(in, size);
        }
    }

    private static void skip(DataInputStream in, int count) throws IOException {
        in.readFully(new byte[count]);
    }
}
