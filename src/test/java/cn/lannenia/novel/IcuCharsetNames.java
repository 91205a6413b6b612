package cn.lannenia.novel;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Charset names as a device resolves them: Android looks them up through ICU, which ignores case, '-'
 * and '_', so the request classes' new String(data, "utf_8") works there. The JVM knows no "utf_8";
 * this provider (listed in META-INF/services) answers such spellings of UTF-8 the same way in tests.
 */
public class IcuCharsetNames extends CharsetProvider {

    @Override
    public Iterator<Charset> charsets() {
        return Collections.emptyIterator();
    }

    @Override
    public Charset charsetForName(String name) {
        return name.replaceAll("[-_ ]", "").equalsIgnoreCase("UTF8") ? StandardCharsets.UTF_8 : null;
    }
}
