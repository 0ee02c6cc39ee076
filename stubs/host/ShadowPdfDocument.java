package host;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the host's PDF writer: Robolectric, the host here, has no working native code behind
 * android.graphics.pdf.PdfDocument. This shadow, named in robolectric.properties, gives each page a
 * canvas that keeps the text drawn on it, and writeTo writes a minimal PDF (Helvetica, no
 * compression) that holds that text in the order it was drawn, where it was drawn.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private final List<TextCanvas> finishedPages = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        try {
            Constructor<PdfDocument.Page> page = PdfDocument.Page.class
                    .getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            page.setAccessible(true);
            return page.newInstance(new TextCanvas(pageInfo), pageInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        finishedPages.add((TextCanvas) page.getCanvas());
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        StringBuilder kids = new StringBuilder();
        for (TextCanvas page : finishedPages) {
            int number = objects.size() + 1;
            kids.append(number).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + page.width + " " + page.height
                    + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (number + 1) + " 0 R >>");
            objects.add("<< /Length " + page.content.length() + " >>\nstream\n" + page.content + "endstream");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + finishedPages.size() + " >>");

        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xrefOffset = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(xrefOffset).append("\n%%EOF\n");
        // one byte a character, so the offsets above are byte offsets
        out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A page's canvas: each text drawn becomes a text object of the page's content stream. */
    static class TextCanvas extends Canvas {

        final int width;
        final int height;
        final StringBuilder content = new StringBuilder();

        TextCanvas(PdfDocument.PageInfo pageInfo) {
            width = pageInfo.getPageWidth();
            height = pageInfo.getPageHeight();
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            content.append(String.format(Locale.US, "BT /F1 %.1f Tf %.1f %.1f Td (%s) Tj ET\n",
                    paint.getTextSize(), x, height - y, escaped));
        }
    }
}
