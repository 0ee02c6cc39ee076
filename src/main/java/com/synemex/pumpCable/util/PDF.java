/*
 * Draws text onto a single page of an Android PdfDocument, 612 by 792 points (US Letter), and
 * saves it as a FileProvider content URI. The constructor deletes any files in the pdfFiles folder
 * and starts the page. Callers then set fonts, size, margin and offsets and write text; writePDF
 * finishes the page and closes the document, so it must be called once, last. Text moves down the
 * page through a running lineOffset: each written line adds lineHeight before drawing, unless line
 * advance is off. Long lines are word-wrapped at maxLineSize characters.
 */
package com.synemex.pumpCable.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.lang3.text.WordUtils;

public class PDF {

    public static final String BULLET = Character.toString('\u2022');
    public static final String DEGREE = Character.toString('\u00B0');
    public static final String PDF_DIR = "pdfFiles";

    /**
     * Wrap width in characters, not points, passed to WordUtils.wrap.
     */
    private int maxLineSize;
    private int leftMargin;
    /**
     * Starts at 0, and drawHeading does not set it, so callers need to call setLineHeight or every
     * advancing line draws on the same baseline.
     */
    private int lineHeight;
    private int lineOffset;
    private PdfDocument document;
    private PdfDocument.Page page;
    private Canvas canvas;
    private Paint paint;
    private Context context;
    /**
     * The two-argument writeLine changes this for all later writes, not just the one line.
     */
    private boolean lineAdvance = true;

    public PDF(Context context) {

        createPDF(context);
    }

    private void createPDF(Context context) {

        this.context = context;
        deleteOldPdfs();

        // create a new document
        document = new PdfDocument();

        // crate a page description
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(612, 792, 1).create();

        // start a page
        page = document.startPage(pageInfo);
        canvas = page.getCanvas();

        // configure painter
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setLinearText(true);
    }

    /**
     * Deletes every file in pdfFiles; it runs from the constructor, before this document is
     * written.
     */
    public void deleteOldPdfs() {

        File file = new File(context.getFilesDir(), PDF_DIR);
        if (file.exists()) {
            for (File f : file.listFiles()) {
                f.delete();
            }
        }
    }

    /**
     * Draws the fixed app title with a grey rule at y 77. It then sets the body layout (offset
     * 103, 95 characters, margin 25, size 16, bold) and writes title; with a line height of 20,
     * title lands at y 123.
     */
    public void drawHeading(String title) {

        paint.setTextSize(25);
        setBoldFont();
        canvas.drawText("Acme Pump Cable Calculator", 25, 68, paint);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawLine(25, 77, 585, 77, paint);
        paint.setStyle(Paint.Style.FILL);
        setNormalFont();
        paint.setColor(Color.BLACK);
        setLineOffset(103);

        setMaxLineSize(95);
        setMargin(25);
        setTextSize(16);
        setBoldFont();

        writeLine(title);
    }

    public void drawRectangle(int left, int top, int right, int bottom) {

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * WordUtils.wrap inserts newlines when line is longer than maxLineSize; a wrapped result is
     * written piece by piece, otherwise line is drawn unchanged.
     */
    private void checkForWrap(String line) {

        final String wordWrap = WordUtils.wrap(line, maxLineSize);
        if (wordWrap.contains("\n")) {
            writeLines(wordWrap);
        } else {
            writeTheLine(line);
        }
    }

    public int getLineOffset() {

        return lineOffset;
    }

    public void setBoldFont() {

        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf"));
    }

    public void setBoldItalicFont() {

        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-BoldItalic.ttf"));
    }

    public void setItalicFont() {

        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Italic.ttf"));
    }

    public void setLineAdvance(boolean value) {

        lineAdvance = value;
    }

    public void setLineHeight(int height) {

        lineHeight = height;
    }

    public void setLineOffset(int offset) {

        lineOffset = offset;
    }

    public void setMargin(int margin) {

        leftMargin = margin;
    }

    public void setMaxLineSize(int size) {

        maxLineSize = size;
    }

    public void setNormalFont() {

        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf"));
    }

    public void setTextSize(int size) {

        paint.setTextSize(size);
    }

    public void writeLine(String line) {

        if (line.contains("\n")) {
            writeLines(line);
        } else {
            checkForWrap(line);
        }
    }

    public void writeLine(String line, Boolean lineAdvance) {

        setLineAdvance(lineAdvance);
        writeLine(line);
    }

    private void writeLines(String lines) {

        final String[] split = lines.split("\\n");
        for (String s : split) {
            checkForWrap(s);
        }
    }

    private void writeTheLine(String line) {

        if (lineAdvance) {
            // Pre-increment: the offset grows before drawing, e.g. offset 103 and height 20 draw
            // at 123 and leave 123 for the next line.
            canvas.drawText(line, leftMargin, lineOffset += lineHeight, paint);
        } else {
            // Without advance, the text is drawn on the current baseline and the offset stays the
            // same.
            canvas.drawText(line, leftMargin, lineOffset, paint);
        }
    }

    /**
     * Finishes the page and closes the document even when writing fails, so this instance cannot
     * be drawn on or written again.
     */
    public Uri writePDF(String fileName) {

        // finish the page
        document.finishPage(page);

        // add the document to the filing system
        File path = new File(context.getFilesDir(), PDF_DIR);

        if (!path.exists()) {
            path.mkdir();// Create the directory if it doesn't exist
        }

        // write the document content
        Boolean writtenPDF = false;
        try {
            FileOutputStream fos = new FileOutputStream(path.getAbsoluteFile() + "/" + fileName);
            document.writeTo(fos);
            fos.close();
            writtenPDF = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        document.close();

        if (writtenPDF) {
            File file = new File(path, fileName);
            if (file != null && file.exists() && file.canRead()) {

                // The authority string must match a FileProvider declared for the app, or this
                // call throws.
                return FileProvider.getUriForFile(context, "com.synemex.pumpCable.fileprovider", file);
            } else {
                System.out.println("ATTACHMENT ERROR");
                return null;
            }
        } else {
            return null;
        }
    }
}
