// Stand-in for VuDroid's org.vudroid.pdfdroid.codec.PdfDocument: reads the page tree of a PDF file
// (plain objects and Flate object streams) from the catalog's /Pages down, each page sized by its
// own or an inherited /MediaBox.
package org.vudroid.pdfdroid.codec;

import org.vudroid.core.codec.CodecDocument;
import org.vudroid.core.codec.CodecPage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

public class PdfDocument implements CodecDocument {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern OBJECT_STREAM = Pattern.compile("/Type\\s*/ObjStm\\b");
    private static final Pattern STREAM_START = Pattern.compile(">>\\s*stream(\r\n|\n|\r)");

    /** Object bodies by object number, as ISO-8859-1 text (one char per byte). */
    private final Map<Integer, String> objects = new HashMap<>();
    private final List<PdfPage> pages = new ArrayList<>();

    PdfDocument(String fileName) {
        try {
            // Objects are found by matching "n g obj" in the raw bytes rather than through the
            // xref table, and only the page tree and MediaBox sizes are read; VuDroid opens the
            // file through its native MuPDF library instead.
            String text = new String(read(new FileInputStream(new File(fileName))), StandardCharsets.ISO_8859_1);
            readObjects(text, 0);
            for (String body : new ArrayList<>(objects.values())) {
                if (OBJECT_STREAM.matcher(body).find()) {
                    readObjectStream(body);
                }
            }
            String catalog = objects.get(lastRef(text, "/Root"));
            addPages(lastRef(catalog, "/Pages"), null);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + fileName, e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private void readObjects(String text, int from) {
        Matcher m = OBJECT.matcher(text);
        while (m.find(from)) {
            int end = text.indexOf("endobj", m.end());
            if (end < 0) {
                end = text.length();
            }
            objects.put(Integer.valueOf(m.group(1)), text.substring(m.end(), end));
            from = end;
        }
    }

    /** Objects packed in a /Type /ObjStm stream: "num offset" pairs, then the bodies from /First. */
    private void readObjectStream(String body) throws IOException {
        Matcher start = STREAM_START.matcher(body);
        start.find();
        byte[] data = body.substring(start.end(), body.lastIndexOf("endstream")).getBytes(StandardCharsets.ISO_8859_1);
        if (body.contains("/FlateDecode")) {
            data = read(new InflaterInputStream(new ByteArrayInputStream(data)));
        }
        String content = new String(data, StandardCharsets.ISO_8859_1);
        int count = number(body, "/N");
        int first = number(body, "/First");
        String[] header = content.substring(0, first).trim().split("\\s+");
        for (int i = 0; i < count; i++) {
            int begin = first + Integer.parseInt(header[2 * i + 1]);
            int end = i + 1 < count ? first + Integer.parseInt(header[2 * i + 3]) : content.length();
            Integer number = Integer.valueOf(header[2 * i]);
            if (!objects.containsKey(number)) {
                objects.put(number, content.substring(begin, end));
            }
        }
    }

    private static int number(String body, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(\\d+)").matcher(body);
        m.find();
        return Integer.parseInt(m.group(1));
    }

    /** The object number referenced by the last "key n g R" in text. */
    private static int lastRef(String text, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(text);
        int number = -1;
        while (m.find()) {
            number = Integer.parseInt(m.group(1));
        }
        return number;
    }

    private void addPages(int number, float[] inheritedBox) {
        String body = objects.get(number);
        float[] box = inheritedBox;
        Matcher boxMatcher = MEDIA_BOX.matcher(body);
        if (boxMatcher.find()) {
            String[] values = boxMatcher.group(1).trim().split("\\s+");
            box = new float[4];
            for (int i = 0; i < 4; i++) {
                box[i] = Float.parseFloat(values[i]);
            }
        }
        if (PAGES.matcher(body).find()) {
            Matcher kids = KIDS.matcher(body);
            kids.find();
            Matcher ref = REF.matcher(kids.group(1));
            while (ref.find()) {
                addPages(Integer.parseInt(ref.group(1)), box);
            }
        } else {
            pages.add(new PdfPage(Math.round(Math.abs(box[2] - box[0])), Math.round(Math.abs(box[3] - box[1]))));
        }
    }

    @Override
    public CodecPage getPage(int pageNumber) {
        // Returns the page built while the file was opened, the same object on every call; VuDroid
        // opens the page natively on each call.
        return pages.get(pageNumber);
    }

    @Override
    public int getPageCount() {
        return pages.size();
    }

    @Override
    public void recycle() {
        // Only empties the two collections, so getPageCount then gives 0; VuDroid's document
        // releases its native handle here.
        objects.clear();
        pages.clear();
    }
}
