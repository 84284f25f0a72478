// Stand-in for iText 5's PdfReader (the members the app calls), reading the document with Apache PDFBox.
package com.itextpdf.text.pdf;

import java.io.IOException;
import java.io.InputStream;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfReader {
    private final PDDocument document;

    public PdfReader(InputStream is) throws IOException {
        document = Loader.loadPDF(is.readAllBytes());
    }

    public int getNumberOfPages() {
        return document.getNumberOfPages();
    }

    /** The PDFBox document, for PdfTextExtractor. */
    public PDDocument getDocument() {
        return document;
    }

    public void close() {
        try {
            document.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
