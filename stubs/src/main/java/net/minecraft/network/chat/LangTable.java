// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the en_us translations read from the classpath.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** Stand-in only: loads every assets/<namespace>/lang/en_us.json on the classpath (flat JSON objects). */
public final class LangTable {
    private static final String[] NAMESPACES = {"minecraft", "acm"};
    private static Map<String, String> table;

    private LangTable() {
    }

    /** The translation of the key; unknown "entity.ns.some_mob" keys read "Some Mob"; otherwise the key itself. */
    public static synchronized String translate(String key) {
        if (table == null) {
            table = load();
        }
        String value = table.get(key);
        if (value != null) {
            return value;
        }
        // This fallback exists only in the stub; Minecraft's Language returns the key itself for
        // any untranslated key, entity keys included.
        if (key.startsWith("entity.") && key.indexOf('.', 7) > 0) {
            return prettify(key.substring(key.indexOf('.', 7) + 1));
        }
        return key;
    }

    private static String prettify(String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            if (!word.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return sb.toString();
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = LangTable.class.getClassLoader();
        }
        for (String ns : NAMESPACES) {
            try {
                Enumeration<URL> urls = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream()) {
                        parseFlatJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), map);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A missing or broken file leaves the keys untranslated.
            }
        }
        return map;
    }

    static void parseFlatJson(String json, Map<String, String> out) {
        int[] pos = {json.indexOf('{') + 1};
        while (true) {
            skipSpace(json, pos);
            if (pos[0] >= json.length() || json.charAt(pos[0]) == '}') {
                return;
            }
            if (json.charAt(pos[0]) == ',') {
                pos[0]++;
                continue;
            }
            String key = readString(json, pos);
            skipSpace(json, pos);
            pos[0]++; // ':'
            skipSpace(json, pos);
            if (json.charAt(pos[0]) == '"') {
                out.put(key, readString(json, pos));
            } else {
                while (pos[0] < json.length() && ",}".indexOf(json.charAt(pos[0])) < 0) {
                    pos[0]++;
                }
            }
        }
    }

    private static void skipSpace(String s, int[] pos) {
        while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) {
            pos[0]++;
        }
    }

    private static String readString(String s, int[] pos) {
        StringBuilder sb = new StringBuilder();
        int i = pos[0] + 1;
        while (s.charAt(i) != '"') {
            char c = s.charAt(i++);
            if (c == '\\') {
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> sb.append('\n');
                    case 't' -> sb.append('\t');
                    case 'r' -> sb.append('\r');
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'u' -> {
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    }
                    default -> sb.append(e);
                }
            } else {
                sb.append(c);
            }
        }
        pos[0] = i + 1;
        return sb.toString();
    }
}
