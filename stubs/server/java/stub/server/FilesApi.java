package stub.server;

import static stub.server.StubServer.bytes;
import static stub.server.StubServer.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Stand-in for /api/Files: placeholder PNG images drawn for each organisation file path (no auth, as Glide loads them). */
final class FilesApi {
    static void register(StubServer s) {
        s.route("GET", "/api/Files/OrganizationFile", false, FilesApi::organizationFile);
    }

    /** A tile in a colour taken from the path, with a lighter centre; backgrounds are portrait. */
    private static StubServer.Res organizationFile(StubServer.Req r) throws IOException {
        String path = r.q("filePath");
        if (path == null || path.isEmpty()) return http(404, "No file path.");
        byte[] up = SettingsApi.file(r.srv, path);
        if (up != null) return bytes(path.endsWith(".png") ? "image/png" : "image/jpeg", up);
        int c = path.hashCode() & 0x7F7F7F | 0x303030, w = path.contains("Backgrounds/") ? 180 : 64, h = w == 180 ? 320 : 64;
        int light = c + 0x404040;
        return bytes("image/png", png(w, h, (x, y) -> Math.abs(x - w / 2) < w / 4 && Math.abs(y - h / 2) < w / 4 ? light : c));
    }

    static byte[] png(int w, int h, IntBinaryOperator rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = rgb.applyAsInt(x, y);
                    z.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        DataOutputStream d = new DataOutputStream(out);
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
