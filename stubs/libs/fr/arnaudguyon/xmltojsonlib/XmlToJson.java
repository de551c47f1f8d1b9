// Stand-in for XmlToJson: converts XML to JSON; attributes and child elements become keys, repeated elements an array, text the value (or "content" beside other keys).
package fr.arnaudguyon.xmltojsonlib;

import java.io.StringReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) { this.json = json; }

    public JSONObject toJson() { return json; }

    @Override
    public String toString() { return json.toString(); }

    public static class Builder {
        private final String xml;

        public Builder(String xml) { this.xml = xml; }

        public XmlToJson build() {
            try {
                XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
                p.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                while (p.next() != XmlPullParser.START_TAG) if (p.getEventType() == XmlPullParser.END_DOCUMENT) return new XmlToJson(root);
                put(root, p.getName(), element(p));
                return new XmlToJson(root);
            } catch (Exception e) {
                // Unreadable XML makes build() throw IllegalStateException in this stub, whereas
                // the XmlToJson library catches the parse error and toJson() then returns null.
                throw new IllegalStateException("Invalid XML", e);
            }
        }

        private static Object element(XmlPullParser p) throws Exception {
            JSONObject o = new JSONObject();
            for (int i = 0; i < p.getAttributeCount(); i++) o.put(p.getAttributeName(i), p.getAttributeValue(i));
            StringBuilder text = new StringBuilder();
            for (int e = p.next(); e != XmlPullParser.END_TAG; e = p.next()) {
                if (e == XmlPullParser.START_TAG) put(o, p.getName(), element(p));
                else if (e == XmlPullParser.TEXT) text.append(p.getText());
            }
            String t = text.toString().trim();
            if (o.length() == 0) return t;
            if (!t.isEmpty()) o.put("content", t);
            return o;
        }

        private static void put(JSONObject o, String key, Object value) throws JSONException {
            Object old = o.opt(key);
            if (old == null) o.put(key, value);
            else if (old instanceof JSONArray) ((JSONArray) old).put(value);
            else o.put(key, new JSONArray().put(old).put(value));
        }
    }
}
