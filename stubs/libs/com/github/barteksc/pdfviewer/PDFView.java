// Stand-in for android-pdf-viewer: keeps the loaded PDF and its page count; it renders no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private byte[] bytes;
    private int pageCount, currentPage;

    public PDFView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Configurator fromBytes(byte[] bytes) { return new Configurator(bytes); }

    public byte[] getBytes() { return bytes; }

    public int getPageCount() { return pageCount; }

    public int getCurrentPage() { return currentPage; }

    public interface ScrollHandle { }

    public class Configurator {
        private final byte[] data;
        private int[] pages;
        private int defaultPage;

        Configurator(byte[] data) { this.data = data; }

        public Configurator pages(int... p) { pages = p; return this; }

        /**
         * Here this and the option setters down to spacing ignore their argument; the library
         * applies them when it loads.
         */
        public Configurator enableSwipe(boolean b) { return this; }

        public Configurator swipeHorizontal(boolean b) { return this; }

        public Configurator enableDoubletap(boolean b) { return this; }

        public Configurator defaultPage(int p) { defaultPage = p; return this; }

        public Configurator enableAnnotationRendering(boolean b) { return this; }

        public Configurator password(String p) { return this; }

        public Configurator scrollHandle(ScrollHandle h) { return this; }

        public Configurator enableAntialiasing(boolean b) { return this; }

        public Configurator spacing(int dp) { return this; }

        /**
         * Runs synchronously here, unlike the library, which decodes the document in the
         * background.
         */
        public void load() {
            bytes = data;
            Matcher m = PAGE.matcher(new String(data, StandardCharsets.ISO_8859_1));
            int n = 0;
            while (m.find()) n++;
            pageCount = pages != null ? pages.length : n;
            currentPage = defaultPage;
            invalidate();
        }
    }
}
