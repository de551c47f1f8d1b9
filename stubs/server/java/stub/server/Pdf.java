package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** A plain PDF 1.4 of text in Helvetica: a bold title on the first page, then the lines (wrapped at 90 characters, 55 to a page). */
public final class Pdf {
    private static final Charset CP1252 = Charset.forName("windows-1252");

    private Pdf() { }

    public static byte[] text(String title, List<String> lines) {
        List<String> all = new ArrayList<>();
        for (String l : lines) {
            String s = l == null ? "" : l;
            do { all.add(s.substring(0, Math.min(90, s.length()))); s = s.length() > 90 ? "    " + s.substring(90) : ""; } while (!s.isEmpty());
        }
        List<String> objs = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>", "",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>"));
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p == 0 || p * 55 < all.size(); p++) {
            StringBuilder c = new StringBuilder("BT /F2 16 Tf 50 790 Td (").append(esc(p == 0 ? title : "")).append(") Tj /F1 10 Tf 0 -28 Td 13 TL\n");
            for (String l : all.subList(p * 55, Math.min(all.size(), p * 55 + 55))) c.append('(').append(esc(l)).append(") Tj T*\n");
            String content = c.append("ET").toString();
            kids.append(objs.size() + 1).append(" 0 R ");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents " + (objs.size() + 2) + " 0 R /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> >>");
            objs.add("<< /Length " + content.getBytes(CP1252).length + " >>\nstream\n" + content + "\nendstream");
        }
        objs.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + (objs.size() - 4) / 2 + " >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> at = new ArrayList<>();
        out.writeBytes("%PDF-1.4\n".getBytes(CP1252));
        for (int k = 0; k < objs.size(); k++) {
            at.add(out.size());
            out.writeBytes((k + 1 + " 0 obj\n" + objs.get(k) + "\nendobj\n").getBytes(CP1252));
        }
        StringBuilder x = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int a : at) x.append(String.format("%010d 00000 n \n", a));
        x.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(out.size()).append("\n%%EOF\n");
        out.writeBytes(x.toString().getBytes(CP1252));
        return out.toByteArray();
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') b.append('\\');
            b.append(ch >= ' ' && CP1252.newEncoder().canEncode(ch) ? ch : '?');
        }
        return b.toString();
    }
}
