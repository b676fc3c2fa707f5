/*
 * Part of the stand-in for the academy's server (see StubServer): makes the small files the
 * server offers for download, chosen by the file name's extension. Every file is a real file of
 * its kind: .png an RGB image, .pdf a 3-page PDF with its xref table, .mp3 one second of silent
 * MPEG-1 Layer III frames, .mp4 a 2-second 32x32 H.264 video (uncompressed I_PCM macroblocks in an
 * ISO-BMFF file), .apk a small zip standing in for the update package.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Media {

    static byte[] make(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".pdf")) return pdf(name);
        if (name.endsWith(".mp3")) return mp3();
        if (name.endsWith(".mp4")) return mp4(name.hashCode());
        if (name.endsWith(".apk")) return apk();
        boolean small = name.startsWith("avatar") || path.contains("/icon/");
        return png(small ? 96 : 320, small ? 96 : name.contains("logo") || name.contains("banner") ? 120 : 240, name.hashCode());
    }

    static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".pdf")) return "application/pdf";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** An RGB PNG: a colour from the seed with diagonal stripes. */
    static byte[] png(int w, int h, int seed) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int shade = ((x + y) / 12) % 2 == 0 ? 0 : 40;
                raw.write(((seed >> 16) & 0x7f) + 60 + shade);
                raw.write(((seed >> 8) & 0x7f) + 60 + shade);
                raw.write((seed & 0x7f) + 60 + shade);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        raw.writeTo(d);
        d.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(out, "IHDR", bytes(w, h, (byte) 8, (byte) 2, (byte) 0, (byte) 0, (byte) 0));
        pngChunk(out, "IDAT", z.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(bytes(data.length));
        out.write(t);
        out.write(data);
        out.write(bytes((int) crc.getValue()));
    }

    /** A 3-page PDF whose pages name the file; the xref offsets are counted as it is written. */
    static byte[] pdf(String name) {
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        String[] objs = new String[9];
        objs[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objs[1] = "<< /Type /Pages /Kids [3 0 R 5 0 R 7 0 R] /Count 3 >>";
        for (int i = 0; i < 3; i++) {
            String text = "BT /F1 20 Tf 72 760 Td (Training document " + name + ") Tj 0 -40 Td /F1 14 Tf (Page "
                    + (i + 1) + " of 3) Tj ET";
            objs[2 + 2 * i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 9 0 R >> >> /Contents "
                    + (4 + 2 * i) + " 0 R >>";
            objs[3 + 2 * i] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        }
        objs[8] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = s.length();
            s.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = s.length();
        s.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) s.append(String.format("%010d 00000 n \n", off));
        s.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return s.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** 38 silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono): all side info zero. */
    static byte[] mp3() {
        byte[] out = new byte[38 * 417];
        for (int f = 0; f < 38; f++) {
            System.arraycopy(new byte[]{(byte) 0xff, (byte) 0xfb, (byte) 0x90, (byte) 0xc0}, 0, out, f * 417, 4);
        }
        return out;
    }

    static byte[] apk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(b);
        z.putNextEntry(new ZipEntry("README.txt"));
        z.write("Update package served by the stub server.\n".getBytes(StandardCharsets.US_ASCII));
        z.close();
        return b.toByteArray();
    }

    /** 20 frames of 32x32 at 10 frames/s, each an IDR slice of I_PCM macroblocks. */
    static byte[] mp4(int seed) throws IOException {
        int w = 32, h = 32, frames = 20;
        Bits sps = new Bits();
        sps.u(8, 66); sps.u(8, 0xc0); sps.u(8, 11);
        sps.ue(0); sps.ue(0); sps.ue(2); sps.ue(1); sps.u(1, 0);
        sps.ue(w / 16 - 1); sps.ue(h / 16 - 1); sps.u(1, 1); sps.u(1, 1); sps.u(1, 0); sps.u(1, 0);
        byte[] spsNal = nal(0x67, sps.trail());
        Bits pps = new Bits();
        pps.ue(0); pps.ue(0); pps.u(1, 0); pps.u(1, 0); pps.ue(0); pps.ue(0); pps.ue(0); pps.u(1, 0); pps.u(2, 0);
        pps.se(0); pps.se(0); pps.se(0); pps.u(1, 1); pps.u(1, 0); pps.u(1, 0);
        byte[] ppsNal = nal(0x68, pps.trail());
        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        int[] sizes = new int[frames];
        for (int f = 0; f < frames; f++) {
            Bits sl = new Bits();
            sl.ue(0); sl.ue(7); sl.ue(0); sl.u(4, 0); sl.ue(f % 2); sl.u(1, 0); sl.u(1, 0); sl.se(0); sl.ue(1);
            for (int mb = 0; mb < (w / 16) * (h / 16); mb++) {
                sl.ue(25);
                sl.align();
                int mx = (mb % (w / 16)) * 16, my = (mb / (w / 16)) * 16;
                for (int i = 0; i < 256; i++) sl.u(8, 40 + ((mx + i % 16 + my + i / 16 + f * 3) * 4) % 180);
                for (int i = 0; i < 128; i++) sl.u(8, i < 64 ? 64 + (seed & 0x7f) : 128);
            }
            byte[] n = nal(0x65, sl.trail());
            sizes[f] = n.length + 4;
            samples.write(bytes(n.length));
            samples.write(n);
        }
        byte[] ftyp = box("ftyp", "isom", 0x200, "isom", "iso2", "avc1", "mp41");
        byte[] mdat = box("mdat", samples.toByteArray());
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        ByteArrayOutputStream avcC = new ByteArrayOutputStream();
        avcC.write(new byte[]{1, 66, (byte) 0xc0, 11, (byte) 0xff, (byte) 0xe1});
        avcC.write(bytes((short) spsNal.length)); avcC.write(spsNal);
        avcC.write(1);
        avcC.write(bytes((short) ppsNal.length)); avcC.write(ppsNal);
        byte[] avc1 = box("avc1", new byte[6], (short) 1, (short) 0, (short) 0, 0, 0, 0, (short) w, (short) h,
                0x480000, 0x480000, 0, (short) 1, new byte[32], (short) 0x18, (short) -1, box("avcC", avcC.toByteArray()));
        ByteArrayOutputStream stsz = new ByteArrayOutputStream();
        stsz.write(bytes(0, 0, frames));
        for (int s : sizes) stsz.write(bytes(s));
        byte[] stbl = box("stbl", box("stsd", 0, 1, avc1), box("stts", 0, 1, frames, 100),
                box("stsc", 0, 1, 1, frames, 1), box("stsz", stsz.toByteArray()), box("stco", 0, 1, ftyp.length + 8));
        byte[] minf = box("minf", box("vmhd", 1, (short) 0, (short) 0, (short) 0, (short) 0),
                box("dinf", box("dref", 0, 1, box("url ", 1))), stbl);
        byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, 1000, frames * 100, (short) 0x55c4, (short) 0),
                box("hdlr", 0, 0, "vide", 0, 0, 0, "VideoHandler\0"), minf);
        byte[] trak = box("trak", box("tkhd", 3, 0, 0, 1, 0, frames * 100, 0, 0, (short) 0, (short) 0, (short) 0, (short) 0,
                matrix, w << 16, h << 16), mdia);
        byte[] moov = box("moov", box("mvhd", 0, 0, 0, 1000, frames * 100, 0x10000, (short) 0x100, (short) 0, 0, 0,
                matrix, new int[6], 2), trak);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ftyp);
        out.write(mdat);
        out.write(moov);
        return out.toByteArray();
    }

    /** A NAL unit: header byte, then the payload with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            int v = b & 0xff;
            if (zeros >= 2 && v <= 3) {
                o.write(3);
                zeros = 0;
            }
            o.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return o.toByteArray();
    }

    /** An ISO-BMFF box; parts are int (32 bit), short, String (ASCII), byte[] and int[]. */
    private static byte[] box(String type, Object... parts) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        for (Object p : parts) {
            if (p instanceof Integer) d.writeInt((Integer) p);
            else if (p instanceof Short) d.writeShort((Short) p);
            else if (p instanceof String) d.writeBytes((String) p);
            else if (p instanceof int[]) for (int i : (int[]) p) d.writeInt(i);
            else d.write((byte[]) p);
        }
        return bytes(8 + b.size(), type, b.toByteArray());
    }

    private static byte[] bytes(Object... parts) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        for (Object p : parts) {
            if (p instanceof Integer) d.writeInt((Integer) p);
            else if (p instanceof Short) d.writeShort((Short) p);
            else if (p instanceof Byte) d.writeByte((Byte) p);
            else if (p instanceof String) d.writeBytes((String) p);
            else d.write((byte[]) p);
        }
        return b.toByteArray();
    }

    /** Bit writer for H.264 headers: u(n), ue(v), se(v), alignment and trailing bits. */
    private static class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        void u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            u(len - 1, 0);
            u(len, v + 1);
        }

        void se(int v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void align() {
            while (n != 0) u(1, 0);
        }

        byte[] trail() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }
}
